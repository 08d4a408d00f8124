/* Stand-in for RongCloud CallKit's VideoPlugin: the input bar's video call button (subclasses place the call). */
package io.rong.callkit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;

public abstract class VideoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    @Override
    public Drawable obtainDrawable(Context context) {
        // Uses a stock platform camera icon and a fixed title, where CallKit takes its own
        // drawable and string resources.
        return context.getResources().getDrawable(android.R.drawable.ic_menu_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        return "视频通话";
    }
}
