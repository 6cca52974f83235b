package com.business.directory.session;

public class AppGlobal {

    /**
     * The colour of the selected company, "#RRGGBB"; every screen passes it to Color.parseColor.
     */
    public static String AppThemeColor = "#17B3F0";

    /**
     * Root of the REST back end, with its trailing '/'. The system property directory.server
     * points the app at another server (the tests' stand-in on this machine).
     */
    public static final String ServerUrl = System.getProperty("directory.server",
            "http://203.0.113.10/directory_app_v2/");
}
