/*
 * An Animation that changes no transformation and only sets the widget's visibility to the target
 * value on the frame whose factor is exactly 1.0. It also holds an interpolator pair: the one
 * passed in is the hide interpolator, and setInterpolatorPair picks a matching counterpart as the
 * show interpolator. The delay is kept as the Animation's start offset.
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

public class VisibilityAnimation extends Animation implements AnimationConfig {

    private LuaWidget widget;
    private Interpolator reverseInterpolator;
    private Interpolator interpolator;
    /**
     * Visibility value applied to the widget on the final frame.
     */
    private int visibility;

    public VisibilityAnimation(LuaWidget widget, int visibility) {
        this.widget = widget;
        this.visibility = visibility;
    }
    @Override
    protected void applyTransformation(float factor, Transformation transformation) {

        // Intermediate frames do nothing.
        if (factor == 1.0) {
            widget.setVisible(visibility);
        }

    }

    @Override
    public Animation getAnimation(){
        return this;
    }
    @Override
    public Interpolator getHideInterpolator() {
        return this.interpolator;
    }

    @Override
    public Interpolator getShowInterpolator() {
        return this.reverseInterpolator;
    }

    /** The name CssViewAnimator calls setInterpolatorPair by. */
    public void setBaseInterpolator(Interpolator interpolator) {
        setInterpolatorPair(interpolator);
    }

    /**
     * Stores the pair only and leaves the Animation's own interpolator unchanged. Accelerate and
     * decelerate swap, linear and ReverseInterpolator swap, and AccelerateDecelerate maps to
     * CosineInterpolator. Null or any other type gets ReverseInterpolator, and a subclass takes
     * the branch of the first class it matches.
     */
    public void setInterpolatorPair(Interpolator interpolator){
        this.interpolator = interpolator;
        if(interpolator instanceof LinearInterpolator){
            this.reverseInterpolator = new ReverseInterpolator();
        }else if(interpolator instanceof AccelerateInterpolator){
            this.reverseInterpolator = new DecelerateInterpolator();
        }else if(interpolator instanceof DecelerateInterpolator){
            this.reverseInterpolator = new AccelerateInterpolator();
        }else if(interpolator instanceof ReverseInterpolator){
            this.reverseInterpolator = new LinearInterpolator();
        }else if(interpolator instanceof AccelerateDecelerateInterpolator){
            this.reverseInterpolator = new CosineInterpolator();
        }else{
            this.reverseInterpolator = new ReverseInterpolator();
        }
    }

    // The delay is kept as the animation's start offset
    @Override
    public long getDelay() {
        return getStartOffset();
    }

    @Override
    public void setDelay(long delay) {
        setStartOffset(delay);
    }
}
