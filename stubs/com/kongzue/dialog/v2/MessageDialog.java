// Stand-in for Kongzue Dialog v2's MessageDialog (com.kongzue.dialog.v2): a modal message with one button,
// shown at once over the platform AlertDialog; the button calls its listener and dismisses.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog {

    private final AlertDialog alertDialog;

    private MessageDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static MessageDialog show(Context context, String title, String message,
                                     String buttonCaption, DialogInterface.OnClickListener onOkButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonCaption, onOkButtonClickListener)
                .create();
        dialog.show();
        return new MessageDialog(dialog);
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}
