/*
 * Describes three unary calls of the HotelCancellation service: getBookingDetail,
 * getCancellationDetail and cancelBooking. A lazily cached MethodDescriptor per call fixes its
 * exact wire name and protobuf-lite marshallers. Callback, blocking and future stubs on the
 * client, and the server binding, all obtain those descriptors through the same getters. On the
 * server, an AsyncService implementation, usually a subclass of HotelCancellationImplBase, is
 * wrapped by bindService. bindService gives each call a MethodHandlers instance whose numeric id
 * selects the service method to run.
 */
package com.torverio.hotels.proto.v1.service;

public final class HotelCancellationGrpc {

  /**
   * Every full method name starts with this string plus a slash. A server registered under any
   * other name never receives these calls.
   */
  public static final String SERVICE_NAME = "com.torverio.hotels.v1.HotelCancellation";

  // Static method descriptors that strictly reflect the proto.
  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.BookingDetailRequest,
      com.torverio.hotels.proto.v1.message.BookingDetailResponse> getGetBookingDetailMethod;

  /**
   * Double-checked lazy creation: one volatile read on the fast path, and a re-read under the
   * class lock so only the first thread to enter builds and publishes the descriptor.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.BookingDetailRequest,
      com.torverio.hotels.proto.v1.message.BookingDetailResponse> getGetBookingDetailMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.BookingDetailRequest, com.torverio.hotels.proto.v1.message.BookingDetailResponse> getGetBookingDetailMethod;
    if ((getGetBookingDetailMethod = HotelCancellationGrpc.getGetBookingDetailMethod) == null) {
      synchronized (HotelCancellationGrpc.class) {
        if ((getGetBookingDetailMethod = HotelCancellationGrpc.getGetBookingDetailMethod) == null) {
          // Wire name com.torverio.hotels.v1.HotelCancellation/getBookingDetail, with a lowercase
          // method part that a server must register with the same case. Marshallers are built from
          // the BookingDetailRequest and BookingDetailResponse default instances, and each uses
          // its instance's parser to decode bytes.
          HotelCancellationGrpc.getGetBookingDetailMethod = getGetBookingDetailMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.BookingDetailRequest, com.torverio.hotels.proto.v1.message.BookingDetailResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getBookingDetail"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.BookingDetailRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.BookingDetailResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetBookingDetailMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.CancelBookingRequest,
      com.torverio.hotels.proto.v1.message.CancelBookingResponse> getGetCancellationDetailMethod;

  /**
   * Builds the descriptor for getCancellationDetail in the same locked, at-most-once way.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.CancelBookingRequest,
      com.torverio.hotels.proto.v1.message.CancelBookingResponse> getGetCancellationDetailMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.CancelBookingRequest, com.torverio.hotels.proto.v1.message.CancelBookingResponse> getGetCancellationDetailMethod;
    if ((getGetCancellationDetailMethod = HotelCancellationGrpc.getGetCancellationDetailMethod) == null) {
      synchronized (HotelCancellationGrpc.class) {
        if ((getGetCancellationDetailMethod = HotelCancellationGrpc.getGetCancellationDetailMethod) == null) {
          // This call uses the CancelBookingRequest and CancelBookingResponse types, while
          // cancelBooking below uses CancelRequest and CancelResponse. The pairs must not be
          // swapped here or in MethodHandlers, or decoding and the casts there would fail.
          HotelCancellationGrpc.getGetCancellationDetailMethod = getGetCancellationDetailMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.CancelBookingRequest, com.torverio.hotels.proto.v1.message.CancelBookingResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getCancellationDetail"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.CancelBookingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.CancelBookingResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetCancellationDetailMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.CancelRequest,
      com.torverio.hotels.proto.v1.message.CancelResponse> getCancelBookingMethod;

  /**
   * Same construction for cancelBooking. Because it locks the same class object,
   * getServiceDescriptor can call it while holding that lock.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.CancelRequest,
      com.torverio.hotels.proto.v1.message.CancelResponse> getCancelBookingMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.CancelRequest, com.torverio.hotels.proto.v1.message.CancelResponse> getCancelBookingMethod;
    if ((getCancelBookingMethod = HotelCancellationGrpc.getCancelBookingMethod) == null) {
      synchronized (HotelCancellationGrpc.class) {
        if ((getCancelBookingMethod = HotelCancellationGrpc.getCancelBookingMethod) == null) {
          // Wire name com.torverio.hotels.v1.HotelCancellation/cancelBooking.
          HotelCancellationGrpc.getCancelBookingMethod = getCancelBookingMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.CancelRequest, com.torverio.hotels.proto.v1.message.CancelResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "cancelBooking"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.CancelRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.CancelResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCancelBookingMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HotelCancellationStub newStub(io.grpc.Channel channel) {
    // The factory serves only this first creation, with default CallOptions. Stubs derived through
    // withDeadline and similar methods are made by build().
    io.grpc.stub.AbstractStub.StubFactory<HotelCancellationStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelCancellationStub>() {
        @java.lang.Override
        public HotelCancellationStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelCancellationStub(channel, callOptions);
        }
      };
    return HotelCancellationStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static HotelCancellationBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Creates the stub whose calls hold the calling thread until the server replies or the call
    // fails.
    io.grpc.stub.AbstractStub.StubFactory<HotelCancellationBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelCancellationBlockingStub>() {
        @java.lang.Override
        public HotelCancellationBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelCancellationBlockingStub(channel, callOptions);
        }
      };
    return HotelCancellationBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static HotelCancellationFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Creates the stub whose calls return a ListenableFuture immediately.
    io.grpc.stub.AbstractStub.StubFactory<HotelCancellationFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelCancellationFutureStub>() {
        @java.lang.Override
        public HotelCancellationFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelCancellationFutureStub(channel, callOptions);
        }
      };
    return HotelCancellationFutureStub.newStub(factory, channel);
  }

  /**
   * Server contract for the three calls. Each default sends UNIMPLEMENTED to the caller, so an
   * implementation only has to override what it supports.
   */
  public interface AsyncService {

