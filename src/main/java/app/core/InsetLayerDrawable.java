/*
 * Layer drawable that squeezes every layer into a vertical band heightOffset pixels tall, centered
 * in its bounds.
 */
package app.core;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class InsetLayerDrawable extends LayerDrawable {
    private int heightOffset;

    public InsetLayerDrawable(Drawable[] layers, int heightInset) {
        super(layers);
        heightOffset = heightInset;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (heightOffset >= 0) {
            for (int i = 0, n = getNumberOfLayers(); i < n; i++) {
                // Top and bottom insets are equal: height 100 with offset 40 gives 30 each.
                // Integer division means height 101 also gives 30, leaving a 41-pixel band.
                int calculateHeight = (Math.abs(bounds.height()) - (heightOffset)) / 2;
                setLayerInset(i, 0, calculateHeight, 0, calculateHeight);
            }
        }
        super.onBoundsChange(bounds);
    }
}
