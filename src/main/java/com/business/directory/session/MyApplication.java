package com.business.directory.session;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

/**
 * Application class. ctx is the application context, used where no screen is at hand (for
 * example RetrofitClient opening the login screen on an HTTP 401).
 */
public class MyApplication extends Application {

    public static Context ctx;

    @Override
    public void onCreate() {
        super.onCreate();
        ctx = getApplicationContext();
        Realm.init(this);
    }
}
