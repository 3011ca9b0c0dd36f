/*
 * Lists location search results and exposes row taps as an RxJava stream. addData replaces the
 * whole list and refreshes every row. Each bound row's click listener pushes the location at its
 * position into a PublishSubject, which callers observe through getItemClickSubject.
 */
package com.ralnotec.sdk.base.locationpicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.locationpicker.viewholder.LocationSearchesHolder;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<LocationSearchesHolder> {

    protected List<CalendarRequest.Location> locationList = new ArrayList<>();
    /**
     * A PublishSubject delivers only clicks made after a subscriber attaches; earlier taps are not
     * replayed.
     */
    private PublishSubject<CalendarRequest.Location> itemClickSubject = PublishSubject.create();

    /**
     * Replaces the contents instead of appending, so each call shows exactly the given results. A
     * null argument throws in addAll.
     */
    public void addData(List<CalendarRequest.Location> locationList){
        this.locationList.clear();
        this.locationList.addAll(locationList);
        notifyDataSetChanged();
    }

    public Observable<CalendarRequest.Location> getItemClickSubject() {
        return itemClickSubject;
    }

    @Override
    public int getItemCount() {
        return !BasicUtils.isNullOrEmpty(locationList) ? locationList.size() : 0;
    }

    @Override
    public void onBindViewHolder(LocationSearchesHolder holder, final int position) {
        holder.bindData(locationList.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Reads the list at tap time using the position captured at bind. notifyDataSetChanged
            // in addData rebinds every row, so the captured positions follow the new list.
            CalendarRequest.Location location = locationList.get(position);
           itemClickSubject.onNext(location);
        });
    }

    @Override
    public LocationSearchesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.nu_suggested_cities_item,parent,false);
        return new LocationSearchesHolder(view);
    }
}
