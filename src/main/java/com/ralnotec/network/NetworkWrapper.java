/*
 * Assembles one Retrofit instance from builder settings and holds it for the services that use it.
 * The builder collects settings into fields, except time-outs, which go straight into the OkHttp
 * builder. build then adds the disk cache, a header interceptor, certificate pins for the base
 * URL's host and the network interceptors, in that order, before creating the client and Retrofit
 * with Gson and RxJava 2 adapters.
 */
package com.ralnotec.network;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the SDK's REST client: OkHttp with a disk cache, the SDK's headers on every request,
 * certificate pins for the base host and time-outs, under a Retrofit with Gson and RxJava 2.
 */
public class NetworkWrapper {

    public final Retrofit retrofit;

    public NetworkWrapper(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public static class Builder {
        public final Context context;
        public String baseUrl;
        /**
         * Size in bytes; zero or less leaves the client without a disk cache.
         */
        public long cacheSize;
        public boolean debuggable;
        /**
         * Held by reference: the interceptor reads the builder's map on every request, so later
         * changes to it show up in requests.
         */
        public Map<String, String> headers;
        /**
         * Starts empty, so no pins are set unless setCertificates supplies some.
         */
        public List<String> certificates = new ArrayList<>();
        public final List<Interceptor> networkInterceptors = new ArrayList<>();
        public final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setHeadersBuilder(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * @param certificates pins of the base host ("sha256/...")
         */
        public Builder setCertificates(List<String> certificates) {
            this.certificates = certificates;
            return this;
        }

        /**
         * Applied to the OkHttp builder at once, unlike the other settings, which wait for build.
         */
        public Builder setConnectTimeout(long timeout, TimeUnit unit) {
            clientBuilder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder setReadTimeout(long timeout, TimeUnit unit) {
            clientBuilder.readTimeout(timeout, unit);
            return this;
        }

        public Builder setWriteTimeout(long timeout, TimeUnit unit) {
            clientBuilder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public NetworkWrapper build() {
            if (cacheSize > 0) {
                // Cache files go in a subdirectory of the app's cache directory, which the system
                // may clear.
                clientBuilder.cache(new Cache(new File(context.getCacheDir(), "nuclei_http_cache"), cacheSize));
            }
            if (headers != null && !headers.isEmpty()) {
                // An application interceptor: it runs once per call before the cache, and header()
                // replaces any header of the same name the request already has.
                clientBuilder.addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        // Entries with a null value are skipped rather than sent.
                        if (header.getValue() != null) {
                            request.header(header.getKey(), header.getValue());
                        }
                    }
                    return chain.proceed(request.build());
                });
            }
            // Used only to read the host for pins; a base URL that does not parse gets no pins.
            HttpUrl url = HttpUrl.parse(baseUrl);
            if (certificates != null && !certificates.isEmpty() && url != null) {
                CertificatePinner.Builder pinner = new CertificatePinner.Builder();
                for (String pin : certificates) {
                    // Every pin is bound to the base host alone, so connections to other hosts are
                    // not pinned; a connection passes when any one of the host's pins matches.
                    pinner.add(url.host(), pin);
                }
                clientBuilder.certificatePinner(pinner.build());
            }
            // Network interceptors run after the cache, only on requests that reach the network,
            // and they see the headers added above.
            clientBuilder.networkInterceptors().addAll(networkInterceptors);
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(clientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return new NetworkWrapper(retrofit);
        }
    }
}
