/*
 * Tags log messages and exceptions with the caller's simple class name and forwards them to
 * Logger.
 */
package com.ralnotec.sdk.grpc;

import com.ralnotec.sdk.utilities.Logger;

public class GrpcLogger {
    public static void log(Object o, String msg) {
        // o must be non-null because its class is read.
        Logger.log("GrpcLogger " + o.getClass().getSimpleName() + " ", msg);
    }

    public static void logException(Object o, Throwable throwable) {
        Logger.logException("GrpcLogger " + o.getClass().getSimpleName() + " ", throwable);
    }

}
