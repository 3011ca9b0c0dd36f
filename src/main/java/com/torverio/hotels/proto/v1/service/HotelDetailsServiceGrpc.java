/*
 * Sets up gRPC client and server plumbing for a service with two unary methods: one fetches hotel
 * details and one fetches user reviews. Each method descriptor is built once, on first use, and
 * cached in a volatile static field. The client stubs (async, blocking and future) and the server
 * binding all read those cached descriptors. On the server, bindService wraps an AsyncService in
 * one MethodHandlers per method, and an integer id inside each handler routes the call to the
 * matching interface method. getServiceDescriptor groups both method descriptors under
 * SERVICE_NAME.
 */
package com.torverio.hotels.proto.v1.service;

public final class HotelDetailsServiceGrpc {

  /**
   * This name is written into the service descriptor, but each method descriptor repeats the same
   * text as a separate literal. gRPC's ServiceDescriptor rejects methods whose service part
   * differs from this name, so both spellings must change together.
   */
  public static final String SERVICE_NAME = "com.torverio.hotels.v1.HotelDetailsService";

  // Static method descriptors that strictly reflect the proto.
  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelDetailsRequest,
      com.torverio.hotels.proto.v1.message.HotelDetailsResponse> getFetchHotelDetailsMethod;

  /**
   * Returns the cached descriptor, building it on first call with double-checked locking on the
   * class monitor.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelDetailsRequest,
      com.torverio.hotels.proto.v1.message.HotelDetailsResponse> getFetchHotelDetailsMethod() {
    // The volatile field is read once into this local. That way a single read is both tested and
    // returned, even if another thread publishes the field between the checks.
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelDetailsRequest, com.torverio.hotels.proto.v1.message.HotelDetailsResponse> getFetchHotelDetailsMethod;
    if ((getFetchHotelDetailsMethod = HotelDetailsServiceGrpc.getFetchHotelDetailsMethod) == null) {
      synchronized (HotelDetailsServiceGrpc.class) {
        // This second check runs under the lock, so a thread that waited behind the builder sees
        // the published descriptor and does not build a second one.
        if ((getFetchHotelDetailsMethod = HotelDetailsServiceGrpc.getFetchHotelDetailsMethod) == null) {
          // The wire name is the proto package plus the service name, joined by "/" to the method,
          // for example "com.torverio.hotels.v1.HotelDetailsService/fetchHotelDetails". It does
          // not come from the Java package, so moving this class leaves the name unchanged.
          // Renaming this literal breaks calls between peers that still use the old name.
          HotelDetailsServiceGrpc.getFetchHotelDetailsMethod = getFetchHotelDetailsMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.HotelDetailsRequest, com.torverio.hotels.proto.v1.message.HotelDetailsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "com.torverio.hotels.v1.HotelDetailsService", "fetchHotelDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelDetailsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getFetchHotelDetailsMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest,
      com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse> getFetchHotelUserReviewsMethod;

  /**
   * Uses the same lazy, double-checked scheme as getFetchHotelDetailsMethod, with the reviews
   * request and response types.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest,
      com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse> getFetchHotelUserReviewsMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest, com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse> getFetchHotelUserReviewsMethod;
    if ((getFetchHotelUserReviewsMethod = HotelDetailsServiceGrpc.getFetchHotelUserReviewsMethod) == null) {
      synchronized (HotelDetailsServiceGrpc.class) {
        if ((getFetchHotelUserReviewsMethod = HotelDetailsServiceGrpc.getFetchHotelUserReviewsMethod) == null) {
          // The field is assigned only after build() finishes. Readers outside the lock therefore
          // see either null or a complete descriptor, never a partial one.
          HotelDetailsServiceGrpc.getFetchHotelUserReviewsMethod = getFetchHotelUserReviewsMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest, com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "com.torverio.hotels.v1.HotelDetailsService", "fetchHotelUserReviews"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getFetchHotelUserReviewsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HotelDetailsServiceStub newStub(io.grpc.Channel channel) {
    // The factory lets gRPC construct the stub with default CallOptions. Later copies made with
    // changed options go through the stub's build method instead.
    io.grpc.stub.AbstractStub.StubFactory<HotelDetailsServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelDetailsServiceStub>() {
        @java.lang.Override
        public HotelDetailsServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelDetailsServiceStub(channel, callOptions);
        }
      };
    return io.grpc.stub.AbstractAsyncStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static HotelDetailsServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<HotelDetailsServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelDetailsServiceBlockingStub>() {
        @java.lang.Override
        public HotelDetailsServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelDetailsServiceBlockingStub(channel, callOptions);
        }
      };
    return io.grpc.stub.AbstractBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static HotelDetailsServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<HotelDetailsServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelDetailsServiceFutureStub>() {
        @java.lang.Override
        public HotelDetailsServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelDetailsServiceFutureStub(channel, callOptions);
        }
      };
    return io.grpc.stub.AbstractFutureStub.newStub(factory, channel);
  }

  /**
   * Every method has a default body that answers the caller with an UNIMPLEMENTED status. An
   * implementation that overrides only one method still serves the other, but with that error.
   */
  public interface AsyncService {

