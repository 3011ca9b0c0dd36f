package com.ralnotec.sdk.provider.base.interfaces;

import android.app.Activity;

/**
 * Applies the host's theme to an SDK screen.
 */
public interface IThemeProvider {
    void setTheme(Activity activity);
}
