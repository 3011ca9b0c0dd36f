/*
 * Holds a row's title view and shows a location's city name in it.
 */
package com.ralnotec.sdk.base.locationpicker.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.calendar.model.CalendarRequest;

/**
 * A city row of the location picker's lists.
 */
public class LocationSearchesHolder extends RecyclerView.ViewHolder {

    public final TextView title;

    public LocationSearchesHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.tv_location_title);
    }

    public void bindData(CalendarRequest.Location location) {
        // A null location shows an empty title, which clears text left over from a reused row.
        title.setText(location != null ? location.cityName : "");
    }
}
