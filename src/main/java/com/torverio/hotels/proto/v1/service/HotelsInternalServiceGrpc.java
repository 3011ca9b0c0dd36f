/*
 * Describes a gRPC service of five unary calls that exchange protobuf-lite messages, and gives
 * both the client and server halves of it. A `MethodDescriptor` is built lazily for each call;
 * client stubs and server binding share these descriptors, so both sides agree on paths and
 * marshallers. Clients wrap a `Channel` and `CallOptions` in one of three stub styles: async
 * callback, blocking, or `ListenableFuture`. Each stub method starts a call with the matching
 * descriptor. On the server, an `AsyncService` implementation goes through `bindService`, which
 * wraps it in `MethodHandlers` keyed by integer ids, and each incoming request is routed by id to
 * its handler method. Descriptors and the service descriptor live in static volatile fields filled
 * under the class lock on first use.
 */
package com.torverio.hotels.proto.v1.service;

public final class HotelsInternalServiceGrpc {

  /**
   * Fully qualified service name; each call's path is this plus "/" plus the method name, e.g.
   * "com.torverio.hotels.v1.HotelsInternalService/GetDeepLink". Client and server must agree on it
   * exactly, or calls fail with UNIMPLEMENTED.
   */
  public static final String SERVICE_NAME = "com.torverio.hotels.v1.HotelsInternalService";

  // Static method descriptors that strictly reflect the proto.
  public static volatile io.grpc.MethodDescriptor<com.common.proto.messages.CategoryAllOrderDetailsRequest,
      com.common.proto.messages.CategoryAllOrderDetailsResponse> getGetAllOrderDetailsMethod;

