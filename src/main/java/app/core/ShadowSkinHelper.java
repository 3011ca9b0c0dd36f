package app.core;

import com.solvavo.api.ui.y;

/**
 * Tells whether a widget's skin already draws a drop shadow, in which case a change of the
 * widget's shadow properties keeps that skin.
 */
public class ShadowSkinHelper {
    public static boolean isApplied(Object widget, y skin) {
        return skin != null && skin.O != null;
    }
}
