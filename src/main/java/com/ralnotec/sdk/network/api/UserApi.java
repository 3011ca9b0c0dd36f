/*
 * Retrofit interface for OTP sign-up and transaction history. The three POST calls send header and
 * body maps built by the caller; generateOtp and resendOtpRequest return an untyped Object and
 * submitOtp a SignUpResponse. The two GET calls take a full URL and an Authorization value.
 */
package com.ralnotec.sdk.network.api;

import com.ralnotec.sdk.model.SignUpResponse;
import com.ralnotec.sdk.model.TransactionHistoryResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UserApi {

    @POST("partner-identity/v1/auth/otp/resend")
    Observable<Object> resendOtpRequest(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> mobileNumObj);

    @POST("partner-identity/v1/auth/signup")
    Observable<SignUpResponse> submitOtp(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> otpObject);

    @POST("partner-identity/v1/auth/otp/generate")
    Observable<Object> generateOtp(@HeaderMap Map<String, String> headerMap, @Body Map<String, String> mobileObject);

    @GET
    Observable<TransactionHistoryResponse> fetchTransactionHistoryModule(@Url String url, @Header("Authorization") String headerAuth);

    @GET
    Observable<List<com.ralnotec.sdk.model.Module>> fetchTransactionHistoryCategory(@Url String url, @Header("Authorization") String headerAuth);
}
