package com.ralnotec.sdk.grpc;

/**
 * Constants shared by the SDK's gRPC calls.
 */
public final class GrpcConstants {
    /** deadline of every rpc call, in seconds */
    public static final long DEADLINE_RPC_IN_SEC = 30;

    private GrpcConstants() {
    }
}
