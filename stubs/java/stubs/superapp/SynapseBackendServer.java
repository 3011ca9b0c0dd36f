package stubs.superapp;

import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.InsecureServerCredentials;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import synapse.bff.v1.BffServiceGrpc;
import synapse.bff.v1.CreateOrderRequest;
import synapse.bff.v1.GetConfigRequest;
import synapse.bff.v1.MerchantConfig;
import synapse.bff.v1.Order;
import synapse.merchant.v1.GenerateGrantTokenRequest;
import synapse.merchant.v1.GrantToken;
import synapse.merchant.v1.MerchantServiceGrpc;

/**
 * Stands in for the merchant mini-app backend (the BffService and MerchantService gRPC servers of
 * the super-app SDK). It serves merchant configs, orders and grant tokens from memory on a
 * loopback port; the host hands {@link #channel()} to the SDK as its gRPC channel. The partner
 * backend {@link NucleiGrpcServer} serves the same services, as the super-app SDK hands Synapse its
 * own channel.
 */
public final class SynapseBackendServer implements AutoCloseable {
    private final Map<String, MerchantConfig> configs = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Server server;
    private ManagedChannel channel;

    public SynapseBackendServer() {
        server = OkHttpServerBuilder.forPort(0, InsecureServerCredentials.create())
                .addService(new Bff())
                .addService(new Merchant())
                .build();
    }

    public SynapseBackendServer start() throws IOException {
        server.start();
        return this;
    }

    public int getPort() {
        return server.getPort();
    }

    /** A plaintext channel to this server on 127.0.0.1. */
    public synchronized ManagedChannel channel() {
        if (channel == null) {
            channel = OkHttpChannelBuilder.forAddress("127.0.0.1", getPort()).usePlaintext().build();
        }
        return channel;
    }

    /** Its services, for the partner backend that serves them on its own port as well. */
    BffServiceGrpc.BffServiceImplBase bff() {
        return new Bff();
    }

    MerchantServiceGrpc.MerchantServiceImplBase merchant() {
        return new Merchant();
    }

    /** Stores the config served under the resource name "merchants/{merchantId}/config". */
    public void putMerchantConfig(MerchantConfig config) {
        configs.put("merchants/" + config.getMerchantId() + "/config", config);
    }

    public synchronized Map<String, Order> getOrders() {
        return new HashMap<>(orders);
    }

    @Override
    public void close() {
        if (channel != null) {
            channel.shutdownNow();
        }
        server.shutdownNow();
    }

    private final class Bff extends BffServiceGrpc.BffServiceImplBase {
        @Override
        public void getMerchantConfig(GetConfigRequest request, StreamObserver<MerchantConfig> responseObserver) {
            MerchantConfig config = configs.get(request.getName());
            if (config == null) {
                responseObserver.onError(Status.NOT_FOUND.withDescription(request.getName()).asRuntimeException());
                return;
            }
            responseObserver.onNext(config);
            responseObserver.onCompleted();
        }

        @Override
        public void createOrder(CreateOrderRequest request, StreamObserver<Order> responseObserver) {
            Order in = request.getOrder();
            if (!configs.containsKey("merchants/" + in.getMerchantClientId() + "/config")) {
                responseObserver.onError(Status.NOT_FOUND.withDescription(in.getMerchantClientId()).asRuntimeException());
                return;
            }
            String orderId = UUID.randomUUID().toString();
            Order order = in.toBuilder()
                    .setOrderId(orderId)
                    .setName("orders/" + orderId)
                    .setMerchantPaymentPayload(in.getMerchantPayload())
                    .putPayload("orderId", orderId)
                    .build();
            synchronized (SynapseBackendServer.this) {
                orders.put(orderId, order);
            }
            responseObserver.onNext(order);
            responseObserver.onCompleted();
        }
    }

    private final class Merchant extends MerchantServiceGrpc.MerchantServiceImplBase {
        @Override
        public void generateGrantToken(GenerateGrantTokenRequest request, StreamObserver<GrantToken> responseObserver) {
            if (!configs.containsKey("merchants/" + request.getMerchantId() + "/config")) {
                responseObserver.onError(Status.NOT_FOUND.withDescription(request.getMerchantId()).asRuntimeException());
                return;
            }
            responseObserver.onNext(GrantToken.newBuilder().setToken("grant-" + request.getMerchantId()).build());
            responseObserver.onCompleted();
        }
    }
}
