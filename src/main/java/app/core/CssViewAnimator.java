/*
 * Turns percent-keyed keyframe groups into Android view animations for one widget and plays them
 * one set after another. onAnimate captures the parent's and the view's measured sizes, reads
 * duration, delay, direction, fill mode and iteration count from an options table and start, end
 * and iteration-end callbacks from a callbacks table. buildKeyframeAnimations, with
 * buildSingleFrame for lead-in segments, turns each group into animations that are then grouped by
 * sequence key into AnimationSets held in a SparseArray. playAnimationSet starts one set, and that
 * set's listener starts the next, moving up the array in forward order or down it in reverse.
 */
package app.core;

import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Holds per-run state. Each onAnimate call with a non-empty group map overwrites the measurement,
 * option and callback fields before building anything.
 */
public class CssViewAnimator extends WidgetAnimator {
    /**
     * Iteration count, 1 by default; a count of 0 from the options becomes Integer.MAX_VALUE.
     */
    int repeatCount;
    /**
     * Playback direction: 1 and 3 start at the last set and walk down, and any other value starts
     * at the first set and walks up.
     */
    int direction;
    /**
     * Fill mode read from the options, 0 by default.
     */
    int fillMode;

    /**
     * Groups from the latest onAnimate. The outer key is the property code, the TreeMap keys are
     * percent positions in ascending order, and each inner SparseArray holds frames keyed by
     * property.
     */
    SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> keyframes2;

    /**
     * Read from the callbacks table, where null or LuaNil.nil means no callback. Start and end are
     * cleared after they fire, while the iteration-end callback stays set.
     */
    private Object iterationEndCallback;
    private Object endCallback;
    private Object startCallback;
    /**
     * Delay in ms before the first set is posted, 0 by default.
     */
    private int delay;
    /**
     * Total time in ms that the percent keys are scaled against: 2000 unless the options give one,
     * truncated to int.
     */
    private int duration;
    /**
     * Measured when onAnimate starts. resetState restores weight, width and height from these, and
     * the builders use width and height as translation offsets and as px and py for scaling.
     */
    private float initialWeight;
    private int initialWidth;
    private int initialHeight;
    /**
     * The parent's measured size, which every size and position percent is multiplied by.
     */
    private int parentWidth2 = 0;
    private int parentHeight2 = 0;
    /**
     * The widget's view, set in onAnimate; the builders, applyEdgeState and resetState all read
     * it, so onAnimate must have run before any of them.
     */
    private View view2;

    /**
     * Negated scroll position last written by buildSingleFrame. buildKeyframeAnimations resets it
     * to 0 for each frame and adds it to its translation offsets, so it is non-zero there only
     * after a lead-in call for that frame.
     */
    private int scrollOffset = 0;

    /**
     * Only the inherited widget field is set here; the view and all sizes are read later, in
     * onAnimate.
     */
    public CssViewAnimator(LuaWidget widget) {
        this.widget = widget;
    }


