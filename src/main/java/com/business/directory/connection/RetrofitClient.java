/*
 * Builds, on first use, one shared Retrofit instance for the server URL plus api/v1/, with an
 * RxJava2 call adapter and a Gson converter over an OkHttp client. The client uses 30-second
 * connect, write and read timeouts and an in-memory cookie jar that accepts all cookies. Three
 * interceptors run in the order added: one adds the bearer header from ApplicationSingleton, one
 * logs headers, and one sends the user to LoginActivity on a 401 response. Because the instance is
 * cached, the server URL and client settings are read only once.
 */
package com.business.directory.connection;

import android.content.Intent;
import android.util.Log;

import com.business.directory.activitys.LoginActivity;
import com.business.directory.session.AppGlobal;
import com.business.directory.session.MyApplication;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static final String TAG = "RetrofitClient";
    /**
     * Log messages longer than this are split into pieces of this many characters.
     */
    private static final int NO_OF_LOG_CHAR = 1000;
    private static Dispatcher sDispatcher;
    private static Retrofit sRetrofitClient;
    private static Retrofit messageRetrofitClient;

    /**
     * The default times allotted for connecting to a host.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT_IN_SEC = 30;

    /**
     * The default times allotted for sending data to a host.
     */
    private static final int DEFAULT_WRITE_TIMEOUT_IN_SEC = 30;

    /**
     * The default times allotted for reading data from a host.
     */
    private static final int DEFAULT_READ_TIMEOUT_IN_SEC = 30;

    /**
     * Multiplies all three timeouts; at 1 each stays at 30 seconds, and 2 would make each 60.
     */
    private static final int CONNECT_TIMEOUT_MULTIPLIER = 1;

    public static Retrofit getClient() {
        if (sRetrofitClient == null) {
            sRetrofitClient = new Retrofit.Builder()
                    .baseUrl(AppGlobal.ServerUrl + "api/v1/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getOkHttpClientBuilder().build())
                    .build();
        }

        return sRetrofitClient;
    }

    private static OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT_IN_SEC * CONNECT_TIMEOUT_MULTIPLIER, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT_IN_SEC * CONNECT_TIMEOUT_MULTIPLIER, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT_IN_SEC * CONNECT_TIMEOUT_MULTIPLIER, TimeUnit.SECONDS)
                .cookieJar(new JavaNetCookieJar(getCookieManager()));

        builder.dispatcher(getDispatcher());
        // Added before the logger, so the logged request already carries the Authorization line
        // that the logger below redacts.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request original = chain.request();
                final Request.Builder requestBuilder = original.newBuilder();
                // The key is read per request, so a key set through setAuthKey applies from the
                // next call on.
                requestBuilder.addHeader("Authorization","Bearer " + ApplicationSingleton.getInstance().getAuthKey());
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });
        builder.addInterceptor(getHttpLoggingInterceptor());
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                // Runs after the earlier interceptors have shaped the request, and inspects the
                // response on its way back.
                final Response response = chain.proceed(chain.request());
                final String bearerToken = response.header("token");
                // Only whether a token header came back is logged, never its value.
                Log.e(TAG, "token present : " + (bearerToken != null));
                Log.e(TAG, "intercept : " + response.code());
                // The application context cannot start an activity without FLAG_ACTIVITY_NEW_TASK,
                // and CLEAR_TASK removes the existing activities so login starts fresh; the
                // response is still returned, so the caller also receives the failure.
                if (response.code() == 401) {
                    Intent intent = new Intent(MyApplication.ctx, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    MyApplication.ctx.startActivity(intent);
                }
                return response;
            }
        });
        return builder;
    }

    private static CookieManager getCookieManager() {
        CookieManager cookieManager = new CookieManager();
        // ACCEPT_ALL keeps cookies from any host, and the store lives only in memory for this
        // client.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return cookieManager;
    }

    /**
     * Provides the header-level Logging Interceptor (bodies carry codes and tokens, and the token
     * header is redacted), splitting long messages
     * into chunks of NO_OF_LOG_CHAR characters.
     */
    @SuppressWarnings("ConstantConditions")
    private static Interceptor getHttpLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // keep the bearer token out of the log
                        if (message.regionMatches(true, 0, "Authorization:", 0, 14)) {
                            message = "Authorization: <redacted>";
                        }
                        // Example: a 2500-character message gives i = 0, 1, 2, logging characters
                        // 0 to 1000, 1000 to 2000 and 2000 to 2500.
                        if (message.length() > NO_OF_LOG_CHAR) {
                            for (int i = 0; i <= message.length() / NO_OF_LOG_CHAR; i++) {
                                int start = i * NO_OF_LOG_CHAR;
                                if ((start + NO_OF_LOG_CHAR) < message.length())
                                    Log.d(TAG, message.substring(start,
                                            start + NO_OF_LOG_CHAR));
                                else
                                    Log.d(TAG, message.substring(start, message
                                            .length()));
                            }
                        } else
                            Log.d(TAG, message); // message within size

                    }
                });
        // The value of any header named token is hidden by the library in its own output.
        httpLoggingInterceptor.redactHeader("token");
        // HEADERS logs request and response lines with their headers but no bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        return httpLoggingInterceptor;
    }

    public static Dispatcher getDispatcher() {

        // Returns the sDispatcher field when it is set, and otherwise a new Dispatcher that is not
        // stored.
        return (sDispatcher == null)?new Dispatcher():sDispatcher;
    }
}
