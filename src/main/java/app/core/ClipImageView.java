/*
 * ImageView that clips its drawing to a stored rectangle. Until setClipBounds takes effect, that
 * Rect keeps its default of all zeros, so the clip leaves nothing of the image visible.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * ImageView that clips its drawing to a settable {@link android.graphics.Rect}, which is applied in onDraw.
 */
public class ClipImageView extends ImageView {
    private final Rect clipBounds = new Rect();

    public ClipImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.clipRect(clipBounds);
        super.onDraw(canvas);
    }

    public void setClipBounds(int x1, int y1, int x2, int y2) {
        // The call is ignored while no drawable is set or while the view has no size, and the
        // previous bounds stay in place. The arguments are left, top, right and bottom.
        if (getDrawable() == null) {
            return;
        }
        final int width = getWidth();
        final int height = getHeight();
        if (width > 0 && height > 0) {
            clipBounds.set(x1, y1, x2, y2);
            invalidate();
        }
    }
}
