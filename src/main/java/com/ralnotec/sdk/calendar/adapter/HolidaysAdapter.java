/*
 * Shows the calendar's holidays in a RecyclerView, one plain text row each, and reports taps
 * through a PublishSubject. The constructor copies the given holidays into the adapter's own list.
 * onCreateViewHolder builds padded rows in code, and onBindViewHolder writes each name with its
 * dates formatted by CalendarUtils and makes a tap on the row emit that holiday. Callers subscribe
 * through getItemClickSubject.
 */
package com.ralnotec.sdk.calendar.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.calendar.CalendarUtils;
import com.torbetra.masterdata.proto.HolidayCalendar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * The holiday list of the calendar: one row per holiday (name and dates); a tap emits the holiday.
 */
public class HolidaysAdapter extends RecyclerView.Adapter<HolidaysAdapter.HolidayHolder> {

    public final Context context;
    public final List<HolidayCalendar> holidays = new ArrayList<>();
    public final CompositeDisposable disposables;
    public final PublishSubject<HolidayCalendar> itemClickSubject = PublishSubject.create();

    public HolidaysAdapter(Context context, List<HolidayCalendar> holidays, CompositeDisposable disposables) {
        this.context = context;
        // Copied into the adapter's own list, so later changes to the caller's list don't change
        // the rows.
        this.holidays.addAll(holidays);
        this.disposables = disposables;
    }

    public PublishSubject<HolidayCalendar> getItemClickSubject() {
        return itemClickSubject;
    }

    @Override
    public HolidayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16 dp turned into pixels: at density 2.0 this gives 32 px left and right and 16 px at
        // top and bottom.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        return new HolidayHolder(row);
    }

    @Override
    public void onBindViewHolder(HolidayHolder holder, int position) {
        HolidayCalendar holiday = holidays.get(position);
        // Two spaces separate the name from its dates; a one-day holiday shows a single day, and
        // dates that don't parse show the raw start date.
        holder.text.setText(holiday.getHolidayName() + "  "
                + CalendarUtils.convertEventDatesToDisplayStrings(holiday.getStartDate(), holiday.getEndDate()));
        // Set again on every bind, so a recycled row emits the holiday it shows now, not the one
        // it first held.
        holder.text.setOnClickListener(v -> itemClickSubject.onNext(holiday));
    }

    @Override
    public int getItemCount() {
        return holidays.size();
    }

    public static class HolidayHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public HolidayHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
