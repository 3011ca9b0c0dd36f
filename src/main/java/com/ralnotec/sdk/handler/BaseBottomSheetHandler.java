/*
 * Wraps a Material bottom sheet's behavior for a subclass: the sheet starts hidden, and hide and
 * expand transitions are reported to a Callback together with the handler's tag. isVisible is set
 * both by the explicit open and hide methods and by the behavior's state callback, so it also
 * follows user drags. Subclasses fill the sheet in populateDataOnBSView, which
 * openBottomSheet(data) runs before expanding.
 */
package com.ralnotec.sdk.handler;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class BaseBottomSheetHandler {

    protected BottomSheetBehavior<View> bottomSheetBehavior;

    protected boolean isVisible;

    protected String tag;

    protected Callback callback;

    public BaseBottomSheetHandler(Callback callback, View bsView, String tag) {
        this.callback = callback;
        this.tag = tag;
        initBottomSheet(bsView);
    }

    public final void initBottomSheet(View bsView) {
        bottomSheetBehavior = BottomSheetBehavior.from(bsView);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        attachBottomSheetCallback();
    }

    public String getTag() {
        return tag;
    }

    public void hideBottomSheet() {
        this.isVisible = false;
        // Hiding is enabled before STATE_HIDDEN is requested, because the behavior does not accept
        // the hidden state while hiding is disabled.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void openBottomSheet() {
        this.isVisible = true;
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Hiding is switched off after expanding, so the user cannot swipe the sheet away; only
        // hideBottomSheet closes it.
        bottomSheetBehavior.setHideable(false);
    }

    public abstract <T> void populateDataOnBSView(T data);

    public void setTag(String tag) {
        this.tag = tag;
    }

    public final void attachBottomSheetCallback() {
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Intermediate states such as dragging, settling or collapsed leave isVisible
                // unchanged and notify no one.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    isVisible = false;
                    callback.onGenericBSHidden(tag);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    isVisible = true;
                    callback.onGenericBSExpended(tag);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    public <T> void openBottomSheet(T data) {
        populateDataOnBSView(data);
        openBottomSheet();
    }

    public interface Callback {
        void onGenericBSExpended(String tag);

        void onGenericBSHidden(String tag);
    }
}
