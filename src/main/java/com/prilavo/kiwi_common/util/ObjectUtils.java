/*
 * Wraps null checks and an emptiness test that branches on runtime type; isNotNull and isNotEmpty
 * simply negate their counterparts.
 */
package com.prilavo.kiwi_common.util;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness tests: a CharSequence, Collection, Map or array with no elements is empty.
 */
public class ObjectUtils {

	public static boolean isNull(Object object) {
		return object == null;
	}

	public static boolean isNotNull(Object object) {
		return object != null;
	}

	public static boolean isEmpty(Object object) {
		if (object == null) {
			return true;
		}
		if (object instanceof CharSequence) {
			return ((CharSequence) object).length() == 0;
		}
		if (object instanceof Collection) {
			return ((Collection<?>) object).isEmpty();
		}
		if (object instanceof Map) {
			return ((Map<?, ?>) object).isEmpty();
		}
		// Arrays of any element type, primitives included, are measured through reflection, so new
		// int[0] counts as empty.
		if (object.getClass().isArray()) {
			return Array.getLength(object) == 0;
		}
		// Any other non-null object, such as a number, is never empty.
		return false;
	}

	public static boolean isNotEmpty(Object object) {
		return !isEmpty(object);
	}
}
