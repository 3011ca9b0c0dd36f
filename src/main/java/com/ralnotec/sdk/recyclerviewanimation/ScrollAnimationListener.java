package com.ralnotec.sdk.recyclerviewanimation;

/**
 * Shows or hides the view at the bottom of a screen as its list scrolls.
 */
public interface ScrollAnimationListener {
    void showBottomView();

    void hideBottomView();
}
