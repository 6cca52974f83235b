/*
 * Runs phone-number login by one-time code. On creation it wipes the whole local Realm database
 * and calls logoutUser, so every visit starts from an empty store. Tapping the get-code layout
 * validates the number, starts the SMS Retriever and sends the device ID, number, "+"-prefixed
 * country code and the push token from the "ah_firebase" preferences to the login API. The code is
 * typed in, or it arrives as a local "otp" broadcast while the screen is resumed, which fills the
 * field and submits it at once. Calls run on the io scheduler and deliver on the main thread; a
 * successful check stores the tokens and opens DashboardActivity.
 */
package com.business.directory.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.business.directory.R;
import com.business.directory.connection.ApiConnection;
import com.business.directory.connection.ApplicationSingleton;
import com.business.directory.connection.CustomSubscriber;
import com.business.directory.connection.ProgressDialogLoader;
import com.business.directory.model.GetOtpResponse;
import com.business.directory.model.HomePageDataResponse;
import com.business.directory.model.ValidateOtpResponse;
import com.business.directory.session.AppGlobal;
import com.business.directory.session.SessionManager;
import com.business.directory.utils.CountryList;
import com.business.directory.utils.InternetConnection;
import com.business.directory.utils.LocaleHelper;
import com.business.directory.utils.ToastHelper;
import com.business.directory.utils.Validations;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.List;
import java.util.Locale;

