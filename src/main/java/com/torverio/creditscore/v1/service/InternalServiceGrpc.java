/*
 * Defines the gRPC contract for an internal service with five unary calls, and gives both clients
 * and servers a way to use it. A method descriptor per call, holding its full name and
 * protobuf-lite marshallers, is built on first use and cached in a volatile static field under
 * double-checked locking on the class monitor. Clients pick an async, blocking or future stub, and
 * each stub method opens a call on its channel using the cached descriptor. Servers implement
 * AsyncService or extend InternalServiceImplBase; bindService then pairs each descriptor with a
 * MethodHandlers instance whose integer id routes an incoming request back to the matching service
 * method.
 */
package com.torverio.creditscore.v1.service;

import static io.grpc.MethodDescriptor.generateFullMethodName;

import com.common.proto.messages.CategoryAllOrderDetailsRequest;
import com.common.proto.messages.CategoryAllOrderDetailsResponse;
import com.common.proto.messages.CategoryApplyCouponsRequest;
import com.common.proto.messages.CategoryApplyCouponsResponse;
import com.common.proto.messages.CategoryDataRequestMessage;
import com.common.proto.messages.CategoryDataResponseMessage;
import com.common.proto.messages.CategoryListCouponsRequest;
import com.common.proto.messages.CategoryListCouponsResponse;
import com.common.proto.messages.DeepLinkRequest;
import com.common.proto.messages.DeepLinkResponse;

/**
 * Holds only static members and nested types, so nothing here is per-instance. The lazily built
 * descriptors are shared process-wide by every stub and server binding.
 */
public final class InternalServiceGrpc {

  /**
   * Client and server must agree on this name exactly. Method paths are built from it, for example
   * "com.torverio.creditscore.v1.InternalService/GetAllOrderDetails", so changing it makes every
   * call miss the server's registered methods.
   */
  public static final java.lang.String SERVICE_NAME = "com.torverio.creditscore.v1.InternalService";

  // Static method descriptors, created lazily.
  public static volatile io.grpc.MethodDescriptor<CategoryAllOrderDetailsRequest,
      CategoryAllOrderDetailsResponse> getGetAllOrderDetailsMethod;

