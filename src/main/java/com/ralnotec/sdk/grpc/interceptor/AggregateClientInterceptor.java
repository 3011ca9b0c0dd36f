/*
 * Combines several client interceptors into one by wrapping the channel once per interceptor, so a
 * new call passes through each of them in list order before it reaches the real channel.
 * interceptCall builds a fresh chain of ChannelWrapper objects for every call, and each wrapper
 * hands its delegate channel to its interceptor, which is how one interceptor's newCall reaches
 * the next.
 */
package com.ralnotec.sdk.grpc.interceptor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.common.collect.Lists;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.MethodDescriptor;

import java.util.Arrays;
import java.util.List;

/**
 * A {@link ClientInterceptor} that aggregates multiple {@link ClientInterceptor} into a single
 * interceptor.
 */
public class AggregateClientInterceptor implements ClientInterceptor {

    public final List<ClientInterceptor> interceptors;

    public AggregateClientInterceptor(ClientInterceptor... interceptors) {
        this(Arrays.asList(Preconditions.checkNotNull(interceptors, "interceptors")));
    }

    public AggregateClientInterceptor(List<ClientInterceptor> interceptors) {
        Preconditions.checkNotNull(interceptors, "interceptors");
        // An empty list is rejected, and the list is kept as given rather than copied, so later
        // changes to it affect later calls.
        Preconditions.checkArgument(interceptors.size() > 0,
                "AggregateClientInterceptor requires at least one inner ClientInterceptor.");
        this.interceptors = interceptors;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT>
                                                                       methodDescriptor,
                                                               CallOptions callOptions, Channel
                                                                       channel) {
        Channel interceptedChannel = channel;
        // Wrapping in reverse makes the first list entry the outermost. For [A, B] the chain is
        // A-wrapper over B-wrapper over channel, so newCall enters A, A's call on its channel
        // enters B, and B's call reaches the real channel.
        for (ClientInterceptor interceptor : Lists.reverse(interceptors)) {
            interceptedChannel = new ChannelWrapper(interceptedChannel, interceptor);
        }
        return interceptedChannel.newCall(methodDescriptor, callOptions);
    }

    public static final class ChannelWrapper extends Channel {
        public final Channel delegateChannel;
        public final ClientInterceptor interceptor;

        public ChannelWrapper(Channel delegateChannel, ClientInterceptor interceptor) {
            this.delegateChannel = delegateChannel;
            this.interceptor = Preconditions.checkNotNull(interceptor, "interceptor");
        }

        @Override
        public String authority() {
            return delegateChannel.authority();
        }

        @Override
        public <RequestT, ResponseT>
        ClientCall<RequestT, ResponseT> newCall(MethodDescriptor<RequestT, ResponseT> method,
                                                CallOptions callOptions) {
            // Passing delegateChannel lets the interceptor continue to the next link of the chain.
            return interceptor.interceptCall(method, callOptions, delegateChannel);
        }
    }
}