    default void fetchHotelDetails(com.torverio.hotels.proto.v1.message.HotelDetailsRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelDetailsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchHotelDetailsMethod(), responseObserver);
    }

    default void fetchHotelUserReviews(com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getFetchHotelUserReviewsMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service HotelDetailsService.
   */
  public static abstract class HotelDetailsServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * This method is final so subclasses cannot bypass the shared static binding, which pairs each
     * descriptor with its handler id.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return HotelDetailsServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service HotelDetailsService.
   */
  public static final class HotelDetailsServiceStub
      extends io.grpc.stub.AbstractAsyncStub<HotelDetailsServiceStub> {
    public HotelDetailsServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * gRPC calls this when the stub is copied with new options such as a deadline, so the copy
     * keeps the same channel and stub type.
     */
    @java.lang.Override
    public HotelDetailsServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelDetailsServiceStub(channel, callOptions);
    }

    public void fetchHotelDetails(com.torverio.hotels.proto.v1.message.HotelDetailsRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelDetailsResponse> responseObserver) {
      // The call starts at once and returns without waiting. The response or error arrives later
      // through responseObserver, on a gRPC thread.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchHotelDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    public void fetchHotelUserReviews(com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchHotelUserReviewsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service HotelDetailsService.
   */
  public static final class HotelDetailsServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<HotelDetailsServiceBlockingStub> {
    public HotelDetailsServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public HotelDetailsServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelDetailsServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies. A failure status is thrown as a
     * StatusRuntimeException rather than returned.
     */
    public com.torverio.hotels.proto.v1.message.HotelDetailsResponse fetchHotelDetails(com.torverio.hotels.proto.v1.message.HotelDetailsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchHotelDetailsMethod(), getCallOptions(), request);
    }

    /**
     * Works like fetchHotelDetails but uses the reviews descriptor, so the reviews marshallers
     * encode the request and decode the reply.
     */
    public com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse fetchHotelUserReviews(com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getFetchHotelUserReviewsMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service HotelDetailsService.
   */
  public static final class HotelDetailsServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<HotelDetailsServiceFutureStub> {
    public HotelDetailsServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public HotelDetailsServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelDetailsServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.HotelDetailsResponse> fetchHotelDetails(
        com.torverio.hotels.proto.v1.message.HotelDetailsRequest request) {
      // Returns at once with a ListenableFuture. Cancelling that future cancels the underlying
      // call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchHotelDetailsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse> fetchHotelUserReviews(
        com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchHotelUserReviewsMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids link bindService to the switch in invoke. Each must be unique and appear as a case
   * there, or the handler falls through to the AssertionError.
   */
  private static final int METHODID_FETCH_HOTEL_DETAILS = 0;
  private static final int METHODID_FETCH_HOTEL_USER_REVIEWS = 1;

  /**
   * The class implements all four server method shapes so one handler type can back any method.
   * bindService only passes it to asyncUnaryCall, so only the unary invoke is reached.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The field holds the user's service implementation, shared by every handler that bindService
     * creates for that service.
     */
    public final AsyncService serviceImpl;
    public final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The unchecked casts match because bindService builds each handler with the id whose
      // descriptor marshallers produced the request. For example, id 1 always carries a
      // HotelUserReviewsRequest.
      switch (methodId) {
        case METHODID_FETCH_HOTEL_DETAILS:
          serviceImpl.fetchHotelDetails((com.torverio.hotels.proto.v1.message.HotelDetailsRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelDetailsResponse>) responseObserver);
          break;
        case METHODID_FETCH_HOTEL_USER_REVIEWS:
          serviceImpl.fetchHotelUserReviews((com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse>) responseObserver);
          break;
        // This is reached only if a handler was built with an id that has no case above.
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No method here streams, so this switch has no cases and any call to it throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Each addMethod pairs a descriptor with a handler that carries the matching id. The definition
   * is built from getServiceDescriptor, so the methods added must be the ones that descriptor
   * lists.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getFetchHotelDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.HotelDetailsRequest,
              com.torverio.hotels.proto.v1.message.HotelDetailsResponse>(
                service, METHODID_FETCH_HOTEL_DETAILS)))
        .addMethod(
          getFetchHotelUserReviewsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.HotelUserReviewsRequest,
              com.torverio.hotels.proto.v1.message.HotelUserReviewsResponse>(
                service, METHODID_FETCH_HOTEL_USER_REVIEWS)))
        .build();
  }

  /**
   * The field starts null and is filled once by getServiceDescriptor.
   */
  public static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked scheme as the method getters, on the same class monitor.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (HotelDetailsServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Both getters lock the same class monitor already held here. Java monitors are
          // reentrant, so calling them inside this block cannot deadlock and at most builds their
          // descriptors.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getFetchHotelDetailsMethod())
              .addMethod(getFetchHotelUserReviewsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