/**
 * The three GoogleApiClient callbacks below are empty. The client is auto-managed, so connection
 * failures are routed to the empty onConnectionFailed and are not shown to the user.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    SharedPreferences pref;
    EditText edtPhoneNumber, edtOTP;
    Button btnContinues;
    LinearLayout layoutGetOTP, layoutShowOtpProgress;
    AVLoadingIndicatorView avi;
    private static final String TAG = "LoginActivity";
    Context mContext;
    SessionManager sessionManager;
    Spinner countryCode;
    String DeviceId = "";
    String FCMId = "";
    Realm realm;
    TextView tvTermsCondtion, tvTitle, tvTitleSendOTp;
    List<HomePageDataResponse> homePageDataResponses;
    static String AccessToken = "";
    static String RefreshToken = "";
    GoogleApiClient mCredentialsApiClient;
    int RESOLVE_HINT = 777;
    /**
     * Matches a run of one to six digits.
     */
    public static final String OTP_REGEX = "[0-9]{1,6}";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;
        try {
            // This configuration deletes the database file when its schema needs a migration. If
            // opening still throws a migration exception, the default instance is used instead.
            realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
        } catch (RealmMigrationNeededException e) {
            realm = Realm.getDefaultInstance();
        }
        // Every stored object is deleted each time this screen is created, before any login
        // happens.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        sessionManager = new SessionManager(mContext);
        sessionManager.logoutUser();
        // The push token is read here and read again in login, so a token saved after this point
        // is still sent with the request.
        pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        FCMId = pref.getString("FirbaseToken", "");
        Log.e(TAG, "FCMId: " + FCMId);
        // enableAutoManage ties connect and disconnect to this activity's lifecycle, so the client
        // must be built in onCreate.
        mCredentialsApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
        // init assigns the views, so it must run before the listeners below are attached.
        init();
        layoutGetOTP.setOnClickListener(this);
        btnContinues.setOnClickListener(this);
        tvTermsCondtion.setOnClickListener(this);
    }

    @SuppressLint("HardwareIds")
    private void init() {
        tvTitle = findViewById(R.id.tvTitle);
        layoutGetOTP = findViewById(R.id.layoutGetOTP);
        edtOTP = findViewById(R.id.edtOTP);
        edtPhoneNumber = findViewById(R.id.edtPhoneNumber);
        btnContinues = findViewById(R.id.btnContinues);
        layoutShowOtpProgress = findViewById(R.id.layoutShowOtpProgress);
        tvTitleSendOTp = findViewById(R.id.tvTitleSendOTp);
        countryCode = findViewById(R.id.countryCode);
        tvTermsCondtion = findViewById(R.id.tvTermsCondtion);
        avi = findViewById(R.id.avi);
        layoutShowOtpProgress.setVisibility(View.GONE);
        tvTitleSendOTp.setVisibility(View.VISIBLE);
        // Both arrays are indexed by spinner position. mList supplies the dial codes and mNames
        // the region codes that getDropDownView turns into country names.
        CustomAdapter customAdapter = new CustomAdapter(mContext, R.layout.spinner_item, R.id.tv_code, CountryList.mList, CountryList.mNames);
        countryCode.setAdapter(customAdapter);
        // Preselects position 86, which must lie inside CountryList.mList.
        countryCode.setSelection(86);
        // init runs after logoutUser, so this check sees the session in whatever state logoutUser
        // left it.
        if (sessionManager.isLoggedIn()) {
            tvTitle.setText(sessionManager.getValuesSession("companyName"));
        } else {
            tvTitle.setText(mContext.getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutGetOTP:
                if (InternetConnection.available(mContext)) {
                    if (Validations.isValidMobile(edtPhoneNumber, mContext.getResources().getString(R.string.phn_no_text))) {
                        // The retriever starts before the request goes out, so it is already
                        // listening when the SMS arrives.
                        startSMSListener();
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
                        login(edtPhoneNumber.getText().toString());
                    }
                }
                break;
            case R.id.btnContinues:
                if (InternetConnection.available(mContext)) {
                    // && short-circuits, so the blank-code check and its message run only once the
                    // number is valid.
                    if (Validations.isValidMobile(edtPhoneNumber, mContext.getResources().getString(R.string.phn_no_text)) && Validations.isBlank(edtOTP, mContext.getResources().getString(R.string.cofrm_text))) {
                        submitOtp(edtPhoneNumber.getText().toString(), edtOTP.getText().toString());
                    }
                }
                break;
            case R.id.tvTermsCondtion:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(AppGlobal.ServerUrl + "t&c"));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Only the dropdown shows country names. The closed spinner shows just the code.
     */
    private class CustomAdapter extends ArrayAdapter {

        private Context context;
        private String[] itemList, nameList;

        public CustomAdapter(Context context, int layout, int vItem, String[] itemList, String[] nameList) {
            super(context, layout, vItem, itemList);
            this.context = context;
            this.itemList = itemList;
            this.nameList = nameList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View row = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
            TextView tvCode = row.findViewById(R.id.tv_code);
            TextView tvCountryName = row.findViewById(R.id.tv_country_name);
            tvCode.setText("+" + itemList[position]);
            tvCountryName.setText("");
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row = getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
            TextView tvCode = row.findViewById(R.id.tv_code);
            TextView tvCountryName = row.findViewById(R.id.tv_country_name);
            // A Locale with an empty language and only a region makes getDisplayCountry return
            // that country's name in the device's default language.
            Locale loc = new Locale("", nameList[position]);
            tvCountryName.setText(loc.getDisplayCountry());
            tvCode.setText("+" + itemList[position]);
            return row;
        }
    }

    private void startSMSListener() {
        // Both listeners are empty, so success and failure of starting the retriever make no
        // visible difference.
        Task<Void> mClient = SmsRetriever.getClient(this).startSmsRetriever();
        mClient.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        mClient.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for the "otp" action. The comparison ignores case.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                String message = intent.getStringExtra("message");
                edtOTP.setText(message);
                // The fields are checked again before submitting. If the received message fails
                // the check, it stays in the field for the user to correct.
                if (Validations.isValidMobile(edtPhoneNumber, mContext.getResources().getString(R.string.phn_no_text)) && Validations.isBlank(edtOTP, mContext.getResources().getString(R.string.cofrm_text))) {
                    submitOtp(edtPhoneNumber.getText().toString(), edtOTP.getText().toString());
                }
                Log.d(TAG, "onReceive: OTP received");
            }
        }
    };

    @SuppressLint("HardwareIds")
    private void login(String phoneNumber) {
        // ANDROID_ID is read on every request rather than cached in onCreate.
        DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        FCMId = pref.getString("FirbaseToken", "");
        Log.e(TAG, "DeviceId: " + DeviceId);
        Log.e(TAG, "FCMId: " + FCMId);
        // The title is hidden and the spinner shown until onNext or onError restores them.
        layoutShowOtpProgress.setVisibility(View.VISIBLE);
        avi.smoothToShow();
        tvTitleSendOTp.setVisibility(View.GONE);
        ApiConnection.login(
                DeviceId,
                phoneNumber,
                "+" + countryCode.getSelectedItem(),
                FCMId
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<GetOtpResponse>(mContext) {
                    @Override
                    public void onNext(GetOtpResponse getOtpResponse) {
                        super.onNext(getOtpResponse);
                        layoutShowOtpProgress.setVisibility(View.GONE);
                        tvTitleSendOTp.setVisibility(View.VISIBLE);
                        // A false status means the server rejected the number, and no session
                        // value is stored.
                        if (getOtpResponse.isStatus()) {

                            Log.d(TAG, "onNext: OTP sent");
                            // The number is stored under "LoginNumber" only after the server
                            // accepts it.
                            sessionManager.setValuesSession("LoginNumber", phoneNumber);
                            Toast.makeText(mContext,
                                    mContext.getResources().getString(R.string.send_otp_message),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            ToastHelper.showToast(mContext, "The selected phone number is invalid.");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        layoutShowOtpProgress.setVisibility(View.GONE);
                        tvTitleSendOTp.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void submitOtp(String number, String otp) {
        // The dialog opened here is dismissed in both onNext and onError.
        ProgressDialogLoader.progressdialog_creation((Activity) mContext, "");
        ApiConnection.submitOtp(number, otp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomSubscriber<ValidateOtpResponse>(mContext) {
                    @Override
                    public void onNext(ValidateOtpResponse response) {
                        super.onNext(response);
                        ProgressDialogLoader.progressdialog_dismiss();
                        if (response.isStatus()) {
                            // The access token goes to the app-wide auth key before the session is
                            // written, so later requests can use it at once.
                            ApplicationSingleton.setAuthKey(response.getAccess_token());
                            sessionManager.createLoginSession(response.getAccess_token(),
                                    response.getRefresh_token());
                            Intent intent = new Intent(mContext, DashboardActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen, so Back from the dashboard does
                            // not return here.
                            finish();
                        } else {
                            ToastHelper.showToast(mContext, "Please enter the OTP that was sent to you.");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ProgressDialogLoader.progressdialog_dismiss();
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onResume() {
        // Registering here and unregistering in onPause means an "otp" broadcast sent while the
        // screen is paused is not received.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        // Closes the instance opened in onCreate.
        realm.close();
        super.onDestroy();
    }
}
