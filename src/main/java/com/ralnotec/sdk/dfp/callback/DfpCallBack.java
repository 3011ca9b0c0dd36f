package com.ralnotec.sdk.dfp.callback;

/**
 * Told when the banner at a position is tapped.
 */
public interface DfpCallBack {
    void adOnClick(int position);
}
