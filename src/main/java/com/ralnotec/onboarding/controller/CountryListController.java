/*
 * Screen that shows the country list passed in its arguments and reports the row the user taps.
 * Selections flow from the adapter's observable into onCountrySelectionEvent, which tells the
 * Callback and then removes this controller from its router. Both the adapter's row subscriptions
 * and the selection subscription are added to the controller's lifecycle container.
 */
package com.ralnotec.onboarding.controller;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.onboarding.R;
import com.ralnotec.onboarding.adapter.CountriesListAdapter;
import com.ralnotec.sdk.base.BaseController;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.CountryListAdapterData;
import com.ralnotec.sdk.utilities.Logger;

import io.reactivex.disposables.Disposable;

import org.parceler.Parcels;

public class CountryListController extends BaseController {

    private static final String KEY_COUNTRY_LIST_DATA = "key-country-list-data";
    private Callback callback;

    /**
     * The empty constructor allows the controller to be created without arguments.
     */
    public CountryListController() {
    }

    public static CountryListController newInstance(CountryListAdapterData countryListAdapterData, Callback callback) {
        Bundle args = new Bundle();
        // The list data is wrapped with Parceler so it can be stored in the Bundle and read back
        // in setupRecyclerView.
        args.putParcelable(KEY_COUNTRY_LIST_DATA, Parcels.wrap(countryListAdapterData));
        return new CountryListController(args, callback);
    }

    private void onCountrySelectionEvent(CountryBo countryBo) {
        callback.onCountryBoSelection(countryBo);
        // The callback runs before the pop, so the caller has already updated its state by the
        // time this screen leaves.
        getRouter().popController(this);
    }

    private void setupRecyclerView(View rootView) {
        RecyclerView rvCountryList = rootView.findViewById(R.id.rvCountryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.VERTICAL, false);
        rvCountryList.setLayoutManager(layoutManager);

        CountryListAdapterData data = Parcels.unwrap(getArgs().getParcelable(KEY_COUNTRY_LIST_DATA));

        // Passing lifecycle lets the row holders put their subscriptions in the same container as
        // this controller's subscriptions.
        CountriesListAdapter countriesListAdapter = new CountriesListAdapter(data, lifecycle);
        rvCountryList.setAdapter(countriesListAdapter);
        subscribeToCountrySelection(countriesListAdapter);
        // The list starts scrolled to the selected country. For example, a selectedIndex of 40
        // opens with row 40 in view instead of the top of the list.
        layoutManager.scrollToPosition(data.selectedIndex);
    }

    private void subscribeToCountrySelection(CountriesListAdapter countriesListAdapter) {
        Disposable disposable = countriesListAdapter.getCountrySelectionObservable()
                .subscribe(this::onCountrySelectionEvent, Logger::logException);
        lifecycle.add(disposable);
    }

    @Override
    public int getControllerLayoutResId() {
        return R.layout.nu_controller_country_list;
    }

    @Override
    public void onControllerViewInitialized(View rootView) {
        setupRecyclerView(rootView);
    }

    public CountryListController(Bundle args, Callback callback) {
        super(args);
        this.callback = callback;
    }

    public interface Callback {
        void onCountryBoSelection(CountryBo countryBo);
    }
}
