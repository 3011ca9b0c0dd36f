/*
 * RecyclerView adapter that shows a list of filter options, picking each row's layout and holder
 * from the number of the option's view type. The adapter owns its list, and updateFlightFilterList
 * replaces the whole list. The CompositeDisposable given to the constructor is passed to every
 * holder when it binds, together with the option and its position.
 */
package com.ralnotec.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.filters.FilterOptionModel;
import com.ralnotec.sdk.viewholder.BaseFilterViewHolder;
import com.ralnotec.sdk.viewholder.EmptyFilterViewHolder;
import com.ralnotec.sdk.viewholder.FilterCheckboxListViewHolder;
import com.ralnotec.sdk.viewholder.GridFilterViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<BaseFilterViewHolder> {

    public CompositeDisposable disposable;
    public List<FilterOptionModel> filterList;
    public LayoutInflater inflater;
    public Context context;

    public FilterAdapter(Context context,CompositeDisposable disposable){
        this.context =context;
        this.filterList = new ArrayList<>();
        this.disposable = disposable;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The number from the view type is the key that onCreateViewHolder switches on.
        return filterList.get(position).getViewType().getNumber();

    }

    @Override
    public BaseFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // 1 maps to the grid holder and 2 to the checkbox list holder. Any other number, such as
        // 0, gets the empty-view holder, so unknown types still produce a row.
        switch (viewType) {
            case 1:
                view = this.inflater.inflate(R.layout.nu_filter_item, parent, false);
                return new GridFilterViewHolder(view);
            case 2:
                view = this.inflater.inflate(R.layout.nu_item_flight_filter_checkbox_layout, parent, false);
                return new FilterCheckboxListViewHolder(view);
            default:
                view = this.inflater.inflate(R.layout.nu_view_listing_empty_view, parent, false);
                return new EmptyFilterViewHolder(view);
        }
    }

    public void updateFlightFilterList(List<FilterOptionModel> filterList){
        // The contents are copied into the adapter's own list. Passing this.filterList itself
        // would clear it before addAll and leave it empty.
        this.filterList.clear();
        this.filterList.addAll(filterList);
        // Every row is rebound, because no finer change notification is computed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseFilterViewHolder holder, int position) {
        holder.populate(filterList.get(position), position,disposable);
    }
}
