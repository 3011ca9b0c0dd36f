/*
 * Gives every call a deadline of GrpcConstants.DEADLINE_RPC_IN_SEC seconds, counted from the
 * moment interceptCall runs, and logs the new options before creating the call on the next
 * channel.
 */
package com.ralnotec.sdk.grpc.interceptor;

import com.ralnotec.sdk.grpc.GrpcConstants;
import com.ralnotec.sdk.grpc.GrpcLogger;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.MethodDescriptor;

import java.util.concurrent.TimeUnit;

/**
 * GRPC interceptor, used to set the deadline allotted for each RPC call
 */
public class DeadlineInterceptor implements ClientInterceptor {

    public final void log(String message) {
        GrpcLogger.log(this, message);
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT>
                                                                       methodDescriptor,
                                                               CallOptions callOptions, Channel
                                                                       channel) {

        // set deadline on call options.  Time is specified in seconds.
        CallOptions deadlineCallOptions = callOptions.withDeadlineAfter(GrpcConstants
                .DEADLINE_RPC_IN_SEC, TimeUnit.SECONDS);
        log(String.format("DEADLINE DURATION set to : %d sec, UPDATED CallOptions: %s, " +
                        "METHOD NAME: %s", GrpcConstants.DEADLINE_RPC_IN_SEC,
                deadlineCallOptions, methodDescriptor.getFullMethodName()));

        // The call is built with the new options. withDeadlineAfter returns a new CallOptions that
        // replaces any deadline the caller set, and the caller's own options stay unchanged.
        return channel.newCall(methodDescriptor, deadlineCallOptions);
    }
}
