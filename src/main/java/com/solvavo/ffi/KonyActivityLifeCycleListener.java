package com.solvavo.ffi;

import android.content.Intent;
import android.os.Bundle;

/**
 * A part of the runtime or a wrapper that follows the launcher activity's lifecycle: registered
 * with KonyMain.addActivityLifeCycleListener, called through app.core.ActivityLifeCycleDispatcher.
 * Every method does nothing unless overridden.
 */
public abstract class KonyActivityLifeCycleListener {
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
