/*
 * Holds the bearer auth key in one static field, empty until set; RetrofitClient reads it on every
 * request, so a new key applies from the next call on.
 */
package com.business.directory.connection;

public class ApplicationSingleton {

    private static final ApplicationSingleton ourInstance = new ApplicationSingleton();
    public static String AuthKey = "";

    public static ApplicationSingleton getInstance() {
        return ourInstance;
    }



    private ApplicationSingleton() {
    }

    public static String getAuthKey() {
        return AuthKey;
    }

    public static void setAuthKey(String authKey) {
        AuthKey = authKey;
    }
}
