package com.solvavo.ffi;

import android.content.Intent;

/**
 * Receives the result of an activity started with a request code, once registered with
 * KonyMain.registerActivityResultListener(requestCode, listener).
 */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
