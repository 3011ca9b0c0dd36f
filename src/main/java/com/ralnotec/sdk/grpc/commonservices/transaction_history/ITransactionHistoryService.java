/*
 * Exposes the transaction-history calls as RxJava Observables: a page of all transactions, the
 * category list and a legacy order's details.
 */
package com.ralnotec.sdk.grpc.commonservices.transaction_history;

import com.torbetra.commonservice.proto.messages.AllTransactionRequest;
import com.torbetra.commonservice.proto.messages.AllTransactionResponse;
import com.torbetra.commonservice.proto.messages.CategoryListResponse;
import com.torbetra.commonservice.proto.messages.OrderMetadataRequest;
import com.google.protobuf.Any;
import com.google.protobuf.Empty;
import io.reactivex.Observable;

/**
 * The transaction-history RPCs as Observables.
 */
public interface ITransactionHistoryService {
    Observable<AllTransactionResponse> getAllTransaction(AllTransactionRequest request);

    /**
     * Takes a protobuf Empty because the category call has no input.
     */
    Observable<CategoryListResponse> getCategories(Empty empty);

    /**
     * Answers with a protobuf Any, so the caller must unpack it into a concrete message type.
     */
    Observable<Any> getLegacyOrderDetails(OrderMetadataRequest orderMetadataRequest);
}
