package com.ralnotec.sdk.base;

import androidx.appcompat.app.ActionBar;

/**
 * An activity that hands its action bar to the controllers it hosts.
 */
public interface ActionBarProvider {
    ActionBar getSupportActionBar();
}
