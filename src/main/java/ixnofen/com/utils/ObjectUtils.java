/*
 * Static null and emptiness checks that work on any object, choosing the test by its runtime type.
 */
package ixnofen.com.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 对象判空工具类
 */
public class ObjectUtils {

    /**
     * Null, an empty or blank string, an empty collection, map or array count as empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Trimming makes whitespace-only text count as empty: "  " is empty, while " a " is
            // not.
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            // Reflection measures arrays of any element type, primitive arrays included.
            return Array.getLength(obj) == 0;
        }
        // Any other object, such as a number or a bean, is never empty once it is non-null.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }
}
