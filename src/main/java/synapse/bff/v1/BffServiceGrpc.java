/*
 * Describes a gRPC service named synapse.bff.v1.BffService with two unary calls: GetMerchantConfig
 * turns a GetConfigRequest into a MerchantConfig, and CreateOrder turns a CreateOrderRequest into
 * an Order. Each call's MethodDescriptor is built on first use and cached in a volatile static
 * field. Client stubs and the server binding both read descriptors through the same getters, so
 * they agree on names and protobuf-lite marshallers. Clients build an async, blocking or future
 * stub from a Channel. Servers implement AsyncService or extend BffServiceImplBase, and
 * bindService routes each call through a MethodHandlers instance keyed by a numeric method id.
 */
package synapse.bff.v1;

public final class BffServiceGrpc {

  private BffServiceGrpc() {}

  public static final String SERVICE_NAME = "synapse.bff.v1.BffService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<GetConfigRequest,
      MerchantConfig> getGetMerchantConfigMethod;

  /**
   * Builds the GetMerchantConfig descriptor on the first call using double-checked locking. The
   * volatile field is read without a lock, and only when it is null does the thread lock the
   * class, read it again and build. The second read stops two threads that both saw null from each
   * publishing a separate descriptor.
   */
  public static io.grpc.MethodDescriptor<GetConfigRequest,
      MerchantConfig> getGetMerchantConfigMethod() {
    io.grpc.MethodDescriptor<GetConfigRequest, MerchantConfig> getGetMerchantConfigMethod;
    // Copying the field into a local lets the common path read the volatile field only once.
    if ((getGetMerchantConfigMethod = BffServiceGrpc.getGetMerchantConfigMethod) == null) {
      synchronized (BffServiceGrpc.class) {
        if ((getGetMerchantConfigMethod = BffServiceGrpc.getGetMerchantConfigMethod) == null) {
          // The full name joins service and method with a slash, giving
          // "synapse.bff.v1.BffService/GetMerchantConfig"; each marshaller uses its message's
          // default instance to parse and serialize protobuf-lite bytes.
          BffServiceGrpc.getGetMerchantConfigMethod = getGetMerchantConfigMethod =
              io.grpc.MethodDescriptor.<GetConfigRequest, MerchantConfig>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "synapse.bff.v1.BffService", "GetMerchantConfig"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  GetConfigRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  MerchantConfig.getDefaultInstance()))
              .build();
        }
      }
    }
    return getGetMerchantConfigMethod;
  }

  private static volatile io.grpc.MethodDescriptor<CreateOrderRequest,
      Order> getCreateOrderMethod;

  /**
   * Uses the same lock-guarded lazy build as getGetMerchantConfigMethod, here for
   * "synapse.bff.v1.BffService/CreateOrder" with an Order response.
   */
  public static io.grpc.MethodDescriptor<CreateOrderRequest,
      Order> getCreateOrderMethod() {
    io.grpc.MethodDescriptor<CreateOrderRequest, Order> getCreateOrderMethod;
    if ((getCreateOrderMethod = BffServiceGrpc.getCreateOrderMethod) == null) {
      synchronized (BffServiceGrpc.class) {
        if ((getCreateOrderMethod = BffServiceGrpc.getCreateOrderMethod) == null) {
          BffServiceGrpc.getCreateOrderMethod = getCreateOrderMethod =
              io.grpc.MethodDescriptor.<CreateOrderRequest, Order>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "synapse.bff.v1.BffService", "CreateOrder"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  CreateOrderRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  Order.getDefaultInstance()))
              .build();
        }
      }
    }
    return getCreateOrderMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static BffServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous StubFactory is how the gRPC stub base class creates the first stub for this
    // channel with default call options; the blocking and future factories below work the same
    // way.
    return io.grpc.stub.AbstractAsyncStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<BffServiceStub>() {
          @java.lang.Override
          public BffServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new BffServiceStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static BffServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractBlockingStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<BffServiceBlockingStub>() {
          @java.lang.Override
          public BffServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new BffServiceBlockingStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static BffServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return io.grpc.stub.AbstractFutureStub.newStub(
        new io.grpc.stub.AbstractStub.StubFactory<BffServiceFutureStub>() {
          @java.lang.Override
          public BffServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new BffServiceFutureStub(channel, callOptions);
          }
        }, channel);
  }

  /**
   * Each default method closes the call with an UNIMPLEMENTED status, so an implementation only
   * overrides the calls it supports.
   */
  public interface AsyncService {

    default void getMerchantConfig(GetConfigRequest request,
        io.grpc.stub.StreamObserver<MerchantConfig> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetMerchantConfigMethod(), responseObserver);
    }

    default void createOrder(CreateOrderRequest request,
        io.grpc.stub.StreamObserver<Order> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCreateOrderMethod(), responseObserver);
    }
  }

  /**
   * Because bindService is final here, every subclass registers through the static bindService
   * with the same descriptors and handlers.
   */
  public static abstract class BffServiceImplBase implements io.grpc.BindableService, AsyncService {

    @Override public final io.grpc.ServerServiceDefinition bindService() {
      return BffServiceGrpc.bindService(this);
    }
  }

  public static final class BffServiceStub extends io.grpc.stub.AbstractAsyncStub<BffServiceStub> {
    private BffServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The stub base class calls this whenever a with... method such as withDeadline needs a
     * changed copy; that copy is a new stub, and this one is left as it was.
     */
    @Override
    public BffServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new BffServiceStub(channel, callOptions);
    }

    public void getMerchantConfig(GetConfigRequest request,
        io.grpc.stub.StreamObserver<MerchantConfig> responseObserver) {
      // Starts a ClientCall with this stub's channel and call options and returns at once; the
      // reply or error arrives later on responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetMerchantConfigMethod(), getCallOptions()), request, responseObserver);
    }

    public void createOrder(CreateOrderRequest request,
        io.grpc.stub.StreamObserver<Order> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateOrderMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class BffServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<BffServiceBlockingStub> {
    private BffServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public BffServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new BffServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks the calling thread until the server replies; a failed call is thrown as a
     * StatusRuntimeException.
     */
    public MerchantConfig getMerchantConfig(GetConfigRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetMerchantConfigMethod(), getCallOptions(), request);
    }

    public Order createOrder(CreateOrderRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCreateOrderMethod(), getCallOptions(), request);
    }
  }

  public static final class BffServiceFutureStub extends io.grpc.stub.AbstractFutureStub<BffServiceFutureStub> {
    private BffServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    public BffServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new BffServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<MerchantConfig> getMerchantConfig(
        GetConfigRequest request) {
      // Returns a ListenableFuture that completes with the reply or fails with the call's error.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetMerchantConfigMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Order> createOrder(
        CreateOrderRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateOrderMethod(), getCallOptions()), request);
    }
  }

  /**
   * MethodHandlers switches on these ids, and bindService pairs each id with the descriptor of the
   * same call, so the two must stay matched.
   */
  private static final int METHODID_GET_MERCHANT_CONFIG = 0;
  private static final int METHODID_CREATE_ORDER = 1;

  /**
   * One adapter serves every method: it stores the implementation and a method id and implements
   * all four server call shapes, though bindService only wraps it with asyncUnaryCall.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final AsyncService serviceImpl;
    private final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // For example, a handler built with METHODID_CREATE_ORDER (1) casts the request to
      // CreateOrderRequest and calls serviceImpl.createOrder. The unchecked casts hold because
      // bindService pairs each id with the descriptor of matching types.
      switch (methodId) {
        case METHODID_GET_MERCHANT_CONFIG:
          serviceImpl.getMerchantConfig((GetConfigRequest) request,
              (io.grpc.stub.StreamObserver<MerchantConfig>) responseObserver);
          break;
        case METHODID_CREATE_ORDER:
          serviceImpl.createOrder((CreateOrderRequest) request,
              (io.grpc.stub.StreamObserver<Order>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // This streaming form has no cases, so any id ends in AssertionError; bindService registers
      // both calls as unary, so it never routes a call here.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Adds each call with a unary handler bound to its method id; the methods added must match those
   * in getServiceDescriptor, since the builder checks them against it when build is called.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService serviceImpl) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetMerchantConfigMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              GetConfigRequest,
              MerchantConfig>(
                serviceImpl, METHODID_GET_MERCHANT_CONFIG)))
        .addMethod(
          getCreateOrderMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              CreateOrderRequest,
              Order>(
                serviceImpl, METHODID_CREATE_ORDER)))
        .build();
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the descriptor listing both methods under the same locked second check as the method
   * getters, so every caller shares one instance.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (BffServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetMerchantConfigMethod())
              .addMethod(getCreateOrderMethod())
              .build();
        }
      }
    }
    return result;
  }
}
