/*
 * Shows a splash screen with the app version and, for a logged-in session, the stored company
 * name, logo and theme colour, then routes to the dashboard or the login screen. When online,
 * onCreate asks the server for the latest version code. A higher code than the installed one
 * brings up an update prompt that cannot be cancelled; any other answer, an error, or no
 * connection goes straight to login(). login() routes through the shared handler after
 * SplashTimout milliseconds. onRestart calls it again, so returning from the store page still
 * moves on.
 */
package com.business.directory.activitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.business.directory.R;
import com.business.directory.connection.ApiConnection;
import com.business.directory.connection.ApplicationSingleton;
import com.business.directory.connection.CustomSubscriber;
import com.business.directory.model.VersionInfoResponse;
import com.business.directory.session.AppGlobal;
import com.business.directory.session.SessionManager;
import com.business.directory.utils.ImageHelper;
import com.business.directory.utils.InternetConnection;
import com.business.directory.utils.LocaleHelper;
import com.business.directory.utils.ThemeColors;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds between a call to login() and the next screen opening; 2000 keeps the
     * splash up for two seconds after the route is chosen.
     */
    public static final int SplashTimout = 2000;
    private static final String TAG = "SplashActivity";
    String name = "";
    /**
     * Holds the installed version code from getCurrentCode(), which checkVersionInfo() compares
     * with the server's code.
     */
    int CurrentVersionName = 1;
    int OnlineVersionName = 1;
    Context mContext;
    TextView tvTitle, tvVersionNumber;
    ImageView splashIcon;

    SessionManager sessionManager;
    /**
     * Holds the pending route, so that a second call of login() replaces it instead of adding one.
     */
    Handler handler = new Handler();

    /**
     * Context.getDrawable(int), used below, needs API 21 (Lollipop).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        mContext = this;
        sessionManager = new SessionManager(mContext);

        tvTitle = findViewById(R.id.tvTitle);
        splashIcon = findViewById(R.id.splashIcon);
        tvVersionNumber = findViewById(R.id.tvVersionNumber);

        PackageInfo pInfo = null;
        try {
            // versionName is the readable string shown under the logo; getCurrentCode() later
            // reads the numeric versionCode from the same package.
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            tvVersionNumber.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (sessionManager.isLoggedIn()) {
            // The stored access token goes to ApplicationSingleton before any request is made,
            // including the version check below.
            ApplicationSingleton.setAuthKey(sessionManager.getValuesSession("AccessToken"));
            ThemeColors.setStatusBarColor((Activity) mContext, sessionManager.getValuesSession("ThemeColor"));
            // The stored colour has no leading '#', so it is prefixed here: "FF5722" becomes
            // "#FF5722", and an empty value falls back to "#17B3F0". Color.parseColor below throws
            // IllegalArgumentException if the result is not a valid colour string.
            if (sessionManager.getValuesSession("ThemeColor").equals("")) {
                AppGlobal.AppThemeColor = "#17B3F0";
            } else {
                AppGlobal.AppThemeColor = "#" + sessionManager.getValuesSession("ThemeColor");
            }

            tvTitle.setText(sessionManager.getValuesSession("companyName"));
            ImageHelper.load(splashIcon, sessionManager.getValuesSession("companyLogo"), mContext.getDrawable(R.drawable.logo_squre));
            tvTitle.setTextColor(Color.parseColor(AppGlobal.AppThemeColor));
            tvVersionNumber.setTextColor(Color.parseColor(AppGlobal.AppThemeColor));
        } else {
            // With no session the app name is saved as companyName, so later reads of that key get
            // a value.
            sessionManager.setValuesSession("companyName", mContext.getResources().getString(R.string.app_name));
            tvTitle.setText(mContext.getResources().getString(R.string.app_name));
            ImageHelper.load(splashIcon, R.drawable.logo_squre, mContext.getDrawable(R.drawable.logo_squre));
        }

        if (InternetConnection.available(mContext)) {
            // The request runs on the io scheduler and its result is delivered on the main thread,
            // so the dialog and the handler posts in the callbacks happen on the UI thread.
            ApiConnection.getVersionInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CustomSubscriber<VersionInfoResponse>(mContext) {
                        @Override
                        public void onNext(VersionInfoResponse jsonResponse) {
                            super.onNext(jsonResponse);
                            // A false status is handled like a failed check: no prompt, routing
                            // goes ahead.
                            if (jsonResponse.isStatus()) {
                                checkVersionInfo(jsonResponse.getVersion());
                            } else {
                                login();
                            }
                        }

                        // A failed check (timeout, server error) routes on as if offline.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            login();
                        }
                    });

        } else {
            login();
        }

        // This assignment runs after the subscription is made, yet before checkVersionInfo() reads
        // the field. The result is posted to the main thread, which cannot handle it until
        // onCreate has returned.
        CurrentVersionName = getCurrentCode();
    }

    /**
     * Reads the numeric versionCode of the installed package, for example 5, and logs the
     * PackageInfo.
     */
    private int getCurrentCode() {
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        @SuppressWarnings("ConstantConditions") int versionCode = info.versionCode;

        Log.d("info---->>>>>", "" + info);
        return versionCode;
    }

    /**
     * An online code of 0 is treated as no version data and routes on. Otherwise the installed
     * code is compared with it: installed 5 and online 7 shows the dialog, while online 5 or lower
     * calls login() at once.
     */
    private void checkVersionInfo(int onlineVersion) {
        if (onlineVersion != 0) {
            Log.d(TAG, "checkVersionInfo: " + onlineVersion);
            if (CurrentVersionName < onlineVersion) {
                // Both the builder and the created dialog are non-cancelable, so back presses and
                // outside taps do not close it and the user must press one of the two buttons.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog
                        .setMessage(mContext.getResources().getString(R.string.updateMessage))
                        .setCancelable(false)
                        .setPositiveButton("Skip", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                login();
                            }
                        })
                        .setNegativeButton("Update Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Opens the store listing built from the app's own package name.
                                // The dialog is not dismissed and login() is not called here, so
                                // routing resumes from onRestart() when the user comes back.
                                final String appPackage = getApplicationContext().getPackageName();
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage + "&rdid=" + appPackage));
                                startActivity(intent);
                            }
                        });
                AlertDialog alert = alertDialog.create();
                alert.setCancelable(false);
                alert.show();
            } else {
                login();
            }
        } else {
            login();
        }
    }

    private void login() {
        // Clears every pending callback and message on the handler, not only an earlier route,
        // before the new one is posted.
        handler.removeCallbacksAndMessages(null);
        if (sessionManager.isLoggedIn()) {
            ApplicationSingleton.setAuthKey(sessionManager.getValuesSession("AccessToken"));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, DashboardActivity.class);
                    // NEW_TASK with CLEAR_TASK starts the target in a fresh task and removes this
                    // activity and anything below it, so back does not return to the splash;
                    // finish() then ends this instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }, SplashTimout);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }, SplashTimout);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context handed to the framework is the one returned by LocaleHelper.onAttach, so
        // resource lookups here, such as the app name and the update message, go through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: ");
        // Each return to this activity, for example back from the store page, schedules a route
        // again; the handler reset in login() keeps only one pending.
        login();
    }
}
