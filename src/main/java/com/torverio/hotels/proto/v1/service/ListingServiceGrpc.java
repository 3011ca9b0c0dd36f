/*
 * Defines the client and server wiring for a unary RPC service of three calls, each taking a
 * HotelListingRequest and returning a listing, sort-options or filters response. Lazily built
 * method descriptors carry each call's full name, call type and protobuf-lite marshallers.
 * Callback, blocking and future client stubs send calls through a Channel using those descriptors,
 * while the server side binds an AsyncService implementation to the same descriptors through
 * MethodHandlers. The method and service descriptors are cached in static volatile fields guarded
 * by one lock on the class, so any getter may be called first from any thread.
 */
package com.torverio.hotels.proto.v1.service;

import com.torverio.hotels.proto.v1.message.HotelFiltersResponse;
import com.torverio.hotels.proto.v1.message.HotelListingRequest;
import com.torverio.hotels.proto.v1.message.HotelListingResponse;
import com.torverio.hotels.proto.v1.message.HotelSortingResponse;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ServerServiceDefinition;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

public final class ListingServiceGrpc {

  /**
   * Prefix of every full method name below and the name of the service descriptor; gRPC's
   * ServiceDescriptor builder rejects a method whose full name does not start with this service
   * name.
   */
  public static final String SERVICE_NAME = "com.torverio.hotels.v1.ListingService";

  // Static method descriptors that strictly reflect the proto.
  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest,
      com.torverio.hotels.proto.v1.message.HotelListingResponse> getFetchHotelSearchListMethod;

