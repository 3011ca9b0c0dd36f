/*
 * Wraps a progress bar's layer list so custom progress and background images can replace its
 * layers, while the result still draws, resizes and tracks level as one drawable. The constructor
 * extracts a LayerDrawable from the given default drawable and then swaps in the replacements.
 * Every later callback forwards to that layer list and does nothing if none was found. On a bounds
 * change, each layer is inset vertically so the bar keeps a fixed height.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

public class ProgressBarDrawable extends Drawable implements Runnable {

	private Drawable layers;
	private int padding;

	public ProgressBarDrawable(Drawable defaultDrawable,
			Drawable progressDrawable, Drawable backgroundDrawable, int density) {
		this.padding = density;
		LayerDrawable layers = null;
		// Three kinds of default drawable are accepted: a layer list itself, another
		// ProgressBarDrawable whose inner list is reused, or a state list whose first layer-list
		// child is taken.
		if (defaultDrawable instanceof LayerDrawable) {
			layers = (LayerDrawable) defaultDrawable;
		} else if (defaultDrawable instanceof ProgressBarDrawable) {
			layers = (LayerDrawable) ((ProgressBarDrawable) defaultDrawable).layers;
		} else if (defaultDrawable instanceof StateListDrawable) {
			// Use the first layer list among the state list's children
			Drawable[] objs = ((DrawableContainer.DrawableContainerState) ((StateListDrawable) defaultDrawable)
					.getConstantState()).getChildren();
			if (objs != null && objs.length > 0) {
				for (int i = 0; i < objs.length; i++) {
					if (objs[i] instanceof LayerDrawable) {
						layers = (LayerDrawable) objs[i];
						break;
					}
				}
			}
		}
		// Without a layer list the object stays empty and the replacement drawables are ignored.
		if (layers == null) {
			return;
		}
		this.layers = layers;

		if (progressDrawable != null) {
			// The bounds are read from the existing layer before it is replaced, so the new image
			// takes its place.
			Rect bounds = ((LayerDrawable)this.layers).findDrawableByLayerId(android.R.id.progress).
					getBounds();
			// Clipping from the left reveals the image horizontally as the level rises; level 5000
			// of 10000 shows the left half. The same clip serves both the progress and secondary
			// progress layers.
			Drawable clipDrawable = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			clipDrawable.setBounds(bounds);
			((LayerDrawable)this.layers).setDrawableByLayerId(
					android.R.id.progress, clipDrawable);
			((LayerDrawable)this.layers).setDrawableByLayerId(
					android.R.id.secondaryProgress, clipDrawable);
		}
		if (backgroundDrawable != null) {
			Rect bounds = ((LayerDrawable)this.layers).findDrawableByLayerId(android.R.id.background).
					getBounds();
			backgroundDrawable.setBounds(bounds);
			((LayerDrawable)this.layers).setDrawableByLayerId(
					android.R.id.background, backgroundDrawable);
		}
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		if (this.layers == null) {
			return;
		}
		LayerDrawable layers = (LayerDrawable)this.layers;
		int length = layers.getNumberOfLayers();
		for (int i = 0; i < length; i++) {
			layers.findDrawableByLayerId(layers.getId(i));
			// Center every layer vertically within the bounds
			int inset = (Math.abs(bounds.height()) - padding) / 2;
			layers.setLayerInset(i, 0, inset, 0, inset);
		}
		this.layers.setBounds(bounds);
	}

	@Override
	protected boolean onStateChange(int[] state) {
		// Any state change requests a redraw but reports no change of its own.
		invalidateSelf();
		return false;
	}

	@Override
	protected boolean onLevelChange(int level) {
		// Forwarding the level lets the clip layers redraw at the new fraction. The result tells
		// the framework whether a redraw is needed.
		return layers != null && layers.setLevel(level);
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public void draw(Canvas canvas) {
		if (layers != null) {
			layers.draw(canvas);
		}
	}

	@Override
	public void run() {
		// Posting this object as a Runnable causes a redraw.
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public boolean isStateful() {
		return true;
	}
}
