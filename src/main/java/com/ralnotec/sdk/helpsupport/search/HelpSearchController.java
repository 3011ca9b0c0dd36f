/*
 * Shows a searchable list of help articles for one section. The presenter loads the section's
 * articles, and setContent keeps them in the view state and in the articles field. Each edit of
 * the search box either filters those titles or asks the presenter for recent picks. init, run
 * from onCreateView, adds every click and text subscription to one CompositeDisposable, which the
 * next init disposes and onDestroy clears. Tapping an article records it as a recent search
 * through the presenter, then pushes the detail controller, passing the transaction when the
 * arguments carried one. Load failures set the error view to a generic or a no-internet form based
 * on connectivity.
 */
package com.ralnotec.sdk.helpsupport.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torbetra.commonservice.proto.messages.Transaction;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.ralnotec.archbase.conductor.MvpLceController;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.databinding.NuControllerHelpArticleSearchBinding;
import com.ralnotec.sdk.db.RecentSearch;
import com.ralnotec.sdk.helpsupport.adapter.SupportArticleAdapter;
import com.ralnotec.sdk.helpsupport.articledetail.HelpArticleDetailController;
import com.ralnotec.sdk.helpsupport.callbacks.SupportArticleCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskArticle;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;
import com.ralnotec.sdk.utilities.CommonUtils;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuToast;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.NetworkConnectivityUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.parceler.Parcels;

