package com.ralnotec.sdk.calendar.adapter;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;

/**
 * The calendar's day cell: a RelativeLayout with the day of month and, below it, the day's fare
 * (its second child), which the calendar's decorator fills.
 */
public class CalendarDayViewAdapter implements DayViewAdapter {

    @Override
    public void makeCellView(CalendarCellView parent) {
        RelativeLayout layout = new RelativeLayout(parent.getContext());
        TextView dayOfMonth = new TextView(parent.getContext());
        dayOfMonth.setId(android.R.id.text1);
        dayOfMonth.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(dayOfMonth, dayParams);

        TextView fare = new TextView(parent.getContext());
        fare.setGravity(Gravity.CENTER);
        fare.setTextSize(9);
        RelativeLayout.LayoutParams fareParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        fareParams.addRule(RelativeLayout.BELOW, android.R.id.text1);
        layout.addView(fare, fareParams);

        parent.addView(layout);
        parent.setDayOfMonthTextView(dayOfMonth);
    }
}
