/*
 * Manages one loading dialog held in a static field shared by all callers. Creating a dialog first
 * dismisses any current one. The user cannot cancel the dialog, so it stays until
 * progressdialog_dismiss runs, which also clears the reference so that isDalogShowing reports
 * false.
 */
package com.business.directory.connection;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.business.directory.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ProgressDialogLoader {

    private static Dialog dialog;
    static AVLoadingIndicatorView avi;

    public static void progressdialog_creation(Activity activity, String message) {

        // Any exception while building or showing the dialog is swallowed, so this method never
        // throws and the dialog may simply not appear.
        try {

            // A dialog still showing is dismissed first, so its reference is not lost.
            progressdialog_dismiss();
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
             dialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dilog_progress);
            avi  = dialog.findViewById(R.id.avi);
            avi.smoothToShow();


            dialog.show();
        } catch (Exception e) {

        }
    }

    public static void progressdialog_dismiss() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }


    public static boolean isDalogShowing() {
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

}
