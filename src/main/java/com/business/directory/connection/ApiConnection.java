/*
 * Static shortcuts that each build a service proxy from the shared Retrofit instance in
 * RetrofitClient and call one endpoint, returning its RxJava Observable. Fixed values are filled
 * in here: the JSON Accept header, the device OS android for OTP requests, and the grant type
 * password for OTP validation.
 */
package com.business.directory.connection;

import com.business.directory.model.GetOtpResponse;
import com.business.directory.model.HomePageDataResponse;
import com.business.directory.model.ValidateOtpResponse;
import com.business.directory.model.VersionInfoResponse;

import io.reactivex.Observable;

public class ApiConnection {

    public static Observable<VersionInfoResponse> getVersionInfo() {
        return RetrofitClient.getClient().create(ApiInterface.class).getVersionInfo("application/json");
    }

    public static Observable<GetOtpResponse> login(String device_id, String phone_number, String country_code, String device_token) {
        return RetrofitClient.getClient().create(ApiInterface.class).getOtp(device_id, phone_number,
                country_code, "android", device_token);
    }

    public static Observable<ValidateOtpResponse> submitOtp(String phone_number, String otp) {
        return RetrofitClient.getClient().create(ApiInterface.class).submitOtp(phone_number, otp, "password");
    }

    public static Observable<HomePageDataResponse> getHomePageData() {
        return RetrofitClient.getClient().create(ApiInterface.class).getHomePageData("application/json");
    }

}
