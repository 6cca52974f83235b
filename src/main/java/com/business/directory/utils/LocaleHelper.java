/*
 * Forces the device's default locale onto a context's resources.
 */
package com.business.directory.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Applies the app's locale, the device's default, to the context's resources.
     */
    public static Context onAttach(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(Locale.getDefault());
        // Changes the context's existing resources in place and returns that same context, not a
        // new one built for the configuration.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
