/* Stand-in for RongCloud IMKit's PermissionCheckUtil: checks runtime permissions and names the refused ones. */
package io.rong.imkit.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionCheckUtil {
    /** True when every permission is granted. */
    public static boolean checkPermissions(Activity activity, String[] permissions) {
        if (activity == null) return false;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** A message naming the permissions whose grant result is not PERMISSION_GRANTED. */
    public static String getNotGrantedPermissionMsg(Context context, String[] permissions, int[] grantResults) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults != null && i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) continue;
            CharSequence label;
            try {
                label = context.getPackageManager().getPermissionInfo(permissions[i], 0).loadLabel(context.getPackageManager());
            } catch (PackageManager.NameNotFoundException e) {
                label = permissions[i].substring(permissions[i].lastIndexOf('.') + 1);
            }
            if (names.length() > 0) names.append("、");
            names.append(label);
        }
        return "请在设置中打开以下权限：" + names;
    }
}
