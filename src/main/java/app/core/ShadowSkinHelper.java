package app.core;

import com.solvavo.api.ui.Skin;

/**
 * Tells whether a widget's skin already draws a drop shadow, in which case a change of the
 * widget's shadow properties keeps that skin.
 */
public class ShadowSkinHelper {
    public static boolean isApplied(Object widget, Skin skin) {
        return skin != null && skin.shadow != null;
    }
}