    default void getBookingDetail(com.torverio.hotels.proto.v1.message.BookingDetailRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.BookingDetailResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetBookingDetailMethod(), responseObserver);
    }

    default void getCancellationDetail(com.torverio.hotels.proto.v1.message.CancelBookingRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.CancelBookingResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetCancellationDetailMethod(), responseObserver);
    }

    default void cancelBooking(com.torverio.hotels.proto.v1.message.CancelRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.CancelResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCancelBookingMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service HotelCancellation.
   */
  public static abstract class HotelCancellationImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Cannot be overridden, which keeps the method table in the static bindService. Behaviour
     * comes from overriding the AsyncService defaults.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return HotelCancellationGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service HotelCancellation.
   */
  public static final class HotelCancellationStub
      extends io.grpc.stub.AbstractAsyncStub<HotelCancellationStub> {
    public HotelCancellationStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the library whenever options change, so each stub stays immutable and can be
     * shared between threads.
     */
    @java.lang.Override
    public HotelCancellationStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelCancellationStub(channel, callOptions);
    }

    /**
     * Sends the request and returns without waiting. The observer later receives the response and
     * completion, or an error carrying the status.
     */
    public void getBookingDetail(com.torverio.hotels.proto.v1.message.BookingDetailRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.BookingDetailResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetBookingDetailMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same asynchronous pattern, with CancelBookingRequest in and CancelBookingResponse out.
     */
    public void getCancellationDetail(com.torverio.hotels.proto.v1.message.CancelBookingRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.CancelBookingResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetCancellationDetailMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same asynchronous pattern, with CancelRequest in and CancelResponse out.
     */
    public void cancelBooking(com.torverio.hotels.proto.v1.message.CancelRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.CancelResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCancelBookingMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service HotelCancellation.
   */
  public static final class HotelCancellationBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<HotelCancellationBlockingStub> {
    public HotelCancellationBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public HotelCancellationBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelCancellationBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the reply arrives. Any non-OK status, including a deadline set on this stub,
     * surfaces as a thrown StatusRuntimeException.
     */
    public com.torverio.hotels.proto.v1.message.BookingDetailResponse getBookingDetail(com.torverio.hotels.proto.v1.message.BookingDetailRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetBookingDetailMethod(), getCallOptions(), request);
    }

    public com.torverio.hotels.proto.v1.message.CancelBookingResponse getCancellationDetail(com.torverio.hotels.proto.v1.message.CancelBookingRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetCancellationDetailMethod(), getCallOptions(), request);
    }

    /**
     * Blocks like the other calls; the caller must catch StatusRuntimeException to see why a
     * cancellation failed.
     */
    public com.torverio.hotels.proto.v1.message.CancelResponse cancelBooking(com.torverio.hotels.proto.v1.message.CancelRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCancelBookingMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service HotelCancellation.
   */
  public static final class HotelCancellationFutureStub
      extends io.grpc.stub.AbstractFutureStub<HotelCancellationFutureStub> {
    public HotelCancellationFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public HotelCancellationFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelCancellationFutureStub(channel, callOptions);
    }

    /**
     * The returned future completes with the response, or fails with a StatusRuntimeException
     * holding the call's status.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.BookingDetailResponse> getBookingDetail(
        com.torverio.hotels.proto.v1.message.BookingDetailRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetBookingDetailMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.CancelBookingResponse> getCancellationDetail(
        com.torverio.hotels.proto.v1.message.CancelBookingRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetCancellationDetailMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.CancelResponse> cancelBooking(
        com.torverio.hotels.proto.v1.message.CancelRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCancelBookingMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids 0, 1 and 2 link the handlers built in bindService to the cases in MethodHandlers.invoke. A
   * new call needs a new unique id, a case there and a matching addMethod entry.
   */
  private static final int METHODID_GET_BOOKING_DETAIL = 0;
  private static final int METHODID_GET_CANCELLATION_DETAIL = 1;
  private static final int METHODID_CANCEL_BOOKING = 2;

  /**
   * Adapts one AsyncService method to the library's handler interfaces. The final fields are set
   * once, so one instance can serve concurrent calls.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    public final AsyncService serviceImpl;
    public final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Selects the service method by id and casts to that method's concrete types. Example: a
      // cancelBooking request is bound with id 2, so the third case runs and casts it to
      // CancelRequest.
      switch (methodId) {
        case METHODID_GET_BOOKING_DETAIL:
          serviceImpl.getBookingDetail((com.torverio.hotels.proto.v1.message.BookingDetailRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.BookingDetailResponse>) responseObserver);
          break;
        case METHODID_GET_CANCELLATION_DETAIL:
          serviceImpl.getCancellationDetail((com.torverio.hotels.proto.v1.message.CancelBookingRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.CancelBookingResponse>) responseObserver);
          break;
        case METHODID_CANCEL_BOOKING:
          serviceImpl.cancelBooking((com.torverio.hotels.proto.v1.message.CancelRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.CancelResponse>) responseObserver);
          break;
        default:
          // Unreachable through bindService, which only passes ids 0 to 2.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Streaming entry point. All three calls are unary, so every id reaches the default and
      // throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers all three calls, each as a unary handler whose id matches its descriptor. The
   * builder rejects a method set that differs from getServiceDescriptor(), so add or remove calls
   * in both places together.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetBookingDetailMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.BookingDetailRequest,
              com.torverio.hotels.proto.v1.message.BookingDetailResponse>(
                service, METHODID_GET_BOOKING_DETAIL)))
        .addMethod(
          getGetCancellationDetailMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.CancelBookingRequest,
              com.torverio.hotels.proto.v1.message.CancelBookingResponse>(
                service, METHODID_GET_CANCELLATION_DETAIL)))
        .addMethod(
          getCancelBookingMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.CancelRequest,
              com.torverio.hotels.proto.v1.message.CancelResponse>(
                service, METHODID_CANCEL_BOOKING)))
        .build();
  }

  /**
   * Cache for getServiceDescriptor(); null until its first call.
   */
  public static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the descriptor once under the class lock, with a re-read after locking so two racing
   * callers still publish a single instance. It lists the three method descriptors in the same
   * order as bindService.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (HotelCancellationGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetBookingDetailMethod())
              .addMethod(getGetCancellationDetailMethod())
              .addMethod(getCancelBookingMethod())
              .build();
        }
      }
    }
    return result;
  }
}
