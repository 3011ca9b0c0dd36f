/*
 * BaseAdapter that lists the data items of one filter option as checkbox rows. It reuses row views
 * through a holder kept in each view's tag, and the holder fills each row from its data model.
 */
package com.ralnotec.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.filters.FilterItemDataModel;
import com.ralnotec.sdk.model.filters.FilterOptionModel;
import com.ralnotec.sdk.viewholder.FilterCheckboxItemViewHolder;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

public class FilterCheckBoxAdapter extends BaseAdapter {

    public Context context;
    public FilterOptionModel filterOption;

    public FilterCheckBoxAdapter(Context context, FilterOptionModel filterOption) {
        this.context = context;
        this.filterOption = filterOption;
    }

    @Override
    public int getCount() {
        // Returns 0 when filterItem is null or its data list is null or empty. The list then asks
        // for no rows, and the unguarded field reads in getItem and getView are not reached.
        return !BasicUtils.isNull(filterOption.filterItem) && !BasicUtils.isNullOrEmpty(filterOption.filterItem.filterItemData) ? filterOption.filterItem.filterItemData.size() : 0;
    }

    @Override
    public FilterItemDataModel getItem(int position) {
        return filterOption.filterItem.getFilterItemData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckboxItemViewHolder baseViewHolder;
        View view = convertView;
        // A new row is inflated only when no recycled view is offered. A recycled view's tag is
        // assumed to hold the holder that was set when it was created.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.nu_item_checkbox_filter_flight,parent,false);
            baseViewHolder = new FilterCheckboxItemViewHolder(view);
            view.setTag(baseViewHolder);
        }
        else {
            baseViewHolder = (FilterCheckboxItemViewHolder) view.getTag();
        }
        baseViewHolder.populateData(filterOption.filterItem.filterItemData.get(position));
        return view;
    }
}
