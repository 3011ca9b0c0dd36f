package com.ralnotec.sdk.grpc.exception;

/**
 * Thrown when a gRPC channel can't be built as asked.
 */
public class GrpcChannelException extends RuntimeException {
    public GrpcChannelException(String message) {
        super(message);
    }
}
