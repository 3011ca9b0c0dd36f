/*
 * Defines the client and server plumbing for a gRPC service with four request/response calls. Each
 * descriptor getter builds its MethodDescriptor on first use under the class lock and caches it in
 * a volatile static field. The stubs, bindService and getServiceDescriptor all read descriptors
 * only through these getters, so every path uses the same names and marshallers. On the server
 * side, bindService wraps one AsyncService in a MethodHandlers per call, each keyed by an integer
 * id. The handler's switch then routes every incoming request to the matching service method.
 */
package com.torverio.addon.v1.services;

@java.lang.SuppressWarnings("all")
public final class AddOnServiceGrpc {

  /**
   * Prefix of every full method name and the name given to the service descriptor; a client and
   * server whose values differ cannot reach each other's methods.
   */
  public static final java.lang.String SERVICE_NAME = "com.torverio.addon.v1.AddOnService";

  /**
   * Cache for the ListAllAddOns descriptor, null until the getter first runs; volatile so a thread
   * that reads it as non-null also sees the fully built descriptor.
   */
  public static volatile io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.ListAllAddOnRequest,
      com.torverio.addon.v1.messages.ListAllAddOnResponse> getListAllAddOnsMethod;

  /**
   * Double-checked lazy initialisation: the common path is one volatile read with no lock, and the
   * lock is taken only while the field is still null.
   */
  public static io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.ListAllAddOnRequest,
      com.torverio.addon.v1.messages.ListAllAddOnResponse> getListAllAddOnsMethod() {
    // Local copy so the volatile field is read once on the fast path and the value returned is the
    // one that was checked.
    io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.ListAllAddOnRequest, com.torverio.addon.v1.messages.ListAllAddOnResponse> getListAllAddOnsMethod;
    // First, unlocked check; once the descriptor exists, every later call returns here without
    // synchronising.
    if ((getListAllAddOnsMethod = AddOnServiceGrpc.getListAllAddOnsMethod) == null) {
      synchronized (AddOnServiceGrpc.class) {
        // Re-checked under the lock because another thread may have built the descriptor between
        // the first check and acquiring the lock; without this, two different descriptor objects
        // could be handed out.
        if ((getListAllAddOnsMethod = AddOnServiceGrpc.getListAllAddOnsMethod) == null) {
          // The resulting full name is the service name, a slash and the method name, for example
          // "com.torverio.addon.v1.AddOnService/ListAllAddOns". Client and server must agree on it
          // exactly.
          AddOnServiceGrpc.getListAllAddOnsMethod = getListAllAddOnsMethod =
              io.grpc.MethodDescriptor.<com.torverio.addon.v1.messages.ListAllAddOnRequest, com.torverio.addon.v1.messages.ListAllAddOnResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ListAllAddOns"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.addon.v1.messages.ListAllAddOnRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.addon.v1.messages.ListAllAddOnResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local rather than re-reading the field, so the caller gets exactly the instance
    // this call saw or built.
    return getListAllAddOnsMethod;
  }

  /**
   * Cache for the ApplyUnapplyAddOn descriptor, filled on first use by the getter below.
   */
  public static volatile io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest,
      com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse> getApplyUnapplyAddOnMethod;

  /**
   * Same lazy, lock-guarded construction as the ListAllAddOns getter, with its own field and
   * message types.
   */
  public static io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest,
      com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse> getApplyUnapplyAddOnMethod() {
    io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest, com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse> getApplyUnapplyAddOnMethod;
    if ((getApplyUnapplyAddOnMethod = AddOnServiceGrpc.getApplyUnapplyAddOnMethod) == null) {
      synchronized (AddOnServiceGrpc.class) {
        if ((getApplyUnapplyAddOnMethod = AddOnServiceGrpc.getApplyUnapplyAddOnMethod) == null) {
          // Builds a unary descriptor whose marshallers use the default message instances as
          // prototypes for parsing incoming bytes into the right lite message type.
          AddOnServiceGrpc.getApplyUnapplyAddOnMethod = getApplyUnapplyAddOnMethod =
              io.grpc.MethodDescriptor.<com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest, com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ApplyUnapplyAddOn"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getApplyUnapplyAddOnMethod;
  }

  /**
   * Cache for the GetAppliedAddOnDetail descriptor; the request and response types keep the names
   * used in the message package.
   */
  public static volatile io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.GetAppliedAddOnRequest,
      com.torverio.addon.v1.messages.GetAppliedAddOnResponse> getGetAppliedAddOnDetailMethod;

  /**
   * The wire method name is "GetAppliedAddOnDetail", while the Java field and getter carry an
   * extra "Get" prefix because they follow the get-plus-method-name pattern.
   */
  public static io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.GetAppliedAddOnRequest,
      com.torverio.addon.v1.messages.GetAppliedAddOnResponse> getGetAppliedAddOnDetailMethod() {
    io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.GetAppliedAddOnRequest, com.torverio.addon.v1.messages.GetAppliedAddOnResponse> getGetAppliedAddOnDetailMethod;
    if ((getGetAppliedAddOnDetailMethod = AddOnServiceGrpc.getGetAppliedAddOnDetailMethod) == null) {
      synchronized (AddOnServiceGrpc.class) {
        if ((getGetAppliedAddOnDetailMethod = AddOnServiceGrpc.getGetAppliedAddOnDetailMethod) == null) {
          // Written to both the static field and the local in one statement so the published value
          // and the returned value are the same object.
          AddOnServiceGrpc.getGetAppliedAddOnDetailMethod = getGetAppliedAddOnDetailMethod =
              io.grpc.MethodDescriptor.<com.torverio.addon.v1.messages.GetAppliedAddOnRequest, com.torverio.addon.v1.messages.GetAppliedAddOnResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "GetAppliedAddOnDetail"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.addon.v1.messages.GetAppliedAddOnRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.addon.v1.messages.GetAppliedAddOnResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetAppliedAddOnDetailMethod;
  }

  /**
   * Cache for the CancelAddOn descriptor, filled on first use by the getter below.
   */
  public static volatile io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.CancelAddOnRequest,
      com.torverio.addon.v1.messages.CancelAddOnResponse> getCancelAddOnMethod;

  /**
   * Same lazy construction as the other getters; all four lock on the same class object, so
   * descriptor creation is serialised across them.
   */
  public static io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.CancelAddOnRequest,
      com.torverio.addon.v1.messages.CancelAddOnResponse> getCancelAddOnMethod() {
    io.grpc.MethodDescriptor<com.torverio.addon.v1.messages.CancelAddOnRequest, com.torverio.addon.v1.messages.CancelAddOnResponse> getCancelAddOnMethod;
    if ((getCancelAddOnMethod = AddOnServiceGrpc.getCancelAddOnMethod) == null) {
      synchronized (AddOnServiceGrpc.class) {
        if ((getCancelAddOnMethod = AddOnServiceGrpc.getCancelAddOnMethod) == null) {
          // Like the others, this is marked for local tracing sampling, so its calls can show up
          // in gRPC's in-process tracing.
          AddOnServiceGrpc.getCancelAddOnMethod = getCancelAddOnMethod =
              io.grpc.MethodDescriptor.<com.torverio.addon.v1.messages.CancelAddOnRequest, com.torverio.addon.v1.messages.CancelAddOnResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CancelAddOn"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.addon.v1.messages.CancelAddOnRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.addon.v1.messages.CancelAddOnResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCancelAddOnMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static AddOnServiceStub newStub(io.grpc.Channel channel) {
    // The factory lets the stub base class create instances with whatever channel and call options
    // it is given; this method only supplies the channel and the default options.
    io.grpc.stub.AbstractStub.StubFactory<AddOnServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AddOnServiceStub>() {
        @java.lang.Override
        public AddOnServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AddOnServiceStub(channel, callOptions);
        }
      };
    // The base class builds the first stub through the factory; later copies with changed options
    // go through build instead.
    return AddOnServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static AddOnServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same pattern as newStub, producing the blocking flavour.
    io.grpc.stub.AbstractStub.StubFactory<AddOnServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AddOnServiceBlockingStub>() {
        @java.lang.Override
        public AddOnServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AddOnServiceBlockingStub(channel, callOptions);
        }
      };
    return AddOnServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static AddOnServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same pattern again, producing the future-returning flavour.
    io.grpc.stub.AbstractStub.StubFactory<AddOnServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<AddOnServiceFutureStub>() {
        @java.lang.Override
        public AddOnServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new AddOnServiceFutureStub(channel, callOptions);
        }
      };
    return AddOnServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract: every method has a default, so an implementation can override only the
   * calls it supports.
   */
  public interface AsyncService {

    default void listAllAddOns(com.torverio.addon.v1.messages.ListAllAddOnRequest request,
        io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.ListAllAddOnResponse> responseObserver) {
      // Without an override, the caller receives an UNIMPLEMENTED status instead of the server
      // throwing; the same holds for the three defaults below.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getListAllAddOnsMethod(), responseObserver);
    }

    default void applyUnapplyAddOn(com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest request,
        io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getApplyUnapplyAddOnMethod(), responseObserver);
    }

    default void getAppliedAddOnDetail(com.torverio.addon.v1.messages.GetAppliedAddOnRequest request,
        io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.GetAppliedAddOnResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetAppliedAddOnDetailMethod(), responseObserver);
    }

    default void cancelAddOn(com.torverio.addon.v1.messages.CancelAddOnRequest request,
        io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.CancelAddOnResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCancelAddOnMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service AddOnService.
   */
  public static abstract class AddOnServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Final so subclasses cannot change the routing; binding always goes through the shared static
     * bindService with this instance as the target.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return AddOnServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service AddOnService.
   */
  public static final class AddOnServiceStub
      extends io.grpc.stub.AbstractAsyncStub<AddOnServiceStub> {
    /**
     * Options such as deadlines travel in callOptions and apply to every call made through this
     * stub instance.
     */
    public AddOnServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by the stub base class whenever a with-style method asks for a copy carrying new
     * options; the original stub is left as it was.
     */
    @java.lang.Override
    public AddOnServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AddOnServiceStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once; the response is delivered to responseObserver through
     * onNext followed by onCompleted, or through onError with the failure status.
     */
    public void listAllAddOns(com.torverio.addon.v1.messages.ListAllAddOnRequest request,
        io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.ListAllAddOnResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getListAllAddOnsMethod(), getCallOptions()), request, responseObserver);
    }

    public void applyUnapplyAddOn(com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest request,
        io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getApplyUnapplyAddOnMethod(), getCallOptions()), request, responseObserver);
    }

    public void getAppliedAddOnDetail(com.torverio.addon.v1.messages.GetAppliedAddOnRequest request,
        io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.GetAppliedAddOnResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetAppliedAddOnDetailMethod(), getCallOptions()), request, responseObserver);
    }

    public void cancelAddOn(com.torverio.addon.v1.messages.CancelAddOnRequest request,
        io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.CancelAddOnResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCancelAddOnMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service AddOnService.
   */
  public static final class AddOnServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<AddOnServiceBlockingStub> {
    /**
     * Holds the channel and options for the blocking stub; each call made through it blocks until
     * the call ends.
     */
    public AddOnServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Lets option-changing copies of the blocking stub be made.
     */
    @java.lang.Override
    public AddOnServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AddOnServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the response arrives; a call that does not end with OK
     * status surfaces as a thrown StatusRuntimeException rather than a return value.
     */
    public com.torverio.addon.v1.messages.ListAllAddOnResponse listAllAddOns(com.torverio.addon.v1.messages.ListAllAddOnRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getListAllAddOnsMethod(), getCallOptions(), request);
    }

    public com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse applyUnapplyAddOn(com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getApplyUnapplyAddOnMethod(), getCallOptions(), request);
    }

    /**
     * The response type is GetAppliedAddOnResponse, while the method and descriptor names use
     * "Detail".
     */
    public com.torverio.addon.v1.messages.GetAppliedAddOnResponse getAppliedAddOnDetail(com.torverio.addon.v1.messages.GetAppliedAddOnRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetAppliedAddOnDetailMethod(), getCallOptions(), request);
    }

    public com.torverio.addon.v1.messages.CancelAddOnResponse cancelAddOn(com.torverio.addon.v1.messages.CancelAddOnRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCancelAddOnMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service AddOnService.
   */
  public static final class AddOnServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<AddOnServiceFutureStub> {
    /**
     * Holds the channel and options for the future stub; each call returns a future instead of
     * blocking.
     */
    public AddOnServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Lets option-changing copies of the future stub be made.
     */
    @java.lang.Override
    public AddOnServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new AddOnServiceFutureStub(channel, callOptions);
    }

    /**
     * Returns at once with a ListenableFuture that completes with the response, or fails carrying
     * the call's error status.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torverio.addon.v1.messages.ListAllAddOnResponse> listAllAddOns(
        com.torverio.addon.v1.messages.ListAllAddOnRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getListAllAddOnsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse> applyUnapplyAddOn(
        com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getApplyUnapplyAddOnMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.addon.v1.messages.GetAppliedAddOnResponse> getAppliedAddOnDetail(
        com.torverio.addon.v1.messages.GetAppliedAddOnRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetAppliedAddOnDetailMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.addon.v1.messages.CancelAddOnResponse> cancelAddOn(
        com.torverio.addon.v1.messages.CancelAddOnRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCancelAddOnMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch keys that tie each registered handler in bindService to a case in
   * MethodHandlers.invoke; the four values must stay distinct and match on both sides.
   */
  private static final int METHODID_LIST_ALL_ADD_ONS = 0;
  private static final int METHODID_APPLY_UNAPPLY_ADD_ON = 1;
  private static final int METHODID_GET_APPLIED_ADD_ON_DETAIL = 2;
  private static final int METHODID_CANCEL_ADD_ON = 3;

  /**
   * One class serves every call; it implements all four gRPC handler shapes, but bindService
   * registers it only as a unary handler.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's implementation that every routed request reaches.
     */
    public final AsyncService serviceImpl;
    /**
     * Chooses which service method invoke calls; it is fixed when the handler is created.
     */
    public final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // For example, a handler built with methodId 2 casts its arguments to GetAppliedAddOnRequest
      // and its observer, then calls getAppliedAddOnDetail. The unchecked casts hold because
      // bindService pairs each id with that call's message types.
      switch (methodId) {
        case METHODID_LIST_ALL_ADD_ONS:
          serviceImpl.listAllAddOns((com.torverio.addon.v1.messages.ListAllAddOnRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.ListAllAddOnResponse>) responseObserver);
          break;
        case METHODID_APPLY_UNAPPLY_ADD_ON:
          serviceImpl.applyUnapplyAddOn((com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse>) responseObserver);
          break;
        case METHODID_GET_APPLIED_ADD_ON_DETAIL:
          serviceImpl.getAppliedAddOnDetail((com.torverio.addon.v1.messages.GetAppliedAddOnRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.GetAppliedAddOnResponse>) responseObserver);
          break;
        case METHODID_CANCEL_ADD_ON:
          serviceImpl.cancelAddOn((com.torverio.addon.v1.messages.CancelAddOnRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.addon.v1.messages.CancelAddOnResponse>) responseObserver);
          break;
        // Handlers created by bindService always carry ids 0 to 3, so this is reached only by a
        // handler built by hand with another id.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client-streaming and bidirectional calls; none of the four calls is
     * streaming, so every id falls through to the assertion.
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
   * Registers each of the four descriptors together with a unary handler that forwards to the
   * given service. Adding a call means adding a descriptor, an id, a case in invoke and an
   * addMethod entry here.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getListAllAddOnsMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.addon.v1.messages.ListAllAddOnRequest,
              com.torverio.addon.v1.messages.ListAllAddOnResponse>(
                service, METHODID_LIST_ALL_ADD_ONS)))
        .addMethod(
          getApplyUnapplyAddOnMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.addon.v1.messages.ApplyUnapplyAddOnRequest,
              com.torverio.addon.v1.messages.ApplyUnapplyAddOnResponse>(
                service, METHODID_APPLY_UNAPPLY_ADD_ON)))
        .addMethod(
          getGetAppliedAddOnDetailMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.addon.v1.messages.GetAppliedAddOnRequest,
              com.torverio.addon.v1.messages.GetAppliedAddOnResponse>(
                service, METHODID_GET_APPLIED_ADD_ON_DETAIL)))
        .addMethod(
          getCancelAddOnMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.addon.v1.messages.CancelAddOnRequest,
              com.torverio.addon.v1.messages.CancelAddOnResponse>(
                service, METHODID_CANCEL_ADD_ON)))
        .build();
  }

  /**
   * Cache for the descriptor that lists all four methods; filled on first use.
   */
  public static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Built once under the same class lock as the method descriptors, reusing their cached
   * instances.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Single volatile read on the fast path, as in the method getters.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (AddOnServiceGrpc.class) {
        // Re-read under the lock so a descriptor built by another thread while this one waited is
        // returned instead of being replaced.
        result = serviceDescriptor;
        if (result == null) {
          // Calling the method getters here may build their descriptors on the spot; this is safe
          // under the lock because Java monitors are reentrant.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getListAllAddOnsMethod())
              .addMethod(getApplyUnapplyAddOnMethod())
              .addMethod(getGetAppliedAddOnDetailMethod())
              .addMethod(getCancelAddOnMethod())
              .build();
        }
      }
    }
    return result;
  }
}
