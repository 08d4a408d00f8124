/* Stand-in for RongCloud IMKit's permission-result callback of a plugin. */
package io.rong.imkit.plugin;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginRequestPermissionResultCallback {
    /** The answer to RongExtension.requestPermissionForPluginResult. */
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode,
                                      String[] permissions, int[] grantResults);
}