  /**
   * Builds the descriptor for path
   * "com.torverio.hotels.v1.HotelsInternalService/GetAllOrderDetails" on first use and caches it.
   * Later calls get the cached instance. The marshallers use each message's default instance as a
   * prototype for parsing bytes off the wire. Local tracing sampling is switched on for this
   * method.
   */
  public static io.grpc.MethodDescriptor<com.common.proto.messages.CategoryAllOrderDetailsRequest,
      com.common.proto.messages.CategoryAllOrderDetailsResponse> getGetAllOrderDetailsMethod() {
    // A local copy lets the fast path read the volatile field only once.
    io.grpc.MethodDescriptor<com.common.proto.messages.CategoryAllOrderDetailsRequest, com.common.proto.messages.CategoryAllOrderDetailsResponse> getGetAllOrderDetailsMethod;
    // First check runs without the lock, so once the descriptor exists, readers never contend for
    // the class monitor.
    if ((getGetAllOrderDetailsMethod = HotelsInternalServiceGrpc.getGetAllOrderDetailsMethod) == null) {
      // The lock is the class object, the same monitor used by every other lazy getter here and by
      // `getServiceDescriptor`. Builds therefore never run in parallel.
      synchronized (HotelsInternalServiceGrpc.class) {
        // Re-checks under the lock, because another thread may have built and stored the
        // descriptor while this one waited. Without this, two distinct descriptor objects could be
        // handed out.
        if ((getGetAllOrderDetailsMethod = HotelsInternalServiceGrpc.getGetAllOrderDetailsMethod) == null) {
          // The chained assignment fills the local and the volatile field together. The volatile
          // write publishes the fully built descriptor to other threads.
          HotelsInternalServiceGrpc.getGetAllOrderDetailsMethod = getGetAllOrderDetailsMethod =
              io.grpc.MethodDescriptor.<com.common.proto.messages.CategoryAllOrderDetailsRequest, com.common.proto.messages.CategoryAllOrderDetailsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetAllOrderDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CategoryAllOrderDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CategoryAllOrderDetailsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local, so a concurrent change to the public field after the check cannot alter
    // what this call returns.
    return getGetAllOrderDetailsMethod;
  }

  /**
   * Cache for the GetOrderCategoryDataDetails descriptor; it holds null until its getter first
   * runs.
   */
  public static volatile io.grpc.MethodDescriptor<com.common.proto.messages.CategoryDataRequestMessage,
      com.common.proto.messages.CategoryDataResponseMessage> getGetOrderCategoryDataDetailsMethod;

  /**
   * Same double-checked build as above, for path ".../GetOrderCategoryDataDetails" with
   * `CategoryDataRequestMessage` in and `CategoryDataResponseMessage` out.
   */
  public static io.grpc.MethodDescriptor<com.common.proto.messages.CategoryDataRequestMessage,
      com.common.proto.messages.CategoryDataResponseMessage> getGetOrderCategoryDataDetailsMethod() {
    io.grpc.MethodDescriptor<com.common.proto.messages.CategoryDataRequestMessage, com.common.proto.messages.CategoryDataResponseMessage> getGetOrderCategoryDataDetailsMethod;
    // Unlocked first check; the built value is reused from here on.
    if ((getGetOrderCategoryDataDetailsMethod = HotelsInternalServiceGrpc.getGetOrderCategoryDataDetailsMethod) == null) {
      synchronized (HotelsInternalServiceGrpc.class) {
        // Second check under the class lock stops a duplicate build when two threads race.
        if ((getGetOrderCategoryDataDetailsMethod = HotelsInternalServiceGrpc.getGetOrderCategoryDataDetailsMethod) == null) {
          HotelsInternalServiceGrpc.getGetOrderCategoryDataDetailsMethod = getGetOrderCategoryDataDetailsMethod =
              io.grpc.MethodDescriptor.<com.common.proto.messages.CategoryDataRequestMessage, com.common.proto.messages.CategoryDataResponseMessage>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetOrderCategoryDataDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CategoryDataRequestMessage.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CategoryDataResponseMessage.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local copy read or built above.
    return getGetOrderCategoryDataDetailsMethod;
  }

  /**
   * Cache for the ListAllCoupons descriptor; it holds null until first requested.
   */
  public static volatile io.grpc.MethodDescriptor<com.common.proto.messages.CategoryListCouponsRequest,
      com.common.proto.messages.CategoryListCouponsResponse> getListAllCouponsMethod;

  /**
   * Lazily builds the descriptor for ".../ListAllCoupons", taking `CategoryListCouponsRequest` and
   * returning `CategoryListCouponsResponse`, using the same locking steps as the other getters.
   */
  public static io.grpc.MethodDescriptor<com.common.proto.messages.CategoryListCouponsRequest,
      com.common.proto.messages.CategoryListCouponsResponse> getListAllCouponsMethod() {
    io.grpc.MethodDescriptor<com.common.proto.messages.CategoryListCouponsRequest, com.common.proto.messages.CategoryListCouponsResponse> getListAllCouponsMethod;
    if ((getListAllCouponsMethod = HotelsInternalServiceGrpc.getListAllCouponsMethod) == null) {
      synchronized (HotelsInternalServiceGrpc.class) {
        // Re-check inside the lock, for the same race reason as in the other getters.
        if ((getListAllCouponsMethod = HotelsInternalServiceGrpc.getListAllCouponsMethod) == null) {
          HotelsInternalServiceGrpc.getListAllCouponsMethod = getListAllCouponsMethod =
              io.grpc.MethodDescriptor.<com.common.proto.messages.CategoryListCouponsRequest, com.common.proto.messages.CategoryListCouponsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ListAllCoupons"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CategoryListCouponsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CategoryListCouponsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getListAllCouponsMethod;
  }

  /**
   * Cache for the ApplyCoupon descriptor; it holds null until first requested.
   */
  public static volatile io.grpc.MethodDescriptor<com.common.proto.messages.CategoryApplyCouponsRequest,
      com.common.proto.messages.CategoryApplyCouponsResponse> getApplyCouponMethod;

  /**
   * Lazily builds the descriptor for ".../ApplyCoupon". The message types are
   * `CategoryApplyCouponsRequest` and `CategoryApplyCouponsResponse`; note the plural "Coupons" in
   * the types against the singular method name.
   */
  public static io.grpc.MethodDescriptor<com.common.proto.messages.CategoryApplyCouponsRequest,
      com.common.proto.messages.CategoryApplyCouponsResponse> getApplyCouponMethod() {
    io.grpc.MethodDescriptor<com.common.proto.messages.CategoryApplyCouponsRequest, com.common.proto.messages.CategoryApplyCouponsResponse> getApplyCouponMethod;
    if ((getApplyCouponMethod = HotelsInternalServiceGrpc.getApplyCouponMethod) == null) {
      synchronized (HotelsInternalServiceGrpc.class) {
        // Second check under the lock so only one descriptor is stored.
        if ((getApplyCouponMethod = HotelsInternalServiceGrpc.getApplyCouponMethod) == null) {
          HotelsInternalServiceGrpc.getApplyCouponMethod = getApplyCouponMethod =
              io.grpc.MethodDescriptor.<com.common.proto.messages.CategoryApplyCouponsRequest, com.common.proto.messages.CategoryApplyCouponsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ApplyCoupon"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CategoryApplyCouponsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CategoryApplyCouponsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getApplyCouponMethod;
  }

  /**
   * Cache for the GetDeepLink descriptor; it holds null until first requested.
   */
  public static volatile io.grpc.MethodDescriptor<com.common.proto.messages.DeepLinkRequest,
      com.common.proto.messages.DeepLinkResponse> getGetDeepLinkMethod;

  /**
   * Lazily builds the descriptor for ".../GetDeepLink", mapping `DeepLinkRequest` to
   * `DeepLinkResponse`. The steps match the other four getters.
   */
  public static io.grpc.MethodDescriptor<com.common.proto.messages.DeepLinkRequest,
      com.common.proto.messages.DeepLinkResponse> getGetDeepLinkMethod() {
    io.grpc.MethodDescriptor<com.common.proto.messages.DeepLinkRequest, com.common.proto.messages.DeepLinkResponse> getGetDeepLinkMethod;
    if ((getGetDeepLinkMethod = HotelsInternalServiceGrpc.getGetDeepLinkMethod) == null) {
      synchronized (HotelsInternalServiceGrpc.class) {
        // Re-check under the lock guards against a build that finished while this thread waited.
        if ((getGetDeepLinkMethod = HotelsInternalServiceGrpc.getGetDeepLinkMethod) == null) {
          HotelsInternalServiceGrpc.getGetDeepLinkMethod = getGetDeepLinkMethod =
              io.grpc.MethodDescriptor.<com.common.proto.messages.DeepLinkRequest, com.common.proto.messages.DeepLinkResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetDeepLink"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.DeepLinkRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.DeepLinkResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetDeepLinkMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HotelsInternalServiceStub newStub(io.grpc.Channel channel) {
    // The factory tells `AbstractStub.newStub` how to build this concrete stub type. The stub
    // starts with the given channel and default `CallOptions`.
    io.grpc.stub.AbstractStub.StubFactory<HotelsInternalServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelsInternalServiceStub>() {
        @java.lang.Override
        public HotelsInternalServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelsInternalServiceStub(channel, callOptions);
        }
      };
    // Delegates to the library, which calls the factory above once.
    return HotelsInternalServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static HotelsInternalServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as `newStub`, producing the blocking variant.
    io.grpc.stub.AbstractStub.StubFactory<HotelsInternalServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelsInternalServiceBlockingStub>() {
        @java.lang.Override
        public HotelsInternalServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelsInternalServiceBlockingStub(channel, callOptions);
        }
      };
    return HotelsInternalServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static HotelsInternalServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing the future-returning variant.
    io.grpc.stub.AbstractStub.StubFactory<HotelsInternalServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<HotelsInternalServiceFutureStub>() {
        @java.lang.Override
        public HotelsInternalServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new HotelsInternalServiceFutureStub(channel, callOptions);
        }
      };
    return HotelsInternalServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side handlers; every call answers UNIMPLEMENTED unless overridden.
   */
  public interface AsyncService {

    /**
     * The request is ignored here. The descriptor is passed only so the UNIMPLEMENTED status can
     * name the method.
     */
    default void getAllOrderDetails(com.common.proto.messages.CategoryAllOrderDetailsRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryAllOrderDetailsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAllOrderDetailsMethod(), responseObserver);
    }

    /**
     * Default answer for GetOrderCategoryDataDetails; its descriptor identifies the method in the
     * error.
     */
    default void getOrderCategoryDataDetails(com.common.proto.messages.CategoryDataRequestMessage request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryDataResponseMessage> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetOrderCategoryDataDetailsMethod(), responseObserver);
    }

    /**
     * Default answer for ListAllCoupons.
     */
    default void listAllCoupons(com.common.proto.messages.CategoryListCouponsRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryListCouponsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getListAllCouponsMethod(), responseObserver);
    }

    /**
     * Default answer for ApplyCoupon.
     */
    default void applyCoupon(com.common.proto.messages.CategoryApplyCouponsRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryApplyCouponsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getApplyCouponMethod(), responseObserver);
    }

    /**
     * Default answer for GetDeepLink.
     */
    default void getDeepLink(com.common.proto.messages.DeepLinkRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.DeepLinkResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetDeepLinkMethod(), responseObserver);
    }
  }

  /**
   * Server base class: a subclass overrides the `AsyncService` methods it serves, and any it
   * leaves alone keep the UNIMPLEMENTED default.
   */
  public static abstract class HotelsInternalServiceImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Final, so a subclass cannot change how it is registered. Registration goes through the
     * static `bindService` with this instance.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return HotelsInternalServiceGrpc.bindService(this);
    }
  }

  /**
   * Callback-style client stub. Stubs are immutable; `AbstractStub`'s `with...` methods (deadline,
   * executor, and so on) call `build` to make a copy with new options.
   */
  public static final class HotelsInternalServiceStub extends io.grpc.stub.AbstractAsyncStub<HotelsInternalServiceStub> {
    public HotelsInternalServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a new stub of the same type on the given channel and options; this is what the
     * inherited option setters rely on.
     */
    @java.lang.Override
    public HotelsInternalServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelsInternalServiceStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once. The result comes to `responseObserver` as `onNext` then
     * `onCompleted`, or as `onError` with the failure status.
     */
    public void getAllOrderDetails(com.common.proto.messages.CategoryAllOrderDetailsRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryAllOrderDetailsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAllOrderDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking pattern for GetOrderCategoryDataDetails.
     */
    public void getOrderCategoryDataDetails(com.common.proto.messages.CategoryDataRequestMessage request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryDataResponseMessage> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetOrderCategoryDataDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking pattern for ListAllCoupons.
     */
    public void listAllCoupons(com.common.proto.messages.CategoryListCouponsRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryListCouponsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListAllCouponsMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking pattern for ApplyCoupon.
     */
    public void applyCoupon(com.common.proto.messages.CategoryApplyCouponsRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryApplyCouponsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getApplyCouponMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Same non-blocking pattern for GetDeepLink.
     */
    public void getDeepLink(com.common.proto.messages.DeepLinkRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.DeepLinkResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetDeepLinkMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub: each method holds the calling thread until the single response or an
   * error arrives.
   */
  public static final class HotelsInternalServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<HotelsInternalServiceBlockingStub> {
    public HotelsInternalServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public HotelsInternalServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelsInternalServiceBlockingStub(channel, callOptions);
    }

    /**
     * Returns the response directly. A non-OK status surfaces as a thrown `StatusRuntimeException`
     * rather than a return value.
     */
    public com.common.proto.messages.CategoryAllOrderDetailsResponse getAllOrderDetails(com.common.proto.messages.CategoryAllOrderDetailsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAllOrderDetailsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking call for GetOrderCategoryDataDetails; deadlines come from this stub's
     * `CallOptions`.
     */
    public com.common.proto.messages.CategoryDataResponseMessage getOrderCategoryDataDetails(com.common.proto.messages.CategoryDataRequestMessage request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOrderCategoryDataDetailsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking call for ListAllCoupons.
     */
    public com.common.proto.messages.CategoryListCouponsResponse listAllCoupons(com.common.proto.messages.CategoryListCouponsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getListAllCouponsMethod(), getCallOptions(), request);
    }

    /**
     * Blocking call for ApplyCoupon.
     */
    public com.common.proto.messages.CategoryApplyCouponsResponse applyCoupon(com.common.proto.messages.CategoryApplyCouponsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getApplyCouponMethod(), getCallOptions(), request);
    }

    /**
     * Blocking call for GetDeepLink.
     */
    public com.common.proto.messages.DeepLinkResponse getDeepLink(com.common.proto.messages.DeepLinkRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetDeepLinkMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future-style client stub; it offers only unary calls, which is all this service has.
   */
  public static final class HotelsInternalServiceFutureStub extends io.grpc.stub.AbstractFutureStub<HotelsInternalServiceFutureStub> {
    public HotelsInternalServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public HotelsInternalServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new HotelsInternalServiceFutureStub(channel, callOptions);
    }

    /**
     * Starts the call and returns a `ListenableFuture` that completes with the response or fails
     * with the status. Cancelling the future cancels the call.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.common.proto.messages.CategoryAllOrderDetailsResponse> getAllOrderDetails(
        com.common.proto.messages.CategoryAllOrderDetailsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAllOrderDetailsMethod(), getCallOptions()), request);
    }

    /**
     * Future-returning call for GetOrderCategoryDataDetails.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.common.proto.messages.CategoryDataResponseMessage> getOrderCategoryDataDetails(
        com.common.proto.messages.CategoryDataRequestMessage request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetOrderCategoryDataDetailsMethod(), getCallOptions()), request);
    }

    /**
     * Future-returning call for ListAllCoupons.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.common.proto.messages.CategoryListCouponsResponse> listAllCoupons(
        com.common.proto.messages.CategoryListCouponsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getListAllCouponsMethod(), getCallOptions()), request);
    }

    /**
     * Future-returning call for ApplyCoupon.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.common.proto.messages.CategoryApplyCouponsResponse> applyCoupon(
        com.common.proto.messages.CategoryApplyCouponsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getApplyCouponMethod(), getCallOptions()), request);
    }

    /**
     * Future-returning call for GetDeepLink.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.common.proto.messages.DeepLinkResponse> getDeepLink(
        com.common.proto.messages.DeepLinkRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetDeepLinkMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids only pick a branch in `MethodHandlers.invoke`; they must be distinct. `bindService` pairs
   * each id with the descriptor of matching types, and a mismatched pair would make the casts in
   * `invoke` fail at run time.
   */
  private static final int METHODID_GET_ALL_ORDER_DETAILS = 0;
  private static final int METHODID_GET_ORDER_CATEGORY_DATA_DETAILS = 1;
  private static final int METHODID_LIST_ALL_COUPONS = 2;
  private static final int METHODID_APPLY_COUPON = 3;
  private static final int METHODID_GET_DEEP_LINK = 4;

  /**
   * One handler class serves every call type by implementing all four `ServerCalls` interfaces.
   * Here only the unary `invoke` is reached, because `bindService` registers every method with
   * `asyncUnaryCall`.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's service; each request is forwarded to one of its five methods.
     */
    public final AsyncService serviceImpl;
    /**
     * Picks which service method `invoke` forwards to; fixed at construction.
     */
    public final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Unary dispatch: the casts are unchecked and hold only because `bindService` built this
     * handler with matching type arguments. For example, id 3 routes to `applyCoupon` with a
     * `CategoryApplyCouponsRequest`.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_GET_ALL_ORDER_DETAILS:
          serviceImpl.getAllOrderDetails((com.common.proto.messages.CategoryAllOrderDetailsRequest) request,
              (io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryAllOrderDetailsResponse>) responseObserver);
          break;
        case METHODID_GET_ORDER_CATEGORY_DATA_DETAILS:
          serviceImpl.getOrderCategoryDataDetails((com.common.proto.messages.CategoryDataRequestMessage) request,
              (io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryDataResponseMessage>) responseObserver);
          break;
        case METHODID_LIST_ALL_COUPONS:
          serviceImpl.listAllCoupons((com.common.proto.messages.CategoryListCouponsRequest) request,
              (io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryListCouponsResponse>) responseObserver);
          break;
        case METHODID_APPLY_COUPON:
          serviceImpl.applyCoupon((com.common.proto.messages.CategoryApplyCouponsRequest) request,
              (io.grpc.stub.StreamObserver<com.common.proto.messages.CategoryApplyCouponsResponse>) responseObserver);
          break;
        case METHODID_GET_DEEP_LINK:
          serviceImpl.getDeepLink((com.common.proto.messages.DeepLinkRequest) request,
              (io.grpc.stub.StreamObserver<com.common.proto.messages.DeepLinkResponse>) responseObserver);
          break;
        // Reached only by an id with no case above.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point. With no streaming methods in the service, the switch has only the
     * default branch; it fires only if a handler were registered as streaming.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Registers the five unary methods under the service descriptor, each backed by a
   * `MethodHandlers` that forwards to `service`. The library checks that the methods added match
   * those in `getServiceDescriptor()`, so adding a method in one place but not the other fails at
   * build time.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetAllOrderDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.common.proto.messages.CategoryAllOrderDetailsRequest,
              com.common.proto.messages.CategoryAllOrderDetailsResponse>(
                service, METHODID_GET_ALL_ORDER_DETAILS)))
        .addMethod(
          getGetOrderCategoryDataDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.common.proto.messages.CategoryDataRequestMessage,
              com.common.proto.messages.CategoryDataResponseMessage>(
                service, METHODID_GET_ORDER_CATEGORY_DATA_DETAILS)))
        .addMethod(
          getListAllCouponsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.common.proto.messages.CategoryListCouponsRequest,
              com.common.proto.messages.CategoryListCouponsResponse>(
                service, METHODID_LIST_ALL_COUPONS)))
        .addMethod(
          getApplyCouponMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.common.proto.messages.CategoryApplyCouponsRequest,
              com.common.proto.messages.CategoryApplyCouponsResponse>(
                service, METHODID_APPLY_COUPON)))
        .addMethod(
          getGetDeepLinkMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.common.proto.messages.DeepLinkRequest,
              com.common.proto.messages.DeepLinkResponse>(
                service, METHODID_GET_DEEP_LINK)))
        .build();
  }

  /**
   * Cached service descriptor listing all five methods; it holds null until first requested.
   */
  public static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the descriptor for `SERVICE_NAME` once, using the same double-checked locking as the
   * method getters.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Local copy so the fast path reads the volatile field once.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (HotelsInternalServiceGrpc.class) {
        // Re-read under the lock, since another thread may have filled the field meanwhile.
        result = serviceDescriptor;
        if (result == null) {
          // The method getters called here take the same class lock; this is fine because Java
          // monitors are reentrant.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetAllOrderDetailsMethod())
              .addMethod(getGetOrderCategoryDataDetailsMethod())
              .addMethod(getListAllCouponsMethod())
              .addMethod(getApplyCouponMethod())
              .addMethod(getGetDeepLinkMethod())
              .build();
        }
      }
    }
    return result;
  }
}
