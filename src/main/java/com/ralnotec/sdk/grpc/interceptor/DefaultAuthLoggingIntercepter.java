package com.ralnotec.sdk.grpc.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.NucleiPreferences;
import com.ralnotec.sdk.grpc.GrpcLogger;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.SdkUpdateHandler;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

/**
 * An interceptor to handle authentication for calls. Adds Headers to all the outBound grpc messages.
 * It also logs the incoming headers from a server end
 */
public class DefaultAuthLoggingIntercepter implements ClientInterceptor {

    /* Metadata is used to set the HEADERS information.
     For now use this configuration which will be the same for all calls.
     1.Header must not end with ‘-bin’, as it is reserved for binary values (floats, images etc).
     2.Header must only have ASCII characters (32-127). */

    public static final Metadata.Key<String> AUTHORIZATION_KEY = Metadata.Key.of("Authorization",
            Metadata.ASCII_STRING_MARSHALLER);
    /**
     * Metadata.Key.of lowercases names, so these go out as, for example, "x-device-id"; the mixed
     * case here does not reach the server.
     */
    public static final Metadata.Key<String> DEVICE_ID_KEY = Metadata.Key.of("X-DEVICE-ID", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> DEVICE_TYPE_KEY = Metadata.Key.of("X-DEVICE-TYPE", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> MOBILE_VERSION_KEY = Metadata.Key.of("X-MOBILE-VERSION", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> OS_VERSION_KEY = Metadata.Key.of("X-OS-VERSION", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> APP_VERSION_KEY = Metadata.Key.of("X-APP-VERSION", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> APP_VERSION_CODE_KEY = Metadata.Key.of("X-APP-VERSION-CODE", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> DENSITY_KEY = Metadata.Key.of("X_DENSITY", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> LOCALE_KEY = Metadata.Key.of("LOCALE", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> LEGACY_DEVICE_TYPE_KEY = Metadata.Key.of("device_type", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> LEGACY_APP_VERSION_KEY = Metadata.Key.of("app_version", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> PARTNER_APP_VERSION_KEY = Metadata.Key.of("X-PARTNER-APP-VERSION", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> FCM_TOKEN_KEY = Metadata.Key.of("fcm-token", Metadata
            .ASCII_STRING_MARSHALLER);
    public static final Metadata.Key<String> PARTNER_KEY_KEY = Metadata.Key.of("partner_key", Metadata
            .ASCII_STRING_MARSHALLER);

    /**
     * Sent under both DEVICE_TYPE_KEY and LEGACY_DEVICE_TYPE_KEY, so the two headers always carry
     * the same value.
     */
    public static final String DEVICE_TYPE = "1";


    public final void log(String message) {
        GrpcLogger.log(this, message);
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> methodDescriptor,
                                                               CallOptions callOptions, Channel channel) {

        /* You'll need to construct a client call.
        In A client call Listeners are provided to define how the call should be handled.
        The response message from a server side is listened here. */

        ClientCall<ReqT, RespT> clientCall = channel.newCall(methodDescriptor, callOptions);

        // after creating a client call, use a forwarding call to create our listener
        // ForwardingClientCall allows us to augment the original ClientCall object

        return new ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(clientCall) {

            // Headers are filled in start, just before the call goes out, so the token, locale and
            // partner key are read again for every call.
            @Override
            public void start(final Listener<RespT> responseListener, Metadata headers) {

                /* put our desire header. Metadata is used to set the HEADERS information.
                  we have to manage the grpc call using this SimpleForwardClientCallListener */
                String authToken = "Bearer " + UserManager.getInstance().getAuthToken();
                headers.put(AUTHORIZATION_KEY, authToken);
                // Metadata.put adds a value rather than replacing one, so a key already present in
                // headers ends up carrying two values.
                headers.put(DEVICE_ID_KEY, AndroidUtilities.getDeviceId());
                headers.put(DEVICE_TYPE_KEY, DEVICE_TYPE);
                headers.put(MOBILE_VERSION_KEY, AndroidUtilities.getDeviceName());
                // Sent as a decimal string, for example "30".
                headers.put(OS_VERSION_KEY, String.valueOf(Build.VERSION.SDK_INT));
                // The version string is written here and again under the legacy key below, so the
                // two must be changed together.
                headers.put(APP_VERSION_KEY, "8.0.3");
                headers.put(PARTNER_APP_VERSION_KEY,AndroidUtilities.getAppVersionName(NucleiApplication.getInstanceContext()));
                headers.put(APP_VERSION_CODE_KEY, "1");
                headers.put(DENSITY_KEY, AndroidUtilities.getDensityName(NucleiApplication.getInstanceContext()));
                // Only the language part of the locale is sent, for example "en" for en_US.
                headers.put(LOCALE_KEY, NucleiApplication.getInstanceContext().getResources().getConfiguration().locale.getLanguage());

                String token = NucleiPreferences.getInstance().getString("fcm-token", "");
                // The FCM token is sent only when one is stored and SdkUpdateHandler does not yet
                // report it as updated; after that the header is left out.
                if (!BasicUtils.isNullOrEmpty(token) && !SdkUpdateHandler.isFcmTokenUpdated()) {
                    headers.put(FCM_TOKEN_KEY, token);
                }
                String partnerKey = SDKManager.getInstance().getPartnerKey();
                // TextUtils.isEmpty covers both null and "", so in either case the partner key
                // header is left out.
                if (!TextUtils.isEmpty(partnerKey))
                    headers.put(PARTNER_KEY_KEY, partnerKey);

                headers.put(LEGACY_DEVICE_TYPE_KEY, DEVICE_TYPE);
                headers.put(LEGACY_APP_VERSION_KEY, "8.0.3");

                /* re call the method for further flow.
                this will then jump to the start method of forwarding Client call.*/

                super.start(new ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT>(responseListener) {

                    @Override
                    public void onHeaders(Metadata headers) {
                        /**
                         * if you don't need to receive the metaDATA or headers from the server,
                         * then you don't need to override this, but do call the super method anyway.
                         * Headers return from the server.
                         */
                        log( "header received from server:" + headers);
                        // Server headers are logged on every call with no verbose switch; super
                        // must still be called so the caller's listener receives them.
                        super.onHeaders(headers);
                    }
                }, headers);
            }
        };
    }
}
