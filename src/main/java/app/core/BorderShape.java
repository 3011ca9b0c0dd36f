/*
 * Models a rectangular or rounded border as three paths: a fill path drawn by draw with the
 * caller's paint, a stroke path drawn by drawStroke with its own paint, and an outline path
 * exposed through getOutlinePath. Setters store the radii, stroke width, colour or gradient, and
 * dash style. onResize turns the current size and border width into three rectangles and rebuilds
 * every path from them, so a stroke set before the first resize only gets its geometry once a size
 * is known. The stroke path and paint exist only after a positive stroke width has been set.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

public class BorderShape extends Shape {
    /**
     * Shared and mutable: updateOutlinePath rebuilds it from borderRect on each resize, and
     * buildInsetPath overwrites it with a shifted copy, so the object getOutlinePath returns holds
     * whichever of the two ran last.
     */
    private Path outlinePath;
    /**
     * Null until setStroke or setStrokeShader first receives a positive width; while it is null,
     * updateStrokePath returns early and drawStroke draws nothing.
     */
    private Path strokePath;
    private Paint strokePaint;
    /**
     * Inset by the full border width on every side; for a width of 100 and a border of 4 it spans
     * 4 to 96.
     */
    private RectF borderRect;
    /**
     * Inset by half the border width, so a stroke of that width centred on it ends at the shape's
     * edge; for a width of 100 and a border of 4 it spans 2 to 98. It stays null until a resize
     * happens with a positive border.
     */
    private RectF outerRect;
    private RectF innerRect;
    private Gradient strokeShader;
    private int borderWidth;
    /**
     * Eight-value corner radii in the form Path.addRoundRect takes; the outline and getOutline
     * read only the first value.
     */
    private float[] radii;
    private String borderStyle;
    /**
     * Passed unchanged to DashPathEffect, which needs an even number of entries, at least two.
     */
    private float[] dashIntervals;
    private Path fillPath = new Path();
    
    public BorderShape() {
        super();
        this.outlinePath = new Path();
    }
    
    private void initPaint() {
        this.strokePath = new Path();
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }
    
    /**
     * Rebuilds the stroke and fill paths at once, but the outline path keeps its old corners until
     * the next onResize.
     */
    public void setRadii(float[] radii) {
        this.radii = radii;
        updateStrokePath();
        updateFillPath();
    }
    
    public void setStroke(int borderWidth, int borderColor) {
        // A zero or negative width is ignored and leaves any earlier stroke in place.
        if (borderWidth <= 0) {
            return;
        }
        if (this.strokePath == null) {
            initPaint();
        }
        this.borderWidth = borderWidth;
        this.strokePaint.setColor(borderColor);
        this.strokePaint.setStrokeWidth(borderWidth);
        // When a size is already known, a full resize recomputes the rectangles for the new width;
        // otherwise the paths are only refreshed from whatever rectangles are held, and the first
        // resize builds the real geometry.
        if (getWidth() > 0.0f && getHeight() > 0.0f) {
            onResize(getWidth(), getHeight());
        } else {
            updateStrokePath();
            updateFillPath();
        }
    }
    
    public void setStrokeShader(int borderWidth, Gradient gradient) {
        if (borderWidth <= 0) {
            return;
        }
        if (this.strokePath == null) {
            initPaint();
        }
        this.borderWidth = borderWidth;
        this.strokePaint.setStrokeWidth(this.borderWidth);
        this.strokeShader = gradient;
        // The gradient needs a size to build its shader; when none is known yet, onResize creates
        // the shader later from strokeShader.
        if (gradient != null && getWidth() != 0.0f && getHeight() != 0.0f) {
            this.strokePaint.setShader(gradient.getShader(getWidth(), getHeight()));
        }
    }
    
    private void updateStrokePath() {
        if (this.outerRect != null && this.strokePath != null) {
            this.strokePath.reset();
            if (this.radii != null) {
                this.strokePath.addRoundRect(this.outerRect, this.radii, Path.Direction.CCW);
            } else {
                this.strokePath.addRect(this.outerRect, Path.Direction.CCW);
            }
        }
    }
    
    private void updateFillPath() {
        if (this.innerRect == null) {
            return;
        }
        this.fillPath.reset();
        if (this.radii != null) {
            this.fillPath.addRoundRect(this.innerRect, this.radii, Path.Direction.CCW);
        } else {
            this.fillPath.addRect(this.innerRect, Path.Direction.CCW);
        }
    }
    
    private void updateOutlinePath() {
        this.outlinePath.reset();
        float[] outlineRadii = this.radii;
        if (outlineRadii != null) {
            // with a stroke, the outline corners use a radius reduced by half the border width
            if (this.borderWidth != 0) {
                // borderWidth is an int, so the halving truncates: a radius of 20 with a border of
                // 5 gives 20 - 2 = 18, and that single value fills all eight corner entries.
                float radius = outlineRadii[0] - this.borderWidth / 2;
                outlineRadii = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
            }
            this.outlinePath.addRoundRect(this.borderRect, outlineRadii, Path.Direction.CCW);
        } else {
            this.outlinePath.addRect(this.borderRect, Path.Direction.CCW);
        }
    }
    
    @Override
    protected void onResize(float width, float height) {
        super.onResize(width, height);
        // Float division here: a border of 5 gives an inset of 2.5.
        float borderInset = this.borderWidth / 2.0f;
        if (this.borderRect == null) {
            this.borderRect = new RectF();
        }
        this.borderRect.top = this.borderRect.left = 0 + this.borderWidth;
        this.borderRect.right = width - this.borderWidth;
        this.borderRect.bottom = height - this.borderWidth;
        if (this.borderWidth > 0) {
            if (this.outerRect == null) {
                this.outerRect = new RectF();
            }
            this.outerRect.top = this.outerRect.left = borderInset + 0.00f;
            this.outerRect.right = width - borderInset;
            this.outerRect.bottom = height - borderInset;
            // With rounded corners, the fill rectangle equals the outer rectangle, so the fill
            // path and the stroke path become the same shape; without radii the fill covers the
            // full bounds.
            if (this.radii != null) {
                if (this.innerRect == null) {
                    this.innerRect = new RectF();
                }
                this.innerRect.left = this.outerRect.left;
                this.innerRect.top = this.outerRect.top;
                this.innerRect.right = this.outerRect.right;
                this.innerRect.bottom = this.outerRect.bottom;
            } else {
                if (this.innerRect == null) {
                    this.innerRect = new RectF();
                }
                this.innerRect.left = 0.0f;
                this.innerRect.top = 0.0f;
                this.innerRect.right = width;
                this.innerRect.bottom = height;
            }
        } else {
            if (this.innerRect == null) {
                this.innerRect = new RectF();
            }
            this.innerRect.left = 0.0f;
            this.innerRect.top = 0.0f;
            this.innerRect.right = width;
            this.innerRect.bottom = height;
        }
        updateStrokePath();
        updateFillPath();
        updateOutlinePath();
        // The shader is rebuilt after the paths so that a gradient spans the new width and height.
        if (this.strokeShader != null) {
            this.strokePaint.setShader(this.strokeShader.getShader(width, height));
        }
    }
    
    @Override
    public void draw(Canvas canvas, Paint paint) {
        // This mutates the caller's paint. Stroking the fill path by the full border width widens
        // it by half that width on each side, which in the rounded case reaches the shape's edge
        // from a path that sits half a width inside.
        if (this.borderWidth > 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth((float) this.borderWidth);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.drawPath(this.fillPath, paint);
    }
    
    public void drawStroke(Canvas canvas) {
        if (this.strokePaint != null) {
            // The dash effect is created once, before the path is drawn, and reused afterwards.
            if (this.strokePaint.getPathEffect() == null && this.borderStyle != null && this.borderStyle.equalsIgnoreCase("dashed")) {
                this.strokePaint.setPathEffect(new DashPathEffect(this.dashIntervals, 0.0f));
            }
        }
        if (this.strokePath != null) {
            canvas.drawPath(this.strokePath, this.strokePaint);
        }
    }
    
    public Path getOutlinePath() {
        return this.outlinePath;
    }
    
    /**
     * Both edges move by the same dx and dy, so the border rectangle is translated: 4,4,96,96 with
     * dx 3 and dy -2 becomes 7,2,99,94. Before any resize, the copy starts as an empty rectangle
     * at the origin.
     */
    public Path buildInsetPath(int dx, int dy) {
        this.outlinePath.reset();
        RectF tempBorderRect = new RectF();
        if (this.borderRect != null) {
            tempBorderRect.left = this.borderRect.left;
            tempBorderRect.top = this.borderRect.top;
            tempBorderRect.bottom = this.borderRect.bottom;
            tempBorderRect.right = this.borderRect.right;
        }
        tempBorderRect.left += dx;
        tempBorderRect.top += dy;
        tempBorderRect.bottom += dy;
        tempBorderRect.right += dx;
        
        if (this.radii != null) {
            this.outlinePath.addRoundRect(tempBorderRect, this.radii, Path.Direction.CCW);
        } else {
            this.outlinePath.addRect(tempBorderRect, Path.Direction.CCW);
        }
        
        return this.outlinePath;
    }
    
    @Override
    public void getOutline(Outline outline) {
        // Prefers the stroke's centre-line rectangle when a border exists, otherwise the fill
        // rectangle. Coordinates are truncated to int and only the first radius is used.
        if (this.outerRect != null) {
            if (this.radii != null) {
                outline.setRoundRect((int) this.outerRect.left, (int) this.outerRect.top, (int) this.outerRect.right, (int) this.outerRect.bottom, this.radii[0]);
            } else {
                outline.setRect((int) this.outerRect.left, (int) this.outerRect.top, (int) this.outerRect.right, (int) this.outerRect.bottom);
            }
        } else if (this.innerRect != null) {
            if (this.radii != null) {
                outline.setRoundRect((int) this.innerRect.left, (int) this.innerRect.top, (int) this.innerRect.right, (int) this.innerRect.bottom, this.radii[0]);
            } else {
                outline.setRect((int) this.innerRect.left, (int) this.innerRect.top, (int) this.innerRect.right, (int) this.innerRect.bottom);
            }
        }
        super.getOutline(outline);
    }
    
    public void setDashStyle(String borderStyle, float[] dashIntervals) {
        this.borderStyle = borderStyle;
        this.dashIntervals = dashIntervals;
        // Clearing the effect makes the next drawStroke build a fresh DashPathEffect from the new
        // intervals, since drawStroke only creates one when none is set.
        if (this.strokePaint != null) {
            this.strokePaint.setPathEffect(null);
        }
    }

}
