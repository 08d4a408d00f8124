// Stand-in for Kongzue Dialog v2's SelectDialog (com.kongzue.dialog.v2): a modal confirm dialog with an OK and a
// cancel button, shown at once over the platform AlertDialog; each button calls its listener and dismisses.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {

    private final AlertDialog alertDialog;

    private SelectDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static SelectDialog show(Context context, String title, String message,
                                    String okButtonCaption, DialogInterface.OnClickListener okListener,
                                    String cancelButtonCaption, DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonCaption, okListener)
                .setNegativeButton(cancelButtonCaption, cancelListener)
                .create();
        dialog.show();
        return new SelectDialog(dialog);
    }

    /** false: back and touches outside no longer close the dialog. */
    public SelectDialog setCanCancel(boolean canCancel) {
        alertDialog.setCancelable(canCancel);
        alertDialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void doDismiss() {
        alertDialog.dismiss();
    }
}
