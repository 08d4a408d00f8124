// Stand-in for Kongzue Dialog v2's DialogSettings (com.kongzue.dialog.v2): global look of the dialogs
// (0 material, 1 kongzue, 2 iOS); this stand-in always uses the platform AlertDialog look.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static final int STYLE_MATERIAL = 0;
    public static final int STYLE_KONGZUE = 1;
    public static final int STYLE_IOS = 2;

    public static int style = STYLE_MATERIAL;
}
