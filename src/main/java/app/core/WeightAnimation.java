/*
 * Animates a widget's weight in a straight line from a start value to an end value, setting it on
 * the widget each frame. It also holds a pair of interpolators: setPrimaryInterpolator stores the
 * given one as the hide interpolator and picks a matching show interpolator from its type. The
 * start delay is the Animation start offset.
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

public class WeightAnimation extends Animation
  implements AnimationConfig
{
  private LuaWidget widget;
  private float startWeight;
  private float endWeight;
  /**
   * Both interpolators are null until setPrimaryInterpolator runs, and the getters return them as
   * they are. Neither is installed as the Animation's own interpolator.
   */
  private Interpolator interpolator;
  private Interpolator derivedInterpolator;

  public WeightAnimation(LuaWidget widget, float startWeight, float endWeight)
  {
    this.startWeight = startWeight;
    this.endWeight = endWeight;
    this.widget = widget;
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t)
  {
    // interpolatedTime has already passed through the Animation's own interpolator. With start 1,
    // end 3 and time 0.5, the weight is 2.
    float weight = this.startWeight + (this.endWeight - this.startWeight) * interpolatedTime;
    this.widget.setWeight(weight);
  }

  @Override
  public Interpolator getHideInterpolator()
  {
    return this.interpolator;
  }

  @Override
  public Interpolator getShowInterpolator()
  {
    return this.derivedInterpolator;
  }

  /** The name CssViewAnimator calls setPrimaryInterpolator by. */
  public void setBaseInterpolator(Interpolator interpolator) {
      setPrimaryInterpolator(interpolator);
  }

  /**
   * The pairs are: Linear to Reverse, Accelerate and Decelerate to each other, Reverse to Linear,
   * AccelerateDecelerate to Cosine. Anything else, including null, gets Reverse. Because the
   * checks use instanceof in this order, a subclass takes the first branch it matches.
   */
  public void setPrimaryInterpolator(Interpolator interpolator)
  {
    this.interpolator = interpolator;
    if ((interpolator instanceof LinearInterpolator)) {
      this.derivedInterpolator = new ReverseInterpolator();
    } else if ((interpolator instanceof AccelerateInterpolator)) {
      this.derivedInterpolator = new DecelerateInterpolator();
    } else if ((interpolator instanceof DecelerateInterpolator)) {
      this.derivedInterpolator = new AccelerateInterpolator();
    } else if ((interpolator instanceof ReverseInterpolator)) {
      this.derivedInterpolator = new LinearInterpolator();
    } else if ((interpolator instanceof AccelerateDecelerateInterpolator)) {
      this.derivedInterpolator = new CosineInterpolator();
    } else {
      this.derivedInterpolator = new ReverseInterpolator();
    }
  }

  // The delay is kept as the animation's start offset.
  @Override
  public long getStartDelay()
  {
    return getStartOffset();
  }

  @Override
  public void setStartDelay(long delay)
  {
    setStartOffset(delay);
  }

  @Override
  public Animation getAnimation()
  {
    // Returns itself, so holders of the config interface drive this same Animation.
    return this;
  }

  @Override
  public boolean willChangeBounds()
  {
    // Reports true so the framework treats the animation as changing the view's bounds, since
    // weight changes resize it.
    return true;
  }
}
