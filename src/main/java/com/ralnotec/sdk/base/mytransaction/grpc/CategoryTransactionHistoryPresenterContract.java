/*
 * Contract between a paged transaction list and its presenter: the view takes whole responses and
 * adds loading footers and rows as pages arrive.
 */
package com.ralnotec.sdk.base.mytransaction.grpc;

import com.ralnotec.archbase.base.MvpLceIdView;
import com.ralnotec.archbase.base.MvpLcePresenter;
import com.ralnotec.sdk.base.views.ErrorView;
import com.torbetra.commonservice.proto.messages.AllTransactionResponse;
import com.torbetra.commonservice.proto.messages.Transaction;

import java.util.List;

/**
 * A category's transaction list, loaded page by page.
 */
public interface CategoryTransactionHistoryPresenterContract {

    /**
     * Besides the load/content/error states of a response, the view adds rows and shows or hides
     * the paging footer.
     */
    interface View extends MvpLceIdView<AllTransactionResponse> {
        void addLoadingFooter();

        void removeLoadingFooter();

        void addAll(List<Transaction> transactionList);

        int getTransactionCount();

        ErrorView getErrorView();
    }

    /**
     * Presenter of AllTransactionResponse bound to this contract's view.
     */
    abstract class Presenter extends MvpLcePresenter<View, AllTransactionResponse> {
    }
}
