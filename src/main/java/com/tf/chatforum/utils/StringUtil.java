/*
 * Password format check and comma-joining of lists.
 */
package com.tf.chatforum.utils;

import java.util.List;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * A password mixes letters and digits (both present, nothing else) and is 6 to 16 long. This
     * covers the screens' hints "数字和字母混搭6-12位" (sign-up, reset) and "8-16" (log-in), so any
     * password accepted at sign-up can also log in.
     */
    public static boolean isPassword(String password) {
        // The lookaheads require at least one digit and one letter, and the class allows only
        // ASCII letters and digits, 6 to 16 of them. "abc123" passes, "abcdef" fails (no digit),
        // "ab12" is too short, and null gives false.
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    }

    /** ["a","b"] -> "a,b"; an empty list gives "". */
    public static String convertListToString(List<String> list) {
        return join(list);
    }

    /** [1,2] -> "1,2"; an empty list gives "". */
    public static String convertListToStringInt(List<Integer> list) {
        return join(list);
    }

    /**
     * Puts a comma before every item but the first and appends each item's text, so a null item
     * appears as "null". A null list gives "".
     */
    private static String join(List<?> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(o);
            }
        }
        return sb.toString();
    }
}
