package com.ralnotec.sdk.grpc.commonservices.common;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;

/**
 * Hands out the blocking stub of the common service.
 */
public interface ICommonStubProvider {
    CommonServiceGrpc.CommonServiceBlockingStub getCommonServiceBlockingStub();
}
