/*
 * Gives a view a rounded-rectangle outline of fixed radius, inset by an optional Rect, with
 * outline alpha 0.
 */
package app.core;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundRectOutlineProvider  extends ViewOutlineProvider {
    private Rect bounds;
    int radius;
    public  RoundRectOutlineProvider(Rect bounds, int radius){
        this.bounds  = bounds;
        this.radius = radius;
    }
    @Override
    public void getOutline(View view, Outline outline) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int x0 = 0;
        int y0 = 0;
        // The bounds act as insets: a 100x50 view with bounds (4,4,4,4) gets the rectangle from
        // (4,4) to (96,46).
        if(this.bounds != null) {
            x0 += bounds.left;
            y0 += bounds.top;
            viewWidth -= bounds.right;
            viewHeight -= bounds.bottom;
        }
        outline.setRoundRect(x0, y0, viewWidth, viewHeight, this.radius);
        outline.setAlpha(0f);
    }
}
