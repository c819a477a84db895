/*
 * Null-safe emptiness check: true for null or a zero-length string.
 */
package com.ixlerel.dev637521.app829060;

public final class StringUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

}
