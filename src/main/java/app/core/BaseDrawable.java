package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A shape drawn on a CanvasView. Its coordinates are strings (UNITS) that are resolved against the
 * canvas size in layout, before draw.
 */
public abstract class BaseDrawable {

	/** Units a shape's size or coordinate may end with; a plain number is pixels. */
	public static final String[] UNITS = {"%", "dp", "px"};

	protected final Paint paint;
	/** 0: line. */
	protected int drawableType;
	private String id;

	public BaseDrawable() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getShapeType() {
		return drawableType;
	}

	public void setStrokeColor(int color) {
		paint.setColor(color);
	}

	/** Resolves the shape's coordinates against the canvas size. */
	public void layout(int containerWidth, int containerHeight) {
		resolveEndpoints(containerWidth, containerHeight);
	}

	public void draw(Canvas canvas) {
		drawDashedLine(canvas);
	}

	public abstract void resolveEndpoints(int containerWidth, int containerHeight);

	public abstract void drawDashedLine(Canvas canvas);
}
