/* Stand-in for RongCloud IMKit's ExtensionHistoryUtil: remembers per user which emoticon page was last shown. */
package io.rong.imkit.utilities;

import android.content.Context;

public class ExtensionHistoryUtil {
    private static final String PREFS = "RongExtension";

    public static int getEmojiPosition(Context context, String userId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(userId + "_emoji_position", 0);
    }

    public static void setEmojiPosition(Context context, String userId, int position) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(userId + "_emoji_position", position).apply();
    }
}
