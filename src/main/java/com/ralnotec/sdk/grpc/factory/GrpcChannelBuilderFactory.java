/*
 * Produces gRPC channel builders for a host: the constructor splits a base-URL-style host into
 * host and port, and every build goes through createChannelBuilder, then addInterceptors, then
 * configureTls. A port of -1 makes an OkHttp builder for a name-resolved target, and any other
 * port makes one for a host and port. The mode picks the transport security: 1 pins certificates
 * through TrustKit, and 0 can drop to plaintext under test settings. The Android builder wraps the
 * finished OkHttp builder and adds the application context.
 */
package com.ralnotec.sdk.grpc.factory;

import android.content.Context;

import com.datatheorem.android.trustkit.TrustKit;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.grpc.GrpcLogger;
import com.ralnotec.sdk.grpc.exception.GrpcChannelException;
import com.ralnotec.sdk.grpc.interceptor.AggregateClientInterceptor;
import com.ralnotec.sdk.grpc.interceptor.ClientLoggingInterceptor;
import com.ralnotec.sdk.grpc.interceptor.DeadlineInterceptor;
import com.ralnotec.sdk.grpc.interceptor.DefaultAuthLoggingIntercepter;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.grpc.ClientInterceptor;
import io.grpc.ManagedChannelBuilder;
import io.grpc.android.AndroidChannelBuilder;
import io.grpc.okhttp.OkHttpChannelBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * This class will build the managed channel for specific type
 *  if port <code>-1</code> build the channel with target
 *  else with specific ip address
 */
public class GrpcChannelBuilderFactory implements IChannelBuilderFactory {

    public final String host;
    public final int port;
    public final int mode;

    /**
     * Read once when the instance is created; only buildAndroidChannel uses it.
     */
    public final Context context = NucleiApplication.getInstanceContext();

    public GrpcChannelBuilderFactory(String host, int mode) {
        // Mode 1 defaults to port 443 and every other mode to -1, which makes the host a target.
        this(host, defaultPort(mode), mode);
    }

    public GrpcChannelBuilderFactory(String host, int port, int mode) {
        // The host comes in the base URL's form "host/" or "host:port/"; a gRPC target or address
        // has no '/', and an address takes the base URL's port over the mode's default.
        String address = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        // With port -1 the colon is never looked for, so "h:8443/" becomes target "h:8443". With
        // port 443 it becomes host "h" and port 8443. With "h/" there is no colon, so the port
        // stays 443. Text after the colon that is not a number, as in "h:/", makes parseInt throw
        // NumberFormatException.
        int colon = port == -1 ? -1 : address.lastIndexOf(':');
        this.host = colon < 0 ? address : address.substring(0, colon);
        this.port = colon < 0 ? port : Integer.parseInt(address.substring(colon + 1));
        this.mode = mode;
    }

    public static int defaultPort(int mode) {
        if (mode == 1)
            return 443;
        else
            return -1;
    }

    @Override
    public ManagedChannelBuilder getChannelBuilder(int channelBuilderType) {
        // Type 2 returns the bare OkHttp builder and type 1 the Android wrapper; any other value
        // throws GrpcChannelException.
        switch (channelBuilderType) {
            case 2:
                log("initializing Okhttp Channel");
                return buildOkHttpChannel();
            case 1:
                log("initializing Android Channel (wrapper over Okhttp)");
                return buildAndroidChannel();
            default:
                throw new GrpcChannelException("you must specify channelBuilderType!");
        }
    }

    public final ManagedChannelBuilder buildAndroidChannel() {
        // The wrapped builder already carries the interceptors and TLS setup, so the Android
        // builder adds only the context.
        ManagedChannelBuilder okHttpChannel = buildOkHttpChannel();
        return AndroidChannelBuilder.fromBuilder(okHttpChannel).
                context(context);
    }

    public final ManagedChannelBuilder buildOkHttpChannel() {
        OkHttpChannelBuilder channelBuilder = createChannelBuilder();
        addInterceptors(channelBuilder);

        configureTls(channelBuilder);

        return channelBuilder;
    }

    /**
     * by default the channel will be secured by Ssh,
     * if you want this channel to be a plain text unsecured channel
     * {@link OkHttpChannelBuilder#usePlaintext()}
     * @return OkHttpChannelBuilder;
     */
    public final OkHttpChannelBuilder createChannelBuilder() {
        if (-1 == port) {
            log("channel for Target : " + host);
            return OkHttpChannelBuilder.forTarget(host);
        } else {
            log("channel for Address : " + host + " port: " + port);
            return OkHttpChannelBuilder.forAddress(host, port);
        }
    }

    public final void configureTls(OkHttpChannelBuilder channelBuilder) {
        // Outside mode 1, plaintext is used only when mode is 0, a partner base URL is set and the
        // internal-test flag is on. In every other case the builder keeps OkHttp's default TLS.
        if(mode == 1) {
            //ssl-pinning
            log("setting-up SSLPinning..");
            setupSslPinning(channelBuilder, host);
        }else{
            if(mode == 0
                    && !BasicUtils.isNullOrEmpty(NucleiApplication.getInstance().getPartnerBaseUrl())
                    && NucleiApplication.getInstance().isTestInternal()){
                log("using plainText..NOT SECURED WITH SSH");
                channelBuilder.usePlaintext();
            }
        }
    }

    public final void addInterceptors(ManagedChannelBuilder channelBuilder) {
        List<ClientInterceptor> interceptors = createInterceptors();
        // createInterceptors always returns three interceptors, so with the shown code this check
        // always passes.
        if(null != interceptors && !interceptors.isEmpty()) {
            // All interceptors go onto the channel as one aggregate, built from the list in the
            // order createInterceptors fills it.
            AggregateClientInterceptor clientInterceptor =
                    new AggregateClientInterceptor(interceptors);
            channelBuilder.intercept(clientInterceptor);
            log("Interceptors added :" + interceptors.toString());
        }
    }

    public final List<ClientInterceptor> createInterceptors() {
        List<ClientInterceptor> clientInterceptors = new ArrayList<>();

        ClientInterceptor interceptor1 = new DefaultAuthLoggingIntercepter();
        ClientInterceptor interceptor2 = new DeadlineInterceptor();
        ClientInterceptor interceptor3 = new ClientLoggingInterceptor();

        clientInterceptors.add(interceptor1);
        clientInterceptors.add(interceptor2);
        clientInterceptors.add(interceptor3);

        return clientInterceptors;
    }

    public final void log(String log){
        // Passes this factory as the log source.
        GrpcLogger.log(this, log);
    }

    public static void setupSslPinning(OkHttpChannelBuilder okHttpChannelBuilder,
                                        final String host) {
        try {
            // The scheme is added only so URL can parse the host; getHost then removes any port or
            // path before TrustKit looks up the pinning configuration for that domain.
            URL configuredGtmUrl = new URL("https://" +host);
            TrustKit trustKit = getTrustKit();
            okHttpChannelBuilder.sslSocketFactory(trustKit.getSSLSocketFactory(configuredGtmUrl.getHost()));

        } catch (MalformedURLException e) {
            // When the URL cannot be parsed, the exception is only logged and the builder keeps
            // its default TLS settings.
            Logger.logException(e);
        }

    }

    public static TrustKit getTrustKit() {
        // Calls TrustKit.getInstance with no delay and no retry limit until it stops throwing
        // IllegalStateException, so the calling thread stays here until TrustKit has been
        // initialized.
        while (true) {
            try {
                TrustKit trustKit = TrustKit.getInstance();
                return trustKit;
            } catch (IllegalStateException e){
                // TrustKit not initialized yet; retry
            }
        }
    }

}
