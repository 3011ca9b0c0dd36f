/*
 * Shows a titled filter option as a checkbox list. Each populate builds a new
 * FilterCheckBoxAdapter for the bound option. The click listener, set once in the constructor,
 * reads whichever adapter is current, so taps always change the items of the option bound last.
 */
package com.ralnotec.sdk.viewholder;

import android.view.View;
import android.widget.CheckedTextView;

import com.linearlistview.LinearListView;
import com.ralnotec.flight.v1.FilterState;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.adapter.FilterCheckBoxAdapter;
import com.ralnotec.sdk.model.filters.FilterOptionModel;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.disposables.CompositeDisposable;

public class FilterCheckboxListViewHolder extends BaseFilterViewHolder<FilterOptionModel> {
    public FilterCheckBoxAdapter adapter;
    public final LinearListView listView;
    public final NuTextView titleView;

    public FilterCheckboxListViewHolder(View itemView) {
        super(itemView);
        this.titleView = (NuTextView) itemView.findViewById(R.id.title_view_more);
        this.listView = (LinearListView) itemView.findViewById(R.id.list_view);
        initItemClickListener();
    }

    public final void initItemClickListener() {
        // Each tap flips the tapped row's checkbox, then copies the new checked state into the
        // adapter's item and sets that item's filter state to active or inactive to match.
        this.listView.setOnItemClickListener((parent, view, position, id) -> {
            CheckedTextView itemTextView = (CheckedTextView) view.findViewById(R.id.checkbox_filter);
            itemTextView.toggle();
            // This depends on populate having run first, since adapter is assigned only there.
            this.adapter.getItem(position).selected = itemTextView.isChecked();
            if (itemTextView.isChecked()) {
                this.adapter.getItem(position).setFilterState(FilterState.STATE_ACTIVE);
            } else {
                this.adapter.getItem(position).setFilterState(FilterState.STATE_IN_ACTIVE);
            }
        });
    }

    @Override
    public void populate(FilterOptionModel optionData, int position, CompositeDisposable disposable) {
        ViewUtils.setText(this.titleView, optionData.title);
        // A fresh adapter on every bind means the list shows the current option rather than one
        // this holder displayed before.
        FilterCheckBoxAdapter filterCheckBoxAdapter = new FilterCheckBoxAdapter(this.listView.getContext(), optionData);
        this.adapter = filterCheckBoxAdapter;
        this.listView.setAdapter(filterCheckBoxAdapter);
    }
}
