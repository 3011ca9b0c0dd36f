/*
 * Adapter for the recent-searches list. It keeps its own list, which updateList empties and
 * refills before asking for a redraw. Rows are inflated only when no convertView is offered; each
 * row keeps its LocationSearchesHolder in its tag, so reused rows are bound again without another
 * findViewById.
 */
package com.ralnotec.sdk.base.locationpicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.locationpicker.viewholder.LocationSearchesHolder;
import com.ralnotec.sdk.calendar.model.CalendarRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent searches of the location picker, as rows of a LinearListView.
 */
public class LocationSearchesAdapter extends BaseAdapter {

    public final Context context;
    public final List<CalendarRequest.Location> locations = new ArrayList<>();

    public LocationSearchesAdapter(Context context) {
        this.context = context;
    }

    public void updateList(List<CalendarRequest.Location> newLocations) {
        // Replaces the contents rather than appending, so repeated updates never duplicate
        // entries.
        locations.clear();
        locations.addAll(newLocations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public CalendarRequest.Location getItem(int position) {
        return locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow a location when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A reused view already carries its holder in its tag, and only new views are inflated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.nu_suggested_cities_item, parent, false);
            view.setTag(new LocationSearchesHolder(view));
        }
        ((LocationSearchesHolder) view.getTag()).bindData(getItem(position));
        return view;
    }
}
