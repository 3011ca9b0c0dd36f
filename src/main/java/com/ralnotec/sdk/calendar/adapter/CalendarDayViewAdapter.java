/*
 * Builds each calendar day cell in code for the times-square calendar. The cell holds a frame with
 * the day number and a hidden star at its top end, plus a small fare text placed below that frame.
 * The day number view is handed back to the cell so the calendar can fill in the date.
 */
package com.ralnotec.sdk.calendar.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotec.sdk.R;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.DayViewAdapter;

/**
 * The calendar's day cell, as the calendar's decorator reads it: a RelativeLayout whose first
 * child is a frame with the day of month (R.id.tvDate) and the holiday star, and whose second
 * child is the day's fare.
 */
public class CalendarDayViewAdapter implements DayViewAdapter {

    @Override
    public void makeCellView(CalendarCellView parent) {
        RelativeLayout layout = new RelativeLayout(parent.getContext());

        FrameLayout dayFrame = new FrameLayout(parent.getContext());
        // The frame needs an id for the fare's BELOW rule to point at; generateViewId gives one
        // that won't clash with the generated resource ids.
        dayFrame.setId(View.generateViewId());
        TextView dayOfMonth = new TextView(parent.getContext());
        // A fixed id, so code outside the adapter can find the day number inside the cell.
        dayOfMonth.setId(R.id.tvDate);
        dayOfMonth.setGravity(Gravity.CENTER);
        dayFrame.addView(dayOfMonth, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        ImageView star = new ImageView(parent.getContext());
        // Hidden by default; the star shows only if other code makes it visible later.
        star.setVisibility(View.GONE);
        dayFrame.addView(star, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        layout.addView(dayFrame, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));

        TextView fare = new TextView(parent.getContext());
        fare.setGravity(Gravity.CENTER);
        fare.setTextSize(9);
        RelativeLayout.LayoutParams fareParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Without this rule, both children would sit at the top of the RelativeLayout and overlap.
        fareParams.addRule(RelativeLayout.BELOW, dayFrame.getId());
        layout.addView(fare, fareParams);

        parent.addView(layout);
        // Registers the text view as the cell's day-of-month view, which the calendar writes the
        // day number into.
        parent.setDayOfMonthTextView(dayOfMonth);
    }
}
