/*
 * Serializes any object or list to a JSON string through one shared Gson instance.
 */
package com.tf.chatforum.utils;

import com.google.gson.Gson;

/**
 * JSON helpers.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /** The object or list as a JSON string. */
    public static String getJsonData(Object data) {
        return GSON.toJson(data);
    }
}
