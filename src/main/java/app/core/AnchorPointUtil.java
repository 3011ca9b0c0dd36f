package app.core;

import android.view.View;

/**
 * Sets the point a view rotates and scales around, as fractions of its size (0.5, 0.5 is the
 * center).
 */
public class AnchorPointUtil {
    public static void apply(View view, float anchorX, float anchorY) {
        view.setPivotX(view.getWidth() * anchorX);
        view.setPivotY(view.getHeight() * anchorY);
    }
}
