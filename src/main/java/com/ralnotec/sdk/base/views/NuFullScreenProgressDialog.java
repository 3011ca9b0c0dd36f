package com.ralnotec.sdk.base.views;

import android.view.View;

/**
 * The full-screen variant of the progress overlay: it dims the whole screen.
 */
public class NuFullScreenProgressDialog extends NucleiDialog {

    public static final int DIM_COLOR = 0x99000000;

    protected NuFullScreenProgressDialog(View anchor) {
        super(anchor, DIM_COLOR);
    }

    public static NuFullScreenProgressDialog create(View anchor) {
        return new NuFullScreenProgressDialog(anchor);
    }
}
