/*
 * Controller screen that loads the country list, shows it in a RecyclerView and narrows it as the
 * user types. onCreateView builds the shared disposables and the full list, wires the views, then
 * asks CountryApiUtil for data. That data arrives in onCountryDataAvailable, which fills the list
 * and hides the loading view. Typed text is debounced and filtered by name prefix into the
 * adapter, and a tapped country goes back to the hosting fragment through a weak reference.
 */
package com.ralnotec.sdk.universaltravellerprofile.country.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.ErrorView;
import com.ralnotec.sdk.databinding.NuControllerNationalitySearchBinding;
import com.ralnotec.sdk.datafetcher.CountryDataFetcher;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.CountryListBo;
import com.ralnotec.sdk.universaltravellerprofile.country.adapter.CountryAdapter;
import com.ralnotec.sdk.universaltravellerprofile.country.callback.CountryClickCallBack;
import com.ralnotec.sdk.universaltravellerprofile.country.dialog.CountrySearchFragment;
import com.ralnotec.sdk.universaltravellerprofile.country.util.CountryApiUtil;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;
import com.ralnotec.sdk.views.ClearableEditText;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CountrySearchController extends Controller
    implements CountryClickCallBack, CountryDataFetcher.Callback {

    public RecyclerView recyclerView;
    public ClearableEditText searchBar;
    public CountryAdapter adapter;
    public NuControllerNationalitySearchBinding binding;
    /**
     * A weak reference, so this controller does not keep the dialog fragment alive. It must be set
     * through subscribeForNationalitySelect before any row is tapped.
     */
    public WeakReference<CountrySearchFragment> fragmentRef;
    public CompositeDisposable disposables;
    /**
     * The full, unfiltered list. filterCountries always searches this list, while the adapter
     * holds only the rows currently shown.
     */
    public List<CountryBo> countries;
    private static final String TAG = "CountrySearchController";

    public CountrySearchController() {
    }

    /**
     * Pushes onto an existing stack, or sets the root when the router is empty, as it is for a
     * freshly attached router. It returns the instance so the caller can register for selection.
     */
    public static CountrySearchController launchController(Router router) {
        CountrySearchController controller = new CountrySearchController();
        RouterTransaction transaction = RouterTransaction.with(controller).tag(TAG)
            .pushChangeHandler(new VerticalChangeHandler(false))
            .popChangeHandler(new VerticalChangeHandler());
        if (router.hasRootController()) {
            router.pushController(transaction);
        } else {
            router.setRoot(transaction);
        }
        return controller;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // disposables and countries must exist before bindViews and loadCountries, because both
        // use them.
        disposables = new CompositeDisposable();
        countries = new ArrayList<>();
        binding = DataBindingUtil.inflate(inflater, R.layout.nu_controller_nationality_search, container, false);
        bindViews();
        loadCountries();
        return binding.getRoot();
    }

    public void subscribeForNationalitySelect(CountrySearchFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onCountryDataAvailable(CountryListBo countryListBo) {
        // Appends to the full list. The adapter copies it, so later filtering leaves this list
        // intact.
        countries.addAll(countryListBo.countries);
        adapter.updateAdapter(countries);
        hideLoading();
    }

    @Override
    public void onCountryDataFailed() {
    }

    @Override
    public void onCountrySelected(CountryBo country) {
        // Called from the adapter when a row is tapped, and forwarded to the fragment that
        // registered through subscribeForNationalitySelect.
        fragmentRef.get().onCountrySelected(country);
    }

    public final void bindViews() {
        this.recyclerView = binding.listCountryRv;
        this.searchBar = binding.searchBar;
        observeSearchText();
        setupRecycler();
    }

    public final void setupRecycler() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CountryAdapter(disposables, this);
        recyclerView.setAdapter(adapter);
    }

    public void filterCountries(String search) {
        // The error view is hidden first so that an earlier no-result state clears when matches
        // come back.
        ViewUtils.setGone(binding.errorView);
        List<CountryBo> filteredCountries = new ArrayList<>();
        for (CountryBo country : countries) {
            // Case-insensitive prefix match: the search "in" keeps "India" and "Indonesia" but not
            // "Spain".
            if (country.name.toLowerCase().startsWith(search.toLowerCase())) {
                filteredCountries.add(country);
            }
        }
        // With no matches, the error view shows the no-result type and its try-again button is
        // hidden.
        if (filteredCountries.size() == 0) {
            ViewUtils.setVisible(binding.errorView);
            binding.errorView.setErrorType(ErrorView.TYPE_NO_RESULT);
            ViewUtils.setGone(binding.errorView.btnTryAgain);
        }
        adapter.updateAdapter(filteredCountries);
    }

    public final void onSearchTextChanged(TextViewTextChangeEvent textViewTextChangeEvent) {
        // Filtering waits until the countries have loaded, so typing early does not put the
        // no-result view over the loading list.
        if (CommonUtil.isNonNull(countries) && countries.size() != 0) {
            filterCountries(textViewTextChangeEvent.text().toString());
        }
    }

    public final void observeSearchText() {
        // debounce emits only after 500 ms with no change, so typing "fra" quickly filters once,
        // for "fra". Results move to the main thread because filtering updates views.
        disposables.add(RxViewUtil.textChange(searchBar)
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSearchTextChanged));
    }

    public void dispose() {
        // clear disposes every subscription in the set, which is shared with the adapter and
        // passed to the fetcher, and leaves the set usable.
        disposables.clear();
    }

    public final void showLoading() {
        ViewUtils.setVisible(binding.loadingView);
    }

    public final void hideLoading() {
        ViewUtils.setGone(binding.loadingView);
    }

    public final void loadCountries() {
        // The loading view stays visible until onCountryDataAvailable hides it.
        CountryApiUtil.getInstance().loadCountries(this, disposables);
        showLoading();
    }
}