  /**
   * Returns the one shared descriptor for GetAllOrderDetails, building it at most once even when
   * several threads call at the same time. Every stub, the server binding and getServiceDescriptor
   * go through this getter, so they all use the same object.
   */
  public static io.grpc.MethodDescriptor<CategoryAllOrderDetailsRequest,
      CategoryAllOrderDetailsResponse> getGetAllOrderDetailsMethod() {
    // Keeps the value in a local so the volatile field is read once on the fast path instead of
    // twice.
    io.grpc.MethodDescriptor<CategoryAllOrderDetailsRequest, CategoryAllOrderDetailsResponse> getGetAllOrderDetailsMethod;
    // Skips locking when the descriptor already exists, which is the case on every call after the
    // first.
    if ((getGetAllOrderDetailsMethod = InternalServiceGrpc.getGetAllOrderDetailsMethod) == null) {
      // Locks on the class object, the same monitor used by the other four getters and by
      // getServiceDescriptor.
      synchronized (InternalServiceGrpc.class) {
        // Re-reads under the lock because another thread may have built the descriptor between the
        // first check and acquiring the lock; without this a second, different instance could be
        // published.
        if ((getGetAllOrderDetailsMethod = InternalServiceGrpc.getGetAllOrderDetailsMethod) == null) {
          // Publishes through the volatile field only after build() returns, so other threads
          // never see a half-made descriptor. The full name joins service and method with a slash,
          // giving "com.torverio.creditscore.v1.InternalService/GetAllOrderDetails", and the
          // default instances give each marshaller a parser for the message type.
          InternalServiceGrpc.getGetAllOrderDetailsMethod = getGetAllOrderDetailsMethod =
              io.grpc.MethodDescriptor.<CategoryAllOrderDetailsRequest, CategoryAllOrderDetailsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetAllOrderDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CategoryAllOrderDetailsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CategoryAllOrderDetailsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local copy, which is the published descriptor whichever branch ran.
    return getGetAllOrderDetailsMethod;
  }

  /**
   * Cache for the GetOrderCategoryDataDetails descriptor; it stays null until its getter first
   * runs.
   */
  public static volatile io.grpc.MethodDescriptor<CategoryDataRequestMessage,
      CategoryDataResponseMessage> getGetOrderCategoryDataDetailsMethod;

  /**
   * Same lazy, double-checked build as the other getters, producing the path
   * "com.torverio.creditscore.v1.InternalService/GetOrderCategoryDataDetails".
   */
  public static io.grpc.MethodDescriptor<CategoryDataRequestMessage,
      CategoryDataResponseMessage> getGetOrderCategoryDataDetailsMethod() {
    io.grpc.MethodDescriptor<CategoryDataRequestMessage, CategoryDataResponseMessage> getGetOrderCategoryDataDetailsMethod;
    if ((getGetOrderCategoryDataDetailsMethod = InternalServiceGrpc.getGetOrderCategoryDataDetailsMethod) == null) {
      synchronized (InternalServiceGrpc.class) {
        if ((getGetOrderCategoryDataDetailsMethod = InternalServiceGrpc.getGetOrderCategoryDataDetailsMethod) == null) {
          // The request and response marshallers must parse the same message types the peer sends,
          // or decoding fails on the receiving side.
          InternalServiceGrpc.getGetOrderCategoryDataDetailsMethod = getGetOrderCategoryDataDetailsMethod =
              io.grpc.MethodDescriptor.<CategoryDataRequestMessage, CategoryDataResponseMessage>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetOrderCategoryDataDetails"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CategoryDataRequestMessage.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CategoryDataResponseMessage.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetOrderCategoryDataDetailsMethod;
  }

  /**
   * Cache for the ListAllCoupons descriptor, filled on first use by the getter below.
   */
  public static volatile io.grpc.MethodDescriptor<CategoryListCouponsRequest,
      CategoryListCouponsResponse> getListAllCouponsMethod;

  /**
   * Builds the ListAllCoupons descriptor once under the class lock and returns the cached instance
   * afterwards.
   */
  public static io.grpc.MethodDescriptor<CategoryListCouponsRequest,
      CategoryListCouponsResponse> getListAllCouponsMethod() {
    io.grpc.MethodDescriptor<CategoryListCouponsRequest, CategoryListCouponsResponse> getListAllCouponsMethod;
    if ((getListAllCouponsMethod = InternalServiceGrpc.getListAllCouponsMethod) == null) {
      synchronized (InternalServiceGrpc.class) {
        if ((getListAllCouponsMethod = InternalServiceGrpc.getListAllCouponsMethod) == null) {
          InternalServiceGrpc.getListAllCouponsMethod = getListAllCouponsMethod =
              io.grpc.MethodDescriptor.<CategoryListCouponsRequest, CategoryListCouponsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ListAllCoupons"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CategoryListCouponsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CategoryListCouponsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getListAllCouponsMethod;
  }

  /**
   * Cache for the ApplyCoupon descriptor; note the RPC name is singular while its message types
   * are plural.
   */
  public static volatile io.grpc.MethodDescriptor<CategoryApplyCouponsRequest,
      CategoryApplyCouponsResponse> getApplyCouponMethod;

  /**
   * Lazily builds the ApplyCoupon descriptor with the same locking rules as the other getters.
   */
  public static io.grpc.MethodDescriptor<CategoryApplyCouponsRequest,
      CategoryApplyCouponsResponse> getApplyCouponMethod() {
    io.grpc.MethodDescriptor<CategoryApplyCouponsRequest, CategoryApplyCouponsResponse> getApplyCouponMethod;
    if ((getApplyCouponMethod = InternalServiceGrpc.getApplyCouponMethod) == null) {
      synchronized (InternalServiceGrpc.class) {
        if ((getApplyCouponMethod = InternalServiceGrpc.getApplyCouponMethod) == null) {
          InternalServiceGrpc.getApplyCouponMethod = getApplyCouponMethod =
              io.grpc.MethodDescriptor.<CategoryApplyCouponsRequest, CategoryApplyCouponsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ApplyCoupon"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CategoryApplyCouponsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CategoryApplyCouponsResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getApplyCouponMethod;
  }

  /**
   * Cache for the GetDeepLink descriptor, null until first requested.
   */
  public static volatile io.grpc.MethodDescriptor<DeepLinkRequest,
      DeepLinkResponse> getGetDeepLinkMethod;

  /**
   * Lazily builds the GetDeepLink descriptor; like the others it is UNARY, so one request yields
   * one response or an error.
   */
  public static io.grpc.MethodDescriptor<DeepLinkRequest,
      DeepLinkResponse> getGetDeepLinkMethod() {
    io.grpc.MethodDescriptor<DeepLinkRequest, DeepLinkResponse> getGetDeepLinkMethod;
    if ((getGetDeepLinkMethod = InternalServiceGrpc.getGetDeepLinkMethod) == null) {
      synchronized (InternalServiceGrpc.class) {
        if ((getGetDeepLinkMethod = InternalServiceGrpc.getGetDeepLinkMethod) == null) {
          InternalServiceGrpc.getGetDeepLinkMethod = getGetDeepLinkMethod =
              io.grpc.MethodDescriptor.<DeepLinkRequest, DeepLinkResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetDeepLink"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DeepLinkRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  DeepLinkResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetDeepLinkMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static InternalServiceStub newStub(io.grpc.Channel channel) {
    // The factory lets the generic AbstractStub.newStub create this concrete stub type with
    // default call options.
    io.grpc.stub.AbstractStub.StubFactory<InternalServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<InternalServiceStub>() {
        @java.lang.Override
        public InternalServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new InternalServiceStub(channel, callOptions);
        }
      };
    // Returns a stub bound to the given channel; per-call settings such as deadlines are added
    // later by deriving new stubs.
    return InternalServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static InternalServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern as newStub, producing the blocking variant.
    io.grpc.stub.AbstractStub.StubFactory<InternalServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<InternalServiceBlockingStub>() {
        @java.lang.Override
        public InternalServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new InternalServiceBlockingStub(channel, callOptions);
        }
      };
    return InternalServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static InternalServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing the future-returning variant.
    io.grpc.stub.AbstractStub.StubFactory<InternalServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<InternalServiceFutureStub>() {
        @java.lang.Override
        public InternalServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new InternalServiceFutureStub(channel, callOptions);
        }
      };
    return InternalServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Each default method answers with an UNIMPLEMENTED status instead of throwing, so an
   * implementation may override only some calls and still bind all five.
   */
  public interface AsyncService {

    default void getAllOrderDetails(CategoryAllOrderDetailsRequest request,
        io.grpc.stub.StreamObserver<CategoryAllOrderDetailsResponse> responseObserver) {
      // Passes the descriptor so the error status names the exact method that is not implemented.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAllOrderDetailsMethod(), responseObserver);
    }

    default void getOrderCategoryDataDetails(CategoryDataRequestMessage request,
        io.grpc.stub.StreamObserver<CategoryDataResponseMessage> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetOrderCategoryDataDetailsMethod(), responseObserver);
    }

    default void listAllCoupons(CategoryListCouponsRequest request,
        io.grpc.stub.StreamObserver<CategoryListCouponsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getListAllCouponsMethod(), responseObserver);
    }

    default void applyCoupon(CategoryApplyCouponsRequest request,
        io.grpc.stub.StreamObserver<CategoryApplyCouponsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getApplyCouponMethod(), responseObserver);
    }

    default void getDeepLink(DeepLinkRequest request,
        io.grpc.stub.StreamObserver<DeepLinkResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetDeepLinkMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service InternalService.
   */
  public static abstract class InternalServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so a subclass cannot change how it is registered; binding always goes through the
     * static bindService with this instance.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return InternalServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service InternalService.
   */
  public static final class InternalServiceStub
      extends io.grpc.stub.AbstractAsyncStub<InternalServiceStub> {
    public InternalServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the inherited with... methods to make a copy carrying new call options; the
     * original stub is left unchanged.
     */
    @java.lang.Override
    public InternalServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new InternalServiceStub(channel, callOptions);
    }

    /**
     * Returns at once; the single response, or the failure status, arrives later on
     * responseObserver.
     */
    public void getAllOrderDetails(CategoryAllOrderDetailsRequest request,
        io.grpc.stub.StreamObserver<CategoryAllOrderDetailsResponse> responseObserver) {
      // Creates a fresh ClientCall per invocation with the stub's current options, then sends the
      // request and half-closes.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAllOrderDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    public void getOrderCategoryDataDetails(CategoryDataRequestMessage request,
        io.grpc.stub.StreamObserver<CategoryDataResponseMessage> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetOrderCategoryDataDetailsMethod(), getCallOptions()), request, responseObserver);
    }

    public void listAllCoupons(CategoryListCouponsRequest request,
        io.grpc.stub.StreamObserver<CategoryListCouponsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListAllCouponsMethod(), getCallOptions()), request, responseObserver);
    }

    public void applyCoupon(CategoryApplyCouponsRequest request,
        io.grpc.stub.StreamObserver<CategoryApplyCouponsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getApplyCouponMethod(), getCallOptions()), request, responseObserver);
    }

    public void getDeepLink(DeepLinkRequest request,
        io.grpc.stub.StreamObserver<DeepLinkResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetDeepLinkMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service InternalService.
   */
  public static final class InternalServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<InternalServiceBlockingStub> {
    /**
     * Blocking stubs suit callers that can wait on the current thread for the reply.
     */
    public InternalServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public InternalServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new InternalServiceBlockingStub(channel, callOptions);
    }

    /**
     * Waits for the reply on the calling thread; a failed call surfaces as a
     * StatusRuntimeException instead of a return value.
     */
    public CategoryAllOrderDetailsResponse getAllOrderDetails(CategoryAllOrderDetailsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAllOrderDetailsMethod(), getCallOptions(), request);
    }

    public CategoryDataResponseMessage getOrderCategoryDataDetails(CategoryDataRequestMessage request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetOrderCategoryDataDetailsMethod(), getCallOptions(), request);
    }

    public CategoryListCouponsResponse listAllCoupons(CategoryListCouponsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getListAllCouponsMethod(), getCallOptions(), request);
    }

    public CategoryApplyCouponsResponse applyCoupon(CategoryApplyCouponsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getApplyCouponMethod(), getCallOptions(), request);
    }

    /**
     * Like the other blocking calls, the deadline, if any, comes from the stub's call options.
     */
    public DeepLinkResponse getDeepLink(DeepLinkRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetDeepLinkMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service InternalService.
   */
  public static final class InternalServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<InternalServiceFutureStub> {
    public InternalServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public InternalServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new InternalServiceFutureStub(channel, callOptions);
    }

    /**
     * The returned future completes with the response or fails with the call's status; cancelling
     * it cancels the RPC.
     */
    public com.google.common.util.concurrent.ListenableFuture<CategoryAllOrderDetailsResponse> getAllOrderDetails(
        CategoryAllOrderDetailsRequest request) {
      // Unlike the async stub, no observer is passed; the result is delivered only through the
      // future.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAllOrderDetailsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<CategoryDataResponseMessage> getOrderCategoryDataDetails(
        CategoryDataRequestMessage request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetOrderCategoryDataDetailsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<CategoryListCouponsResponse> listAllCoupons(
        CategoryListCouponsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getListAllCouponsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<CategoryApplyCouponsResponse> applyCoupon(
        CategoryApplyCouponsRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getApplyCouponMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<DeepLinkResponse> getDeepLink(
        DeepLinkRequest request) {
      // Each invocation opens its own call, so futures from separate calls are independent.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetDeepLinkMethod(), getCallOptions()), request);
    }
  }

  /**
   * These ids only select a branch in MethodHandlers.invoke; each must be distinct and match its
   * case label, and bindService must pair each id with the descriptor of the same RPC.
   */
  private static final int METHODID_GET_ALL_ORDER_DETAILS = 0;
  private static final int METHODID_GET_ORDER_CATEGORY_DATA_DETAILS = 1;
  private static final int METHODID_LIST_ALL_COUPONS = 2;
  private static final int METHODID_APPLY_COUPON = 3;
  private static final int METHODID_GET_DEEP_LINK = 4;

  /**
   * One handler class serves all five RPCs, told apart by methodId. It implements every call-kind
   * interface, but bindService registers it only through asyncUnaryCall, so the request-taking
   * invoke is the path used.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's service implementation; all five RPCs on a binding share this one object, so it
     * must cope with concurrent calls.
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
      // Routes by id; the unchecked casts match because bindService gives each id the descriptor
      // whose marshallers produce exactly these types. With METHODID_APPLY_COUPON (3), the request
      // is cast to CategoryApplyCouponsRequest and applyCoupon runs.
      switch (methodId) {
        case METHODID_GET_ALL_ORDER_DETAILS:
          serviceImpl.getAllOrderDetails((CategoryAllOrderDetailsRequest) request,
              (io.grpc.stub.StreamObserver<CategoryAllOrderDetailsResponse>) responseObserver);
          break;
        case METHODID_GET_ORDER_CATEGORY_DATA_DETAILS:
          serviceImpl.getOrderCategoryDataDetails((CategoryDataRequestMessage) request,
              (io.grpc.stub.StreamObserver<CategoryDataResponseMessage>) responseObserver);
          break;
        case METHODID_LIST_ALL_COUPONS:
          serviceImpl.listAllCoupons((CategoryListCouponsRequest) request,
              (io.grpc.stub.StreamObserver<CategoryListCouponsResponse>) responseObserver);
          break;
        case METHODID_APPLY_COUPON:
          serviceImpl.applyCoupon((CategoryApplyCouponsRequest) request,
              (io.grpc.stub.StreamObserver<CategoryApplyCouponsResponse>) responseObserver);
          break;
        case METHODID_GET_DEEP_LINK:
          serviceImpl.getDeepLink((DeepLinkRequest) request,
              (io.grpc.stub.StreamObserver<DeepLinkResponse>) responseObserver);
          break;
        // An id outside 0 to 4 means a handler was built with a bad id, so this fails at once with
        // AssertionError.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Used only for client- or bidi-streaming registrations; this service has none, so every id
     * reaches the default and throws.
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
   * Builds the registration a server needs. Each addMethod pairs a shared descriptor with a unary
   * handler carrying its id. The descriptors and the service descriptor come from the same lazy
   * caches, so the objects match; when adding an RPC, update this list and getServiceDescriptor
   * together.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetAllOrderDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CategoryAllOrderDetailsRequest,
              CategoryAllOrderDetailsResponse>(
                service, METHODID_GET_ALL_ORDER_DETAILS)))
        .addMethod(
          getGetOrderCategoryDataDetailsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CategoryDataRequestMessage,
              CategoryDataResponseMessage>(
                service, METHODID_GET_ORDER_CATEGORY_DATA_DETAILS)))
        .addMethod(
          getListAllCouponsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CategoryListCouponsRequest,
              CategoryListCouponsResponse>(
                service, METHODID_LIST_ALL_COUPONS)))
        .addMethod(
          getApplyCouponMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CategoryApplyCouponsRequest,
              CategoryApplyCouponsResponse>(
                service, METHODID_APPLY_COUPON)))
        .addMethod(
          getGetDeepLinkMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              DeepLinkRequest,
              DeepLinkResponse>(
                service, METHODID_GET_DEEP_LINK)))
        .build();
  }

  /**
   * Cache for the whole-service descriptor; it stays null until getServiceDescriptor first runs.
   */
  public static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked pattern as the method getters, keeping one shared descriptor for all five
   * methods.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (InternalServiceGrpc.class) {
        // The re-read inside the lock stops a second thread from building a duplicate after the
        // first has published.
        result = serviceDescriptor;
        if (result == null) {
          // Calls the five method getters while holding the class lock; they lock the same
          // monitor, and since Java monitors are reentrant this cannot deadlock.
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
    // Returns the local, which holds the published descriptor on both the fast and slow paths.
    return result;
  }
}
