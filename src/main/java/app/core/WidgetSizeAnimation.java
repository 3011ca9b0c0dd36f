/*
 * Animates one dimension of a LuaWidget between two sizes as an Android Animation, and also
 * provides the hide/show interpolator pair and start delay that AnimationConfig asks for. The
 * constructor picks which dimension moves. applyTransformation writes the interpolated size on
 * each frame. The interpolator getters return null until setBaseInterpolator is called.
 */
package app.core;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.solvavo.api.ui.LuaWidget;

public class WidgetSizeAnimation extends Animation implements AnimationConfig{
	private LuaWidget widget=null;
	private Interpolator interpolator;
	private Interpolator mappedInterpolator;
	private float updatedHeight;
	private float updatedWidth;
	private float targetHeight;
	private float targetWidth;
	private int mode=-1;
	private static int defaultMode=1;
	private static int sInstances=0;

	/**
	 * Initialize the animation
	 *
	 * @param iwidget The widget we want to resize
	 * @param fromWidth The start width
	 * @param fromHeight The start height
	 * @param toWidth The target width
	 * @param toHeight The target height
	 */
	public WidgetSizeAnimation(LuaWidget iwidget,float fromWidth,float fromHeight,float toWidth,float toHeight){
		this.targetHeight=toHeight;
		this.targetWidth=toWidth;
		this.updatedWidth=fromWidth;
		this.updatedHeight=fromHeight;
		// A height fixed at 0 selects mode 0 (width animates), and a width fixed at 0 selects mode
		// 1 (height animates), which wins if both hold. Any other pair leaves mode at -1, and no
		// frame changes the widget.
		if((fromHeight==toHeight)&&(fromHeight == 0)){
			this.mode=0;
		}
		if((fromWidth==toWidth)&&(fromWidth==0)){
			this.mode=1;
		}
		this.widget=iwidget;
	}

	/**
	 * Update the size
	 */
	@Override
	protected void applyTransformation(float interpolatedTime,Transformation t){


		// Linear blend scaled by interpolatedTime and truncated by the int cast: going from height
		// 100 to 300, 0.5 gives 200 and 0.333 gives 166.
		if(this.mode==1){
			this.widget.setHeight((int)(this.updatedHeight+
					((interpolatedTime*(this.targetHeight-this.updatedHeight)))));
		}
		if(this.mode==0){
			this.widget.setWidth((int)(this.updatedWidth+
					((interpolatedTime*(this.targetWidth-this.updatedWidth)))));
		}
	}


	@Override
	public Interpolator getHideInterpolator(){

		return this.interpolator;
	}

	@Override
	public Interpolator getShowInterpolator(){

		return this.mappedInterpolator;
	}

	public void setBaseInterpolator(Interpolator interpolator){

		this.interpolator=interpolator;
		// The show interpolator is the counterpart of the base: linear and ReverseInterpolator
		// swap, accelerate and decelerate swap, AccelerateDecelerate maps to CosineInterpolator,
		// and any other type falls back to ReverseInterpolator.
		if(this.interpolator instanceof LinearInterpolator)
			this.mappedInterpolator=new ReverseInterpolator();
		else if(this.interpolator  instanceof AccelerateInterpolator)
			this.mappedInterpolator=new DecelerateInterpolator();
		else if(this.interpolator  instanceof DecelerateInterpolator)
			this.mappedInterpolator=new AccelerateInterpolator();
		else if(this.interpolator  instanceof ReverseInterpolator)
			this.mappedInterpolator=new LinearInterpolator();
		else if(this.interpolator instanceof AccelerateDecelerateInterpolator)
			this.mappedInterpolator=new CosineInterpolator();
		else
			this.mappedInterpolator=new ReverseInterpolator();
	}

	@Override
	public long getStartDelay(){

		// The delay is the Animation start offset, so setStartOffset and setStartDelay change the
		// same value.
		return this.getStartOffset();
	}

	@Override
	public void setStartDelay(long delay){

		this.setStartOffset(delay);
	}

	@Override
	public boolean willChangeBounds(){

		// Returning true tells the Animation framework this animation changes view bounds, not
		// only how the view is drawn.
		return true;
	}

	@Override
	public Animation getAnimation(){

		return this;
	}

}
