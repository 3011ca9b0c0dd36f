package com.ralnotec.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

/**
 * The SDK's context with the partner's theme applied: screens and views that style themselves
 * read the SDK's theme attributes through it.
 */
public class ThemeContext extends ContextWrapper {

    public int themeId = -1;
    public Resources.Theme theme;

    public ThemeContext(Context base) {
        super(base);
    }

    /**
     * A theme id below 1 keeps the base context's theme.
     */
    @Override
    public void setTheme(int themeId) {
        this.themeId = themeId;
        theme = getBaseContext().getResources().newTheme();
        theme.setTo(getBaseContext().getTheme());
        if (themeId > 0) {
            theme.applyStyle(themeId, true);
        }
    }

    @Override
    public Resources.Theme getTheme() {
        return theme != null ? theme : super.getTheme();
    }
}
