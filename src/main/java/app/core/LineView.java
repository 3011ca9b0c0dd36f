/*
 * Draws a straight horizontal line through the vertical middle of the view, using one Paint for
 * colour, thickness and an optional dash pattern. attach wraps the view in its own LinearLayout:
 * the container uses portraitParams, and the view sits inside it with landscapeParams. updateSize
 * and setFullWidth change those two parameter objects in place. After layout, onLayout sets the
 * stroke width to the laid-out height in pixels, which replaces the stroke width that updateSize
 * set from dp.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.solvavo.api.ui.DimenUtil;

public class LineView extends View implements TimeRange, FlexWidgetSkins {

    private Paint paint;

    /**
     * Last thickness in dp given to updateSize; setOrientation reapplies it under the new
     * orientation.
     */
    private int size;

    /**
     * Solid thickness in dp that setDashed(0) restores.
     */
    private int savedWidth;

    private LinearLayout.LayoutParams portraitParams = null;
    private LinearLayout.LayoutParams landscapeParams = null;

    private Rect bounds;

    private LinearLayout container = null;

    /**
     * Value 1 puts the thickness into the height; any other value, including the default 2, puts
     * it into the width.
     */
    private int orientation = 2;

    /**
     * While set to 1, updateSize calls stop refreshing savedWidth. Going back to solid clears it.
     */
    private int dashed;

    boolean attached = false;


    public LineView(Context context) {
        super(context);
        container = new LinearLayout(context);
        portraitParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        landscapeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setDither(true);
        paint.setAntiAlias(true);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        updateSize(size);
    }

    /**
     * Example: after updateSize(4), savedWidth is 4. setDashed(1) draws 1 dp dashes and leaves
     * savedWidth at 4, and setDashed(0) restores 4. Style values other than 0 and 1 only
     * invalidate.
     */
    public void setDashed(int style) {
        if (style == 1) { // Dashed
            // Must be set before updateSize(1), or savedWidth would be overwritten with 1.
            dashed = 1;
            updateSize(1); // Thin dashed line
            // Intervals of 2 px on and 2 px off, phase 1.
            paint.setPathEffect(new DashPathEffect(new float[]{2, 2, 2, 2}, 1));
        } else if (style == 0) { // Solid
            paint.setPathEffect(null);
            // Cleared before updateSize so the restored size is recorded again as savedWidth.
            dashed = 0;
            updateSize(savedWidth); // Restore the solid line
        }
        invalidate();
    }

    public void updateSize(int size) {
        this.size = size;
        // The dp value converted by DimenUtil is used for both the stroke and the layout sizes.
        int dimensionInPx = DimenUtil.dpToPx(size);
        if (dashed == 0) // Thickness to restore when the line goes back to solid
            savedWidth = size;
        paint.setStrokeWidth(dimensionInPx);
        if (orientation == 1) { // Thickness is the line's height
            landscapeParams.height = dimensionInPx;
            landscapeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            portraitParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        } else { // Thickness is the line's width
            landscapeParams.width = dimensionInPx;
            landscapeParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

            portraitParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            portraitParams.width = dimensionInPx;
        }
    }

    /**
     * Replaces the widths set by updateSize; the next updateSize call overwrites them again.
     */
    public void setFullWidth(boolean fullWidth){
        if(fullWidth){
            portraitParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            landscapeParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        }else{
            portraitParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            landscapeParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    public void attach() {
        // A second call must not add the view again, because it already has a parent.
        if (attached) {
            return;
        }
        container.setLayoutParams(portraitParams);
        container.addView(this, landscapeParams);
        attached = true;
    }

    @Override
    public long getEndTime() {
        return AppConfig.getLong("LineWidth");
    }

    @Override
    public long getStartTime() {
        return AppConfig.getLong("LineHeight");
    }

    @Override
    public String getLabel() {
        return "KonyLine";
    }

    public View getContainer() {
        return container;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The Rect is reused across layouts, so it is allocated only once.
        if (bounds != null) {
            bounds.set(left, top, right, bottom);
        } else {
            bounds = new Rect(left, top, right, bottom);
        }
        // Example: top 10 and bottom 14 give a 4 px stroke.
        paint.setStrokeWidth(bottom - top);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The line is drawn at half the measured height, so a stroke equal to the height covers
        // the view from top to bottom.
        canvas.drawLine(0, getMeasuredHeight() / 2.0F, getMeasuredWidth(), getMeasuredHeight() / 2.0F, paint);
    }
}
