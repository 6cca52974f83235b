/*
 * Short toasts, and alert dialogs with a single button that only dismisses them.
 */
package com.business.directory.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A dialog with the title, the text and one OK button that only closes it.
     */
    public static void show_ok_only_no_task(Context context, String title, String text) {
        showOkOnly(context, title, text, "OK");
    }

    public static void show_ok_only_no_task_hindi(Context context, String title, String text) {
        // The same dialog as show_ok_only_no_task, with only the button label changed to this
        // escaped string.
        showOkOnly(context, title, text, "\u0920\u0940\u0915 \u0939\u0948");
    }

    private static void showOkOnly(Context context, String title, String text, String ok) {
        // A null listener on the positive button still closes the dialog when it is tapped, and
        // nothing else runs.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(ok, null)
                .show();
    }
}
