// Stand-in for PD4ML's org.wellarel.pd4ml.util.JvmInfo (not served): tells a pre-1.5 JVM from a current one.
package org.wellarel.pd4ml.util;

public class JvmInfo {

    /** True on a JVM older than 1.5, which lacks generics and the newer collections. */
    public static boolean isLegacyJvm() {
        String version = System.getProperty("java.specification.version", "");
        return version.startsWith("1.") && version.length() > 2 && version.charAt(2) < '5';
    }
}
