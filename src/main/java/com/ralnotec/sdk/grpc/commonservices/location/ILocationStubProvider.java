/*
 * Supplies the blocking stub that location service implementations use for their calls.
 */
package com.ralnotec.sdk.grpc.commonservices.location;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;

public interface ILocationStubProvider {

  CommonServiceGrpc.CommonServiceBlockingStub getBlockingStub();
}
