/*
 * Logs the life of each gRPC client call by wrapping the call and its response listener in
 * forwarding classes that write a line through GrpcLogger and then pass the same arguments on
 * unchanged. interceptCall creates the call from the next channel and wraps it in
 * LoggingClientCall, and start then wraps the caller's listener in LoggingCallListener so
 * responses are logged too. The verbose flag decides whether the lower-level events (half-close,
 * compression, request counts, headers, readiness and close) are logged. Start, sent and received
 * messages, and cancellation are logged either way.
 */
package com.ralnotec.sdk.grpc.interceptor;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.grpc.GrpcLogger;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;

import javax.annotation.Nullable;

public class ClientLoggingInterceptor implements ClientInterceptor {
    /**
     * Not final, and the inner classes read it each time an event fires, so changing it affects
     * calls already in progress.
     */
    public boolean verbose;

    public ClientLoggingInterceptor() {
        this.verbose = false;
    }

    public ClientLoggingInterceptor(boolean isVerbose) {
        this.verbose = isVerbose;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT>
                                                                       methodDescriptor,
                                                               CallOptions callOption, Channel
                                                                       channel) {

        log("\n\n\n======== Intercepting gRPC ========= ");
        log("\nMethodDescriptor : " + methodDescriptor);

        if (verbose) {
            log("\ncallOption : " + callOption);
            log("\nchannel : " + channel.getClass().getSimpleName());

        }

        // The call returned by the next channel is wrapped rather than replaced, so the call
        // behaves the same apart from the logging.
        return new LoggingClientCall<>(channel.newCall(methodDescriptor, callOption));
    }


    public final void log(String message) {
        GrpcLogger.log(this, message);
    }


    public final class LoggingClientCall<ReqT, RespT> extends ForwardingClientCall.SimpleForwardingClientCall<ReqT,
            RespT> {

        public LoggingClientCall(ClientCall<ReqT, RespT> clientCall) {
            super(clientCall);
        }

        /**
         * All the other calls are only for logging how the processing is taking place during the
         * call. Not in sequential order.
         */

        @Override
        public void start(Listener<RespT> responseListener, Metadata headers) {
            // The host is read from the application singleton when start runs, so the log shows
            // the host configured when the request begins, not when the interceptor was built.
            log("\n======== Starting a Request.. ========= " + "GrpcServerHost: " + NucleiApplication.getInstance().getGrpcServerHost());
            log("GrpcClientCall -> start() --> responseListener:" + responseListener.getClass()
                    .getSimpleName() + " headers : " + headers);


            /**
             * You’ll need to construct a listener to listen to response messages.
             * the following is only used to print messages. You need to pass this to start() method.
             */
            Listener<RespT> loggingCallListener = new LoggingCallListener(responseListener);

            /**
             * this allows clients to attach params to rpc, which in HTTP can be passed as headers.
             */
            super.start(loggingCallListener, headers);
        }

        @Override
        public void sendMessage(ReqT message) {
            log("\nGrpcClientCall -> sendMessage() --> message :" + message.toString());
            super.sendMessage(message);
        }

        @Override
        public void cancel(@Nullable String message, @Nullable Throwable cause) {
            // Cancel is logged whether or not verbose is set, and a null message or cause prints
            // as the text null through string concatenation.
            log("\n======== No further processing for this call =========");
            log("GrpcClientCall -> cancel() --> message :" + message + "  cause : " + cause);
            super.cancel(message, cause);
        }

        @Override
        public void halfClose() {
            // As in the other verbose-only methods, the super call sits outside the check so the
            // call proceeds whether or not logging is on.
            if (verbose) {
                log("====== Closes the call for request message sending. Incoming response " +
                        "messages are unaffected. ======");
                log("GrpcClientCall -> halfClosed()");
            }

            super.halfClose();
        }

        @Override
        public void setMessageCompression(boolean enabled) {
            if (verbose) {
                log("GrpcClientCall -> setMessageCompression() --> enabled :" + enabled);
            }

            super.setMessageCompression(enabled);
        }

        @Override
        public void request(int numMessages) {
            if (verbose) {
                log("GrpcClientCall -> request() --> numMessages :" + numMessages + "\n");
            }

            super.request(numMessages);
        }

        /**
         * An inner class that uses the outer interceptor's log method and verbose flag, so it is
         * tied to a LoggingClientCall of one ClientLoggingInterceptor.
         */
        public final class LoggingCallListener extends
                ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT> {

            /**
             * Used only for logging.
             */
            public LoggingCallListener(Listener<RespT> responseListener) {
                super(responseListener);
            }


            @Override
            public void onHeaders(Metadata headers) {
                if (verbose) {
                    log("\n======== Response Headers Have Been Received. Headers always precede " +
                            "messages ========= ");
                    log("GrpcResponseListener -> onHeader() : header" + headers + "\n\n");
                }

                super.onHeaders(headers);
            }

            @Override
            public void onReady() {
                if (verbose) {
                    log("\n======== Response Listener is Ready . The ClientCall is now capable " +
                            "of sending additional messages.=========");
                    log("GrpcResponseListener -> onReady() ");
                }

                super.onReady();
            }

            @Override
            public void onMessage(RespT message) {
                // A null message is printed as " null " instead of having toString called on it.
                log("GrpcResponseListener -> onMessage() :" + ((message == null) ? " null " :
                        message.toString()));
                super.onMessage(message);
            }

            @Override
            public void onClose(Status status, Metadata trailers) {
                if (verbose) {
                    log("\n======== The ClientCall has been closed.  =========");
                    log("GrpcResponseListener -> onClose() -> status " + status + " trailers : "
                            + trailers);
                }
                // Forwarding after the log line still hands the caller's listener the same status
                // and trailers.
                super.onClose(status, trailers);
            }
        }
    }
}
