/*
 * Grid layout manager that catches exceptions thrown while laying out children and logs them
 * instead of letting them propagate. An IndexOutOfBoundsException gets its message logged as well
 * as its trace; any other exception is logged once. The extra int argument on two constructors
 * goes nowhere.
 */
package com.ralnotec.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.utilities.Logger;

public class CustomGridLayoutManager extends GridLayoutManager {
    protected static final String TAG = "CustomGridLayoutManager";

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // A caught exception ends this layout pass early, and control returns normally to
            // RecyclerView.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.log(TAG, e.getMessage());
            Logger.logException(TAG, e);
        } catch (Exception e2) {
            Logger.logException(TAG, e2);
        }
    }

    // The last parameter is not used.
    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout, int ignored) {
        super(context, spanCount, orientation, reverseLayout);
    }

    // The last parameter is not used.
    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int ignored) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