    /**
     * Runs the iteration-end callback with this animator as its only argument. Any failure,
     * including a value that is not a Function, is logged and swallowed, and the callback stays
     * set so it can fire again.
     */
    final void invokeIterationEnd() {
        if ((this.iterationEndCallback != null) && (this.iterationEndCallback != LuaNil.nil)) {
            try {
                ((Function) this.iterationEndCallback).execute(new Object[]{this});
            } catch (Exception e) {
                KonyApplication.getLogger().log(2, "CSSViewAnimations", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Fires the end callback at most once per run: it is cleared whether the call succeeds or
     * throws, and errors are only logged.
     */
    final void invokeEnd() {
        if ((this.endCallback != null) && (this.endCallback != LuaNil.nil)) {
            try {
                ((Function) this.endCallback).execute(new Object[]{this});
                this.endCallback = null;
            } catch (Exception e) {
                KonyApplication.getLogger().log(2, "CSSViewAnimations", Log.getStackTraceString(e));
            }
        }
        this.endCallback = null;
    }

    /**
     * Like invokeEnd but for the start callback; clearing it turns any later invokeStart call into
     * a no-op until the next onAnimate sets it again.
     */
    final void invokeStart() {
        if ((this.startCallback != null) && (this.startCallback != LuaNil.nil)) {
            try {
                ((Function) this.startCallback).execute(new Object[]{this});
            } catch (Exception e) {
                KonyApplication.getLogger().log(2, "CSSViewAnimations", Log.getStackTraceString(e));
            }
        }
        this.startCallback = null;
    }

    /**
     * Builds lead-in animations for each frame in every key but the last. Each one starts at time
     * 0, is linear, and lasts key percent of duration, so key 50 with duration 2000 gives a 1000
     * ms animation. It runs from the view's current height, width, scroll or weight, or from 0, to
     * the frame's target. The type argument picks the branch for every frame, whatever that
     * frame's own property is.
     */
    private void buildSingleFrame(TreeMap<Float, SparseArray<Keyframe2>> keyframes, int type, ArrayList<ItemHolder> animationList) {
        Object[] keysArray = null;
        keysArray = keyframes.keySet().toArray();

        // The last key is not included, unless it is the only one.
        for (int j = 0; j < Math.max(keysArray.length - 1, 1); j++) {

            // With keys 20, 60 and 100 this visits 20 and 60; with the single key 50 it visits 50.
            float key = ((Float) keysArray[j]);
            SparseArray<Keyframe2> keys = keyframes.get(key);
            for (int k = 0; k < keys.size(); k++) {
                Keyframe2 v = keys.get(keys.keyAt(k));
                float offsetValue = v.value;


                ItemHolder item = new ItemHolder();
                Interpolator interpolator = null;

                interpolator = new LinearInterpolator();

                // Cleared for each frame. Only the scroll-based branches below set it, so after
                // the loop it holds the value from the last frame built.
                scrollOffset = 0;

                // Type 0 builds a size animation that pairs the view's current height with value
                // percent of the parent height; 50 with an 800 px parent gives 400 px.
                if (type == 0) {
                    int height = view2.getHeight();
                    int parentHeight = parentHeight2;
                    int offset = (int) ((offsetValue / 100) * parentHeight);

                    WidgetSizeAnimation gtaAnimation = new WidgetSizeAnimation(this.widget, 0, height, 0, offset);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 1) {
                    int width = view2.getWidth();
                    int parentWidth = parentWidth2;
                    int offset = (int) ((offsetValue / 100) * parentWidth);

                    WidgetSizeAnimation gtaAnimation = new WidgetSizeAnimation(this.widget, width, 0, offset, 0);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 4 || type == 9) {

                    int initScrollX = -view2.getScrollX();
                    scrollOffset = initScrollX;
                    int parentWidth = parentWidth2;
                    int leftVal = (int) ((offsetValue / 100) * parentWidth) + initScrollX;

                    TranslateAnimation2 gtaAnimation = new TranslateAnimation2(initScrollX, leftVal, 0, 0);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 3 || type == 10) {

                    int initScrollY = -view2.getScrollY();
                    scrollOffset = initScrollY;
                    int parentHeight = parentHeight2;
                    int topVal = (int) ((offsetValue / 100) * parentHeight) + initScrollY;

                    TranslateAnimation2 gtaAnimation = new TranslateAnimation2(0, 0, initScrollY, topVal);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 2) {

                    int initWeight = (int) widget.getWeight();
                    int offset = (int) ((offsetValue / 100) * widget.getWeight());

                    WeightAnimation gtaAnimation = new WeightAnimation(this.widget, initWeight, offset);

                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);
                } else if (type == 6) {
                    int initScrollX = -view2.getScrollX();
                    scrollOffset = initScrollX;

                    int offset = (int) ((offsetValue / 100) * parentWidth2);
                    offset = offset + initScrollX;
                    WidgetTranslateAnimation gtaAnimation;

                    gtaAnimation = new WidgetTranslateAnimation(this.widget, initScrollX - initialWidth, 0, offset - initialWidth, 0);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 5) {

                    int initScrollY = -view2.getScrollY();
                    scrollOffset = initScrollY;
                    int parentHeight = parentHeight2;
                    float topVal = (offsetValue / 100) * parentHeight;
                    WidgetTranslateAnimation gtaAnimation = new WidgetTranslateAnimation(this.widget, 0, initScrollY - initialHeight, 0, (int) (topVal - initialHeight) + initScrollY);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 15) {

                    RotationAnimation gtaAnimation = new RotationAnimation(view2, 0, (int) offsetValue, -1, -1, 0);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 16) {

                    RotationAnimation gtaAnimation = new RotationAnimation(view2, 0, (int) offsetValue, -1, -1, 1);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 12) {

                    int px = initialWidth / 2;
                    int py = initialHeight / 2;
                    ScaleAnimation gtaAnimation = new ScaleAnimation(0, (int) offsetValue, 1, 1, px, py);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 13) {

                    int px = initialWidth / 2;
                    int py = initialHeight / 2;
                    ScaleAnimation gtaAnimation = new ScaleAnimation(1, 1, 0, (int) offsetValue, px, py);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 18) {

                    SkewAnimation gtaAnimation = new SkewAnimation(0, (int) offsetValue, -1, -1, 0);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 19) {

                    SkewAnimation gtaAnimation = new SkewAnimation(0, (int) offsetValue, -1, -1, 1);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                } else if (type == 20) {

                    VisibilityAnimation gtaAnimation = new VisibilityAnimation(widget, (int) offsetValue);
                    gtaAnimation.setDuration((int) ((key / 100) * duration));
                    gtaAnimation.setStartOffset(0);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    animationList.add(item);

                }

            }


        }
    }

    /**
     * Builds one animation per frame for each pair of neighbouring keys. Each runs from the
     * frame's value at one key to the same property's value at the next, starts at the first key's
     * share of duration and lasts for the gap. All results go into combinedgtaAnimationList. A
     * group with one key only gets the lead-in from buildSingleFrame, because the pair loop then
     * does not run. Every frame needs a partner with the same property at the next key.
     */
    private void buildKeyframeAnimations(TreeMap<Float, SparseArray<Keyframe2>> keyframes, int type, ArrayList<ItemHolder> gtaAnimationList, ArrayList<ItemHolder> combinedgtaAnimationList) {
        Object[] keysArray = null;

        if (keyframes.size() == 1) // single frame
        {
            buildSingleFrame(keyframes, type, combinedgtaAnimationList);
        }

        keysArray = keyframes.keySet().toArray();

        // Keys come out of the TreeMap in ascending order, so each pass covers the segment from
        // key j to key j+1; three keys make two segments.
        for (int j = 0; j < keysArray.length - 1; j++) {
            float key = (Float) keysArray[j];
            float key2 = (Float) keysArray[j + 1];

            SparseArray<Keyframe2> keys = keyframes.get(key);
            SparseArray<Keyframe2> keys2 = keyframes.get(key2);
            for (int k = 0; k < keys.size(); k++) {
                ItemHolder item = new ItemHolder();
                Keyframe2 v = keys.get(keys.keyAt(k));

                // The end value is the same property's frame at the next key, looked up by its
                // property code.
                Keyframe2 v2 = keys2.get(v.property);


                float offsetValue = v.value;
                float offsetValue2 = v2.value;

                // The local duration hides the field, and rate holds the total. Keys 25 and 75
                // with 2000 ms give a 1000 ms segment that starts at 500 ms.
                int rate = duration;
                int duration = (int) (((key2 - key) / 100) * rate);
                int startOffset = (int) (((key) / 100) * rate);
                // The start frame's timing function shapes the whole segment, unlike the linear
                // lead-ins.
                Interpolator interpolator = createInterpolator(v.timingFunction);
                // Reset for each frame; only the buildSingleFrame call below can make it non-zero
                // for this frame's translation.
                scrollOffset = 0;

                // A sequence that does not start at 0% first animates up to its first keyframe
                if (key != 0.0f) {
                    if (j == 0) {
                        buildSingleFrame(keyframes, v.property, combinedgtaAnimationList);
                    }

                }

                // Type 0 goes from the start percent to the end percent of the parent height; 20
                // and 60 of 500 px give 100 and 300 px.
                if (v.property == 0) {
                    int parentHeight = parentHeight2;
                    int offset1 = (int) ((offsetValue / 100) * parentHeight);

                    int offset2 = (int) ((offsetValue2 / 100) * parentHeight);
                    WidgetSizeAnimation gtaAnimation = new WidgetSizeAnimation(this.widget, 0, offset1, 0, offset2);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 1) {

                    int parentWidth = parentWidth2;
                    int offset1 = (int) ((offsetValue / 100) * parentWidth);

                    int offset2 = (int) ((offsetValue2 / 100) * parentWidth);
                    WidgetSizeAnimation gtaAnimation = new WidgetSizeAnimation(this.widget, offset1, 0, offset2, 0);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if ((v.property == 4) || (v.property == 9)) {

                    int parentWidth = parentWidth2;

                    int offset1 = scrollOffset + (int) ((offsetValue / 100) * parentWidth);
                    int offset2 = scrollOffset + (int) ((offsetValue2 / 100) * parentWidth);

                    TranslateAnimation2 gtaAnimation = new TranslateAnimation2(offset1, offset2, 0, 0);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);
                } else if ((v.property == 3) || (v.property == 10)) {

                    int parentHeight = parentHeight2;

                    int offset1 = scrollOffset + (int) ((offsetValue / 100) * parentHeight);
                    int offset2 = scrollOffset + (int) ((offsetValue2 / 100) * parentHeight);
                    TranslateAnimation2 gtaAnimation = new TranslateAnimation2(0, 0, offset1, offset2);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 2) {

                    int offset1 = (int) ((offsetValue / 100) * widget.getWeight());
                    int offset2 = (int) ((offsetValue2 / 100) * widget.getWeight());

                    WeightAnimation gtaAnimation = new WeightAnimation(this.widget, offset1, offset2);

                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);
                } else if (v.property == 6) {
                    int parentWidth = parentWidth2;

                    int offset1 = scrollOffset + (int) ((offsetValue / 100) * parentWidth);
                    int offset2 = scrollOffset + (int) ((offsetValue2 / 100) * parentWidth);
                    TranslateAnimation2 gtaAnimation = null;

                    gtaAnimation = new TranslateAnimation2(offset1 - initialWidth, offset2 - initialWidth, 0, 0);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);


                } else if (v.property == 5) {
                    int parentHeight = parentHeight2;

                    int offset1 = scrollOffset + (int) ((offsetValue / 100) * parentHeight);
                    int offset2 = scrollOffset + (int) ((offsetValue2 / 100) * parentHeight);
                    TranslateAnimation2 gtaAnimation = new TranslateAnimation2(0, 0, offset1 - initialHeight, offset2 - initialHeight);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 15) {

                    RotationAnimation gtaAnimation = new RotationAnimation(view2, (int) offsetValue, (int) offsetValue2, -1, -1, 0);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 16) {

                    RotationAnimation gtaAnimation = new RotationAnimation(view2, (int) offsetValue, (int) offsetValue2, -1, -1, 1);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 12) {

                    int px = initialWidth / 2;
                    int py = initialHeight / 2;
                    ScaleAnimation gtaAnimation = new ScaleAnimation((int) offsetValue, (int) offsetValue2, 1, 1, px, py);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 13) {

                    int px = initialWidth / 2;
                    int py = initialHeight / 2;
                    ScaleAnimation gtaAnimation = new ScaleAnimation(1, 1, (int) offsetValue, (int) offsetValue2, px, py);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 18) {

                    SkewAnimation gtaAnimation = new SkewAnimation((int) offsetValue, (int) offsetValue2, -1, -1, 0);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 19) {

                    SkewAnimation gtaAnimation = new SkewAnimation((int) offsetValue, (int) offsetValue2, -1, -1, 1);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                } else if (v.property == 20) {

                    VisibilityAnimation gtaAnimation = new VisibilityAnimation(widget, (int) offsetValue2);
                    gtaAnimation.setDuration(duration);
                    gtaAnimation.setStartOffset(startOffset);
                    gtaAnimation.setBaseInterpolator(interpolator);
                    item.setItem(gtaAnimation);
                    combinedgtaAnimationList.add(item);

                }
            }
        }


    }

    /**
     * Sets the widget straight to the frame values at one end of each group, with no animation:
     * direction 0 takes the last key, 1 the first, and any other value looks up key 0. Empty
     * groups are skipped and null frames ignored. Percents resolve as in the builders, so 50
     * percent of an 800 px parent height sets a height of 400.
     */
    void applyEdgeState(SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> keyframeGroups, int direction) {
        for (int i = 0; i < keyframeGroups.size(); i++) {
            int k = keyframeGroups.keyAt(i);
            TreeMap<Float, SparseArray<Keyframe2>> keyframes = keyframeGroups.get(k);
            if (keyframes.size() == 0) {
                continue;
            }
            float idx = 0;
            Object[] keysArray = keyframes.keySet().toArray();
            if (direction == 0) {
                idx = (Float) keysArray[keysArray.length - 1];
            } else if (direction == 1) {
                idx = (Float) keysArray[0];
            }
            SparseArray<Keyframe2> frames = keyframes.get(idx);
            for (int j = 0; j < frames.size(); j++) {
                Keyframe2 frame = frames.get(frames.keyAt(j));
                if (frame != null) {
                    float value = frame.value;
                    if (k == 0) {
                        Integer i1 = (int) ((value / 100) * parentHeight2);
                        widget.setHeight(i1.intValue());
                    } else if (k == 1) {
                        Integer i1 = (int) ((value / 100) * parentWidth2);
                        widget.setWidth(i1.intValue());
                    } else if (k == 3) {
                        Integer i1 = (int) ((value / 100) * parentHeight2);
                        view2.scrollTo(view2.getScrollX(), -i1.intValue());
                    } else if (k == 4) {
                        Integer i1 = (int) ((value / 100) * parentWidth2);
                        view2.scrollTo(-i1.intValue(), view2.getScrollY());
                    } else if (k == 2) {
                        // Weight becomes a percent of the current weight, so repeated calls
                        // compound: 50 percent of 2 gives 1, then 0.5.
                        Float i1 = (value / 100) * widget.getWeight();
                        widget.setWeight(i1);
                    } else if (k == 5) {
                        Integer i1 = (int) ((value / 100) * parentHeight2);
                        view2.scrollTo(view2.getScrollX() - initialHeight, -i1.intValue() - initialHeight);
                    } else if (k == 6) {
                        Integer i1 = (int) ((value / 100) * parentWidth2);
                        view2.scrollTo(-i1.intValue() - initialWidth, view2.getScrollY() - initialWidth);
                    } else if (k == 20) {
                        widget.setVisible((int) value);
                    }

                }

            }
        }


    }

    /**
     * Restores the height, width and weight captured by onAnimate and scrolls to 0,0. The first
     * scrollTo zeroes y, so the second, which reads the new y, lands on 0,0. onAnimate must have
     * run first.
     */
    final void resetState() {
        this.widget.setHeight(Integer.valueOf(this.initialHeight).intValue());
        this.widget.setWidth(Integer.valueOf(this.initialWidth).intValue());
        this.view2.scrollTo(this.view2.getScrollX(), 0);
        this.view2.scrollTo(0, this.view2.getScrollY());
        this.widget.setWeight(Float.valueOf(this.initialWeight).floatValue());
    }

    /**
     * Resets only when the view measured larger than its parent in either dimension at the start
     * of the run.
     */
    final void resetIfOverflow() {
        if ((this.initialWidth > this.parentWidth2) || (this.initialHeight > this.parentHeight2)) {
            resetState();
        }
    }

    /**
     * Starts the set at position idx in ascending key order and attaches a listener that plays the
     * neighbouring set when this one ends. Forward calls move up until idx reaches the size, and
     * reversed calls move down until idx drops below 0; out of range, nothing starts. Reversed
     * play applies each animation's show interpolator and forward play its hide interpolator, so
     * every animation in a set must be an AnimationConfig.
     */
    void playAnimationSet(View view, SparseArray<AnimationSet> androidAnimationSets, int idx, boolean isReversed) {
        if (isReversed) {
            if (idx >= 0) {
                AnimationSet animationSet = androidAnimationSets.get(androidAnimationSets.keyAt(idx));
                for (Animation animation : animationSet.getAnimations()) {
                    animation.setInterpolator(((AnimationConfig) animation).getShowInterpolator());
                }
                view.startAnimation(animationSet);
                // The listener is attached after startAnimation and still receives
                // onAnimationStart, because the view only begins the animation on its next draw.
                animationSet.setAnimationListener(new ReverseAnimationListener(this, idx, androidAnimationSets, view, isReversed));
            }
        } else if (androidAnimationSets.size() > idx) {
            AnimationSet animationSet = androidAnimationSets.get(androidAnimationSets.keyAt(idx));
            for (Animation animation : animationSet.getAnimations()) {
                animation.setInterpolator(((AnimationConfig) animation).getHideInterpolator());
            }

            view.startAnimation(animationSet);
            animationSet.setAnimationListener(new ForwardAnimationListener(this, idx, view, androidAnimationSets, isReversed));
        }
    }

    /**
     * Does nothing for an empty group map. Otherwise it measures the views, reads options, builds
     * and groups the animations, then posts playback. Option numbers must be Doubles and are
     * truncated to int, so a duration of 1500.9 becomes 1500.
     */
    @Override
    public void onAnimate(SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> keyframeGroups, boolean animate, Object options, Object callbacks) {

        if (keyframeGroups.size() > 0) {

            // These are measured sizes: before layout they are 0, and every percent then resolves
            // to 0.
            parentHeight2 = widget.getParent().getWidget().getMeasuredHeight();

            parentWidth2 = widget.getParent().getWidget().getMeasuredWidth();
            view2 = widget.getWidget();
            initialHeight = view2.getMeasuredHeight();
            initialWidth = view2.getMeasuredWidth();
            initialWeight = widget.getWeight();
            // Defaults, replaced below by any option that is not LuaNil.nil.
            duration = 2000;
            this.repeatCount = 1;
            this.direction = 0;
            this.delay = 0;
            this.fillMode = 0;
            this.keyframes2 = keyframeGroups;


            // Callbacks from an earlier run are dropped before the new table is read.
            this.startCallback = null;
            this.endCallback = null;
            this.iterationEndCallback = null;

            // Each entry is stored as returned; the invoke methods skip null and LuaNil.nil.
            if (callbacks != LuaNil.nil) {
                LuaTable eventTable = (LuaTable) callbacks;
                Object eventHandle2 = eventTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_END);
                this.endCallback = eventHandle2;
                eventHandle2 = eventTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_START);
                this.startCallback = eventHandle2;
                eventHandle2 = eventTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_ITERATION_END);
                this.iterationEndCallback = eventHandle2;
            }
            if (options != LuaNil.nil) {
                LuaTable attrsTable = (LuaTable) options;
                Object attrHandle = attrsTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_DURATION);
                if (attrHandle != LuaNil.nil) {
                    Double d = (Double) attrHandle;
                    this.duration = d.intValue();
                }
                attrHandle = attrsTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_DELAY);
                if (attrHandle != LuaNil.nil) {
                    Double d = (Double) attrHandle;
                    this.delay = d.intValue();
                }
                attrHandle = attrsTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_FILL_MODE);
                if (attrHandle != LuaNil.nil) {
                    Double d = (Double) attrHandle;
                    this.fillMode = d.intValue();
                }
                attrHandle = attrsTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_DIRECTION);
                if (attrHandle != LuaNil.nil) {
                    Double d = (Double) attrHandle;
                    this.direction = d.intValue();
                }


                attrHandle = attrsTable.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_ITERATION_COUNT);
                if (attrHandle != LuaNil.nil) {
                    Double d = (Double) attrHandle;
                    this.repeatCount = d.intValue();
                    // A count of 0 becomes Integer.MAX_VALUE, and the end and iteration-end
                    // callbacks are cleared.
                    if (repeatCount == 0) {
                        this.repeatCount = Integer.MAX_VALUE;
                        this.iterationEndCallback = null;
                        this.endCallback = null;
                    }
                }

            }


            final ArrayList<ItemHolder> aniList = new ArrayList<ItemHolder>();
            final ArrayList<ItemHolder> combinedaniList = new ArrayList<ItemHolder>();

            // Each group's key is its property code, passed as the type that the builders switch
            // on.
            for (int i = 0; i < keyframeGroups.size(); i++) {
                int k = keyframeGroups.keyAt(i);
                buildKeyframeAnimations(keyframeGroups.get(k), k, aniList, combinedaniList);
            }

            if (combinedaniList.size() > 0) {
                // Animations sharing a sequence key are played together as one set
                final SparseArray sets = new SparseArray();
                for (int i = 0; i < combinedaniList.size(); i++) {
                    ItemHolder itemHolder = combinedaniList.get(i);


                    AnimationConfig gtaAnimation = itemHolder.getItem();
                    AnimationSet set1;

                    // The sequence key is cast to int to index the SparseArray. The first
                    // animation with a given key creates its AnimationSet and later ones join it;
                    // AnimationSet(false) lets each animation keep its own interpolator.
                    int idx = sets.indexOfKey((int) gtaAnimation.getSequenceKey());
                    if (idx < 0) {
                        set1 = new AnimationSet(false);
                        sets.put((int) gtaAnimation.getSequenceKey(), set1);
                    } else {
                        set1 = (AnimationSet) sets.get(sets.keyAt(idx));
                    }

                    if (set1 != null) {
                        // The key is zeroed once the animation has been placed in its set.
                        gtaAnimation.setSequenceKey(0L);
                        set1.addAnimation(gtaAnimation.getAnimation());
                    }
                }
                // Posted on the view so playback begins on the UI thread after delay ms; the sets
                // then run in ascending key order, or descending for directions 1 and 3.
                view2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (direction == 1 || direction == 3) {
                            playAnimationSet(widget.getWidget(), sets, sets.size() - 1, true);
                        } else {
                            playAnimationSet(widget.getWidget(), sets, 0, false);
                        }
                    }
                }, delay);

            }
        }
    }

}
