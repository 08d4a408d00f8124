/* Stand-in for RongCloud CallKit's AudioPlugin: the input bar's voice call button (subclasses place the call). */
package io.rong.callkit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;

public abstract class AudioPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    @Override
    public Drawable obtainDrawable(Context context) {
        // Uses a stock platform icon and a fixed title, where CallKit takes its own drawable and
        // string resources.
        return context.getResources().getDrawable(android.R.drawable.ic_btn_speak_now);
    }

    @Override
    public String obtainTitle(Context context) {
        return "语音通话";
    }
}
