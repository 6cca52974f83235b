/*
 * Declares the Retrofit endpoints, each path relative to the base URL set in RetrofitClient, so
 * VERSION_INFO resolves to the server URL plus api/v1/version. The two GET calls take the Accept
 * header as a parameter, and the two POST calls send form-encoded fields. Responses arrive as
 * RxJava Observables through the RxJava2 call adapter, with bodies parsed by Gson.
 */
package com.business.directory.connection;

import com.business.directory.model.GetOtpResponse;
import com.business.directory.model.HomePageDataResponse;
import com.business.directory.model.ValidateOtpResponse;
import com.business.directory.model.VersionInfoResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {
    String VERSION_INFO = "version";
    String GET_OTP = "otp/request";
    String OTP_VALIDATE = "otp/validate";
    String COMPANY_RECORD = "company/record";
    @GET(VERSION_INFO)
    Observable<VersionInfoResponse> getVersionInfo(@Header("Accept") String acceptType);

    /**
     * The device id, OS and token travel as form fields alongside the phone number and country
     * code.
     */
    @FormUrlEncoded
    @POST(GET_OTP)
    Observable<GetOtpResponse> getOtp(@Field("device_id") String device_id,
                                      @Field("phone_number") String phone_number,
                                      @Field("country_code") String country_code,
                                      @Field("device_os") String device_os,
                                      @Field("device_token") String device_token);

    @FormUrlEncoded
    @POST(OTP_VALIDATE)
    Observable<ValidateOtpResponse> submitOtp(@Field("phone_number") String phone_number,
                                              @Field("otp") String otp,
                                              @Field("grant_type") String grant_type);

    @GET(COMPANY_RECORD)
    Observable<HomePageDataResponse> getHomePageData(@Header("Accept") String acceptType);
}
