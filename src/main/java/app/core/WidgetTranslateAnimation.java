/*
 * Moves a LuaWidget along one axis by setting its X or Y each frame to the negated interpolated
 * offset. It also pairs the hide interpolator it is given with a matching show interpolator.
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

public class WidgetTranslateAnimation extends Animation implements AnimationConfig
{
	private static int sequence;
	/**
	 * -1 means no movement, 0 means horizontal and 1 means vertical. When both axes stay at 0, the
	 * Y check runs last and leaves 0.
	 */
	private int direction = -1;
	private LuaWidget widget;
	private int toX;
	private int toY;
	private int fromX;
	private int fromY;
	private Interpolator interpolator;
	private Interpolator reverseInterpolator;
	private static int initialMode = 1;


	public WidgetTranslateAnimation(LuaWidget luaWidget, int fromX, int fromY, int toX, int toY)
	{
		this.toX = toX;
		this.toY = toY;
		this.fromX = fromX;
		this.fromY = fromY;
		// For example, (0,0)→(0,100) keeps X at 0 and becomes vertical. If both axes change,
		// direction stays -1 and applyTransformation does nothing.
		if (fromX == toX && fromX == 0)
		{
			direction = 1;
		}
		if (fromY == toY && fromY == 0)
		{
			direction = 0;
		}
		widget = luaWidget;
	}



	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		if (direction == 0)
		{
			// For example, fromX 0, toX 100 and time 0.5 give setX(-50).
			widget.setX(-(fromX + (int)((toX - fromX) * interpolatedTime)));
		}
		if (direction == 1)
		{
			widget.setY(-(fromY + (int)((toY - fromY) * interpolatedTime)));
		}
	}

	@Override
	public Interpolator getHideInterpolator()
	{
		return interpolator;
	}

	@Override
	public Interpolator getShowInterpolator()
	{
		return reverseInterpolator;
	}

	/** The name CssViewAnimator calls setHideInterpolator by. */
	public void setBaseInterpolator(Interpolator interpolator) {
	    setHideInterpolator(interpolator);
	}

	/**
	 * Picks the show interpolator as a counterpart of this one: accelerate and decelerate swap,
	 * linear and ReverseInterpolator swap, and AccelerateDecelerateInterpolator maps to
	 * CosineInterpolator. Any other value, null included, maps to ReverseInterpolator.
	 */
	public void setHideInterpolator(Interpolator interpolator)
	{
		this.interpolator = interpolator;
		if (interpolator instanceof LinearInterpolator)
		{
			reverseInterpolator = new ReverseInterpolator();
		}
		else if (interpolator instanceof AccelerateInterpolator)
		{
			reverseInterpolator = new DecelerateInterpolator();
		}
		else if (interpolator instanceof DecelerateInterpolator)
		{
			reverseInterpolator = new AccelerateInterpolator();
		}
		else if (interpolator instanceof ReverseInterpolator)
		{
			reverseInterpolator = new LinearInterpolator();
		}
		else if (interpolator instanceof AccelerateDecelerateInterpolator)
		{
			reverseInterpolator = new CosineInterpolator();
		}
		else
		{
			reverseInterpolator = new ReverseInterpolator();
		}
	}

	@Override
	public long getDelay()
	{
		// The delay is the Animation start offset, so both settings share one value.
		return getStartOffset();
	}

	@Override
	public void setDelay(long delay)
	{
		setStartOffset(delay);
	}

	@Override
	public Animation getAnimation()
	{
		return this;
	}

	@Override
	public boolean willChangeBounds()
	{
		return true;
	}

}
