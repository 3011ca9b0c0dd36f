/*
 * Describes a service with five unary gRPC calls and provides both its client side and its server
 * side. Each call has a MethodDescriptor that is built on first use and then cached; it fixes the
 * call's full wire name and its protobuf-lite marshallers. The three client stub classes and the
 * server binding all read these same descriptors through their getters. On the client, a stub
 * sends a request over a Channel with its CallOptions and returns the reply through an observer, a
 * blocking return or a future. On the server, bindService wraps an AsyncService in MethodHandlers
 * keyed by integer ids, so each incoming call is routed back to the matching service method.
 */
package com.torverio.creditscore.v1.service;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

public final class CreditScoreServiceGrpc {

  /**
   * The descriptor getters repeat this same string literal when they form method names, so the two
   * must stay equal if the service is renamed.
   */
  public static final String SERVICE_NAME = "com.torverio.creditscore.v1.CreditScoreService";

  // Static method descriptors that strictly reflect the proto.
  public static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse> getGetLandingScreenMethod;

  /**
   * Returns the GetLandingScreen descriptor, creating it on first use with double-checked locking
   * on the class so that every caller shares one instance. generateFullMethodName joins the
   * service name and the method name with a slash, giving SERVICE_NAME + "/GetLandingScreen". The
   * server must register that same name for calls to be routed. The marshallers use the messages'
   * default instances as prototypes for parsing incoming bytes.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse> getGetLandingScreenMethod() {
    // The local copy means the volatile field is read only once on the fast path, and the value
    // returned is the same one that was checked.
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse> getGetLandingScreenMethod;
    // This first check takes no lock, so once the descriptor exists, callers skip the lock
    // entirely.
    if ((getGetLandingScreenMethod = CreditScoreServiceGrpc.getGetLandingScreenMethod) == null) {
      synchronized (CreditScoreServiceGrpc.class) {
        // The second check runs under the lock because another thread may have built the
        // descriptor between the first check and entering the monitor. Without it, two distinct
        // descriptors could be published.
        if ((getGetLandingScreenMethod = CreditScoreServiceGrpc.getGetLandingScreenMethod) == null) {
          // The field and the local are assigned in one expression. Because the field is volatile,
          // any thread that later sees it non-null also sees the fully built descriptor. If the
          // builder throws, the field stays null and the next call tries again.
          CreditScoreServiceGrpc.getGetLandingScreenMethod = getGetLandingScreenMethod = 
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.torverio.creditscore.v1.CreditScoreService", "GetLandingScreen"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetLandingScreenMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.common.proto.messages.CartReviewRequest,
      com.common.proto.messages.CartReviewResponse> getReviewCartMethod;

  /**
   * Uses the same lazy, locked construction as the landing-screen getter, and the name resolves to
   * SERVICE_NAME + "/ReviewCart". Its request and response types come from a shared message
   * package rather than from this service's own message class.
   */
  public static io.grpc.MethodDescriptor<com.common.proto.messages.CartReviewRequest,
      com.common.proto.messages.CartReviewResponse> getReviewCartMethod() {
    io.grpc.MethodDescriptor<com.common.proto.messages.CartReviewRequest, com.common.proto.messages.CartReviewResponse> getReviewCartMethod;
    if ((getReviewCartMethod = CreditScoreServiceGrpc.getReviewCartMethod) == null) {
      synchronized (CreditScoreServiceGrpc.class) {
        if ((getReviewCartMethod = CreditScoreServiceGrpc.getReviewCartMethod) == null) {
          CreditScoreServiceGrpc.getReviewCartMethod = getReviewCartMethod = 
              io.grpc.MethodDescriptor.<com.common.proto.messages.CartReviewRequest, com.common.proto.messages.CartReviewResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.torverio.creditscore.v1.CreditScoreService", "ReviewCart"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CartReviewRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CartReviewResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getReviewCartMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest,
      com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse> getInitiatePaymentMethod;

  /**
   * Builds the InitiatePayment descriptor in the same lazy way. A null field only means the
   * descriptor has not been built yet, because a failed build throws before anything is assigned.
   */
  public static io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest,
      com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse> getInitiatePaymentMethod() {
    io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest, com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse> getInitiatePaymentMethod;
    if ((getInitiatePaymentMethod = CreditScoreServiceGrpc.getInitiatePaymentMethod) == null) {
      synchronized (CreditScoreServiceGrpc.class) {
        if ((getInitiatePaymentMethod = CreditScoreServiceGrpc.getInitiatePaymentMethod) == null) {
          CreditScoreServiceGrpc.getInitiatePaymentMethod = getInitiatePaymentMethod = 
              io.grpc.MethodDescriptor.<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest, com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.torverio.creditscore.v1.CreditScoreService", "InitiatePayment"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getInitiatePaymentMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest,
      com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport> getGetReportMethod;

  /**
   * Builds the GetReport descriptor lazily. Its response type is CreditReport rather than a type
   * ending in Response, so client and server code must use that type.
   */
  public static io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest,
      com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport> getGetReportMethod() {
    io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest, com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport> getGetReportMethod;
    if ((getGetReportMethod = CreditScoreServiceGrpc.getGetReportMethod) == null) {
      synchronized (CreditScoreServiceGrpc.class) {
        if ((getGetReportMethod = CreditScoreServiceGrpc.getGetReportMethod) == null) {
          CreditScoreServiceGrpc.getGetReportMethod = getGetReportMethod = 
              io.grpc.MethodDescriptor.<com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest, com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.torverio.creditscore.v1.CreditScoreService", "GetReport"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetReportMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest,
      com.common.proto.messages.CartReviewResponse> getCreateAndPopulateCartMethod;

  /**
   * Builds the CreateAndPopulateCart descriptor lazily. The call takes its own request type but
   * replies with the same CartReviewResponse type as ReviewCart, so clients receive the same
   * message shape from both calls.
   */
  public static io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest,
      com.common.proto.messages.CartReviewResponse> getCreateAndPopulateCartMethod() {
    io.grpc.MethodDescriptor<com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest, com.common.proto.messages.CartReviewResponse> getCreateAndPopulateCartMethod;
    if ((getCreateAndPopulateCartMethod = CreditScoreServiceGrpc.getCreateAndPopulateCartMethod) == null) {
      synchronized (CreditScoreServiceGrpc.class) {
        if ((getCreateAndPopulateCartMethod = CreditScoreServiceGrpc.getCreateAndPopulateCartMethod) == null) {
          CreditScoreServiceGrpc.getCreateAndPopulateCartMethod = getCreateAndPopulateCartMethod = 
              io.grpc.MethodDescriptor.<com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest, com.common.proto.messages.CartReviewResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(
                  "com.torverio.creditscore.v1.CreditScoreService", "CreateAndPopulateCart"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.common.proto.messages.CartReviewResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCreateAndPopulateCartMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static CreditScoreServiceStub newStub(io.grpc.Channel channel) {
    // The library's newStub passes the channel and default call options to this factory, which
    // produces the first stub. Later copies with changed options come from the stub's own build
    // method instead.
    return io.grpc.stub.AbstractAsyncStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<CreditScoreServiceStub>() {
      @java.lang.Override
      public CreditScoreServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new CreditScoreServiceStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static CreditScoreServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Works like the async factory: it creates only the first instance, and derived copies go
    // through the blocking stub's build.
    return io.grpc.stub.AbstractBlockingStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<CreditScoreServiceBlockingStub>() {
      @java.lang.Override
      public CreditScoreServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new CreditScoreServiceBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static CreditScoreServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Works like the other factories, producing the first future stub with default call options.
    return io.grpc.stub.AbstractFutureStub.newStub(new io.grpc.stub.AbstractStub.StubFactory<CreditScoreServiceFutureStub>() {
      @java.lang.Override
      public CreditScoreServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
        return new CreditScoreServiceFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Server-side contract with one default method per call. An implementation overrides only the
   * calls it serves. Any call left as the default is answered with an UNIMPLEMENTED status rather
   * than failing to bind.
   */
  public interface AsyncService {

    default void getLandingScreen(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse> responseObserver) {
      // The descriptor is passed so that the UNIMPLEMENTED status names the full method that was
      // called.
      asyncUnimplementedUnaryCall(getGetLandingScreenMethod(), responseObserver);
    }

    default void reviewCart(com.common.proto.messages.CartReviewRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CartReviewResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getReviewCartMethod(), responseObserver);
    }

    default void initiatePayment(com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest request,
        io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getInitiatePaymentMethod(), responseObserver);
    }

    default void getReport(com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest request,
        io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport> responseObserver) {
      asyncUnimplementedUnaryCall(getGetReportMethod(), responseObserver);
    }

    default void createAndPopulateCart(com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CartReviewResponse> responseObserver) {
      asyncUnimplementedUnaryCall(getCreateAndPopulateCartMethod(), responseObserver);
    }
  }

  /**
   * Base for servers that extend rather than implement. It is both bindable and an AsyncService,
   * so a subclass overrides the calls it needs and can be handed straight to a server builder.
   */
  public static abstract class CreditScoreServiceImplBase implements io.grpc.BindableService, AsyncService {

    /**
     * Declared final so that every subclass binds through the shared bindService and its method-id
     * routing, passing itself as the AsyncService.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return CreditScoreServiceGrpc.bindService(this);
    }
  }

  /**
   * Builds the server definition by pairing each of the five shared descriptors with a unary call
   * handler that wraps a MethodHandlers carrying the service and the method's id. An incoming call
   * is matched to its descriptor by full method name, its request is unmarshalled, and invoke
   * switches on the id. The descriptor and the id in each addMethod must name the same call, or
   * invoke would cast the request to the wrong type.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    // The service descriptor is built from the same five getters, so the methods added here must
    // match it exactly. The definition builder rejects a mismatch when build is called.
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(getGetLandingScreenMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<com.google.protobuf.Empty, com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse>(
                service, METHODID_GET_LANDING_SCREEN)))
        .addMethod(getCreateAndPopulateCartMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest, com.common.proto.messages.CartReviewResponse>(
                service, METHODID_CREATE_AND_POPULATE_CART)))
        .addMethod(getReviewCartMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<com.common.proto.messages.CartReviewRequest, com.common.proto.messages.CartReviewResponse>(
                service, METHODID_REVIEW_CART)))
        .addMethod(getInitiatePaymentMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest, com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse>(
                service, METHODID_INITIATE_PAYMENT)))
        .addMethod(getGetReportMethod(), io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest, com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport>(
                service, METHODID_GET_REPORT)))
        .build();
  }

  /**
   * Asynchronous client stub: each call starts at once and returns without waiting. The single
   * reply, or the error, is delivered to the given observer.
   */
  public static final class CreditScoreServiceStub extends io.grpc.stub.AbstractAsyncStub<CreditScoreServiceStub> {
    public CreditScoreServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The library calls this to make a copy with altered call options, such as a deadline, while
     * keeping the same channel. The original stub is left unchanged.
     */
    @java.lang.Override
    public CreditScoreServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CreditScoreServiceStub(channel, callOptions);
    }

    public void getLandingScreen(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse> responseObserver) {
      // A new ClientCall is created for each invocation from the channel and this stub's options.
      // Options set on a stub copy therefore apply to every call that copy starts.
      asyncUnaryCall(
          getChannel().newCall(getGetLandingScreenMethod(), getCallOptions()), request, responseObserver);
    }

    public void reviewCart(com.common.proto.messages.CartReviewRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CartReviewResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getReviewCartMethod(), getCallOptions()), request, responseObserver);
    }

    public void initiatePayment(com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest request,
        io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getInitiatePaymentMethod(), getCallOptions()), request, responseObserver);
    }

    public void getReport(com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest request,
        io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getGetReportMethod(), getCallOptions()), request, responseObserver);
    }

    public void createAndPopulateCart(com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest request,
        io.grpc.stub.StreamObserver<com.common.proto.messages.CartReviewResponse> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(getCreateAndPopulateCartMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client stub: each method waits on the calling thread for the reply and returns it. A
   * failed call surfaces as a StatusRuntimeException instead of a return value.
   */
  public static final class CreditScoreServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<CreditScoreServiceBlockingStub> {
    public CreditScoreServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public CreditScoreServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CreditScoreServiceBlockingStub(channel, callOptions);
    }

    public com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse getLandingScreen(com.google.protobuf.Empty request) {
      // The library sends the request and blocks until the single response arrives or the deadline
      // in the call options expires. With no deadline set, it can wait indefinitely.
      return blockingUnaryCall(
          getChannel(), getGetLandingScreenMethod(), getCallOptions(), request);
    }

    public com.common.proto.messages.CartReviewResponse reviewCart(com.common.proto.messages.CartReviewRequest request) {
      return blockingUnaryCall(
          getChannel(), getReviewCartMethod(), getCallOptions(), request);
    }

    public com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse initiatePayment(com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest request) {
      return blockingUnaryCall(
          getChannel(), getInitiatePaymentMethod(), getCallOptions(), request);
    }

    public com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport getReport(com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest request) {
      return blockingUnaryCall(
          getChannel(), getGetReportMethod(), getCallOptions(), request);
    }

    public com.common.proto.messages.CartReviewResponse createAndPopulateCart(com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest request) {
      return blockingUnaryCall(
          getChannel(), getCreateAndPopulateCartMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future-based client stub: each method returns at once with a ListenableFuture. The future
   * completes with the response or fails with the call's error status, and cancelling it cancels
   * the call.
   */
  public static final class CreditScoreServiceFutureStub extends io.grpc.stub.AbstractFutureStub<CreditScoreServiceFutureStub> {
    public CreditScoreServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public CreditScoreServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new CreditScoreServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse> getLandingScreen(
        com.google.protobuf.Empty request) {
      // futureUnaryCall starts the call before returning, so the request is already in flight when
      // the caller receives the future.
      return futureUnaryCall(
          getChannel().newCall(getGetLandingScreenMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.common.proto.messages.CartReviewResponse> reviewCart(
        com.common.proto.messages.CartReviewRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getReviewCartMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse> initiatePayment(
        com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getInitiatePaymentMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport> getReport(
        com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getGetReportMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.common.proto.messages.CartReviewResponse> createAndPopulateCart(
        com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest request) {
      return futureUnaryCall(
          getChannel().newCall(getCreateAndPopulateCartMethod(), getCallOptions()), request);
    }
  }

  /**
   * These routing ids link bindService to MethodHandlers.invoke. Each id must be distinct and have
   * a matching case in the switch, otherwise the call ends in the AssertionError default.
   */
  private static final int METHODID_GET_LANDING_SCREEN = 0;
  private static final int METHODID_CREATE_AND_POPULATE_CART = 1;
  private static final int METHODID_REVIEW_CART = 2;
  private static final int METHODID_INITIATE_PAYMENT = 3;
  private static final int METHODID_GET_REPORT = 4;

  /**
   * Adapter registered for each server method. It implements every ServerCalls method shape, but
   * bindService only wraps it with asyncUnaryCall, so the unary invoke is the only one reached for
   * these five calls.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service that receives dispatched calls; all five handlers created in one bindService
     * share it.
     */
    public final AsyncService serviceImpl;
    /**
     * One of the METHODID constants, fixed at bind time, that selects which service method invoke
     * calls.
     */
    public final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The casts are unchecked but hold because bindService pairs each id with a descriptor whose
      // marshaller produces exactly the cast type. For example, id 4 is registered with the
      // GetReport descriptor, so its request is always a ReportRequest.
      switch (methodId) {
        case METHODID_GET_LANDING_SCREEN:
          serviceImpl.getLandingScreen((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.LandingScreenResponse>) responseObserver);
          break;
        case METHODID_REVIEW_CART:
          serviceImpl.reviewCart((com.common.proto.messages.CartReviewRequest) request,
              (io.grpc.stub.StreamObserver<com.common.proto.messages.CartReviewResponse>) responseObserver);
          break;
        case METHODID_INITIATE_PAYMENT:
          serviceImpl.initiatePayment((com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.PaymentResponse>) responseObserver);
          break;
        case METHODID_GET_REPORT:
          serviceImpl.getReport((com.torverio.creditscore.v1.message.CreditScoreMessages.ReportRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.creditscore.v1.message.CreditScoreMessages.CreditReport>) responseObserver);
          break;
        case METHODID_CREATE_AND_POPULATE_CART:
          serviceImpl.createAndPopulateCart((com.torverio.creditscore.v1.message.CreditScoreMessages.CreateAndPopulateCartRequest) request,
              (io.grpc.stub.StreamObserver<com.common.proto.messages.CartReviewResponse>) responseObserver);
          break;
        // Reached only for an id with no case, and bindService never passes such an id.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Streaming-request variant required by the implemented interfaces. No call here takes a
     * request stream, so every id falls to the default and throws.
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
   * Cached service descriptor listing all five methods; it is null until first requested.
   */
  public static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Lazily builds and caches the service descriptor with the same double-checked locking as the
   * method getters. All five descriptor getters are called inside the lock. Java monitors are
   * reentrant, so the getters' own synchronized blocks on the same class do not deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (CreditScoreServiceGrpc.class) {
        // Re-read under the lock in case another thread published the descriptor in the meantime.
        result = serviceDescriptor;
        if (result == null) {
          // Adding the same descriptor instances that the server binds against keeps names and
          // marshallers consistent between the service description and the registered handlers.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetLandingScreenMethod())
              .addMethod(getCreateAndPopulateCartMethod())
              .addMethod(getReviewCartMethod())
              .addMethod(getInitiatePaymentMethod())
              .addMethod(getGetReportMethod())
              .build();
        }
      }
    }
    return result;
  }
}
