/*
 * Adds a fixed gap under every RecyclerView item, given either as raw pixels or as a dimension
 * resource converted to whole pixels.
 */
package com.ralnotec.sdk.vitallibs.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int mItemOffset;

    public ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces the superclass offsets entirely, so only the bottom edge gets space.
        outRect.set(0, 0, 0, mItemOffset);
    }
}
