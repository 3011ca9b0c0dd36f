/*
 * Holds the last AllTransactionResponse given to it, so the view can be refilled after its state
 * is rebuilt. saveInstanceState writes the proto's bytes under KEY_RESPONSE, restoreInstanceState
 * parses them back and returns itself, and apply hands the restored response to the view through
 * setContent.
 */
package com.ralnotec.sdk.base.mytransaction.grpc;

import android.os.Bundle;

import com.google.protobuf.InvalidProtocolBufferException;
import com.hannesdorfmann.mosby3.mvp.viewstate.RestorableViewState;
import com.torbetra.commonservice.proto.messages.AllTransactionResponse;

/**
 * Keeps the loaded transaction page; it is saved as the bytes of its proto.
 */
public class TransactionHistoryModuleViewSate implements RestorableViewState<CategoryTransactionHistoryPresenterContract.View> {

    public static final String KEY_RESPONSE = "all_transaction_response";
    public AllTransactionResponse allTransactionResponse;

    public void setAllTransactionResponse(AllTransactionResponse allTransactionResponse) {
        this.allTransactionResponse = allTransactionResponse;
    }

    @Override
    public void saveInstanceState(Bundle out) {
        if (allTransactionResponse != null) {
            out.putByteArray(KEY_RESPONSE, allTransactionResponse.toByteArray());
        }
    }

    @Override
    public RestorableViewState<CategoryTransactionHistoryPresenterContract.View> restoreInstanceState(Bundle in) {
        // A null bundle, or one without the key, gives null; that is also the case when saving
        // found a null response and wrote nothing.
        byte[] bytes = in == null ? null : in.getByteArray(KEY_RESPONSE);
        if (bytes == null) {
            return null;
        }
        try {
            allTransactionResponse = AllTransactionResponse.parseFrom(bytes);
            return this;
        } catch (InvalidProtocolBufferException e) {
            // Bytes that don't parse give null, and since the assignment never ran, the field
            // keeps its earlier value.
            return null;
        }
    }

    @Override
    public void apply(CategoryTransactionHistoryPresenterContract.View view, boolean retained) {
        if (allTransactionResponse != null) {
            view.setContent(allTransactionResponse);
        }
    }
}
