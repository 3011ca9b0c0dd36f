/*
 * RecyclerView adapter for the country picker. It inflates one row per CountryBo in the supplied
 * CountryListAdapterData. Every view holder it creates is given the same PublishSubject, so a tap
 * on any row comes out of the single observable returned by getCountrySelectionObservable. Holders
 * also get the disposable container and the app locale, which is read once when the adapter is
 * built.
 */
package com.ralnotec.onboarding.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.onboarding.R;
import com.ralnotec.onboarding.viewholder.CountryListViewHolder;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.CountryListAdapterData;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.Locale;

public class CountriesListAdapter extends RecyclerView.Adapter<CountryListViewHolder> {

    private final CompositeDisposable cd;
    private CountryListAdapterData data;
    private PublishSubject<CountryBo> countryBoSubject;
    private Locale locale;

    public CountriesListAdapter(CountryListAdapterData data, CompositeDisposable cd) {
        this.data = data;
        this.cd = cd;
        countryBoSubject = PublishSubject.create();
        locale = NucleiApplication.getInstanceContext().getResources().getConfiguration().locale;
    }

    public Observable<CountryBo> getCountrySelectionObservable() {
        // hide() lets subscribers receive selections but prevents them from casting back to the
        // subject and pushing values into it.
        return countryBoSubject.hide();
    }

    @Override
    public int getItemCount() {
        return data.countries.size();
    }

    public void updateData(CountryListAdapterData data) {
        this.data = data;
        // The whole list is treated as changed, so every visible row is bound again from the new
        // data.
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CountryListViewHolder holder, int position) {
        holder.bindData(data.countries.get(position));
    }

    @Override
    public CountryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.nu_item_country_list, parent, false);
        return new CountryListViewHolder(rootView, countryBoSubject, cd, locale);
    }
}
