/*
 * Lets the host fill and handle the options menu shown on SDK screens.
 */
package com.ralnotec.sdk.provider.base.interfaces;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The host's menu on SDK screens.
 */
public interface IMenuProvider {
    void onCreateOptionsMenu(Menu menu, Activity activity);

    void onOptionsItemSelected(MenuItem item);

    /**
     * Overload that reports a selection by position instead of by MenuItem.
     */
    void onOptionsItemSelected(int position);
}
