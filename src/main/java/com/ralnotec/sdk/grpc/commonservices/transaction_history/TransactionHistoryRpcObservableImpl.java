/*
 * Wraps the common service's transaction-history RPCs as RxJava Observables around a blocking stub
 * fetched once from the stub provider. Each method passes RpcCallUtil.getObservableIOToMain a
 * lambda that makes the blocking call with the caller's request.
 */
package com.ralnotec.sdk.grpc.commonservices.transaction_history;

import com.torbetra.commonservice.proto.messages.AllTransactionRequest;
import com.torbetra.commonservice.proto.messages.AllTransactionResponse;
import com.torbetra.commonservice.proto.messages.CategoryListResponse;
import com.torbetra.commonservice.proto.messages.OrderMetadataRequest;
import com.torbetra.commonservice.proto.services.CommonServiceGrpc;
import com.google.protobuf.Any;
import com.google.protobuf.Empty;
import com.ralnotec.sdk.grpc.util.RpcCallUtil;

import io.reactivex.Observable;

public class TransactionHistoryRpcObservableImpl implements ITransactionHistoryService {

    public final CommonServiceGrpc.CommonServiceBlockingStub blockingStub;

    public TransactionHistoryRpcObservableImpl(ITransactionHistoryStubProvider stubProvider) {
        this.blockingStub = stubProvider.getBlockingStub();
    }

    @Override
    public Observable<AllTransactionResponse> getAllTransaction(AllTransactionRequest request) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.getAllTransaction(request)
        );
    }

    /**
     * The Empty argument is forwarded unchanged as the request of the category-list RPC.
     */
    @Override
    public Observable<CategoryListResponse> getCategories(Empty empty) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.getCategoryList(empty));
    }

    /**
     * Emits a protobuf Any, so callers must unpack it into the concrete message type they expect.
     */
    @Override
    public Observable<Any> getLegacyOrderDetails(OrderMetadataRequest orderMetadataRequest) {
        return RpcCallUtil.getObservableIOToMain(() ->
                blockingStub.getLegacyOrderAttribute(orderMetadataRequest));
    }
}
