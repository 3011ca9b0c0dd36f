/*
 * Describes four unary calls of a remote user service and provides both the client and the server
 * side for them. Each call has a MethodDescriptor that is built on first use and cached in a
 * volatile static field. Client stubs pass that descriptor to a Channel. bindService pairs the
 * same descriptor instances with MethodHandlers, which route each incoming request to an
 * AsyncService implementation by a numeric method ID. getServiceDescriptor groups the four
 * descriptors under SERVICE_NAME, and bindService builds on it. No call order is needed, because
 * every getter builds what it depends on when it is first called.
 */
package com.torverio.hotels.proto.v1.service;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Holds only static members and nested types, and is never instantiated by the code shown. All
 * mutable shared state is the five volatile descriptor caches, and each of them is written at most
 * once under the class lock.
 */
public final class UserServiceGrpc {

  /**
   * This is the wire name every call uses: full method names take the form
   * "com.torverio.hotels.v1.UserService/GetTravellerProfileList". It follows the proto package,
   * not this Java package. Changing it to match the Java package would stop clients and servers
   * from finding each other's methods.
   */
  public static final java.lang.String SERVICE_NAME = "com.torverio.hotels.v1.UserService";

  // Static method descriptors that strictly reflect the proto.
  public static volatile io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse> getGetTravellerProfileListMethod;

