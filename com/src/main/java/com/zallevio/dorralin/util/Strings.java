/*
 * String helpers for blank checks and first-letter case changes. Null and empty input are
 * tolerated.
 */
package com.zallevio.dorralin.util;

/**
 * String helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * True for null, empty or whitespace-only strings.
     */
    public static boolean isBlank(String s) {
        // trim strips characters up to and including the space, so "\t\n" counts as blank.
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * Lowers the first letter, e.g. Name becomes name. Null and empty strings are returned as given.
     */
    public static String lowerFirstLetter(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        // Only the first character changes, so "URL" becomes "uRL".
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * Raises the first letter, e.g. required becomes Required. Null and empty strings are returned
     * as given.
     */
    public static String upperFirstLetter(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        // Character.toUpperCase works per character, so "éa" becomes "Éa".
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
