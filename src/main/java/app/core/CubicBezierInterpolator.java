package app.core;

import android.view.animation.PathInterpolator;

/**
 * A timing curve given by the two control points of a cubic Bezier from (0,0) to (1,1).
 */
public class CubicBezierInterpolator extends PathInterpolator {

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
