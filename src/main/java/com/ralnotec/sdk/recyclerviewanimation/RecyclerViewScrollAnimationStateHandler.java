/*
 * Hides or shows a bottom view as a RecyclerView scrolls. The constructor registers a scroll
 * listener: scrolling with dy > 0 asks the listener to hide, and any other scroll step or a stop
 * asks it to show. bottomViewState stops the same callback from firing twice in a row.
 */
package com.ralnotec.sdk.recyclerviewanimation;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollAnimationStateHandler {

    public RecyclerView recyclerView;
    public ScrollAnimationListener listener;
    public boolean dragging = false;
    // 0: bottom view shown, 1: bottom view hidden
    public int bottomViewState = 0;

    public RecyclerViewScrollAnimationStateHandler(RecyclerView recyclerView, ScrollAnimationListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        attachScrollListener();
    }

    /**
     * Returns early when the view is already shown, so a run of upward scroll events gives a
     * single listener.showBottomView call.
     */
    public final void showBottomView() {
        if (bottomViewState == 0) return;
        listener.showBottomView();
        bottomViewState = 0;
    }

    public final void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    dragging = true;
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    dragging = false;
                    // Each return to idle re-shows the view, so it stays hidden only while the
                    // scrolling goes on.
                    showBottomView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is the vertical scroll step; zero and negative steps both count as show.
                if (dy > 0) {
                    hideBottomView();
                } else {
                    showBottomView();
                }
            }
        });
    }

    public final void hideBottomView() {
        if (bottomViewState == 1) return;
        listener.hideBottomView();
        bottomViewState = 1;
    }
}
