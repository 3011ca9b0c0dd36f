/*
 * Supplies two blocking gRPC stubs, one for the IAM service and one for the IAM external service.
 */
package com.ralnotec.sdk.grpc.commonservices.seemless;

import com.torbetra.proto.services.TorbetraIamExternalServiceGrpc;
import com.torbetra.proto.services.TorbetraIamServiceGrpc;

/**
 * Hands out the IAM and IAM-external blocking stubs.
 */
public interface IIamStubProvider {
    TorbetraIamServiceGrpc.TorbetraIamServiceBlockingStub getBlockingStub();

    TorbetraIamExternalServiceGrpc.TorbetraIamExternalServiceBlockingStub getExternalBlockingStub();
}
