/*
 * Builds the Retrofit clients and the API interfaces created from them. Two clients, named
 * baseRetrofit and uploadRetrofit, come from NetworkWrapper.Builder using the REST server URL,
 * request headers and certificates. The three APIs are created from the base client. The static
 * common() transformer sends Observable errors through onAuthorizationFail, which logs the user
 * out on HTTP 401.
 */
package com.ralnotec.sdk.dagger.module;

import com.ralnotec.network.NetworkWrapper;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.network.RequestHeader;
import com.ralnotec.sdk.network.Utility;
import com.ralnotec.sdk.network.api.CommonServiceApi;
import com.ralnotec.sdk.network.api.PaymentServiceApi;
import com.ralnotec.sdk.network.api.UserApi;
import com.ralnotec.sdk.utilities.Logger;

import dagger.Provides;

import io.reactivex.ObservableTransformer;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.HttpException;
import retrofit2.Retrofit;

@dagger.Module
public class NetworkModule {

    public final String tag = "NetworkModule";

    @Singleton
    @Provides
    @Named("baseRetrofit")
    public Retrofit provideBaseRetrofit() {
        // The URL and debug flag are read from NucleiApplication.getInstance(), which must be
        // ready before the base Retrofit is first requested.
        Retrofit retrofit=  new NetworkWrapper.Builder(NucleiApplication.getInstanceContext())
                .setBaseUrl(NucleiApplication.getInstance().getRestServerUrl())
                .setCacheSize(1024*1024*1024)
                .setDebuggable(NucleiApplication.getInstance().isDebuggable)
                .setHeadersBuilder(RequestHeader.getHeaders())
                .setCertificates(RequestHeader.getCertificateList())
                .setConnectTimeout(7, TimeUnit.SECONDS)
                .setReadTimeout(120,TimeUnit.SECONDS)
                .addNetworkInterceptor(Utility.getStethoInterceptor())
                .setWriteTimeout(10,TimeUnit.SECONDS)
                .build().getRetrofit();

        return retrofit;
    }



    @Singleton
    @Provides
    @Named("uploadRetrofit")
    public Retrofit provideUploadRetrofit() {
        // Matches the base client except for a 120-second write timeout instead of 10 seconds and
        // no setDebuggable call.
        return new NetworkWrapper.Builder(NucleiApplication.getInstanceContext())
                .setBaseUrl(NucleiApplication.getInstance().getRestServerUrl())
                .setCacheSize(1024*1024*1024)
                .setHeadersBuilder(RequestHeader.getHeaders())
                .setCertificates(RequestHeader.getCertificateList())
                .setConnectTimeout(7,TimeUnit.SECONDS)
                .setReadTimeout(120,TimeUnit.SECONDS)
                .setWriteTimeout(120,TimeUnit.SECONDS)
                .addNetworkInterceptor(Utility.getStethoInterceptor()).build().getRetrofit();
    }







    /**
     * All three APIs are built on baseRetrofit; none of them uses uploadRetrofit.
     */
    @Provides
    @Singleton
    public CommonServiceApi provideCommonServiceApi(@Named("baseRetrofit") Retrofit retrofit) {
        return  retrofit.create(CommonServiceApi.class);
    }


    @Provides
    @Singleton
    public PaymentServiceApi providePaymentServiceApi(@Named("baseRetrofit") Retrofit retrofit) {
        return  retrofit.create(PaymentServiceApi.class);
    }

    @Provides
    @Singleton
    public UserApi provideUserApi(@Named("baseRetrofit") Retrofit retrofit) {
        return  retrofit.create(UserApi.class);
    }


    /**
     * doOnError only observes the error: after onAuthorizationFail runs, the error still reaches
     * the subscriber.
     */
    public static <T> ObservableTransformer<T, T> common() {
        return observable -> observable.doOnError(NetworkModule::onAuthorizationFail);
    }

    /**
     * Errors that are not HttpException are ignored. For HTTP errors the status code is logged as
     * text, and only a 401 calls logout.
     */
    public static void onAuthorizationFail(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException responseBody = (HttpException) throwable;
            Logger.log(responseBody.response().code() + "");
            if (responseBody.response().code() == 401) {
                NucleiApplication.getInstance().logout();
            }
        }
    }

}
