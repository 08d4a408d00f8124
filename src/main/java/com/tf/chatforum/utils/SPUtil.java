/*
 * Wraps one private SharedPreferences file for strings, booleans and Serializable objects. An
 * object goes through Java serialization and then Base64 without line breaks, and is read back the
 * same way. getObjectFromShare returns null for a missing key, an empty value or any decoding
 * failure. Every call looks the file up through MyApplication.getContext, so the application must
 * already exist.
 */
package com.tf.chatforum.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tf.chatforum.base.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's SharedPreferences (one file). Strings are stored as they are; objects (which must be
 * Serializable, with all their fields) are stored as Base64 of their Java serialization.
 */
public class SPUtil {

    private static final String FILE_NAME = "chatforum_share";

    /**
     * Fetches the preferences on every call instead of keeping a reference.
     */
    private static SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The saved string, or "" when the key was never saved. */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void saveString(String key, String value) {
        // apply writes in the background and reports nothing. The object methods use commit
        // instead, so they can return success.
        sp().edit().putString(key, value).apply();
    }

    /** The saved flag, false when absent. */
    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    /**
     * Saves a Serializable object under key (null removes it).
     *
     * @return true when it was written
     */
    public static boolean saveObjectToShare(String key, Object obj) {
        if (obj == null) {
            // Saving null removes the key, so a later getObjectFromShare returns null.
            return sp().edit().remove(key).commit();
        }
        // Checked up front because only Serializable objects can be written. A field that can't be
        // serialized still fails inside writeObject and ends in the catch.
        if (!(obj instanceof Serializable)) {
            LoggerUtils.e("SPUtil: " + obj.getClass().getName() + " is not Serializable, not saved under " + key);
            return false;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        } catch (IOException e) {
            LoggerUtils.e("SPUtil: cannot save " + key + ": " + e);
            return false;
        }
        // NO_WRAP keeps the Base64 on one line; decoding uses the same flag.
        String encoded = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        return sp().edit().putString(key, encoded).commit();
    }

    /** The object saved under key, or null when absent or unreadable. */
    public static Object getObjectFromShare(String key) {
        String encoded = sp().getString(key, "");
        if (encoded.isEmpty()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(encoded, Base64.NO_WRAP)))) {
            // IllegalArgumentException comes from Base64.decode on malformed text, and
            // ClassNotFoundException when the saved class can't be loaded.
            return in.readObject();
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            LoggerUtils.e("SPUtil: cannot read " + key + ": " + e);
            return null;
        }
    }

    /** Removes every saved value. */
    public static void clear() {
        // commit writes synchronously before returning.
        sp().edit().clear().commit();
    }
}
