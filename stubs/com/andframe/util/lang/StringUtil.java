// Stand-in for AndFrame's string helpers (the app's framework, not served by any registry).
package com.andframe.util.lang;

public class StringUtil {

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isEqual(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }
}
