/*
 * Shows the help-center sections of one category as a Conductor screen built on an MVP
 * loading/content/error controller. onCreateView inflates the binding, replaces the disposable
 * container and runs init, which reads the category and optional transaction from the arguments
 * and then fills the header, toolbar, retry button and empty-state view. The presenter is built
 * from the category id. The sections it delivers arrive in setContent, which stores them in the
 * view state and binds a new adapter. Tapping a section pushes a search screen for that section,
 * and carries the transaction along when one was passed in.
 */
package com.ralnotec.sdk.helpsupport.section;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.torbetra.commonservice.proto.messages.Transaction;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.ralnotec.archbase.conductor.MvpLceController;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.databinding.NuControllerHelpCategoryBinding;
import com.ralnotec.sdk.databinding.NuLayoutNoContentViewBinding;
import com.ralnotec.sdk.helpsupport.adapter.SupportSectionAdapter;
import com.ralnotec.sdk.helpsupport.callbacks.SupportSectionCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;
import com.ralnotec.sdk.helpsupport.model.ZendeskSection;
import com.ralnotec.sdk.helpsupport.search.HelpSearchController;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuToast;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.NetworkConnectivityUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.List;

import org.parceler.Parcels;

public class HelpSectionController extends MvpLceController<HelpSectionView, HelpSectionPresenter,
        HelpSectionViewState, List<ZendeskSection>> implements
        SupportSectionCallbacks {

    /**
     * Inflated anew in every onCreateView; every view lookup in this controller goes through it,
     * so none of them can run before the view is created.
     */
    public NuControllerHelpCategoryBinding binding;

    /**
     * Set from the arguments by readArguments; the header, toolbar title, presenter id and the
     * search screens opened from here all read it.
     */
    public ZendeskCategory category;
    /**
     * Stays null unless the arguments held transaction bytes that parsed; onSectionClick chooses
     * the search-screen factory by whether it is null.
     */
    public Transaction transaction;
    /**
     * Replaced on each setContent call rather than updated in place.
     */
    public SupportSectionAdapter adapter;
    /**
     * Holds the retry-button click subscription; recreated for each view so a new view does not
     * keep the previous view's listener alive.
     */
    public CompositeDisposable disposables;

    /**
     * Builds arguments without the transaction key, so readArguments leaves transaction null. The
     * category is Parceler-wrapped, and isFromFinance is stored under the first-controller key
     * that handleBack reads.
     */
    public static HelpSectionController newInstance(ZendeskCategory category,
                                                    boolean isFromFinance) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_category", Parcels.wrap(category));
        bundle.putBoolean("arg_is_first_controller", isFromFinance);
        HelpSectionController controller = new HelpSectionController(bundle);
        return controller;
    }

    /**
     * Like the other factory, but also stores the transaction as protobuf bytes, which
     * readArguments parses back; a null transaction fails here on toByteArray.
     */
    public static HelpSectionController newInstance(ZendeskCategory category,
                                                    Transaction transaction,
                                                    boolean isFromFinance) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg_category", Parcels.wrap(category));
        bundle.putByteArray("arg_transaction", transaction.toByteArray());
        bundle.putBoolean("arg_is_first_controller", isFromFinance);
        HelpSectionController controller = new HelpSectionController(bundle);
        return controller;
    }

    public HelpSectionController(Bundle args) {
        super(args);
    }

    /**
     * The transaction is parsed only when its key exists; a parse failure is logged and leaves the
     * field as it was, which is null on the first run.
     */
    public final void readArguments() {
        category = Parcels.unwrap(getArgs().getParcelable("arg_category"));

        if (getArgs().containsKey("arg_transaction")) {
            try {
                transaction = Transaction.parseFrom(getArgs().getByteArray("arg_transaction"));
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Header text is the category name and the localized help-topics string joined by one space.
     * Also wires the toolbar and retry button and fills the empty-state view, so binding and
     * disposables must already exist.
     */
    public final void populateHeader() {
        binding.header.setVisibility(View.VISIBLE);
        binding.header.setText(String.format("%s %s", category.name,
                NucleiApplication.getString(R.string.nu_help_topics)));
        setUpToolbar();
        handleRetryClick();
        showNoContentView();
    }

    /**
     * Called only from onNewViewStateInstance, so a restored view state does not reload.
     */
    public final void loadSections() {
        getPresenter().loadData();
    }

    /**
     * Only sets the image and texts of the empty-state layout and clears its subtitle; it does not
     * change its visibility.
     */
    public final void showNoContentView() {
        NuLayoutNoContentViewBinding noContentView = binding.noContentView;
        ImageView imageView = noContentView.imgNoContent;
        TextView txtNoContentTitle = noContentView.txtNoContentTitle;
        TextView txtNoContentSubTitle = noContentView.txtNoContentSubTitle;

        imageView.setImageResource(R.drawable.nu_no_search_result_found);
        txtNoContentTitle.setText(getResources().getString(R.string.nu_no_content_found));
        txtNoContentSubTitle.setText("");
    }

    /**
     * Picks the generic error type while the device still has connectivity, otherwise the
     * no-internet type.
     */
    public void showConnectivityError() {
        binding.errorView.setVisibility(View.VISIBLE);
        if (AndroidUtilities.hasNetworkConnectivity()) {
            binding.errorView.setErrorType(ErrorView.TYPE_GENERIC);
        } else {
            binding.errorView.setErrorType(ErrorView.TYPE_NO_INTERNET);
        }
    }

    /**
     * These id getters tell the base controller which views hold the content, loading, error and
     * empty states.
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

    /**
     * Pops this controller when the router has a root, and when opened as the first controller
     * also forwards back to the activity; the back event is always reported as handled.
     */
    @Override
    public boolean handleBack() {
        if (getRouter().hasRootController()) {
            getRouter().popCurrentController();
        }
        if (getArgs().getBoolean("arg_is_first_controller", false)) {
            getActivity().onBackPressed();
        }

        return true;
    }

    /**
     * The subscription goes into disposables, so this must run after onCreateView recreates that
     * container. With network available a tap hides the error, shows the content and asks the
     * presenter to retry; otherwise only a toast appears. Errors in the click stream are logged.
     */
    public void handleRetryClick() {
        disposables.add(RxViewUtil.click(binding.errorView.btnTryAgain)
                .subscribe(aVoid -> {
                    if (NetworkConnectivityUtils.isNetworkAvailable(getActivity())) {
                        binding.errorView.setVisibility(View.GONE);
                        binding.contentView.setVisibility(View.VISIBLE);
                        getPresenter().retry();
                    } else {
                        NuToast.show(R.string.nu_no_internet_connection_msg);
                    }
                }, Logger::logException));
    }

    /**
     * Order matters: populateHeader reads category, which readArguments sets.
     */
    public void init() {
        readArguments();
        populateHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container) {
        binding = NuControllerHelpCategoryBinding.inflate(inflater);
        // RETAIN_DETACH keeps this view while the controller is detached instead of dropping it.
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        // Disposes the subscriptions tied to a previous view before the container is replaced, so
        // the old retry listener stops.
        if (disposables != null) disposables.dispose();
        disposables = new CompositeDisposable();
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clear disposes the current subscriptions but leaves the container usable.
        disposables.clear();
    }

    /**
     * After the base handling, a missing network routes to onNetworkError; otherwise the error
     * view shows the generic type with a something-went-wrong title.
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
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
        showConnectivityError();
    }

    /**
     * Only a new view-state instance starts a load; a restored one re-applies its saved sections
     * through HelpSectionViewState.apply.
     */
    @Override
    public void onNewViewStateInstance() {
        loadSections();
    }

    /**
     * Both branches push the search screen with horizontal transitions both ways; only the factory
     * differs, depending on whether a transaction was supplied.
     */
    @Override
    public void onSectionClick(ZendeskSection section) {
        if (transaction != null)
            getRouter().pushController(RouterTransaction
                    .with(HelpSearchController.newInstance(section.id,
                            transaction,
                            category))
                    .pushChangeHandler(new HorizontalChangeHandler())
                    .popChangeHandler(new HorizontalChangeHandler()));
        else
            getRouter().pushController(RouterTransaction
                    .with(HelpSearchController.newInstance(section.id, category))
                    .pushChangeHandler(new HorizontalChangeHandler())
                    .popChangeHandler(new HorizontalChangeHandler()));
    }

    /**
     * Toolbar navigation goes through handleBack, the same path as the back button.
     */
    public void setUpToolbar() {
        Toolbar toolbar = binding.toolbarLayout.toolbar;
        toolbar.setTitle(category.name);
        toolbar.setNavigationOnClickListener(v -> handleBack());
    }

    /**
     * Reads category.id, so it depends on readArguments having set category.
     */
    @Override
    public HelpSectionPresenter createPresenter() {
        return new HelpSectionPresenter(category.id);
    }

    @Override
    public HelpSectionViewState createViewState() {
        return new HelpSectionViewState();
    }

    @Override
    public HelpSectionPresenter getPresenter() {
        return super.getPresenter();
    }

    @Override
    public HelpSectionViewState getViewState() {
        return super.getViewState();
    }

    /**
     * Sections are stored in the view state so they survive save and restore, and the adapter
     * reads its list back from there. A new adapter and layout manager are set on every call,
     * which replaces any earlier list.
     */
    @Override
    public void setContent(List<ZendeskSection> sections) {
        super.setContent(sections);
        getViewState().setSections(sections);

        adapter = new SupportSectionAdapter(getViewState().getSections(), this);
        binding.categoryRv.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        binding.categoryRv.setAdapter(adapter);
    }

    @Override
    public void onViewStateInstanceRestored(boolean instanceStateRetained) {
    }
}
