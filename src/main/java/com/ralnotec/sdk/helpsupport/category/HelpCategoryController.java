/*
 * Shows the help categories as a list inside a Conductor controller built on a load/content/error
 * base class with a Mosby view state. onCreateView inflates the binding, makes a fresh disposable
 * container and wires the toolbar, retry button and empty placeholder. A brand-new view state
 * calls requestData, and the presenter's list comes back through setContent, which stores it in
 * the view state and rebuilds the adapter. Failures show the error view, the retry button asks the
 * presenter to load again, and tapping a category pushes a section screen.
 */
package com.ralnotec.sdk.helpsupport.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.hannesdorfmann.mosby3.mvp.viewstate.ViewState;
import com.ralnotec.archbase.conductor.MvpLceController;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.databinding.NuControllerHelpCategoryBinding;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.helpsupport.adapter.SupportCategoryAdapter;
import com.ralnotec.sdk.helpsupport.callbacks.SupportCategoryClickCallbacks;
import com.ralnotec.sdk.helpsupport.model.ZendeskCategory;
import com.ralnotec.sdk.helpsupport.section.HelpSectionController;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.views.NuToast;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.NetworkConnectivityUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HelpCategoryController extends MvpLceController<HelpCategoryView, HelpCategoryPresenter, HelpCategoryViewState, List<ZendeskCategory>> implements SupportCategoryClickCallbacks
{
    /**
     * Rebound on every onCreateView, so any view lookup through it works only after the view has
     * been created.
     */
    public NuControllerHelpCategoryBinding binding;
    public SupportCategoryAdapter categoryAdapter;
    public Toolbar toolbar;
    /**
     * Holds the retry-button subscription. onCreateView disposes the old container and makes a new
     * one, so clicks bound to an earlier view stop firing.
     */
    public CompositeDisposable disposables;

    @NonNull
    @Override
    public HelpCategoryPresenter createPresenter()
    {
        return new HelpCategoryPresenter();
    }

    @NonNull
    @Override
    public ViewState createViewState()
    {
        return new HelpCategoryViewState();
    }

    @Override
    public HelpCategoryPresenter getPresenter()
    {
        return (HelpCategoryPresenter) super.getPresenter();
    }

    @Override
    public HelpCategoryViewState getViewState()
    {
        return (HelpCategoryViewState) super.getViewState();
    }

    /**
     * Nothing to do here, because HelpCategoryViewState.apply pushes a restored state to the
     * screen by calling setContent with the saved list.
     */
    @Override public void onViewStateInstanceRestored(boolean instanceStateRetained)
    {

    }

    /**
     * The list goes into the view state before the adapter is built, because setUpRecyclerView
     * reads it back from there and the view state must hold it for it to be saved across
     * recreation.
     */
    @Override public void setContent(List<ZendeskCategory> data)
    {
        super.setContent(data);
        getViewState().setCategories(data);
        setUpRecyclerView();
    }

    /**
     * Pops the current controller when the router has a root, then also forwards the press to the
     * host activity if one is attached. Returning true marks the back press as handled in every
     * case.
     */
    @Override public boolean handleBack()
    {
        if (getRouter().hasRootController())
        {
            getRouter().popCurrentController();
        }
        if (getActivity() != null)
        {
            getActivity().onBackPressed();
        }
        return true;
    }

    /**
     * A fresh view state has no saved list, so this is the point where a network load starts.
     */
    @Override public void onNewViewStateInstance()
    {
        requestData();
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container)
    {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.nu_controller_help_category, container, false);
        // Keeps the view while detached, so returning from a pushed section screen shows the
        // existing list instead of rebuilding it.
        setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        if (disposables != null) disposables.dispose();
        // Must exist before setUpViews, since handleRetryClick adds its subscription to it.
        disposables = new CompositeDisposable();
        setUpViews();
        return binding.getRoot();
    }

    public final void setUpViews() {
        setUpToolbar();
        handleRetryClick();
        showNoContent();
    }

    public void setUpToolbar() {
        toolbar = binding.toolbarLayout.toolbar;
        toolbar.setTitle(getResources().getString(R.string.nu_help_by_category));
        // The navigation arrow takes the same path as a system back press.
        toolbar.setNavigationOnClickListener(v -> handleBack());
    }

    public final void requestData()
    {
        getPresenter().loadData();
    }

    public final void setUpRecyclerView() {
        // The adapter reads the view state's list and reports taps back to this controller through
        // onClickCategory.
        categoryAdapter = new SupportCategoryAdapter(getViewState().getCategories(), this);
        binding.categoryRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        binding.categoryRv.setAdapter(categoryAdapter);
    }

    @Override public void onDestroy()
    {
        super.onDestroy();
        // clear disposes the retry subscription but leaves the container usable.
        disposables.clear();
    }

    public final void showNoContent()
    {
        ImageView imgNoContentView = binding.noContentView.imgNoContent;
        TextView txtNoContentTitleView = binding.noContentView.txtNoContentTitle;
        TextView txtNoContentSubtitleView = binding.noContentView.txtNoContentSubTitle;
        imgNoContentView.setImageResource(R.drawable.nu_no_search_result_found);
        txtNoContentTitleView.setText(getResources().getString(R.string.nu_no_content_found));
        // Only the image and title carry text; the subtitle is blanked.
        txtNoContentSubtitleView.setText("");
    }

    /**
     * When offline, the error takes the network-error path, and showErrorView picks the error type
     * there. Any other error shows the generic type with a fixed title. The two branches check
     * connectivity through different helpers.
     */
    @Override public void onError(@NonNull Throwable e)
    {
        super.onError(e);
        if (!NetworkConnectivityUtils.isNetworkAvailable(getActivity()))
        {
            onNetworkError(e);
        }
        else
        {
            binding.errorView.setVisibility(View.VISIBLE);
            binding.errorView.setErrorType(ErrorView.TYPE_GENERIC);
            binding.errorView.setTitle(getResources().getString(R.string.nu_something_went_wrong));
        }
    }

    @Override public void onNetworkError(Throwable e)
    {
        super.onNetworkError(e);
        showErrorView();
    }

    public void showErrorView()
    {
        binding.errorView.setVisibility(View.VISIBLE);
        if (AndroidUtilities.hasNetworkConnectivity())
        {
            binding.errorView.setErrorType(ErrorView.TYPE_GENERIC);
        }
        else
        {
            binding.errorView.setErrorType(ErrorView.TYPE_NO_INTERNET);
        }
    }

    /**
     * These ids are read from the current binding, so onCreateView must have run before any of the
     * four getters is called.
     */
    @Override public int getNoContentViewId()
    {
        return binding.noContentView.getRoot().getId();
    }

    @Override public int getNetworkErrorViewId()
    {
        return binding.errorView.getId();
    }

    @Override public int getLoadingViewId()
    {
        return binding.progressBar.getId();
    }

    @Override public int getContentViewId()
    {
        return binding.contentView.getId();
    }

    public void handleRetryClick()
    {
        // Each click checks connectivity first. When online, the error view is hidden, the content
        // is shown and the presenter retries. When offline, only a toast appears and nothing
        // reloads. Errors in the click stream are logged.
        disposables.add(RxViewUtil.click(binding.errorView.btnTryAgain).subscribe(o ->
            {
                boolean isConnected = NetworkConnectivityUtils.isNetworkAvailable(getActivity());
                if (isConnected)
                {
                    binding.errorView.setVisibility(View.GONE);
                    binding.contentView.setVisibility(View.VISIBLE);
                    getPresenter().retry();
                }
                else
                    NuToast.show(R.string.nu_no_internet_connection_msg);
            },
            Logger::logException));
    }

    /**
     * Opens the section screen for the tapped category, sliding horizontally both on push and on
     * pop.
     */
    @Override public void onClickCategory(ZendeskCategory category) {
        getRouter().pushController(RouterTransaction.with(HelpSectionController.newInstance(category, false))
                .popChangeHandler(new HorizontalChangeHandler())
                .pushChangeHandler(new HorizontalChangeHandler()));
    }
}
