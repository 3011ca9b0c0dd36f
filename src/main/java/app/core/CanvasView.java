/*
 * A custom Android view that paints an optional background skin and then a named set of
 * BaseDrawable items in insertion order. Items are sized in onLayout from the view's measured size
 * and painted in onDraw. replaceWidgets swaps the whole set, and release drops it.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solvavo.android.KonyApplication;

import java.util.LinkedHashMap;

public class CanvasView extends View implements TimeRange, FlexWidgetSkins{

	/** background drawable */
	protected Drawable drawable;

	/**
	 * Insertion order is the layout and paint order, so later entries draw over earlier ones.
	 */
	private LinkedHashMap<String, BaseDrawable> widgets = new LinkedHashMap<String, BaseDrawable>();

	public CanvasView(Context context) {
		super(context);
	}

	/**
	 * set Background Skin
	 * @param skin
	 */
	public void setBackgroundSkin(com.solvavo.api.ui.Skin skin) {
		// A null skin clears the background; a PaddedDrawable background is told to clip to its
		// path so onDraw can fetch that path.
		if (skin != null) {
			this.drawable = skin.getDrawable();
			if (this.drawable instanceof PaddedDrawable) {
				((PaddedDrawable)drawable).setClipToPath(true);
			}
		} else {
			this.drawable = null;
		}
	}
	
	/** replaces the current widgets on the Canvas
	 * 
	 * @param widgets
	 */
	public void replaceWidgets(LinkedHashMap<String, BaseDrawable> widgets) {
		// Entries are copied rather than the caller's map kept, so later changes to that map do
		// not reach the view.
		this.widgets.clear();
		this.widgets.putAll(widgets);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int actualWidth = getMeasuredWidth();
		int actualHeight = getMeasuredHeight();
		if( widgets.size() > 0) {
			for (BaseDrawable drawable : widgets.values()) {
				drawable.layout(actualWidth, actualHeight);
		    }
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		if (drawable != null) {

			// Bounds are reset on each draw so the background follows the current measured size.
			drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
			this.drawable.draw(canvas);
			if (this.drawable instanceof PaddedDrawable) {
				Path clipPath = ((PaddedDrawable) drawable).getClipPath();
				try {
					// The clip comes after the background and before the items, so only the items
					// are limited to the path; a failure is logged and the items are drawn
					// unclipped.
					canvas.clipPath(clipPath);
				} catch(Exception e) {	
					KonyApplication.getLogger().log(0, "KonyCanvas", ""+e.getMessage());
				}
			}
		}
	
		if( widgets.size() > 0) {
			for (BaseDrawable drawable : widgets.values()) {
				drawable.draw(canvas);
		    }
		}
		super.onDraw(canvas);
	}

	@Override
	public long getEndTime() {
		return AppConfig.getLong("CanvasWidth");
	}

	@Override
	public long getStartTime() {
		return AppConfig.getLong("CanvasHeight");
	}

	/**
	 * Dereference variables
	 */
	public void release() {
		widgets.clear();
		// The map is null after this, so release must be the last call made on the view.
		widgets = null;
	}

	@Override
	public String getLabel() {
		return "KonyCanvas";
	}

}
