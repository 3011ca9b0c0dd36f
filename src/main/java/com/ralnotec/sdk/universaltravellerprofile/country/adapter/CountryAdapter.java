/*
 * Shows countries in a RecyclerView and reports the tapped one to the search controller.
 * updateAdapter replaces the rows, onBindViewHolder fills a row and wires its click, and a click
 * goes through selectCountry to the controller's onCountrySelected. Click subscriptions go into
 * the composite disposable shared with the controller, so clearing it there also stops row clicks.
 */
package com.ralnotec.sdk.universaltravellerprofile.country.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.universaltravellerprofile.country.controller.CountrySearchController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    public List<CountryBo> countries;
    public CompositeDisposable disposables;
    public CountrySearchController controller;

    public CountryAdapter(CompositeDisposable disposables, CountrySearchController ctrl) {
        this.disposables = disposables;
        this.controller = ctrl;
        this.countries = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Copies the elements into the adapter's own list instead of keeping the caller's list, then
     * redraws every row.
     */
    public void updateAdapter(List<CountryBo> list) {
        this.countries.clear();
        this.countries.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (countries.size() != 0) {
            holder.bind(countries.get(position));
            bindItemClick(holder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nu_item_nationality, viewGroup, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ConstraintLayout layout;
        public CountryBo country;
        /**
         * The current click subscription for this holder, kept so that a recycled holder can drop
         * its old listener before a new one is attached.
         */
        private Disposable clickDisposable;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nationality_name);
            layout = itemView.findViewById(R.id.countryLayout);
        }

        public void bind(CountryBo countryBo) {
            this.country = countryBo;
            nameView.setText(countryBo.name);
        }
    }

    public final void bindItemClick(ViewHolder holder) {
        // Holders are reused for other positions, and remove also disposes the old subscription.
        // Without this step each rebind would add another listener, and one tap could select
        // several times.
        if (holder.clickDisposable != null) {
            disposables.remove(holder.clickDisposable);
        }
        // throttleFirst lets only the first click in each one-second window through, so taps at 0
        // ms and 300 ms select once. The country is read from the holder when the click fires, so
        // it is the country bound most recently.
        holder.clickDisposable = RxView.clicks(holder.layout).throttleFirst(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    selectCountry(holder.country);
                }
            });
        disposables.add(holder.clickDisposable);
    }

    public final void selectCountry(CountryBo country) {
        controller.onCountrySelected(country);
    }
}
