/*
 * Wraps a gRPC stub so that every call it makes carries an extra request header holding a redirect
 * key, and logs each use.
 */
package com.ralnotec.sdk.grpc.util;

import com.ralnotec.sdk.grpc.GrpcLogger;

import io.grpc.Metadata;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.MetadataUtils;

public class StubUtil {

    public static final String REQUEST_REDIRECT_KEY = "grps-Matches-Key";

    public static void log(String message) {
        GrpcLogger.log("StubUtil", message);
    }

    public static <T extends AbstractStub<T>> T attachRedirectKeyToStub(T stub, String requestKey) {
        log("attachRedirectKeyToStub()");
        Metadata headers = new Metadata();
        // The ASCII marshaller means the key's value must be printable ASCII header text.
        headers.put(Metadata.Key.of(REQUEST_REDIRECT_KEY, Metadata.ASCII_STRING_MARSHALLER), requestKey);
        return stub.withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headers));
    }

}
