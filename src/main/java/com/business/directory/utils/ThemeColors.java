package com.business.directory.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.business.directory.R;
import com.business.directory.session.AppGlobal;

public class ThemeColors {

    /**
     * Makes the company colour (six hex digits without '#'; empty or null means the app colour)
     * the app's theme colour, and paints the status bar and, where the screen has one, its
     * toolbar with it.
     */
    public static void setStatusBarColor(Activity activity, String color) {
        AppGlobal.AppThemeColor = (color == null || color.isEmpty()) ? "#17B3F0" : "#" + color;
        int themeColor = Color.parseColor(AppGlobal.AppThemeColor);
        activity.getWindow().setStatusBarColor(themeColor);
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(themeColor);
        }
    }
}
