/*
 * Lists the user's transactions in one category, so that one of them can be picked when contacting
 * support about a help article. The category id, display name and article come in through the
 * arguments. The presenter is built from the category id and the transaction-history service, and
 * its pages arrive through setContent, where handleTransactionsData appends them to the adapter
 * and decides when paging stops. The scroll listener's loadMoreItems and the view-more callback
 * both fetch the next page from the current item count. Tapping a transaction or the toolbar menu
 * item opens the write-to-us screen, and an empty result replaces this screen with write-to-us.
 */
package com.ralnotec.sdk.helpsupport.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torbetra.commonservice.proto.messages.AllTransactionResponse;
import com.torbetra.commonservice.proto.messages.Transaction;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.torverio.proto.message.ResponseCode;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.BaseMvpLceController;
import com.ralnotec.sdk.base.mytransaction.grpc.CategoryTransactionHistoryPresenterContract;
import com.ralnotec.sdk.base.mytransaction.grpc.TransactionHistoryAdapter;
import com.ralnotec.sdk.base.mytransaction.grpc.TransactionHistoryCategoryPresenter;
import com.ralnotec.sdk.base.mytransaction.grpc.TransactionHistoryModuleViewSate;
import com.ralnotec.sdk.base.mytransaction.grpc.utils.TransactionHistoryUtils;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.deeplink.DeepLinkHandler;
import com.ralnotec.sdk.grpc.commonservices.transaction_history.ITransactionHistoryService;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;
import com.ralnotec.sdk.helpsupport.writetous.SupportWriteToUsController;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.PaginationScrollListener;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.DeeplinkUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class HelpTransactionController
        extends BaseMvpLceController<CategoryTransactionHistoryPresenterContract.View,
        CategoryTransactionHistoryPresenterContract.Presenter,
        TransactionHistoryModuleViewSate,
        AllTransactionResponse>
        implements CategoryTransactionHistoryPresenterContract.View,
        TransactionHistoryAdapter.TransactionHistoryCallBack {

    /**
     * Assigned in setupErrorView; onError and onNetworkError set its type, so they rely on the
     * view already being created.
     */
    public ErrorView errorView;
    public RecyclerView recyclerView;
    /**
     * Shared by the list, the scroll listener and handleTransactionsData; created in setupAdapter
     * with the controller's compositeDisposable.
     */
    public TransactionHistoryAdapter adapter;

    /**
     * Derives the toolbar title from the category id through TransactionHistoryUtils, then
     * delegates.
     */
    public static HelpTransactionController newInstance(int categoryId,
                                                        ZendeskArticle article) {

        return newInstance(categoryId, TransactionHistoryUtils.getCategoryName(categoryId), article);
    }

    /**
     * The article is Parceler-wrapped here and unwrapped each time a write-to-us screen opens; the
     * category id also drives the presenter, button label and deep link.
     */
    public static HelpTransactionController newInstance(int categoryId,
                                                        String categoryName,
                                                        ZendeskArticle article) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_data_category_id", categoryId);
        bundle.putString("key_data_category_name", categoryName);
        bundle.putParcelable("key_data_article", Parcels.wrap(article));
        return new HelpTransactionController(bundle);
    }

    public HelpTransactionController(Bundle args) {
        super(args);
    }

    @Override
    public ViewState createViewState() {
        return new TransactionHistoryModuleViewSate();
    }

    @Override
    public int getControllerLayoutResId() {
        return R.layout.nu_controller_help_transaction;
    }

    /**
     * The content view is set up first so the adapter exists before anything else uses it.
     */
    @Override
    public void onControllerViewInitialized(View view) {
        setupContentView(view);
        setupNoContentView(view);
        setupErrorView(view);
        setUpToolbar(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // compositeDisposable holds the no-content button and transaction-click subscriptions
        // added during setup.
        compositeDisposable.clear();
    }

    /**
     * Sets the error type before the base class handles the error. Without connectivity it first
     * runs onNetworkError with a new throwable, so the base receives both that network error and
     * then the original error.
     */
    @Override
    public void onError(Throwable e) {
        if (AndroidUtilities.hasNetworkConnectivity()) {
            errorView.setErrorType(ErrorView.TYPE_GENERIC);
        } else {
            onNetworkError(new Throwable("No Internet Connection"));
        }
        super.onError(e);
    }

    @Override
    public void onNetworkError(Throwable throwable) {
        errorView.setErrorType(ErrorView.TYPE_NO_INTERNET);

        super.onNetworkError(throwable);
    }

    /**
     * Only a new view-state instance starts a load; a restored one triggers nothing extra here.
     */
    @Override
    public void onNewViewStateInstance() {
        getPresenter().loadData();

    }

    /**
     * These presenter callbacks forward paging changes straight to the adapter.
     */
    @Override
    public void addLoadingFooter() {
        adapter.addLoadingFooter();
    }

    @Override
    public void removeLoadingFooter() {
        adapter.removeLoadingFooter();
    }

    @Override
    public void addAll(List<Transaction> transactionList) {
        adapter.addAll(transactionList);
    }

    /**
     * Pops this controller when the router has a root; the back event is always reported as
     * handled.
     */
    @Override
    public boolean handleBack() {
        if (getRouter().hasRootController()) {
            getRouter().popCurrentController();
        }
        return true;
    }

    /**
     * The label is chosen from the category id in the arguments.
     */
    public final void setBtnTextAsPerCategory(Button btnExplore) {
        ViewUtils.setText(btnExplore,
                getNoContentCtaText(getArgs().getInt("key_data_category_id")));
    }

    @Override
    public void onNoContent() {
        super.onNoContent();
        // With no transactions the write-to-us screen replaces this one on the stack, so back does
        // not return to an empty list.
        openWriteToUsReplacingTop();
    }

    /**
     * Category 11 gets the book-now label; every other id gets explore-now.
     */
    public final String getNoContentCtaText(int categoryId) {
        switch (categoryId) {
            case 11:
                return getString(R.string.nu_book_now);
            default:
                return getString(R.string.nu_explore_now);

        }
    }

    /**
     * The error and network-error states share one view id.
     */
    @Override
    public int getErrorViewId() {
        return R.id.error_view;
    }

    @Override
    public int getNetworkErrorViewId() {
        return R.id.error_view;
    }

    /**
     * noContentView is a base-class field assigned here. The button opens the category's landing
     * deep link, and click errors are logged.
     */
    public final void setupNoContentView(View view) {
        noContentView = view.findViewById(R.id.noContentView);
        Button btnExplore = noContentView.findViewById(R.id.btn_explore_transaction);
        setBtnTextAsPerCategory(btnExplore);
        compositeDisposable.add(RxViewUtil.click(btnExplore)
                .subscribe(o -> openCategoryLanding(), this::logException));
    }

    public final void setupErrorView(View view) {
        errorView = view.findViewById(R.id.error_view);
        // Try again asks the presenter to retry without checking connectivity first.
        errorView.onTryAgain(() -> getPresenter().retry());
    }

    /**
     * The adapter must exist before the scroll listener, which reads its item count.
     */
    public final void setupContentView(View view) {
        recyclerView = view.findViewById(R.id.recyclerHistoryData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);
        setupAdapter(linearLayoutManager);
        recyclerAddOnScrollLisnter(linearLayoutManager);
    }

    /**
     * handleTransactionClick subscribes to the adapter's transaction subject, so it has to run
     * after the adapter is created.
     */
    public final void setupAdapter(LinearLayoutManager linearLayoutManager) {
        adapter = new TransactionHistoryAdapter(this, compositeDisposable);
        handleTransactionClick();
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public final void openCategoryLanding() {
        // Resolves the category's default deep link and hands it to
        // DeepLinkHandler.openDeeplinkClearTaskNewTask.
        DeepLinkHandler.openDeeplinkClearTaskNewTask(
                DeeplinkUtils.getDefaultDeepLink(getArgs().getInt("key_data_category_id")));
    }

    public final void handleTransactionClick() {
        compositeDisposable.add(adapter.getTransactionPublishSubject()
                .subscribe(this::openWriteToUsWithTransaction, Logger::logException));
    }

    /**
     * Pushes write-to-us with the tapped transaction, the category id and the article, so back
     * returns to this list.
     */
    public final void openWriteToUsWithTransaction(Transaction transaction) {
        getRouter().pushController(RouterTransaction
                .with(SupportWriteToUsController.newInstance(transaction,
                        getArgs().getInt("key_data_category_id"),
                        (ZendeskArticle) Parcels.unwrap(getArgs().getParcelable("key_data_article"))))
                .popChangeHandler(new HorizontalChangeHandler())
                .pushChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Passes the article and category but no transaction, and sets only a pop change handler.
     */
    public final void openWriteToUsReplacingTop() {
        getRouter().replaceTopController(RouterTransaction
                .with(SupportWriteToUsController.newInstance((ZendeskArticle) Parcels.unwrap(getArgs().getParcelable("key_data_article")),
                        getArgs().getInt("key_data_category_id")))
                .popChangeHandler(new HorizontalChangeHandler()));
    }

    public final void handleTransactionsData(AllTransactionResponse allTransactionResponse) {
        // Merges a page according to which sources have transactions, using the presenter's
        // totals. When both have some, the page is appended, and a loading footer is added once
        // the nuclei total equals the item count (for example, nuclei total 20 with 20 items).
        if (getPresenter().getNucleiTotalTransactions() > 0 && getPresenter().getLegacyTotalTransactions() > 0) {
            adapter.addAll(allTransactionResponse.getTransactionList());
            if (getPresenter().getNucleiTotalTransactions() == adapter.getItemCount()) {
                addLoadingFooter();
            } else if (getPresenter().getNucleiTotalTransactions() <= adapter.getItemCount()
                    && getPresenter().getNucleiTotalTransactions() <= adapter.getItemCount()) {
            }
        } else if (getPresenter().getNucleiTotalTransactions() > 0 && getPresenter().getLegacyTotalTransactions() == 0) {
            // Nuclei only: append, and mark the last page once the count reaches the total (for
            // example, 20 items of 20).
            adapter.addAll(allTransactionResponse.getTransactionList());
            if (adapter.getItemCount() >= getPresenter().getNucleiTotalTransactions()) {
                getPresenter().setIsLastPage(true);
            }
        } else if (getPresenter().getNucleiTotalTransactions() == 0 && getPresenter().getLegacyTotalTransactions() > 0) {
            // Legacy only: an empty list with a zero-total response switches the presenter to
            // legacy data and loads again; otherwise the page is appended.
            if (adapter.getItemCount() == 0 && allTransactionResponse.getTotalTransaction() == 0) {
                getPresenter().setLegacyData(true);
                getPresenter().loadData();
            } else {
                adapter.addAll(allTransactionResponse.getTransactionList());
            }
        }
        // In every branch, once the count exceeds the sum of both totals (for example, 6 items
        // with totals 2 and 3), paging is marked finished and the footer is removed.
        if (adapter.getItemCount() > (getPresenter().getLegacyTotalTransactions() + getPresenter().getNucleiTotalTransactions())) {
            getPresenter().setIsLastPage(true);
            adapter.removeLoadingFooter();
        }
    }

    public final void recyclerAddOnScrollLisnter(LinearLayoutManager linearLayoutManager) {
        // The total page count uses only the nuclei pages, while the loading and last-page flags
        // come from the presenter's state.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            public int getTotalPageCount() {
                return getPresenter().getNucleiTotalPages();
            }

            @Override
            public boolean isLastPage() {
                return getPresenter().isLastPage();
            }

            @Override
            public boolean isLoading() {
                return getPresenter().isLoading();
            }

            @Override
            public void loadMoreItems() {
                // Passes the item count minus one as the position, so 10 items gives 9.
                getPresenter().fetchNextHistory(adapter.getItemCount() - 1);
            }
        });
    }

    @Override
    public int getTransactionCount() {
        return adapter.getItemCount();
    }

    @Override
    public void onClickViewMoreButton() {
        // Sets the presenter's loading-without-button flag, then fetches from the same position
        // that scroll paging uses.
        getPresenter().setIsLoadingWithoutBtn(true);
        getPresenter().fetchNextHistory(adapter.getItemCount() - 1);
    }

    public final void printAllTransactionResponse(AllTransactionResponse allTransactionResponse) {
        // Logs only successful responses: the count, then each transaction and its category-data
        // entries.
        if (allTransactionResponse.getStatus().getResponseCode() == ResponseCode.SUCCESS) {
            log("printAllTransactionResponse...");
            log("trxn count : " + allTransactionResponse.getTransactionCount());
            printTransactionsList(allTransactionResponse.getTransactionList());
        }
    }

    public final void printTransactionsList(List<Transaction> transactionList) {
        for (Transaction transaction : transactionList) {
            printTransactionData(transaction);
            log("\n");
        }
    }

    public final void printTransactionData(Transaction transaction) {
        log("printTransactionData...");
        log("transaction : " + transaction.toString());

        for (Map.Entry<String, String> entry : transaction.getCategoryDataMap().entrySet()) {
            log("[ entry:" + entry.getKey() + " " + entry.getValue() + " ]\n\n");
        }
    }

    /**
     * The title comes from the category-name argument. The menu item pushes write-to-us with the
     * article and category but no transaction, and consumes the click.
     */
    public void setUpToolbar(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // change title
        toolbar.setTitle(String.format("%s",
                getArgs().getString("key_data_category_name")));
        toolbar.setNavigationOnClickListener(v -> handleBack());
        toolbar.inflateMenu(R.menu.nu_menu_skip_transaction);
        toolbar.setOnMenuItemClickListener(item -> {
            getRouter().pushController(RouterTransaction
                    .with(SupportWriteToUsController.newInstance((ZendeskArticle) Parcels.unwrap(getArgs().getParcelable("key_data_article")),
                            getArgs().getInt("key_data_category_id")))
                    .pushChangeHandler(new HorizontalChangeHandler())
                    .popChangeHandler(new HorizontalChangeHandler()));
            return true;
        });
    }

    public final void log(String message) {
        Logger.log(getClass().getSimpleName(), message);
    }

    public final void logException(Throwable throwable) {
        Logger.logException(getClass().getSimpleName(), throwable);
    }

    @Override
    public TransactionHistoryCategoryPresenter createPresenter() {
        // Uses the transaction-history service from the application's component, together with the
        // category id argument.
        ITransactionHistoryService historyService = NucleiApplication.getInstance().getComponent().getTransactionHistoryService();
        TransactionHistoryCategoryPresenter presenter = new
                TransactionHistoryCategoryPresenter(getArgs().getInt("key_data_category_id"), historyService);
        return presenter;
    }

    @Override
    public TransactionHistoryCategoryPresenter getPresenter() {
        return (TransactionHistoryCategoryPresenter) super.getPresenter();
    }

    @Override
    public TransactionHistoryModuleViewSate getViewState() {
        return (TransactionHistoryModuleViewSate) super.getViewState();
    }

    @Override
    public void setContent(AllTransactionResponse allTransactionResponse) {
        // Order matters: the response is stored in the view state, the presenter's
        // processFirstTimeData sees it, and only then does handleTransactionsData read the
        // presenter's totals.
        super.setContent(allTransactionResponse);

        printAllTransactionResponse(allTransactionResponse);

        getViewState().setAllTransactionResponse(allTransactionResponse);
        getPresenter().processFirstTimeData(allTransactionResponse);
        handleTransactionsData(allTransactionResponse);

    }

    /**
     * Gives the base class the view found in setupErrorView, which is null until the view exists.
     */
    @Override
    public ErrorView getErrorView() {
        return errorView;
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
    }
}
