/*
 * Builds the request signature. The params are sorted by key and joined as k=v&, then time and
 * ProjectConfig.API_KEY are appended, and the whole string is MD5-hashed to lower-case hex.
 */
package com.tf.chatforum.utils;

import com.tf.chatforum.config.ProjectConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature sent as the "sign" param next to "time": the lower-case hex MD5 of
 * "k1=v1&k2=v2&...&time=<time>&key=<API_KEY>", with the params sorted by key.
 */
public class SignUtils {

    /** Sign of the params plus time. */
    public static String keySign(Map<String, Object> params, String time) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // TreeMap sorts by key, so the sign doesn't depend on the caller's map order. For
            // {b=2, a=1} and time "123" the string is "a=1&b=2&time=123&key=" followed by the API
            // key.
            for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
                Object v = e.getValue();
                // A null value becomes an empty value, e.g. "c=&".
                sb.append(e.getKey()).append('=').append(v == null ? "" : v.toString()).append('&');
            }
        }
        sb.append("time=").append(time).append("&key=").append(ProjectConfig.API_KEY);
        return md5(sb.toString());
    }

    /** Sign of a request that carries no params but time. */
    public static String keySign(String time) {
        // With no params the hashed string is just "time=...&key=...".
        return keySign(null, time);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first, so 0x0a gives "0a" and the
                // result is always 32 characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this is not expected; if it happens it surfaces
            // as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
