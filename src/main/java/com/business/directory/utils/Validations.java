package com.business.directory.utils;

import android.widget.EditText;

/**
 * Field checks: each returns true when the field is good, and otherwise shows msg as the
 * field's error.
 */
public class Validations {

    public static boolean isValidMobile(EditText editText, String msg) {
        if (editText.getText().toString().trim().matches("[0-9]{10}")) {
            editText.setError(null);
            return true;
        }
        editText.setError(msg);
        return false;
    }

    public static boolean isBlank(EditText editText, String msg) {
        if (editText.getText().toString().trim().length() > 0) {
            editText.setError(null);
            return true;
        }
        editText.setError(msg);
        return false;
    }
}
