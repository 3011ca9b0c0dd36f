/*
 * Supplies the common-service blocking stub that the help-and-support implementation uses.
 */
package com.ralnotec.sdk.grpc.commonservices.help_support;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;

public interface IHelpSupportStubProvider {
    CommonServiceGrpc.CommonServiceBlockingStub getBlockingStub();
}
