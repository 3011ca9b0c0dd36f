/*
 * Pages through a category's transaction history for the view and keeps the counters that decide
 * when paging stops. processFirstTimeData stores the first response's total in the legacy or the
 * nuclei total, chosen by the legacyData flag, so setLegacyData has to be called before it.
 * fetchNextHistory then asks loadFromServer for another page, appends its items to the view and
 * sets lastPage once the view holds as many items as both totals together. The loading flag keeps
 * a second request from starting while one is in flight.
 */
package com.ralnotec.sdk.base.mytransaction.grpc;

import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryService;
import com.torbetra.commonservice.proto.messages.AllTransactionRequest;
import com.torbetra.commonservice.proto.messages.AllTransactionResponse;

import io.reactivex.Observable;

/**
 * Loads a category's transactions from the transaction history service: the first page through
 * loadData, later pages through fetchNextHistory. The first response gives the totals.
 */
public class TransactionHistoryCategoryPresenter extends CategoryTransactionHistoryPresenterContract.Presenter {

    /**
     * Items per page, used here only to turn the nuclei total into a page count.
     */
    public static final int PAGE_SIZE = 10;

    public final int categoryId;
    public final ITransactionHistoryService historyService;
    /**
     * Set from the first response's total when legacyData is false; added to
     * legacyTotalTransactions, it forms the bound that ends paging.
     */
    public int nucleiTotalTransactions;
    public int legacyTotalTransactions;
    public boolean legacyData;
    public boolean lastPage;
    public boolean loading;
    public boolean loadingWithoutBtn;

    public TransactionHistoryCategoryPresenter(int categoryId, ITransactionHistoryService historyService) {
        this.categoryId = categoryId;
        this.historyService = historyService;
    }

    @Override
    public Observable<AllTransactionResponse> loadFromServer() {
        // Each call builds an empty request, so every page is asked for in the same way.
        return historyService.getAllTransaction(AllTransactionRequest.newBuilder().build());
    }

    @Override
    public boolean isNoContent(AllTransactionResponse data) {
        // Empty only when the page has no items and the reported total is zero too; a page with no
        // items but a nonzero total still counts as content.
        return data.getTransactionCount() == 0 && data.getTotalTransaction() == 0;
    }

    /**
     * Takes the totals from the first page.
     */
    public void processFirstTimeData(AllTransactionResponse response) {
        if (legacyData) {
            legacyTotalTransactions = response.getTotalTransaction();
        } else {
            nucleiTotalTransactions = response.getTotalTransaction();
        }
    }

    /**
     * Loads the page after the item at lastIndex and adds it to the view.
     */
    public void fetchNextHistory(int lastIndex) {
        // the service answers all of the user's transactions at once: none is left after the total
        if (loading || lastPage || lastIndex + 1 >= nucleiTotalTransactions + legacyTotalTransactions) {
            // Example: totals of 12 and 3 give 15; with lastIndex 14, 15 >= 15, so nothing is
            // requested.
            return;
        }
        // Set before subscribing, so a second call made before the response arrives returns early.
        loading = true;
        compositeDisposable.add(loadFromServer().subscribe(response -> {
            loading = false;
            loadingWithoutBtn = false;
            ifViewAttached(view -> {
                // The footer is removed before the new items are added and put back only when more
                // remain, so it ends up after the new items.
                view.removeLoadingFooter();
                view.addAll(response.getTransactionList());
                // Example: with totals summing to 15, a view holding 10 items gets the footer
                // again; at 15 items lastPage is set and later calls return early.
                if (view.getTransactionCount() >= nucleiTotalTransactions + legacyTotalTransactions) {
                    lastPage = true;
                } else {
                    view.addLoadingFooter();
                }
            });
        }, throwable -> {
            // Clearing the flag lets a later call retry; lastPage keeps its value.
            loading = false;
            ifViewAttached(view -> view.onError(throwable));
        }));
    }

    public int getNucleiTotalTransactions() {
        return nucleiTotalTransactions;
    }

    public int getLegacyTotalTransactions() {
        return legacyTotalTransactions;
    }

    /**
     * Rounds up: 25 gives (25 + 9) / 10 = 3, 20 gives 2 and 0 gives 0.
     */
    public int getNucleiTotalPages() {
        return (nucleiTotalTransactions + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public void setLegacyData(boolean legacyData) {
        this.legacyData = legacyData;
    }

    public void setIsLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setIsLoadingWithoutBtn(boolean loadingWithoutBtn) {
        this.loadingWithoutBtn = loadingWithoutBtn;
    }
}
