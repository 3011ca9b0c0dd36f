package com.ralnotec.sdk.grpc.commonservices.transaction_history;

import com.torbetra.commonservice.proto.services.CommonServiceGrpc;

/**
 * Hands out the transaction-history blocking stub.
 */
public interface ITransactionHistoryStubProvider {
    CommonServiceGrpc.CommonServiceBlockingStub getBlockingStub();
}
