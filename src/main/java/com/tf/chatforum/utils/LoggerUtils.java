/*
 * Passes debug and error messages to the Logger library only when ProjectConfig.DEBUG is true;
 * otherwise the calls do nothing.
 */
package com.tf.chatforum.utils;

import com.orhanobut.logger.Logger;
import com.tf.chatforum.config.ProjectConfig;

/**
 * Logging through Logger, only while ProjectConfig.DEBUG is on. Messages are logged as they are
 * (never used as format strings).
 */
public class LoggerUtils {

    public static void d(String message) {
        if (ProjectConfig.DEBUG) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            Logger.d(String.valueOf(message));
        }
    }

    public static void e(String message) {
        if (ProjectConfig.DEBUG) {
            Logger.e(String.valueOf(message));
        }
    }
}
