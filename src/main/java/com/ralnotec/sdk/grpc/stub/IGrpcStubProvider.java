/*
 * Supplies a gRPC stub chosen by an integer call-type argument.
 */
package com.ralnotec.sdk.grpc.stub;

import io.grpc.stub.AbstractStub;

public interface IGrpcStubProvider {
    AbstractStub getStub(int RPCType);
}
