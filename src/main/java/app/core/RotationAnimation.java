/*
 * Rotates a view about the X, Y or Z axis, interpolating from fromDegrees to toDegrees and using a
 * Camera to build the rotation matrix for each frame. Depending on the constructor, the rotation
 * centre is the screen centre, the view's measured centre, or an explicit pivot. Setting the hide
 * interpolator also picks a matching show interpolator. The start delay is stored as the
 * Animation's start offset.
 */
package app.core;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.solvavo.android.KonyMain;

public class RotationAnimation extends Animation implements AnimationConfig {

    private Interpolator interpolator;
    private Interpolator mirrorInterpolator;
    int fromDegrees;
    int toDegrees;
    int centerX;
    int centerY;
    int axis = AXIS_Y;
    private int pivotX = -1;
    private int pivotY = -1;

    /**
     * The centre is half the screen size, and it stays at 0,0 when there is no activity context.
     */
    public RotationAnimation(final int fromDegrees, final int toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        final KonyMain activity = KonyMain.getActContext();
        if (activity != null) {
            this.centerX = activity.getScreenWidth() / 2;
            this.centerY = activity.getScreenHeight() / 2;
        }
    }

    /**
     * Uses the measured size, so a view not yet measured gives a centre of 0,0. Integer division
     * happens before the 0.5f is added, so a width of 101 gives 50 + 0.5 and truncates to 50.
     */
    public RotationAnimation(final View targetView, final int fromDegrees, final int toDegrees) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        if (targetView != null) {
            this.centerX = (int) (targetView.getMeasuredWidth() / 2 + 0.5f);
            this.centerY = (int) (targetView.getMeasuredHeight() / 2 + 0.5f);
        }

    }

    public RotationAnimation(final View targetView, final int fromDegrees, final int toDegrees, final int pivotX, final int pivotY, final int axis) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        if (targetView != null) {
            this.centerX = (int) (targetView.getMeasuredWidth() / 2 + 0.5f);
            this.centerY = (int) (targetView.getMeasuredHeight() / 2 + 0.5f);
        }
        this.axis = axis;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // For example, 0 to 90 degrees at interpolatedTime 0.5 gives 45.
        final float degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
        final Camera camera = new Camera();
        final Matrix matrix = transformation.getMatrix();
        camera.save();
        // An axis value matching none of the three leaves the camera unrotated, which gives an
        // identity matrix.
        if (axis == AXIS_Y) {
            camera.rotateY(degrees);
        } else if (axis == AXIS_X) {
            camera.rotateX(degrees);
        } else if (axis == AXIS_Z) {
            camera.rotateZ(degrees);
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Rotate around the view centre unless an explicit pivot was given.
        if (pivotX == -1 && pivotY == -1) {
            // preTranslate moves the centre to the origin before the rotation and postTranslate
            // moves it back, so the view turns about its centre rather than its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        } else {
            // The explicit pivot is used when either coordinate differs from -1, so pivotX 0 with
            // pivotY -1 rotates about (0, -1).
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
    }

    @Override
    public Interpolator getHideInterpolator() {
        return this.interpolator;
    }

    @Override
    public Interpolator getShowInterpolator() {
        return this.mirrorInterpolator;
    }

    /** The name CssViewAnimator calls setHideInterpolator by. */
    public void setBaseInterpolator(Interpolator interpolator) {
        setHideInterpolator(interpolator);
    }

    /**
     * Picks the show interpolator as a mirror of this one: accelerate and decelerate swap, linear
     * maps to ReverseInterpolator and back, and accelerate-decelerate maps to CosineInterpolator.
     * Any other type, including null, falls back to ReverseInterpolator.
     */
    public void setHideInterpolator(final Interpolator interpolator) {
        this.interpolator = interpolator;
        if (interpolator instanceof LinearInterpolator) {
            this.mirrorInterpolator = new ReverseInterpolator();
        } else if (interpolator instanceof AccelerateInterpolator) {
            this.mirrorInterpolator = new DecelerateInterpolator();
        } else if (interpolator instanceof DecelerateInterpolator) {
            this.mirrorInterpolator = new AccelerateInterpolator();
        } else if (interpolator instanceof ReverseInterpolator) {
            this.mirrorInterpolator = new LinearInterpolator();
        } else if (interpolator instanceof AccelerateDecelerateInterpolator) {
            this.mirrorInterpolator = new CosineInterpolator();
        } else {
            this.mirrorInterpolator = new ReverseInterpolator();
        }
    }

    /**
     * These are static but not final, and the axis field is compared against their current values
     * on every frame.
     */
    public static int AXIS_X = 0;
    public static int AXIS_Y = 1;
    public static int AXIS_Z = 2;

    // Backed by the animation's start offset.
    @Override
    public long getStartDelay() {
        return this.getStartOffset();
    }

    @Override
    public void setStartDelay(final long delay) {
        this.setStartOffset(delay);
    }

    @Override
    public Animation getAnimation() {
        return this;
    }
}
