/*
 * Draws a blurred, tinted copy of a source view in an extra view layer that DrawCallback inserts
 * into a layout, either next to the source or as the last child of a FlexContainer2. DrawCallback
 * holds one BlurView at a time. Before it replaces or removes that view it destroys the view's
 * RenderScript objects and clears the container's childOrderGroups. BlurView takes a half-size
 * snapshot of its source, blurs it through VulkanBlurWrapper, which answers later through
 * setOverlay, or through RenderScript, scales it back up and paints a translucent tint over it.
 * resetDrawFlag must be called before a new snapshot is taken.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;

import com.solvavo.android.KonyMain;

import app.core.FlexContainer2;
import app.core.VulkanBlurWrapper;

public class DrawCallback {
	private BlurView blurView=null;
	private View target=null;
	private ViewGroup parent=null;

	/**
	 * The next onDraw captures the source again only after drawn is cleared; otherwise the first
	 * snapshot is reused. blurView must be non-null.
	 */
	void resetDrawFlag(){
		blurView.drawn =false;
	}
	void layoutBlur(int a,int b,int c,int d){
		blurView.layout(a,b,c,d);
	}

	/**
	 * The z-order given to each new blur layer. It stays at MAX_VALUE until attachToSibling sets
	 * it, and attachToContainer reuses the last value set.
	 */
	private int layerIndex = Integer.MAX_VALUE;

	/**
	 * ScriptIntrinsicBlur accepts radii in (0, 25], and radius is divided by 4 first, so the
	 * caller's radius must be in (0, 100]; for example, 20 becomes 5.
	 */
	void attachToSibling(View src,float radius,int index){
		layerIndex = index;
		ViewGroup vg = (ViewGroup) src.getParent();
		if(blurView == null){
			final BlurView newBlurview = new BlurView(KonyMain.getActContext());
			blurView = newBlurview;
		}else {
			// This removal expects the old blur view to sit in src's current parent.
			vg.removeView(blurView);
			releaseBlur(blurView);

			blurView = new BlurView(KonyMain.getActContext());
		}
		target=src;
		parent=vg;
		blurView.setRadius(radius/4);
		blurView.setSource(src);

		FlexContainer2.FlexLayoutParams params = new FlexContainer2.FlexLayoutParams(0,0);
		params.zIndex=layerIndex;
		blurView.setLayoutParams(params);

		// Insert the blur layer directly above the source view
		vg.addView(blurView, vg.indexOfChild(src) + 1);

		if(vg instanceof FlexContainer2){
			FlexContainer2 fc = (FlexContainer2)vg;
			// Cleared after each add or remove of the blur view, so that no stored grouping comes
			// from before the child list changed.
			fc.childOrderGroups.clear();
		}

		target.forceLayout();
	}

	/**
	 * Removes the view from the parent that attachToSibling recorded. Unlike detachFromContainer,
	 * it leaves AppRoot.activeBlurCount unchanged.
	 */
	void detach(){

		if(blurView!=null){
			parent.removeView(blurView);
			releaseBlur(blurView);

			blurView = null;

			if(parent instanceof FlexContainer2){
				FlexContainer2 fc = (FlexContainer2)parent;
				fc.childOrderGroups.clear();
			}

		}
	}

	/**
	 * The container is both the parent and the snapshot source. The count is decremented for a
	 * replaced view and then incremented, so it rises by one only when no blur view existed
	 * before.
	 */
	public void attachToContainer(FlexContainer2 parent, float radius){
		if(blurView!=null) {
			parent.removeView(blurView);
			releaseBlur(blurView);
			AppRoot.activeBlurCount--;
		}

		blurView = new BlurView(KonyMain.getActContext());
		blurView.setRadius(radius/4);
		blurView.setSource(parent);
		FlexContainer2.FlexLayoutParams params = new FlexContainer2.FlexLayoutParams(0,0);
		params.zIndex=layerIndex;
		blurView.setLayoutParams(params);
		parent.addView(blurView);
		parent.childOrderGroups.clear();
		AppRoot.activeBlurCount++;
	}

	public void detachFromContainer(FlexContainer2 parent){
		if(blurView!=null){
			parent.removeView(blurView);
			releaseBlur(blurView);
			blurView = null;
			parent.childOrderGroups.clear();
			AppRoot.activeBlurCount--;
		}
	}

	public BlurView getBlurView(){
		return blurView;
	}

	/**
	 * The allocations exist only after blurBitmap has run, so they are null-checked. The script
	 * and the context always exist from construction.
	 */
	private void releaseBlur(BlurView view){
		if(view.inAllocation!=null) view.inAllocation.destroy();
		if(view.outAllocation!=null) view.outAllocation.destroy();
		view.blurScript.destroy();
		view.renderScript.destroy();
	}



	public class BlurView extends View implements VulkanBlurWrapper.BlurCallback{

		/**
		 * The alpha byte 0x22 makes this mid-grey tint about 13% opaque.
		 */
		final int overlayTint = Color.parseColor("#227F7F7F");
		private Bitmap snapshot;
		private View source;
		private Canvas snapshotCanvas;
		public float radius;
		private int sampleSize;
		private RenderScript renderScript;
		private ScriptIntrinsicBlur blurScript;
		private Allocation inAllocation;
		private Allocation outAllocation;
		private int tintColor;
		private Bitmap overlay=null;
		private Bitmap blurredSnapshot=null;

		public boolean drawn = false;

		public BlurView(Context context) {
			super(context);
			initRenderScript(context);
			setSampleSize(2);
			setTintColor(overlayTint);
		}


		/**
		 * The bitmap is the measured size divided by sampleSize, e.g. 1080x1920 becomes 540x960.
		 * The canvas is scaled by 1/sampleSize so that the source draws at full-size coordinates
		 * into it. Each measured dimension must be at least sampleSize.
		 */
		protected boolean captureSnapshot() {
			int width = source.getMeasuredWidth();
			int height = source.getMeasuredHeight();


			snapshot = Bitmap.createBitmap(width/sampleSize, height/sampleSize, Bitmap.Config.ARGB_8888);
			if (snapshot == null) {
				return false;
			}
			snapshotCanvas = new Canvas(snapshot);

			float scaleFactor = 1f/sampleSize;
			snapshotCanvas.scale(scaleFactor, scaleFactor);

			return true;
		}



		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			super.onLayout(changed, left, top, right, bottom);
		}


		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (!drawn && source != null) {
				if (captureSnapshot()) {
					drawn = true;
					source.draw(snapshotCanvas);
				}
			}
			if(snapshot != null) {
				// The Vulkan path needs the flag and API 28 or later; in all other cases
				// RenderScript blurs on every draw.
				if (KonyMain.enhancedBlurEnabled&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
					getContext();
					drawWithBlur(canvas);
				}else {
					drawBlurred(canvas);
				}
				canvas.drawColor(tintColor);
			}
		}


		void drawWithBlur(Canvas canvas){
			VulkanBlurWrapper vulkanBlurWrapper = new VulkanBlurWrapper(getContext());

			if (VulkanBlurWrapper.available) {

				// Each new snapshot is sent to the GPU only once. The result arrives later through
				// setOverlay, so until then the previous overlay, or none, is drawn.
				if (blurredSnapshot != snapshot) {
					blurredSnapshot = snapshot;
					vulkanBlurWrapper.applyBlur(snapshot, radius, BlurView.this);
				}
			}
			else {
				drawBlurred(canvas);
			}
			if(overlay!=null) {
				canvas.save();
				final float scaleX = sampleSize;
				final float scaleY = sampleSize;

				// Scaling by sampleSize draws the half-size bitmap back at full size.
				canvas.scale(scaleX,scaleY);

				canvas.drawBitmap(overlay, 0, 0, null);
				canvas.restore();
			}
		}

		void drawBlurred(Canvas canvas){
			// This blurs the snapshot again on every call.
			Bitmap bitmap = blurBitmap(snapshot);

			// Draw the blurred bitmap
			canvas.save();
			final float scaleX = sampleSize;
			final float scaleY = sampleSize;

			canvas.scale(scaleX,scaleY);

			canvas.drawBitmap(bitmap, 0, 0, null);
			canvas.restore();
		}



		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
		}

		public void setSource(View view) {
			this.source = view;
		}

		public void setRadius(float size) {
			this.radius = size;
			blurScript.setRadius(size);
		}

		private void setSampleSize(int sampleSize) {
			this.sampleSize = sampleSize;
		}



		public void setTintColor(int tintColor) {
			this.tintColor = tintColor;
		}

		private void initRenderScript(Context context) {
			renderScript = RenderScript.create(context);
			blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
		}

		public Bitmap blurBitmap(Bitmap source ) {
			Bitmap outBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
			if (outBitmap == null) {
				return null;
			}

			// Create input and output allocations
			if (inAllocation != null) inAllocation.destroy();
			if (outAllocation != null) outAllocation.destroy();
			inAllocation = Allocation.createFromBitmap(renderScript, source,Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
			outAllocation = Allocation.createTyped(renderScript, inAllocation.getType());

			// Copy source bitmap to the input allocation
			inAllocation.copyFrom(source);
			blurScript.setInput(inAllocation);
			blurScript.forEach(outAllocation);
			outAllocation.copyTo(outBitmap);

			return outBitmap;
		}

		public void setOverlay(Bitmap bitmap) {
			// invalidate only schedules a redraw, and that redraw reads the overlay assigned
			// below.
			BlurView.this.invalidate();
			overlay = bitmap;
		}
	}
}
