/*
 * Builds a linear gradient from an angle, colors and optional stop positions, keeps a padding rect
 * that getPadding reports in place of the gradient's own, and can clip its drawing to a rounded
 * outline made from its bounds and corner radii. Setting the padding or the clip flag invalidates
 * the drawable so its host redraws.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;

/**
 * A skin's gradient background that also carries the skin's padding (reported through getPadding
 * while padding is enabled) and can clip what is drawn over it to its rounded outline.
 */
public class PaddedDrawable extends GradientDrawable {
    private final Rect padding = new Rect();
    private boolean paddingEnabled = true;
    private boolean clipToPath;

    /** A gradient at angle degrees (0 left to right, 90 bottom to top, ...) through colors at positions. */
    public PaddedDrawable(int angle, int[] colors, float[] positions) {
        super(orientation(angle), colors);
        // Stop positions are applied only when they pair one to one with the colors; otherwise the
        // colors keep the even spacing the super constructor gave them.
        if (positions != null && colors != null && positions.length == colors.length) {
            setColors(colors, positions);
        }
    }

    private static Orientation orientation(int angle) {
        // Any angle, negative or above 360, is brought into 0..359 and mapped to one of eight
        // 45-degree sectors; for example -90 becomes 270, sector 6, top to bottom, and 100 falls
        // in sector 2, bottom to top.
        switch (((angle % 360) + 360) % 360 / 45) {
            case 1: return Orientation.BL_TR;
            case 2: return Orientation.BOTTOM_TOP;
            case 3: return Orientation.BR_TL;
            case 4: return Orientation.RIGHT_LEFT;
            case 5: return Orientation.TR_BL;
            case 6: return Orientation.TOP_BOTTOM;
            case 7: return Orientation.TL_BR;
            default: return Orientation.LEFT_RIGHT;
        }
    }

    public void setPadding(Rect rect) {
        // A null rect clears the padding, which makes getPadding fall back to the gradient's own.
        if (rect == null) {
            padding.setEmpty();
        } else {
            padding.set(rect);
        }
        invalidateSelf();
    }

    public void setPaddingRect(Rect rect) {
        setPadding(rect);
    }

    public void applyPadding(Rect rect) {
        setPadding(rect);
    }

    public void setPaddingEnabled(boolean enabled) {
        paddingEnabled = enabled;
    }

    @Override
    public boolean getPadding(Rect out) {
        // Disabled or empty padding defers to GradientDrawable; otherwise the stored rect is
        // copied out and true says there is padding.
        if (!paddingEnabled || padding.isEmpty()) {
            return super.getPadding(out);
        }
        out.set(padding);
        return true;
    }

    public void setClipToPath(boolean clip) {
        clipToPath = clip;
        invalidateSelf();
    }

    /** The outline of the bounds with the corner radii. */
    public Path getClipPath() {
        Path path = new Path();
        RectF bounds = new RectF(getBounds());
        float[] radii = getCornerRadii();
        // Per-corner radii win when set; otherwise one radius is used for all four corners.
        if (radii != null) {
            path.addRoundRect(bounds, radii, Path.Direction.CW);
        } else {
            float r = getCornerRadius();
            path.addRoundRect(bounds, r, r, Path.Direction.CW);
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!clipToPath) {
            super.draw(canvas);
            return;
        }
        // Restoring to the saved count keeps the clip from applying to anything drawn on the
        // canvas afterwards.
        int saved = canvas.save();
        canvas.clipPath(getClipPath());
        super.draw(canvas);
        canvas.restoreToCount(saved);
    }
}