  /**
   * Uses double-checked locking on the class object. Concurrent first callers therefore all
   * receive one descriptor instance. This matters because ServerServiceDefinition checks that each
   * bound method is the same instance as the entry in the service descriptor.
   */
  public static io.grpc.MethodDescriptor<com.google.protobuf.Empty,
      com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse> getGetTravellerProfileListMethod() {
    // Reads the volatile field into a local once. The fast path then costs a single volatile read,
    // and the value returned cannot change between the check and the return.
    io.grpc.MethodDescriptor<com.google.protobuf.Empty, com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse> getGetTravellerProfileListMethod;
    // Fast path: once the descriptor is published, later calls return here without taking the
    // lock.
    if ((getGetTravellerProfileListMethod = UserServiceGrpc.getGetTravellerProfileListMethod) == null) {
      // Locks on UserServiceGrpc.class, the same monitor that the other descriptor getters and
      // getServiceDescriptor use. All first-time builds are therefore serialized against each
      // other.
      synchronized (UserServiceGrpc.class) {
        // Re-checks under the lock, because another thread may have built and published the
        // descriptor between the first check and acquiring the monitor.
        if ((getGetTravellerProfileListMethod = UserServiceGrpc.getGetTravellerProfileListMethod) == null) {
          // Assigns the static field and the local in one expression. The builder chain marks the
          // call UNARY, names it SERVICE_NAME plus "/" plus the method name, and enables local
          // trace sampling. Its marshallers use the default message instances as parsers, so
          // incoming bytes become Empty requests and GetTravellerProfileListResponse replies.
          UserServiceGrpc.getGetTravellerProfileListMethod = getGetTravellerProfileListMethod =
              io.grpc.MethodDescriptor.<com.google.protobuf.Empty, com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetTravellerProfileList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local and never re-reads the field. The value seen by the check is the one
    // handed back.
    return getGetTravellerProfileListMethod;
  }

  /**
   * Cache for the AddOrUpdateTravellerProfile descriptor. It stays null until the getter below
   * first runs, and is never reset after that.
   */
  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.TravellerProfile,
      com.torverio.hotels.proto.v1.message.TravellerProfileResponse> getAddOrUpdateTravellerProfileMethod;

  /**
   * Same lazy, locked build as the getter above. It pairs a TravellerProfile request with a
   * TravellerProfileResponse under the wire name AddOrUpdateTravellerProfile.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.TravellerProfile,
      com.torverio.hotels.proto.v1.message.TravellerProfileResponse> getAddOrUpdateTravellerProfileMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.TravellerProfile, com.torverio.hotels.proto.v1.message.TravellerProfileResponse> getAddOrUpdateTravellerProfileMethod;
    if ((getAddOrUpdateTravellerProfileMethod = UserServiceGrpc.getAddOrUpdateTravellerProfileMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getAddOrUpdateTravellerProfileMethod = UserServiceGrpc.getAddOrUpdateTravellerProfileMethod) == null) {
          UserServiceGrpc.getAddOrUpdateTravellerProfileMethod = getAddOrUpdateTravellerProfileMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.TravellerProfile, com.torverio.hotels.proto.v1.message.TravellerProfileResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "AddOrUpdateTravellerProfile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.TravellerProfile.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.TravellerProfileResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAddOrUpdateTravellerProfileMethod;
  }

  /**
   * Cache for the AddTravellerIdentity descriptor. Its response type is shared with
   * AddOrUpdateTravellerProfile.
   */
  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.TravellerIdentityRequest,
      com.torverio.hotels.proto.v1.message.TravellerProfileResponse> getAddTravellerIdentityMethod;

  /**
   * Builds the AddTravellerIdentity descriptor once, using the same double-checked pattern.
   * Requests are parsed as TravellerIdentityRequest, and replies as TravellerProfileResponse.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.TravellerIdentityRequest,
      com.torverio.hotels.proto.v1.message.TravellerProfileResponse> getAddTravellerIdentityMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.TravellerIdentityRequest, com.torverio.hotels.proto.v1.message.TravellerProfileResponse> getAddTravellerIdentityMethod;
    if ((getAddTravellerIdentityMethod = UserServiceGrpc.getAddTravellerIdentityMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getAddTravellerIdentityMethod = UserServiceGrpc.getAddTravellerIdentityMethod) == null) {
          UserServiceGrpc.getAddTravellerIdentityMethod = getAddTravellerIdentityMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.TravellerIdentityRequest, com.torverio.hotels.proto.v1.message.TravellerProfileResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "AddTravellerIdentity"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.TravellerIdentityRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.TravellerProfileResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getAddTravellerIdentityMethod;
  }

  /**
   * Cache for the DeleteTravellerProfile descriptor. Its response type comes from a different
   * message package than the other three calls.
   */
  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest,
      com.torverio.proto.message.ResponseStatus> getDeleteTravellerProfileMethod;

  /**
   * Same lazy build for DeleteTravellerProfile. The response marshaller parses ResponseStatus, so
   * a client and a server must agree on that type for replies to decode.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest,
      com.torverio.proto.message.ResponseStatus> getDeleteTravellerProfileMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest, com.torverio.proto.message.ResponseStatus> getDeleteTravellerProfileMethod;
    if ((getDeleteTravellerProfileMethod = UserServiceGrpc.getDeleteTravellerProfileMethod) == null) {
      synchronized (UserServiceGrpc.class) {
        if ((getDeleteTravellerProfileMethod = UserServiceGrpc.getDeleteTravellerProfileMethod) == null) {
          UserServiceGrpc.getDeleteTravellerProfileMethod = getDeleteTravellerProfileMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest, com.torverio.proto.message.ResponseStatus>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DeleteTravellerProfile"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.proto.message.ResponseStatus.getDefaultInstance()))
              .build();
        }
      }
    }
    return getDeleteTravellerProfileMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static UserServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets the base class create the stub without reflection. It is needed
    // because each stub's constructor takes both a Channel and CallOptions.
    io.grpc.stub.AbstractStub.StubFactory<UserServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserServiceStub>() {
        @java.lang.Override
        public UserServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserServiceStub(channel, callOptions);
        }
      };
    // The base class supplies the default CallOptions. Deadlines and similar settings are added
    // later through the stub's with* methods, and each of these returns a new stub built via
    // build().
    return UserServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports all types of calls on the service
   */
  public static UserServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The factory has the same shape as in newStub, but it produces blocking stubs, whose calls
    // hold the calling thread until a reply or error arrives.
    io.grpc.stub.AbstractStub.StubFactory<UserServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserServiceBlockingStub>() {
        @java.lang.Override
        public UserServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserServiceBlockingStub(channel, callOptions);
        }
      };
    // Returns a blocking stub with default CallOptions. That means no deadline unless the caller
    // sets one, so a blocked call can wait indefinitely.
    return UserServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static UserServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The factory has the same shape again, for stubs whose calls return a ListenableFuture right
    // away.
    io.grpc.stub.AbstractStub.StubFactory<UserServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<UserServiceFutureStub>() {
        @java.lang.Override
        public UserServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new UserServiceFutureStub(channel, callOptions);
        }
      };
    // Returns a future stub with default CallOptions. Only unary calls exist here, so every one of
    // its methods returns a future.
    return UserServiceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side contract. Every method has a default body, so an implementation overrides only the
   * calls it serves, and the rest still have a defined reply.
   */
  public interface AsyncService {

    default void getTravellerProfileList(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse> responseObserver) {
      // Completes the call with an UNIMPLEMENTED status that names this method. The client gets an
      // error instead of a hang.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetTravellerProfileListMethod(), responseObserver);
    }

    default void addOrUpdateTravellerProfile(com.torverio.hotels.proto.v1.message.TravellerProfile request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.TravellerProfileResponse> responseObserver) {
      // Default reply for AddOrUpdateTravellerProfile when an implementation does not override it:
      // an UNIMPLEMENTED status.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAddOrUpdateTravellerProfileMethod(), responseObserver);
    }

    default void addTravellerIdentity(com.torverio.hotels.proto.v1.message.TravellerIdentityRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.TravellerProfileResponse> responseObserver) {
      // Default reply for AddTravellerIdentity: the observer is closed with UNIMPLEMENTED, and the
      // request is ignored.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getAddTravellerIdentityMethod(), responseObserver);
    }

    default void deleteTravellerProfile(com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest request,
        io.grpc.stub.StreamObserver<com.torverio.proto.message.ResponseStatus> responseObserver) {
      // Default reply for DeleteTravellerProfile: UNIMPLEMENTED, with no ResponseStatus message
      // sent.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteTravellerProfileMethod(), responseObserver);
    }
  }

  /**
   * Base class for the server implementation of the service UserService.
   */
  public static abstract class UserServiceImplBase
      implements io.grpc.BindableService, AsyncService {

    /**
     * Marked final so that subclasses cannot change how the four calls are registered. Binding
     * always goes through the static bindService with this instance as the handler target.
     */
    @java.lang.Override
    public final io.grpc.ServerServiceDefinition bindService() {
      // Delegates to the static overload, which pairs each cached descriptor with a MethodHandlers
      // instance that calls back into this object.
      return UserServiceGrpc.bindService(this);
    }
  }

  /**
   * A stub to allow clients to do asynchronous rpc calls to service UserService.
   */
  public static final class UserServiceStub
      extends io.grpc.stub.AbstractAsyncStub<UserServiceStub> {
    /**
     * Stores the channel and options in the base class. Each call below reads them back through
     * getChannel and getCallOptions.
     */
    public UserServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The base class calls this to produce a copy with changed CallOptions. The original stub
     * keeps its own options.
     */
    @java.lang.Override
    public UserServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserServiceStub(channel, callOptions);
    }

    /**
     * Starts the call and returns at once. The observer receives exactly one onNext followed by
     * onCompleted, or an onError carrying the failure status.
     */
    public void getTravellerProfileList(com.google.protobuf.Empty request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse> responseObserver) {
      // A new ClientCall is created for each invocation, so one stub can issue many concurrent
      // calls.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetTravellerProfileListMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a TravellerProfile without blocking. The reply arrives on the observer as a
     * TravellerProfileResponse.
     */
    public void addOrUpdateTravellerProfile(com.torverio.hotels.proto.v1.message.TravellerProfile request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.TravellerProfileResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAddOrUpdateTravellerProfileMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a TravellerIdentityRequest without blocking. It shares the reply type of
     * addOrUpdateTravellerProfile.
     */
    public void addTravellerIdentity(com.torverio.hotels.proto.v1.message.TravellerIdentityRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.TravellerProfileResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getAddTravellerIdentityMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * Sends a DeleteTravellerProfileRequest without blocking. The observer receives a
     * ResponseStatus.
     */
    public void deleteTravellerProfile(com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest request,
        io.grpc.stub.StreamObserver<com.torverio.proto.message.ResponseStatus> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteTravellerProfileMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * A stub to allow clients to do synchronous rpc calls to service UserService.
   */
  public static final class UserServiceBlockingStub
      extends io.grpc.stub.AbstractBlockingStub<UserServiceBlockingStub> {
    /**
     * Keeps the channel and options for the blocking calls below.
     */
    public UserServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the with* methods of the base class to return a blocking stub with adjusted options.
     */
    @java.lang.Override
    public UserServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserServiceBlockingStub(channel, callOptions);
    }

    /**
     * Blocks until the reply arrives. A non-OK status is thrown as a StatusRuntimeException, not
     * returned.
     */
    public com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse getTravellerProfileList(com.google.protobuf.Empty request) {
      // blockingUnaryCall creates the ClientCall itself from the channel, so this passes the
      // channel, descriptor and options separately.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetTravellerProfileListMethod(), getCallOptions(), request);
    }

    /**
     * Waits for the TravellerProfileResponse. A failure on the server side reaches the caller as a
     * thrown StatusRuntimeException.
     */
    public com.torverio.hotels.proto.v1.message.TravellerProfileResponse addOrUpdateTravellerProfile(com.torverio.hotels.proto.v1.message.TravellerProfile request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAddOrUpdateTravellerProfileMethod(), getCallOptions(), request);
    }

    /**
     * Waits for the reply to an identity request. It returns the same response type as
     * addOrUpdateTravellerProfile.
     */
    public com.torverio.hotels.proto.v1.message.TravellerProfileResponse addTravellerIdentity(com.torverio.hotels.proto.v1.message.TravellerIdentityRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getAddTravellerIdentityMethod(), getCallOptions(), request);
    }

    /**
     * Unlike the other calls, this returns the ResponseStatus type from com.torverio.proto.message
     * rather than a hotels-specific response.
     */
    public com.torverio.proto.message.ResponseStatus deleteTravellerProfile(com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest request) {
      // Blocks under the stub's CallOptions. Without a deadline it waits until the server replies
      // or the channel fails the call.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteTravellerProfileMethod(), getCallOptions(), request);
    }
  }

  /**
   * A stub to allow clients to do ListenableFuture-style rpc calls to service UserService.
   */
  public static final class UserServiceFutureStub
      extends io.grpc.stub.AbstractFutureStub<UserServiceFutureStub> {
    /**
     * Keeps the channel and options for the future-returning calls below.
     */
    public UserServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Used by the with* methods of the base class to return a future stub with adjusted options.
     */
    @java.lang.Override
    public UserServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new UserServiceFutureStub(channel, callOptions);
    }

    /**
     * Returns a future that completes with the reply, or fails with the call's status. Cancelling
     * the future cancels the underlying call.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse> getTravellerProfileList(
        com.google.protobuf.Empty request) {
      // futureUnaryCall starts the call right away, so the request is sent even if the caller
      // never reads the future.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetTravellerProfileListMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for the TravellerProfileResponse, and starts the call immediately.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.TravellerProfileResponse> addOrUpdateTravellerProfile(
        com.torverio.hotels.proto.v1.message.TravellerProfile request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAddOrUpdateTravellerProfileMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for the identity call. On success its value is a TravellerProfileResponse.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.TravellerProfileResponse> addTravellerIdentity(
        com.torverio.hotels.proto.v1.message.TravellerIdentityRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getAddTravellerIdentityMethod(), getCallOptions()), request);
    }

    /**
     * Returns a future for the delete call. It resolves to a ResponseStatus.
     */
    public com.google.common.util.concurrent.ListenableFuture<com.torverio.proto.message.ResponseStatus> deleteTravellerProfile(
        com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteTravellerProfileMethod(), getCallOptions()), request);
    }
  }

  /**
   * Method IDs select the branch in MethodHandlers.invoke. Each value must be distinct and must
   * match the type pair it is bound with in bindService, or the casts in invoke fail.
   */
  private static final int METHODID_GET_TRAVELLER_PROFILE_LIST = 0;
  private static final int METHODID_ADD_OR_UPDATE_TRAVELLER_PROFILE = 1;
  private static final int METHODID_ADD_TRAVELLER_IDENTITY = 2;
  private static final int METHODID_DELETE_TRAVELLER_PROFILE = 3;

  /**
   * One handler type covers all four call shapes, so a single class can be passed to any
   * ServerCalls adapter. Only the unary path is reachable, because bindService uses asyncUnaryCall
   * only.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation that every dispatched request is forwarded to. It is shared by all four
     * handlers created in bindService.
     */
    public final AsyncService serviceImpl;
    /**
     * Chooses which AsyncService method invoke calls. It must be one of the METHODID constants
     * above.
     */
    public final int methodId;

    public MethodHandlers(AsyncService serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts are needed because Req and Resp are erased. They hold only when
     * bindService builds the handler with the type parameters that match its methodId.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // A switch on the fixed ID keeps the dispatch table-based. The constants are compile-time
      // values, so they can serve as case labels.
      switch (methodId) {
        case METHODID_GET_TRAVELLER_PROFILE_LIST:
          serviceImpl.getTravellerProfileList((com.google.protobuf.Empty) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse>) responseObserver);
          break;
        case METHODID_ADD_OR_UPDATE_TRAVELLER_PROFILE:
          serviceImpl.addOrUpdateTravellerProfile((com.torverio.hotels.proto.v1.message.TravellerProfile) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.TravellerProfileResponse>) responseObserver);
          break;
        case METHODID_ADD_TRAVELLER_IDENTITY:
          serviceImpl.addTravellerIdentity((com.torverio.hotels.proto.v1.message.TravellerIdentityRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.TravellerProfileResponse>) responseObserver);
          break;
        case METHODID_DELETE_TRAVELLER_PROFILE:
          serviceImpl.deleteTravellerProfile((com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.proto.message.ResponseStatus>) responseObserver);
          break;
        default:
          // Reached only when a handler was built with an ID outside 0 to 3. Failing loudly stops
          // a request from going to the wrong method.
          throw new AssertionError();
      }
    }

    /**
     * The streaming entry point, which the interfaces require. Because no call here streams, no ID
     * is listed.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          // Every methodId ends here, since none of the four calls is client-streaming or
          // bidirectional. It is reached only if one is registered with a streaming adapter.
          throw new AssertionError();
      }
    }
  }

  /**
   * Builds the server registration from getServiceDescriptor, then adds one unary handler per
   * descriptor. build() rejects a descriptor with no handler, and a handler whose descriptor is
   * not the same instance. That is why the cached getters are used for both.
   */
  public static final io.grpc.ServerServiceDefinition bindService(AsyncService service) {
    return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getGetTravellerProfileListMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.google.protobuf.Empty,
              com.torverio.hotels.proto.v1.message.GetTravellerProfileListResponse>(
                service, METHODID_GET_TRAVELLER_PROFILE_LIST)))
        .addMethod(
          getAddOrUpdateTravellerProfileMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.TravellerProfile,
              com.torverio.hotels.proto.v1.message.TravellerProfileResponse>(
                service, METHODID_ADD_OR_UPDATE_TRAVELLER_PROFILE)))
        .addMethod(
          getAddTravellerIdentityMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.TravellerIdentityRequest,
              com.torverio.hotels.proto.v1.message.TravellerProfileResponse>(
                service, METHODID_ADD_TRAVELLER_IDENTITY)))
        .addMethod(
          getDeleteTravellerProfileMethod(),
          io.grpc.stub.ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.DeleteTravellerProfileRequest,
              com.torverio.proto.message.ResponseStatus>(
                service, METHODID_DELETE_TRAVELLER_PROFILE)))
        .build();
  }

  /**
   * Cache for the grouped descriptor. It is written once under the class lock and read without
   * locking afterwards.
   */
  public static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Same double-checked pattern as the method getters. It calls those getters inside its own lock.
   * This is fine because Java monitors are reentrant for the same thread.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Reads the volatile field once into a local, so the check and the return see the same value.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (UserServiceGrpc.class) {
        // Re-reads under the lock in case another thread built the descriptor first. Without this,
        // two different descriptor objects could be published.
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getGetTravellerProfileListMethod())
              .addMethod(getAddOrUpdateTravellerProfileMethod())
              .addMethod(getAddTravellerIdentityMethod())
              .addMethod(getDeleteTravellerProfileMethod())
              .build();
        }
      }
    }
    // Returns the cached instance. Every later call, including the one from bindService, gets this
    // same object.
    return result;
  }
}
