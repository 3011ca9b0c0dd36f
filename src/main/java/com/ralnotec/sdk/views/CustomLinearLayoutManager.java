/*
 * Linear layout manager that logs, rather than throws, exceptions from laying out children. The
 * log is tagged with a source string given at construction. Smooth scrolling is routed through a
 * CenterSmoothScroller, so the target item ends up centred in the list.
 */
package com.ralnotec.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.utilities.Logger;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = "CustomLinearLayoutManager";
    /**
     * Names the caller in exception logs. Constructors that take no source store the literal
     * "source".
     */
    private String source;

    public CustomLinearLayoutManager(Context context) {
        super(context);
        this.source = "source";
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.source = "source";
    }

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.source = "source";
    }

    public CustomLinearLayoutManager(Context context, String source) {
        super(context);
        this.source = source;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // The source is logged with the exception, so failures from different lists can be
            // told apart.
            Logger.logException(TAG, this.source, e);
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Replaces the default scroller, which would only bring the item just into view, with one
        // that centres it.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        // Aligns the center of the view with the center of the box.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // For example, with a box from 0 to 1000 and a view from 1200 to 1400, 500 minus 1300
            // gives -800, moving the view to span 400 to 600. snapPreference is ignored, and
            // integer division can leave the result off by one pixel.
            return (boxStart + ((boxEnd - boxStart) / 2)) - (((viewEnd - viewStart) / 2) + viewStart);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // A fixed 0.5 ms per pixel at any screen density, so a 1000-pixel scroll runs for
            // about 500 ms.
            return 0.5f;
        }
    }
}
