package app.core;

import android.view.View;

/**
 * Screen-wide accessibility state: whether a modal container holds the accessibility focus (and
 * the view that had it before), and whether accessibility actions are filtered at all.
 */
public class AccessibilityState {
    public static boolean modalActive = false;
    public static View lastFocusedView;
    public static boolean visible = false;
}