  /**
   * Returns the UNARY descriptor for the search-list call. Its marshallers serialize messages and
   * parse incoming bytes with the parser of each message type's default instance, so both sides
   * must agree on these two message types.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest,
      com.torverio.hotels.proto.v1.message.HotelListingResponse> getFetchHotelSearchListMethod() {
    // Reads the volatile field once into this local, so the common path after initialization costs
    // a single volatile read and no lock.
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest, com.torverio.hotels.proto.v1.message.HotelListingResponse> getFetchHotelSearchListMethod;
    if ((getFetchHotelSearchListMethod = ListingServiceGrpc.getFetchHotelSearchListMethod) == null) {
      synchronized (ListingServiceGrpc.class) {
        // Second check under the lock: if another thread published a descriptor while this one
        // waited, that instance is reused, so every caller sees one shared descriptor.
        if ((getFetchHotelSearchListMethod = ListingServiceGrpc.getFetchHotelSearchListMethod) == null) {
          // generateFullMethodName joins with a slash, giving
          // "com.torverio.hotels.v1.ListingService/fetchHotelSearchList". Client and server route
          // on this exact string, so the literal must stay equal to SERVICE_NAME.
          ListingServiceGrpc.getFetchHotelSearchListMethod = getFetchHotelSearchListMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.HotelListingRequest, com.torverio.hotels.proto.v1.message.HotelListingResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "com.torverio.hotels.v1.ListingService", "fetchHotelSearchList"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelListingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelListingResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    // Returns the local rather than rereading the field, which holds the same instance once
    // published.
    return getFetchHotelSearchListMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest,
      com.torverio.hotels.proto.v1.message.HotelSortingResponse> getFetchHotelSortOptionsMethod;

  /**
   * Same lazy, locked construction as the search-list descriptor, differing only in method name
   * and the HotelSortingResponse response type.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest,
      com.torverio.hotels.proto.v1.message.HotelSortingResponse> getFetchHotelSortOptionsMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest, com.torverio.hotels.proto.v1.message.HotelSortingResponse> getFetchHotelSortOptionsMethod;
    if ((getFetchHotelSortOptionsMethod = ListingServiceGrpc.getFetchHotelSortOptionsMethod) == null) {
      synchronized (ListingServiceGrpc.class) {
        if ((getFetchHotelSortOptionsMethod = ListingServiceGrpc.getFetchHotelSortOptionsMethod) == null) {
          ListingServiceGrpc.getFetchHotelSortOptionsMethod = getFetchHotelSortOptionsMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.HotelListingRequest, com.torverio.hotels.proto.v1.message.HotelSortingResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "com.torverio.hotels.v1.ListingService", "fetchHotelSortOptions"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelListingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelSortingResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getFetchHotelSortOptionsMethod;
  }

  public static volatile io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest,
      com.torverio.hotels.proto.v1.message.HotelFiltersResponse> getFetchHotelFiltersMethod;

  /**
   * Same lazy, locked construction again, here for the filters call with HotelFiltersResponse as
   * the response type.
   */
  public static io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest,
      com.torverio.hotels.proto.v1.message.HotelFiltersResponse> getFetchHotelFiltersMethod() {
    io.grpc.MethodDescriptor<com.torverio.hotels.proto.v1.message.HotelListingRequest, com.torverio.hotels.proto.v1.message.HotelFiltersResponse> getFetchHotelFiltersMethod;
    if ((getFetchHotelFiltersMethod = ListingServiceGrpc.getFetchHotelFiltersMethod) == null) {
      synchronized (ListingServiceGrpc.class) {
        if ((getFetchHotelFiltersMethod = ListingServiceGrpc.getFetchHotelFiltersMethod) == null) {
          ListingServiceGrpc.getFetchHotelFiltersMethod = getFetchHotelFiltersMethod =
              io.grpc.MethodDescriptor.<com.torverio.hotels.proto.v1.message.HotelListingRequest, com.torverio.hotels.proto.v1.message.HotelFiltersResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "com.torverio.hotels.v1.ListingService", "fetchHotelFilters"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelListingRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  com.torverio.hotels.proto.v1.message.HotelFiltersResponse.getDefaultInstance()))
              .build();
        }
      }
    }
    return getFetchHotelFiltersMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ListingServiceStub newStub(io.grpc.Channel channel) {
    // The factory lets the abstract stub class create the first instance with default CallOptions;
    // the stub later uses build() to make copies when options change.
    return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<ListingServiceStub>() {
      @java.lang.Override
      public ListingServiceStub newStub(Channel channel, CallOptions callOptions) {
        return new ListingServiceStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ListingServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Blocking stubs run each call on the calling thread and return the response directly.
    return AbstractBlockingStub.newStub(new AbstractStub.StubFactory<ListingServiceBlockingStub>() {
      @java.lang.Override
      public ListingServiceBlockingStub newStub(Channel channel, CallOptions callOptions) {
        return new ListingServiceBlockingStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ListingServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Future stubs return a ListenableFuture for each unary call instead of blocking or taking an
    // observer.
    return AbstractFutureStub.newStub(new AbstractStub.StubFactory<ListingServiceFutureStub>() {
      @java.lang.Override
      public ListingServiceFutureStub newStub(Channel channel, CallOptions callOptions) {
        return new ListingServiceFutureStub(channel, callOptions);
      }
    }, channel);
  }

  /**
   * Pairs each method descriptor with a MethodHandlers instance carrying that method's id; on a
   * call, the server invokes the handler's unary invoke, which switches on the id to reach the
   * matching AsyncService method. The ServerServiceDefinition builder fails at build() if a
   * descriptor method has no handler or a handler's method is absent from the descriptor, so a new
   * call must be added both here and in getServiceDescriptor.
   */
  public static final ServerServiceDefinition bindService(AsyncService service) {
    return ServerServiceDefinition.builder(getServiceDescriptor())
        .addMethod(
          getFetchHotelSearchListMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.HotelListingRequest,
              com.torverio.hotels.proto.v1.message.HotelListingResponse>(
                service, METHODID_FETCH_HOTEL_SEARCH_LIST)))
        .addMethod(
          getFetchHotelSortOptionsMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.HotelListingRequest,
              com.torverio.hotels.proto.v1.message.HotelSortingResponse>(
                service, METHODID_FETCH_HOTEL_SORT_OPTIONS)))
        .addMethod(
          getFetchHotelFiltersMethod(),
          ServerCalls.asyncUnaryCall(
            new MethodHandlers<
              com.torverio.hotels.proto.v1.message.HotelListingRequest,
              com.torverio.hotels.proto.v1.message.HotelFiltersResponse>(
                service, METHODID_FETCH_HOTEL_FILTERS)))
        .build();
  }

  /**
   * Server-side handlers; each call answers as unimplemented unless overridden.
   */
  public interface AsyncService {

    /**
     * Each default replies with an UNIMPLEMENTED status for its method, so an implementation that
     * overrides only some calls still answers the others with an error instead of leaving them
     * hanging.
     */
    default void fetchHotelSearchList(HotelListingRequest request,
        StreamObserver<HotelListingResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getFetchHotelSearchListMethod(), responseObserver);
    }

    default void fetchHotelSortOptions(HotelListingRequest request,
        StreamObserver<HotelSortingResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getFetchHotelSortOptionsMethod(), responseObserver);
    }

    default void fetchHotelFilters(HotelListingRequest request,
        StreamObserver<HotelFiltersResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getFetchHotelFiltersMethod(), responseObserver);
    }
  }

  /**
   * Base for server implementations: bindService is final and delegates to the static bindService,
   * so subclasses only override handlers and pass the instance to a server's addService.
   */
  public static abstract class ListingServiceImplBase implements BindableService, AsyncService {

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return ListingServiceGrpc.bindService(this);
    }
  }

  /**
   * Callback-style client: each call returns at once and later reports the single response and
   * completion, or an error, to the given StreamObserver.
   */
  public static final class ListingServiceStub extends AbstractAsyncStub<ListingServiceStub> {
    public ListingServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's with... option methods call this to return a new stub carrying the changed
     * options, leaving the original stub as it was.
     */
    @java.lang.Override
    public ListingServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ListingServiceStub(channel, callOptions);
    }

    public void fetchHotelSearchList(com.torverio.hotels.proto.v1.message.HotelListingRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelListingResponse> responseObserver) {
      // Each call opens a fresh ClientCall on the channel with this stub's current options, so
      // deadlines or other options set through with... apply per call.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchHotelSearchListMethod(), getCallOptions()), request, responseObserver);
    }

    public void fetchHotelSortOptions(com.torverio.hotels.proto.v1.message.HotelListingRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelSortingResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchHotelSortOptionsMethod(), getCallOptions()), request, responseObserver);
    }

    public void fetchHotelFilters(com.torverio.hotels.proto.v1.message.HotelListingRequest request,
        io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelFiltersResponse> responseObserver) {
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getFetchHotelFiltersMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client: a failed call surfaces as a thrown StatusRuntimeException rather than a
   * return value.
   */
  public static final class ListingServiceBlockingStub extends AbstractBlockingStub<ListingServiceBlockingStub> {
    public ListingServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public ListingServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ListingServiceBlockingStub(channel, callOptions);
    }

    /**
     * Waits for the one response of the search-list call, using this stub's options such as any
     * deadline.
     */
    public com.torverio.hotels.proto.v1.message.HotelListingResponse fetchHotelSearchList(com.torverio.hotels.proto.v1.message.HotelListingRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getFetchHotelSearchListMethod(), getCallOptions(), request);
    }

    public com.torverio.hotels.proto.v1.message.HotelSortingResponse fetchHotelSortOptions(com.torverio.hotels.proto.v1.message.HotelListingRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getFetchHotelSortOptionsMethod(), getCallOptions(), request);
    }

    public com.torverio.hotels.proto.v1.message.HotelFiltersResponse fetchHotelFilters(com.torverio.hotels.proto.v1.message.HotelListingRequest request) {
      return ClientCalls.blockingUnaryCall(
          getChannel(), getFetchHotelFiltersMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future-style client: cancelling a returned future cancels the underlying RPC.
   */
  public static final class ListingServiceFutureStub extends AbstractFutureStub<ListingServiceFutureStub> {
    public ListingServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    public ListingServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ListingServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.HotelListingResponse> fetchHotelSearchList(
        com.torverio.hotels.proto.v1.message.HotelListingRequest request) {
      // The future completes with the single response, or fails with the call's error status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchHotelSearchListMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.HotelSortingResponse> fetchHotelSortOptions(
        com.torverio.hotels.proto.v1.message.HotelListingRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchHotelSortOptionsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<com.torverio.hotels.proto.v1.message.HotelFiltersResponse> fetchHotelFilters(
        com.torverio.hotels.proto.v1.message.HotelListingRequest request) {
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getFetchHotelFiltersMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids select the branch in MethodHandlers.invoke; they must stay distinct and match both the
   * switch cases and the ids passed in bindService.
   */
  private static final int METHODID_FETCH_HOTEL_SEARCH_LIST = 0;
  private static final int METHODID_FETCH_HOTEL_SORT_OPTIONS = 1;
  private static final int METHODID_FETCH_HOTEL_FILTERS = 2;

  /**
   * Implements all four server call shapes so one class can back any kind of method, but only the
   * unary invoke has cases, because bindService registers every method through asyncUnaryCall.
   */
  public static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The implementation every call is forwarded to, fixed at bind time.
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
      // The unchecked casts hold because bindService pairs each id with the descriptor whose
      // request and response types match that branch; an id without a case throws AssertionError.
      switch (methodId) {
        case METHODID_FETCH_HOTEL_SEARCH_LIST:
          serviceImpl.fetchHotelSearchList((com.torverio.hotels.proto.v1.message.HotelListingRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelListingResponse>) responseObserver);
          break;
        case METHODID_FETCH_HOTEL_SORT_OPTIONS:
          serviceImpl.fetchHotelSortOptions((com.torverio.hotels.proto.v1.message.HotelListingRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelSortingResponse>) responseObserver);
          break;
        case METHODID_FETCH_HOTEL_FILTERS:
          serviceImpl.fetchHotelFilters((com.torverio.hotels.proto.v1.message.HotelListingRequest) request,
              (io.grpc.stub.StreamObserver<com.torverio.hotels.proto.v1.message.HotelFiltersResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming method exists, so this invoke has no cases and throws for any id; bindService
      // never routes calls here, since it registers only unary handlers.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Cached service descriptor, built on first use under the same class lock as the method
   * descriptors.
   */
  public static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The method getters called inside this block take the same lock again; Java monitors are
      // reentrant, so this nesting cannot deadlock.
      synchronized (ListingServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Lists all three method descriptors; this is the set bindService must bind one for one,
          // and the builder checks each full name against SERVICE_NAME, throwing on a mismatch.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .addMethod(getFetchHotelSearchListMethod())
              .addMethod(getFetchHotelSortOptionsMethod())
              .addMethod(getFetchHotelFiltersMethod())
              .build();
        }
      }
    }
    // Returns the descriptor either just built or published earlier by another thread.
    return result;
  }
}