public class HelpSearchController extends MvpLceController<HelpSearchView,
        HelpSearchPresenter, HelpSearchViewState, List<ZendeskArticle>>
        implements SupportArticleCallbacks, HelpSearchView {
    /**
     * Router tag set on both detail pushes made by onArticleClick.
     */
    public static final String ARTICLE_DETAIL_CONTROLLER = "article_detail_controller";
    public SupportArticleAdapter adapter;
    public Long sectionId;
    /**
     * Optional: it stays null unless the arguments held a parseable "arg_transaction" byte array,
     * and its presence picks which detail newInstance is used.
     */
    public Transaction transaction;
    public CompositeDisposable disposables;
    public ZendeskCategory category;
    /**
     * The same list the view state holds after setContent; filterArticle searches it, and an empty
     * recent-search result shows it in full.
     */
    public List<ZendeskArticle> articles;
    public NuControllerHelpArticleSearchBinding binding;

    public HelpSearchController(Bundle args) {
        super(args);
    }

    /**
     * sectionId is unboxed by Bundle.putLong, so a null id throws here; the category is wrapped
     * with Parceler and read back in readArguments.
     */
    public static HelpSearchController newInstance(Long sectionId, ZendeskCategory category) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_section_id", sectionId);
        bundle.putParcelable("arg_category", Parcels.wrap(category));
        return new HelpSearchController(bundle);
    }

    public static HelpSearchController newInstance(Long sectionId, Transaction transaction
            , ZendeskCategory zendeskCategory) {
        Bundle bundle = new Bundle();
        bundle.putLong("arg_section_id", sectionId);
        // The transaction is stored as its protobuf bytes and rebuilt with parseFrom in
        // readArguments.
        bundle.putByteArray("arg_transaction", transaction.toByteArray());
        bundle.putParcelable("arg_category", Parcels.wrap(zendeskCategory));
        return new HelpSearchController(bundle);
    }

    /**
     * Runs on each init; a parse failure is only logged and does not set transaction, so article
     * clicks then take the path without it.
     */
    public final void readArguments() {
        sectionId = getArgs().getLong("arg_section_id");
        category = Parcels.unwrap(getArgs().getParcelable("arg_category"));
        if (getArgs().containsKey("arg_transaction")) {
            try {
                transaction =
                        Transaction.parseFrom(getArgs().getByteArray("arg_transaction"));
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
    }

    public final void observeSearchClick() {
        // Tapping the search box reloads recent searches for the section, whatever text the box
        // holds.
        disposables.add(RxViewUtil.click(binding.editSearch)
                .subscribe(o -> getPresenter().loadRecentSearchData(sectionId)
                        , Logger::logException));
    }

    public final void setupViews() {
        // Each observer adds its subscription to disposables, so init must create the composite
        // before this runs.
        setUpNoContentView();
        observeTextChanges();
        observeSearchClick();
        observeCrossClick();
        setUpToolbar();
        handleRetryClick();
    }

    public final void observeCrossClick() {
        disposables.add(RxViewUtil.click(binding.imgCross)
                .subscribe(o -> binding.editSearch.setText(""), Logger::logException));
    }

    public final void requestData() {
        getPresenter().loadData();
    }

    /**
     * Case-insensitive substring match on titles: the caller passes a lowercased key and each
     * title is lowercased here, so key "pay" keeps "Payment Failed". Returns a new list, empty
     * when nothing matches, and leaves articles unchanged.
     */
    public List<ZendeskArticle> filterArticle(String key) {
        List<ZendeskArticle> filterArticles = new ArrayList<>();
        for (ZendeskArticle zendeskArticle : articles) {
            if (zendeskArticle.title.toLowerCase().contains(key)) {
                filterArticles.add(zendeskArticle);
            }
        }
        return filterArticles;
    }

    public final void setUpRecyclerView() {
        // The adapter reports clicks back through this controller's onArticleClick.
        adapter = new SupportArticleAdapter(this);
        adapter.notifyDataSetChanged();
        binding.categoryRv.setLayoutManager(
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.categoryRv.setAdapter(adapter);
    }

    /**
     * These ids tell the LCE base which views in the binding serve as content, loading, error and
     * no-content.
     */
    @Override
    public int getContentViewId() {
        return binding.contentView.getId();
    }

    @Override
    public int getLoadingViewId() {
        return binding.progressBar.getId();
    }

    @Override
    public int getNetworkErrorViewId() {
        return binding.errorView.getId();
    }

    @Override
    public int getNoContentViewId() {
        return binding.noContentView.getRoot().getId();
    }

    public final void setUpNoContentView() {
        ImageView imgNoContent = binding.noContentView.imgNoContent;
        TextView txtNoContentTitle = binding.noContentView.txtNoContentTitle;
        TextView txtNoContentSubTitle = binding.noContentView.txtNoContentSubTitle;
        // Here the no-content view only means no search result, so its texts are fixed once per
        // init and the subtitle is blanked.
        imgNoContent.setImageResource(R.drawable.nu_no_search_result_found);
        txtNoContentTitle.setText(NucleiApplication.getString(R.string.nu_no_search_result_found));
        txtNoContentSubTitle.setText("");
    }

    /**
     * Hides the keyboard before leaving and returns true in every case, so the back press counts
     * as handled even when nothing is popped.
     */
    @Override
    public boolean handleBack() {
        AndroidUtilities.hideKeyboard(getActivity());
        if (getRouter().hasRootController()) {
            getRouter().popCurrentController();
        }
        return true;
    }

    public void handleRetryClick() {
        disposables.add(RxViewUtil.click(binding.errorView.btnTryAgain)
                .subscribe(o -> {
                    // Connectivity is checked first; when offline, only a toast appears and the
                    // error view stays as it is.
                    if (NetworkConnectivityUtils.isNetworkAvailable(getActivity())) {
                        binding.errorView.setVisibility(View.GONE);
                        binding.contentView.setVisibility(View.VISIBLE);
                        getPresenter().retry();
                    } else {
                        NuToast.show(R.string.nu_no_internet_connection_msg);
                    }
                }, Logger::logException));
    }

    public void showNetworkError() {
        binding.errorView.setVisibility(View.VISIBLE);
        // The error type follows current connectivity, so the same call shows either a generic or
        // a no-internet error.
        if (AndroidUtilities.hasNetworkConnectivity()) {
            binding.errorView.setErrorType(ErrorView.TYPE_GENERIC);
        } else {
            binding.errorView.setErrorType(ErrorView.TYPE_NO_INTERNET);
        }
    }

    /**
     * Order matters: disposables first, then arguments and the presenter (the text-change stream
     * answers at once with the empty box, which loads recents), then views. The adapter is created last.
     */
    public void init() {
        // Disposing subscriptions from an earlier view stops old click and text streams from
        // acting on a replaced binding.
        if (disposables != null) disposables.dispose();
        disposables = new CompositeDisposable();
        readArguments();
        // A presenter kept from an earlier view is reused, so its section id and loads carry over.
        if (getPresenter() == null) setPresenter(createPresenter());
        setupViews();
        setUpRecyclerView();
    }

    @Override
    public void onArticleClick(ZendeskArticle zendeskArticle) {
        AndroidUtilities.hideKeyboard(getActivity());
        // The article is recorded before navigating; the presenter serializes it and keys it by
        // its id.
        getPresenter().addArticleToRecents(zendeskArticle, sectionId);
        // Both branches push the same detail screen with horizontal push and pop animations; only
        // the transaction argument differs.
        if (null != transaction) {
            getRouter().pushController(
                    RouterTransaction.with(
                            HelpArticleDetailController.newInstance(zendeskArticle, transaction
                                    , category))
                            .tag(ARTICLE_DETAIL_CONTROLLER)
                            .pushChangeHandler(new HorizontalChangeHandler())
                            .popChangeHandler(new HorizontalChangeHandler()));
        } else {
            getRouter().pushController(
                    RouterTransaction.with(
                            HelpArticleDetailController.newInstance(zendeskArticle, category))
                            .tag(ARTICLE_DETAIL_CONTROLLER)
                            .pushChangeHandler(new HorizontalChangeHandler())
                            .popChangeHandler(new HorizontalChangeHandler()));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.nu_controller_help_article_search, container, false);
        // With RETAIN_DETACH, Conductor keeps this view across detach instead of rebuilding it.
        setRetainViewMode(RetainViewMode.RETAIN_DETACH);
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes the current subscriptions but leaves the composite usable.
        disposables.clear();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Offline failures go to the network-error path; any other failure shows the generic error
        // with a fixed title.
        if (!NetworkConnectivityUtils.isNetworkAvailable(getActivity())) {
            onNetworkError(e);
        } else {
            binding.errorView.setVisibility(View.VISIBLE);
            binding.errorView.setErrorType(ErrorView.TYPE_GENERIC);
            binding.errorView.setTitle(getResources().getString(R.string.nu_something_went_wrong));
        }
    }

    @Override
    public void onNetworkError(Throwable e) {
        super.onNetworkError(e);
        showNetworkError();
    }


    @Override
    public void onNewViewStateInstance() {
        // With no saved view state, a fresh load of the section's articles starts.
        requestData();
    }

    @Override
    public void onRecentSearchesSuccess(List<RecentSearch> recentSearchList) {
        // Saved recents show under the recent-search header; an empty history falls back to the
        // full article list with the header hidden.
        if (recentSearchList.size() > 0) {
            ViewUtils.setVisibility(binding.searchHeader, View.VISIBLE);
            binding.searchHeader.setText(NucleiApplication.getString(R.string.nu_recent_search));
            adapter.updateArticle(toArticles(recentSearchList));
        } else {
            ViewUtils.setVisibility(binding.searchHeader, View.GONE);
            adapter.updateArticle(articles);
        }
    }

    public void onTextChanged(TextViewTextChangeEvent textViewTextChangeEvent) {
        // Lowercased with the default locale to match how filterArticle lowercases titles.
        String searchString = textViewTextChangeEvent.text().toString().toLowerCase(Locale.getDefault());
        // Two or more characters after trimming count as a search: " a " trims to "a" and shows
        // recents, while "ab" filters titles.
        if (searchString.trim().length() > 1) {
            ViewUtils.setVisibility(binding.searchHeader, View.VISIBLE);
            binding.searchHeader.setText(getResources().getString(R.string.nu_search_results_string));
            if (filterArticle(searchString.trim()).isEmpty()) {
                // The no-content view is toggled by the match count while the adapter still
                // receives the list, so an empty result shows the message over an empty list.
                ViewUtils.setVisible(binding.noContentView.getRoot());
            } else {
                ViewUtils.setGone(binding.noContentView.getRoot());
            }
            adapter.updateArticle(filterArticle(searchString.trim()));
            // During a search the cross icon replaces the search icon so the text can be cleared.
            ViewUtils.setVisibility(binding.imgSearch, View.GONE);
            ViewUtils.setVisibility(binding.imgCross, View.VISIBLE);
        } else {
            // Short text returns to recents and hides both the no-content and error views.
            showRecents();
            ViewUtils.setGone(binding.noContentView.getRoot());
            ViewUtils.setGone(binding.errorView);
            ViewUtils.setVisibility(binding.imgSearch, View.VISIBLE);
            ViewUtils.setVisibility(binding.imgCross, View.GONE);
        }
    }

    public void setUpToolbar() {
        Toolbar toolbar = binding.toolbarLayout.toolbar;
        // category comes from readArguments, so the arguments must be read before this runs.
        toolbar.setTitle(category.name);
        toolbar.setNavigationOnClickListener((v) -> handleBack());
    }

    @Override
    public HelpSearchPresenter createPresenter() {
        // The presenter keeps the section id from readArguments for its article loads.
        return new HelpSearchPresenter(sectionId);
    }

    public void showRecents() {
        // Rechecks the box itself, so a caller other than onTextChanged cannot replace visible
        // search results with recents.
        if (binding.editSearch.getText().toString().trim().length() <= 1) {
            getPresenter().loadRecentSearchData(sectionId);
        }
    }

    @Override
    public HelpSearchViewState createViewState() {
        return new HelpSearchViewState();
    }

    @Override
    public HelpSearchPresenter getPresenter() {
        return (HelpSearchPresenter) super.getPresenter();
    }

    @Override
    public HelpSearchViewState getViewState() {
        return (HelpSearchViewState) super.getViewState();
    }

    /**
     * Nothing extra is done on restore; the view state's apply already passes its saved articles
     * to setContent.
     */
    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
    }

    @Override
    public void setContent(List<ZendeskArticle> data) {
        super.setContent(data);
        // The view state is written first, so a saved state holds the same list that articles and
        // the adapter then use.
        getViewState().setArticles(data);
        articles = getViewState().getArticles();
        adapter.updateArticle(getViewState().getArticles());
    }

    public final void observeTextChanges() {
        disposables.add(RxViewUtil.textChange(binding.editSearch)
                .subscribe(this::onTextChanged, Logger::logException));
    }

    /**
     * Turns each stored recent back into a ZendeskArticle from its serialized bytes, keeping
     * stored order. This mirrors the presenter's addArticleToRecents, which writes them with
     * convertDataObjectToByteArray.
     */
    public final List<ZendeskArticle> toArticles(List<RecentSearch> recentSearches) {
        List<ZendeskArticle> articleList = new ArrayList<>();
        for (RecentSearch recentSearch : recentSearches) {
            articleList.add((ZendeskArticle) CommonUtils.
                    getDataObjectFromByteArray(recentSearch.categoryData));
        }
        return articleList;
    }
}
