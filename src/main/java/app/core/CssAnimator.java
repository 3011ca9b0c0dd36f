/*
 * Runs CSS-style keyframe animations on one widget using Android property animators. onAnimate
 * takes a map from widget id to percent-keyed steps, each holding Keyframe2 entries by attribute
 * code. It reads timing options and start, end and iteration handlers from two tables, snapshots
 * the widget's current values, and turns every attribute's steps into a PropertyValuesHolder via
 * buildKeyframes. One ObjectAnimator targets the widget, and on each frame WidgetKeyframeEvaluator
 * interpolates between neighbouring keyframes and writes the result straight to the widget through
 * the animate helpers or the flex setters. When the animator ends, or onEnabledChanged stops it,
 * applyFillMode either restores the snapshot or applies boundary keyframes.
 */
package app.core;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.util.SparseArray;
import android.view.animation.LinearInterpolator;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * Fields such as widget, view, keyframes, duration, delay, fillMode, direction, iteration, width,
 * height, value1, value2 and extraValue are not declared here and come from WidgetAnimator;
 * onAnimate resets the timing ones on every call.
 */
public class CssAnimator extends WidgetAnimator {

    /**
     * Animator of the current run. It stays null when onAnimate builds no flex holders and is set
     * back to null by onEnabledChanged; the delayed-start runnable checks for null so a stopped
     * run never fires its start segment late. getValue2 hands it out.
     */
    public ValueAnimator animator;
    /**
     * Set by onEnabledChanged(true) so that the onAnimationEnd fired by cancel() skips a second
     * applyFillMode and the end notification to the widget; onAnimate clears it for every new run.
     */
    private boolean stopping;

    /**
     * Only stores the widget; the animator is created later by onAnimate.
     */
    public CssAnimator(LuaWidget w) {
        super();
        stopping = false;
        this.widget = w;
        animator = null;
    }

    /**
     * Snapshot written by saveCurrentValues at the start of each run and written back by
     * applySavedValues. The fields initialised to LuaNil.nil act as no-snapshot markers:
     * applySavedValues restores background, gradient border, border width, border colour and
     * corner radius only when the marker was replaced or the attribute is animated.
     * savedBackground holds either a LuaTable gradient or a colour parsed by ColorUtil.
     */
    private Object savedFlexWidth, savedFlexHeight, savedFlexTop, savedFlexBottom, savedFlexLeft, savedFlexRight, savedFlexMaxHeight, savedFlexMinHeight, savedFlexMaxWidth, savedFlexMinWidth, savedFlexCenterX, savedFlexCenterY,
            savedBackground = LuaNil.nil, savedGradientBorder = LuaNil.nil, savedBorderWidth = LuaNil.nil, savedBorderColor = LuaNil.nil, savedCornerRadius = LuaNil.nil, savedAnchorPoint,savedTransform;
    /**
     * Besides being restored at the end, these are the fallback values animateOpacity and
     * animateZIndex use when a keyframe has no value.
     */
    private float savedOpacity,savedZIndex;

    /**
     * Copies of the widget's per-attribute tables taken by pullTables; pushTables writes them back
     * only when the fill mode is 1.
     */
    private Object widthTable, heightTable, topTable, bottomTable, leftTable, rightTable, maxHeightTable, minHeightTable, maxHeightAltTable, minHeightAltTable, centerXTable, centerYTable, opacityTable, zIndexTable, transformTable, backgroundTable,anchorPointTable,gradientBorderTable,borderWidthTable,borderColorTable,cornerRadiusTable;

    /**
     * For a widget inside a flex parent, a NaN keyframe value is replaced with getFlexValue(0f,
     * property); outside a flex parent the NaN is kept and the evaluator treats it as a missing
     * value.
     */
    private void fillFlexDefault(Keyframe2 wkf) {
        if (widget.isParentTypeFlex() && Float.isNaN(wkf.value))
            wkf.value = getFlexValue(0f, wkf.property);

    }

    // Attribute codes: 0 height, 1 width, 2 weight, 3 top, 4 left, 5 bottom, 6 right, 7 transform,
    // 21 min width, 22 max width, 23 min height, 24 max height, 25 center x, 26 center y,
    // 27 opacity, 28 zIndex, 29 background color, 30 anchor point, 31 gradient border,
    // 32 border width, 33 border color, 34 corner radius.
    private void buildKeyframes(TreeMap<Float, SparseArray<Keyframe2>> current, int widgetIndex, ArrayList<PropertyValuesHolder> props, ArrayList<PropertyValuesHolder> flexProps) {
        // Groups keyframes per property name, walking the steps in ascending percent order because
        // the TreeMap iterates its keys sorted. Each Keyframe2 becomes a Keyframe at fraction
        // start/100 carrying the Keyframe2 itself, so the evaluator later sees both neighbours.
        // Example: opacity steps at 25 and 75 with current opacity 1.0 give fractions 0 (current
        // value), 0.25, 0.75 and a padded 1.0 that repeats the 0.75 value. One holder per name is
        // then added to props or flexProps.
        HashMap<String, ArrayList<Keyframe>> propMap = new HashMap<>();
        Iterator<Float> cite = current.keySet().iterator();
        String name = null;
        Keyframe kf = null;
        // weightAnim and hasFlex are never reset inside the loop: once weight is seen every later
        // keyframe of this call is built as a float, and once any listed code matches every holder
        // goes to flexProps.
        boolean weightAnim = false, hasFlex = false;
        Object value = null;
        Integer iflax = 0;
        // Timing function of the previously processed keyframe; it is still null when the inserted
        // 0% keyframe takes its interpolator, because that insertion only happens before any
        // timing function has been read.
        Object interpolator = null;
        float start = 0;
        Keyframe2 wkf = null;
        while (cite.hasNext()) {
            int widgetAttrIndex;
            start = cite.next();
            SparseArray<Keyframe2> keyframesDef = current.get(start);
            for (int j = 0; j < keyframesDef.size(); j++) {
                widgetAttrIndex = keyframesDef.keyAt(j);
                wkf = keyframesDef.get(widgetAttrIndex);
                // The SparseArray key only locates the entry; from here on the keyframe's own
                // property code decides the attribute.
                widgetAttrIndex = wkf.property;
                value = null;
                // propMap is empty only until the first keyframe is stored, so only the first
                // attribute of the first step receives the inserted 0% keyframe; attributes that
                // first appear later start from their own first step.
                if (start != 0 && propMap.size() == 0) {
                    // The first step does not start at 0%, so a keyframe with the widget's current value is added at 0
                    Keyframe2 initial = null;
                    Float weight = null;
                    if (widgetAttrIndex == 0) {
                        // Each flex branch reads the widget's current value in mode 4, marks the
                        // keyframe with flexMode 4 and lets fillFlexDefault supply a value when
                        // the read gives NaN under a flex parent.
                        initial = new Keyframe2(0, (Double) widget.getFlexHeight(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexHeight";
                    } else if (widgetAttrIndex == 1) {
                        initial = new Keyframe2(1, (Double) widget.getFlexWidth(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexWidth";
                    } else if (widgetAttrIndex == 3) {
                        initial = new Keyframe2(3, (Double) widget.getFlexTop(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexTop";
                    } else if (widgetAttrIndex == 4) {
                        initial = new Keyframe2(4, (Double) widget.getFlexLeft(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexLeft";
                    } else if (widgetAttrIndex == 2) {
                        // Weight is the only attribute built as a plain float keyframe instead of
                        // a Keyframe2, and setting weightAnim also stops the custom evaluator from
                        // being attached below.
                        weight = widget.getWeight();
                        value = weight;
                        name = "weight";
                        weightAnim = true;
                    } else if (widgetAttrIndex == 6) {
                        initial = new Keyframe2(6, (Double) widget.getFlexRight(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexRight";
                    } else if (widgetAttrIndex == 5) {
                        initial = new Keyframe2(5, (Double) widget.getFlexBottom(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexBottom";
                    } else if (widgetAttrIndex == 24) {
                        initial = new Keyframe2(24, (Double) widget.getFlexMaxHeight(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexMaxHeight";
                    } else if (widgetAttrIndex == 23) {
                        initial = new Keyframe2(23, (Double) widget.getFlexMinHeight(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexMinHeight";
                    } else if (widgetAttrIndex == 22) {
                        initial = new Keyframe2(22, (Double) widget.getFlexMaxWidth(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexMaxWidth";
                    } else if (widgetAttrIndex == 21) {
                        initial = new Keyframe2(21, (Double) widget.getFlexMinWidth(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexMinWidth";
                    } else if (widgetAttrIndex == 25) {
                        initial = new Keyframe2(25, (Double) widget.getFlexCenterX(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexCenterX";
                    } else if (widgetAttrIndex == 26) {
                        initial = new Keyframe2(26, (Double) widget.getFlexCenterY(4), iflax);
                        initial.flexMode = 4;
                        fillFlexDefault(initial);
                        name = "flexCenterY";
                    } else if (widgetAttrIndex == 27) {
                        // Opacity, zIndex, border width and corner radius start from the widget's
                        // present numbers, while the background, anchor, gradient border and
                        // border colour codes use the four-argument form with false.
                        initial = new Keyframe2(27, Float.valueOf(widget.getOpacity()), iflax);
                        name = "opacity";
                    } else if (widgetAttrIndex == 28) {
                        initial = new Keyframe2(28, Float.valueOf(widget.getZIndex()), iflax);
                        name = "zIndex";
                    } else if (widgetAttrIndex == 7) {
                        // The starting transform for an inserted 0% keyframe is a fresh
                        // WidgetTransform(true), not a read of the widget's current transform.
                        initial = new Keyframe2(7, new WidgetTransform(true), iflax);
                        name = "transform";
                    } else if(widgetAttrIndex == 29){
                        initial = new Keyframe2(29, widget.getDefaultBackgroundColor(), iflax, false);
                        name = "backgroundColor";
                    } else if(widgetAttrIndex == 30){
                        initial = new Keyframe2(30, widget.getAnchorPointValues(), iflax, false);
                        name = "anchorPoint";
                    } else if(widgetAttrIndex == 31){
                        initial = new Keyframe2(31, widget.getDefaultGradientBorderColor(), iflax, false);
                        name = "borderColorGradient";
                    } else if(widgetAttrIndex == 32){
                        initial = new Keyframe2(32, Integer.valueOf(widget.widgetSkin.getBorderWidth()), iflax);
                        name = "borderWidth";
                    } else if(widgetAttrIndex == 33){
                        initial = new Keyframe2(33, Integer.valueOf(widget.widgetSkin.getBorderColor()), iflax, false);
                        name = "borderColor";
                    } else if(widgetAttrIndex == 34){
                        initial = new Keyframe2(34, Integer.valueOf(widget.widgetSkin.getCornerRadius()), iflax);
                        name = "cornerRadius";
                    }
                    // The 0% keyframe is a float for weight and an object keyframe wrapping the
                    // Keyframe2 otherwise, matching the type of the later keyframes of the same
                    // property.
                    if (!weightAnim)
                        kf = Keyframe.ofObject(0f, initial);
                    else
                        kf = Keyframe.ofFloat(0f, weight.floatValue());
                    kf.setInterpolator(createInterpolator(interpolator));
                    ArrayList<Keyframe> keyframes = propMap.get(name);
                    if (keyframes == null) {
                        keyframes = new ArrayList<>();
                    }
                    keyframes.add(kf);
                    propMap.put(name, keyframes);
                }

                interpolator = wkf.timingFunction;

                // For object keyframes only the name matters here, since the Keyframe2 itself is
                // stored; value is read only when weightAnim is set.
                if (widgetAttrIndex == 0) {
                    value = wkf.value;
                    name = "flexHeight";
                    hasFlex = true;
                } else if (widgetAttrIndex == 1) {
                    value = wkf.value;
                    name = "flexWidth";
                    hasFlex = true;
                } else if (widgetAttrIndex == 3) {
                    value = 0 + wkf.value;
                    name = "flexTop";
                    hasFlex = true;
                } else if (widgetAttrIndex == 4) {
                    value = 0 + wkf.value;
                    name = "flexLeft";
                    hasFlex = true;
                } else if (widgetAttrIndex == 5) {
                    value = 0 + wkf.value;
                    name = "flexBottom";
                    hasFlex = true;
                } else if (widgetAttrIndex == 6) {
                    value = 0 + wkf.value;
                    name = "flexRight";
                    hasFlex = true;
                } else if (widgetAttrIndex == 24) {
                    value = wkf.value;
                    name = "flexMaxHeight";
                    hasFlex = true;
                } else if (widgetAttrIndex == 23) {
                    value = wkf.value;
                    name = "flexMinHeight";
                    hasFlex = true;
                } else if (widgetAttrIndex == 22) {
                    value = wkf.value;
                    name = "flexMaxWidth";
                    hasFlex = true;
                } else if (widgetAttrIndex == 21) {
                    value = wkf.value;
                    name = "flexMinWidth";
                    hasFlex = true;
                } else if (widgetAttrIndex == 25) {
                    value = wkf.value;
                    name = "flexCenterX";
                    hasFlex = true;
                } else if (widgetAttrIndex == 26) {
                    value = wkf.value;
                    name = "flexCenterY";
                    hasFlex = true;
                } else if (widgetAttrIndex == 27) {
                    value = wkf.value;
                    name = "opacity";
                    hasFlex = true;
                } else if (widgetAttrIndex == 28) {
                    value = wkf.value;
                    name = "zIndex";
                    hasFlex = true;
                } else if (widgetAttrIndex == 7) {
                    value = wkf.value;
                    if (ViewUtils2.isValidValue(wkf.data)) {
                        ((WidgetTransform) wkf.data).getMatrix(widget);
                    }
                    name = "transform";
                    hasFlex = true;
                } else if(widgetAttrIndex == 29){
                    // Background, anchor, gradient border and border colour keep their payload in
                    // data rather than in the float value, and their helpers in the evaluator read
                    // data directly.
                    value = wkf.data;
                    name = "backgroundColor";
                    hasFlex = true;
                } else if(widgetAttrIndex == 30){
                    value = wkf.data;
                    name = "anchorPoint";
                    hasFlex = true;
                } else if(widgetAttrIndex == 31) {
                    value = wkf.data;
                    name = "borderColorGradient";
                    hasFlex = true;
                } else if(widgetAttrIndex == 32){
                    value = wkf.value;
                    name = "borderWidth";
                    hasFlex = true;
                } else if(widgetAttrIndex == 33){
                    value = wkf.data;
                    name = "borderColor";
                    hasFlex = true;
                } else if(widgetAttrIndex == 34){
                    value = wkf.value;
                    name = "cornerRadius";
                    hasFlex = true;
                }
                // The fraction is the percent divided by 100, so a 40% step lands at 0.4 of the
                // animator's progress.
                if (weightAnim)
                    kf = Keyframe.ofFloat(start / 100f, (float) value);
                else
                    kf = Keyframe.ofObject(start / 100f, wkf);

                // Keyframes of one property accumulate in insertion order, which is ascending
                // fraction because the steps come from the sorted map.
                ArrayList<Keyframe> keyframes = propMap.get(name);
                if (keyframes == null) {
                    keyframes = new ArrayList<>();
                }
                keyframes.add(kf);
                propMap.put(name, keyframes);
            }
        }
        if (propMap.size() > 0) {
            ArrayList<Keyframe> keyframes;
            // Keys are copied to an array first; holders are created in the HashMap's iteration
            // order, which has no relation to the step order.
            Object[] keys = propMap.keySet().toArray();
            for (int i = 0; i < keys.length; i++) {
                name = (String) keys[i];
                keyframes = propMap.get(name);
                // Property animators expect the last keyframe at fraction 1; when the last step
                // stops short, for example at 0.75, its value is repeated at 1.0 so the attribute
                // holds still for the rest of the run.
                if (keyframes.size() > 0 && keyframes.get(keyframes.size() - 1).getFraction() != 1f)
                    keyframes.add(Keyframe.ofObject(1f, (keyframes.get(keyframes.size() - 1)).getValue()));
                Keyframe[] kfArray = new Keyframe[keyframes.size()];
                keyframes.toArray(kfArray);
                // The holder is named after the property; for object keyframes the
                // WidgetKeyframeEvaluator does the widget updates itself on each evaluation.
                PropertyValuesHolder pvh = PropertyValuesHolder.ofKeyframe(name, kfArray);
                if (!weightAnim)
                    pvh.setEvaluator(new WidgetKeyframeEvaluator(widget));
                // Only flexProps reaches the animator in onAnimate.
                if (hasFlex)
                    flexProps.add(pvh);
                else
                    props.add(pvh);
            }
        }
    }

    /**
     * Writes the whole snapshot back with mode -1. Layout values, opacity, zIndex, transform and
     * anchor point are always restored; the skin attributes follow the marker rule described at
     * their fields, and a LuaTable background is split into colours, angle and stops for
     * setGradientBackground while a parsed colour goes to setBackgroundColor.
     */
    private void applySavedValues() {
        widget.setFlexWidth(savedFlexWidth, -1);
        widget.setFlexHeight(savedFlexHeight, -1);
        widget.setFlexLeft(savedFlexLeft, -1);
        widget.setFlexRight(savedFlexRight, -1);
        widget.setFlexTop(savedFlexTop, -1);
        widget.setFlexBottom(savedFlexBottom, -1);
        widget.setFlexMinHeight(savedFlexMinHeight, -1);
        widget.setFlexMaxHeight(savedFlexMaxHeight, -1);
        widget.setFlexMinWidth(savedFlexMinWidth, -1);
        widget.setFlexMaxWidth(savedFlexMaxWidth, -1);
        widget.setFlexCenterY(savedFlexCenterY, -1);
        widget.setFlexCenterX(savedFlexCenterX, -1);
        widget.setOpacity(savedOpacity);
        widget.setZIndex(savedZIndex);
        widget.setTransform(savedTransform);
        widget.setAnchorPointValues(savedAnchorPoint);
        // isAnimated takes the attribute codes listed at buildKeyframes: 29 background, 31
        // gradient border, 32 border width, 33 border colour, 34 corner radius.
        if(widget.isAnimated(29)||savedBackground != LuaNil.nil){
            if(savedBackground instanceof LuaTable){
                widget.setGradientBackground(LuaWidget.getGradientBackgroundColors(savedBackground),LuaWidget.getGradientBackgroundAngle(savedBackground),LuaWidget.getGradientBackgroundColorStops(savedBackground));
            } else {
                widget.setBackgroundColor(savedBackground);
            }
        }
        if(widget.isAnimated(32)||savedBorderWidth != LuaNil.nil)
            widget.setBorderWidth(savedBorderWidth);
        if(widget.isAnimated(31)||savedGradientBorder != LuaNil.nil)
            widget.setGradientBorder(LuaWidget.getGradientBackgroundColors(savedGradientBorder),LuaWidget.getGradientBackgroundAngle(savedGradientBorder),LuaWidget.getGradientBackgroundColorStops(savedGradientBorder));
        if(widget.isAnimated(33)||savedBorderColor != LuaNil.nil)
            widget.setBorderColor(savedBorderColor);
        if(widget.isAnimated(34)||savedCornerRadius != LuaNil.nil)
            widget.setCornerRadius(savedCornerRadius);
    }

    /**
     * Reads every animatable attribute with mode -1 before the animator changes them. Background
     * strings are parsed to colour ints and LuaTable gradients kept as they are; background and
     * border colour are left untouched when the widget reports nil, so an earlier run's snapshot
     * stays in those fields.
     */
    private void saveCurrentValues() {
        savedFlexWidth = widget.getFlexWidth(-1);
        savedFlexHeight = widget.getFlexHeight(-1);
        savedFlexTop = widget.getFlexTop(-1);
        savedFlexBottom = widget.getFlexBottom(-1);
        savedFlexLeft = widget.getFlexLeft(-1);
        savedFlexRight = widget.getFlexRight(-1);
        savedFlexMaxHeight = widget.getFlexMaxHeight(-1);
        savedFlexMinHeight = widget.getFlexMinHeight(-1);
        savedFlexMaxWidth = widget.getFlexMaxWidth(-1);
        savedFlexMinWidth = widget.getFlexMinWidth(-1);
        savedFlexCenterX = widget.getFlexCenterX(-1);
        savedFlexCenterY = widget.getFlexCenterY(-1);
        savedOpacity = widget.getOpacity();
        savedZIndex = widget.getZIndex();
        savedAnchorPoint = widget.getAnchorPointValues();
        savedBorderWidth = widget.getBorderWidth();
        savedGradientBorder = widget.getGradientBorder();
        savedTransform = widget.getTransform();
        if(widget.getBackgroundColor()!= LuaNil.nil) {
            if(widget.getBackgroundColor() instanceof LuaTable){
                savedBackground = widget.getBackgroundColor();
            } else if(widget.getBackgroundColor() instanceof String){
                savedBackground = ColorUtil.parseColor(widget.getBackgroundColor());
            }
        }
        if(widget.getBorderColor()!=LuaNil.nil)
            savedBorderColor = ColorUtil.parseColor(widget.getBorderColor());
        savedCornerRadius = widget.getCornerRadius();
    }

    /**
     * Writes back the tables captured by pullTables at the start of the run; called only from
     * applyFillMode when fillMode is 1, after the saved values have been applied.
     */
    private void pushTables(){
        widget.setTable(LuaWidget.ATTR_WIDGET_WIDTH, widthTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_HEIGHT, heightTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_TOP, topTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_BOTTOM, bottomTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_LEFT, leftTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_RIGHT, rightTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_MAX_HEIGHT, maxHeightTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_MIN_HEIGHT, minHeightTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_MAX_HEIGHT, maxHeightAltTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_MIN_HEIGHT, minHeightAltTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_CENTERX, centerXTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_CENTERY, centerYTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_OPACITY, opacityTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_ZINDEX, zIndexTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_TRANSFORM, transformTable);
        widget.setTable(LuaWidget.ATTR_WIDGET_BACKGROUND_COLOR, backgroundTable);
		widget.setTable(LuaWidget.ATTR_WIDGET_ANCHOR_POINT,anchorPointTable);
		widget.setTable(LuaWidget.ATTR_WIDGET_GRADIENT_BORDER,gradientBorderTable);
		widget.setTable(LuaWidget.ATTR_WIDGET_BORDER_WIDTH,borderWidthTable);
		widget.setTable(LuaWidget.ATTR_WIDGET_BORDER_COLOR,borderColorTable);
		widget.setTable(LuaWidget.ATTR_WIDGET_CORNER_RADIUS,cornerRadiusTable);
    }
    /**
     * Taken in onAnimate right after saveCurrentValues, before any keyframe is applied to the
     * widget.
     */
    private void pullTables(){
        widthTable = widget.getTable(LuaWidget.ATTR_WIDGET_WIDTH);
        heightTable = widget.getTable(LuaWidget.ATTR_WIDGET_HEIGHT);
        topTable = widget.getTable(LuaWidget.ATTR_WIDGET_TOP);
        bottomTable = widget.getTable(LuaWidget.ATTR_WIDGET_BOTTOM);
        leftTable = widget.getTable(LuaWidget.ATTR_WIDGET_LEFT);
        rightTable = widget.getTable(LuaWidget.ATTR_WIDGET_RIGHT);
        maxHeightTable = widget.getTable(LuaWidget.ATTR_WIDGET_MAX_HEIGHT);
        minHeightTable = widget.getTable(LuaWidget.ATTR_WIDGET_MIN_HEIGHT);
        maxHeightAltTable = widget.getTable(LuaWidget.ATTR_WIDGET_MAX_HEIGHT);
        minHeightAltTable = widget.getTable(LuaWidget.ATTR_WIDGET_MIN_HEIGHT);
        centerXTable = widget.getTable(LuaWidget.ATTR_WIDGET_CENTERX);
        centerYTable = widget.getTable(LuaWidget.ATTR_WIDGET_CENTERY);
        opacityTable = widget.getTable(LuaWidget.ATTR_WIDGET_OPACITY);
        zIndexTable = widget.getTable(LuaWidget.ATTR_WIDGET_ZINDEX);
        transformTable = widget.getTable(LuaWidget.ATTR_WIDGET_TRANSFORM);
		anchorPointTable = widget.getTable(LuaWidget.ATTR_WIDGET_ANCHOR_POINT);
		borderWidthTable = widget.getTable(LuaWidget.ATTR_WIDGET_BORDER_WIDTH);
		gradientBorderTable = widget.getTable(LuaWidget.ATTR_WIDGET_GRADIENT_BORDER);
		borderColorTable= widget.getTable(LuaWidget.ATTR_WIDGET_BORDER_COLOR);
		cornerRadiusTable = widget.getTable(LuaWidget.ATTR_WIDGET_CORNER_RADIUS);
        backgroundTable = widget.getTable(LuaWidget.ATTR_WIDGET_BACKGROUND_COLOR);
    }

    /**
     * Applies the starting boundary of the keyframes, only for fill modes 1 and 2. Directions 0
     * and 2 run their first pass under a linear interpolator and pass 1 to applyKeyframes;
     * directions 1 and 3 run under ReverseInterpolator and pass 0. Any other direction or fill
     * mode does nothing. Callers pass index 1.
     */
    private void runSegment(final SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> current, int index) {
        if(direction ==0||direction==2) {
            if (fillMode == 2 || fillMode == 1)
                applyKeyframes(current, 1, index);
        } else if(direction==1||direction==3){
            if(fillMode==2||fillMode==1)
                applyKeyframes(current,0,index);
        }
    }

    /**
     * Settles the widget once a run ends or is stopped. Fill modes 3 and 1 restore the snapshot; 0
     * and 2 apply a boundary with index 2, chosen by direction and, for the alternating directions
     * 2 and 3, by iteration parity. Example: direction 2 with iteration 3 passes 0, with iteration
     * 2 passes 1; an unset iteration of -1 gives -1 % 2 == -1 in Java, so it takes the odd branch.
     */
    private void applyFillMode(final SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> current) {
        if(fillMode==3||fillMode==1){
            applySavedValues();
        } else if(fillMode==0||fillMode==2){
            if(direction==0){
                applyKeyframes(current,0,2);
            } else if(direction ==1){
                applyKeyframes(current,1,2);
            } else if(direction ==2){
                if(iteration%2==0){
                    applyKeyframes(current,1,2);
                } else {
                    applyKeyframes(current,0,2);
                }
            } else if(direction ==3){
                if(iteration%2==0){
                    applyKeyframes(current,0,2);
                } else {
                    applyKeyframes(current,1,2);
                }
            }
        }
        // Fill mode 1 also returns the attribute tables captured at the start of the run.
        if(fillMode==1)
            pushTables();
    }


    /**
     * Runs once the start delay has elapsed: applies the starting segment again and posts the
     * start handler with the delay as its argument.
     */
    private void runDelayedStart() {
        runSegment(this.keyframes, 1);
        if (value1 != null && value1 != LuaNil.nil)
            postToMainThread(value1, delay);
    }

    /**
     * Entry point for a run. A null map only starts an empty ObjectAnimator on the view whose end
     * tells the widget the animation finished; an empty map returns at once. Otherwise the order
     * matters: the snapshot and tables are taken before any keyframe touches the widget, options
     * are reset and parsed, holders are built, and listeners are attached before the optional
     * start. With startAnimation false the animator is prepared but left for the caller, reachable
     * through getValue2.
     */
    @Override
    public void onAnimate(final SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> current, boolean startAnimation, Object param, Object callback) {
        Object prop;
        // The assignment inside the call also stores the view so the end listener can post to it.
        if (current == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder((Object) (view = widget.getWidget()));
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // onWidgetAnimationEnd is posted through the view's message queue instead of
                    // being called inside the listener.
                    if (view != null)
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                widget.onWidgetAnimationEnd();
                            }
                        });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
            return;
        } else if (current.size() <= 0) return;
        // Both branches only fetch view; view may be null, and every later use checks it.
        if (widget.isParentTypeFlex()) {
            view = widget.getWidget();
            if (view != null && widget.getParent() != null && widget.getParent().getWidget() != null) {
                widget.getParent().getWidget().getMeasuredHeight();
                widget.getParent().getWidget().getMeasuredWidth();
            }
        } else {
            view = widget.getWidget();
            if (view != null && widget.getParent() != null && widget.getParent().getWidget() != null) {
                widget.getParent().getWidget().getMeasuredHeight();
                widget.getParent().getWidget().getMeasuredWidth();
            }
        }
        // Stored so onEnabledChanged can still apply the fill mode after the animator is gone.
        keyframes = current;
        // Must run before the animator starts, because the evaluator overwrites these attributes
        // on every frame and applySavedValues needs the originals.
        saveCurrentValues();
        pullTables();
        if (view != null) {
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
        }
        // Reset on every call so settings from an earlier run don't leak. duration is the
        // duration, delay the delay, fillMode the fill mode, direction the direction and iteration
        // the iteration count. -1 means no count was given.
        duration =0;
        iteration = -1;
        direction = 0;
        delay = 0;
        // Default fill mode 3 makes applyFillMode restore the snapshot at the end unless the
        // caller asks otherwise.
        fillMode = 3;
        value1 = null;
        value2 = null;
        extraValue = null;
        stopping = false;
        // Any param other than LuaNil.nil is cast to LuaTable. Times arrive in seconds and are
        // stored in milliseconds: a duration of 1.5 becomes 1500 and negatives clamp to 0. Fill
        // mode and direction are truncated to ints. A negative iteration count becomes 1, 0 later
        // means repeat forever, and a missing count stays -1, which leaves the repeat count
        // untouched.
        if(param!=LuaNil.nil){
            LuaTable table = (LuaTable)param;
            prop = table.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_DURATION);
            if(prop!=LuaNil.nil){
                prop = CommonUtil.convertToType(prop,1);
                if(prop!=null)
                    duration = (int)(1000f*((Double) prop).floatValue());
                if(duration<0)
                    duration=0;
            }
            prop = table.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_DELAY);
            if(prop!=LuaNil.nil){
                prop = CommonUtil.convertToType(prop,1);
                if(prop!=null)
                    delay = (int)(1000f*((Double) prop).floatValue());
                if(delay<0)
                    delay=0;
            }
            prop = table.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_FILL_MODE);
            if(prop!=LuaNil.nil){
                prop = CommonUtil.convertToType(prop,1);
                if(prop!=null)
                    fillMode = (int)((Double)prop).floatValue();
            }
            prop = table.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_DIRECTION);
            if(prop!=LuaNil.nil){
                prop = CommonUtil.convertToType(prop,1);
                if(prop!=null)
                    direction = (int)((Double)prop).floatValue();
            }
            prop = table.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_ITERATION_COUNT);
            if(prop != LuaNil.nil){
                prop = CommonUtil.convertToType(prop,1);
                if(prop!=null)
                    iteration = (int)((Double)prop).floatValue();
                if(iteration<0)
                    iteration=1;
            }
        }
        // value2, value1 and extraValue hold the end, start and iteration-end handlers. Any of
        // them may be nil.
        if(callback!=null&&callback!=LuaNil.nil){
            LuaTable table = (LuaTable)callback;
            value2 = table.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_END);
            value1 = table.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_START);
            extraValue = table.getTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_ITERATION_END);
        }
        ArrayList<PropertyValuesHolder> props = new ArrayList<>(), flexProps = new ArrayList<>();
        TreeMap<Float, SparseArray<Keyframe2>> currentCopy;
        int id;
        // Every widget id in the map adds its holders to the same two lists, so one animator
        // drives them all.
        for (int i = 0; i < current.size(); i++) {
            id = current.keyAt(i);
            currentCopy = current.get(id);
            buildKeyframes(currentCopy, id, props, flexProps);
        }
        // Only flexProps is handed to the animator, and the widget object itself is the animator's
        // target.
        PropertyValuesHolder[] pvh = new PropertyValuesHolder[flexProps.size()];
        flexProps.toArray(pvh);
        animator = null;
        if (flexProps.size() > 0) {
            animator = ObjectAnimator.ofPropertyValuesHolder((Object) widget, pvh);
            // Repeat counts are one less than plays: iteration 3 gives setRepeatCount(2), three
            // plays in total; 0 repeats forever; -1 keeps the animator's default single play.
            if (iteration == 0)
                animator.setRepeatCount(ValueAnimator.INFINITE);
            else if (iteration > 0)
                animator.setRepeatCount(iteration - 1);
            // The alternating directions 2 and 3 reverse on each repeat.
            if(direction ==2||direction==3)
                animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setStartDelay(delay);
        }
        // Without flex holders there is no animator; the snapshot and parsed options remain but
        // nothing runs and no handler fires.
        if (animator == null) return;
        animator.setDuration(duration);
        // Directions 1 and 3 feed reversed progress to the keyframes; the evaluator then eases
        // each segment ratio again with a keyframe's timing function.
        if(direction==1||direction==3)
            animator.setInterpolator(new ReverseInterpolator());
        else
            animator.setInterpolator(new LinearInterpolator());
        // The evaluator only writes values to the widget; setWidgetParams is called after every
        // frame's values have been evaluated.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                widget.setWidgetParams();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // With no delay the start segment and start handler happen here; with a delay they
                // are handled by the postDelayed path below instead.
                if (delay == 0) {
                    if (view != null)
                        runSegment(current, 1);
                    if (value1 != null && value1 != LuaNil.nil)
                        postToMainThread(value1, delay);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // stopping is true when onEnabledChanged already applied the fill mode before
                // cancelling.
                if(!stopping) {
                    applyFillMode(current);
                    if (view != null)
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                widget.onWidgetAnimationEnd();
                            }
                        });
                }
                // The end handler is posted even when stopping; its delay argument is delay plus
                // duration times iteration, for example 500 + 1000 × 2 = 2500.
                if(value2!=null && value2!=LuaNil.nil)
                    postToMainThread(value2, delay+duration*iteration);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // The iteration handler runs synchronously on each repeat with this CssAnimator as
                // its only argument; any exception is logged at level 2 with its stack trace
                // through the application logger and the animation continues.
                if(extraValue!=null&&extraValue!=LuaNil.nil){
                    try{
                        ((Function)extraValue).execute(new Object[]{CssAnimator.this});
                    } catch(Exception e){
                        KonyApplication.getLogger().log(2, "CSSObjectAnimators", Log.getStackTraceString(e));
                    }
                }
            }
        });
        // With a delay the start segment is applied right away so the widget shows it during the
        // wait, then runDelayedStart runs once the delay has passed, unless onEnabledChanged has
        // cleared the animator first. Without a view there is no delayed start, so the start
        // handler is not posted in that case.
        if (delay > 0) {
            runSegment(current, 1);
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animator == null)
                            return;
                        runDelayedStart();
                    }
                }, delay);
            }
        }
        // With startAnimation false the listeners are attached but the caller must start the
        // animator.
        if (startAnimation) {
            animator.start();
        }
        // The holders already live in the animator, so the lists can be emptied.
        props.clear();
        flexProps.clear();
    }

    /**
     * Stops the current run. If the animator has started but is still inside its start delay, the
     * delayed start is run now so its segment and start handler are not lost. When enabled is true
     * the fill mode is applied immediately and stopping is set, so the end callback triggered by
     * cancel() does not apply it twice; when false, that callback applies the fill mode itself.
     * Clearing animator also makes the pending delayed runnable return early.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (delay > 0 && animator != null && animator.isStarted() && !animator.isRunning())
            runDelayedStart();
        if (enabled) {
            stopping = enabled;
            if (keyframes != null && keyframes.size() > 0)
                applyFillMode(keyframes);
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Start and end components of the transform interpolation, filled by initTransformStates on
     * every transform frame from the two keyframes' WidgetTransform data.
     */
    float startRotation = 0, endRotation = 0;
    float startScaleX = 1.0f, startScaleY = 1.0f, endScaleX = 1.0f, endScaleY = 1.0f;
    float startTranslateX = 0.0f, startTranslateY = 0.0f, endTranslateX = 0.0f, endTranslateY = 0.0f;
    float startSkewX = 0.0f, endSkewX = 0.0f, startSkewY = 0.0f, endSkewY = 0.0f;
    float startPerspective = 00.00f, endPerspective = 0.00f;
    float startAlpha, endAlpha;
    /**
     * Created once, on the first transform frame, and reused for every later frame and run;
     * setTransform receives this same object each time.
     */
    WidgetTransform transformState = null;

    /**
     * When a keyframe's data is not valid only scale, translation and rotation are reset to
     * identity values, so the rotationX, rotationY, rotationZ and camera distance components keep
     * whatever the previous frame left. The 3D flag is decided only when transformState is first
     * created, and it is then also set on savedTransform, which must hold a WidgetTransform.
     */
    private void initTransformStates(Keyframe2 wkf, Keyframe2 wkf2) {
        if (ViewUtils2.isValidValue(wkf.data)) {
            ((WidgetTransform) wkf.data).getMatrix(widget);
            startScaleX = ((WidgetTransform) wkf.data).scaleX;
            startScaleY = ((WidgetTransform) wkf.data).scaleY;
            startTranslateX = ((WidgetTransform) wkf.data).translateX;
            startTranslateY = ((WidgetTransform) wkf.data).translateY;
            startRotation = ((WidgetTransform) wkf.data).rotationDeg;
            startSkewX = ((WidgetTransform) wkf.data).rotationX;
            startSkewY = ((WidgetTransform) wkf.data).rotationY;
            startPerspective = ((WidgetTransform) wkf.data).rotationZ;
            startAlpha = ((WidgetTransform) wkf.data).cameraDistance;
        } else {
            startScaleX = 1.0f;
            startScaleY = 1.0f;
            startTranslateX = 0.0f;
            startTranslateY = 0.0f;
            startRotation = 0.0f;
        }
        if (ViewUtils2.isValidValue(wkf2.data)) {
            ((WidgetTransform) wkf2.data).getMatrix(widget);
            endScaleX = ((WidgetTransform) wkf2.data).scaleX;
            endScaleY = ((WidgetTransform) wkf2.data).scaleY;
            endTranslateX = ((WidgetTransform) wkf2.data).translateX;
            endTranslateY = ((WidgetTransform) wkf2.data).translateY;
            endRotation = ((WidgetTransform) wkf2.data).rotationDeg;
            endSkewX = ((WidgetTransform) wkf2.data).rotationX;
            endSkewY = ((WidgetTransform) wkf2.data).rotationY;
            endPerspective = ((WidgetTransform) wkf2.data).rotationZ;
            endAlpha = ((WidgetTransform) wkf2.data).cameraDistance;
        } else {
            endScaleX = 1.0f;
            endScaleY = 1.0f;
            endTranslateX = 0.0f;
            endTranslateY = 0.0f;
            endRotation = 0.0f;
        }
        if (transformState == null) {
            transformState = new WidgetTransform();
            if ((ViewUtils2.isValidValue(wkf.data) && ((WidgetTransform) wkf.data).rotate3DSet) || (ViewUtils2.isValidValue(wkf2.data) && ((WidgetTransform) wkf2.data).rotate3DSet)) {
                transformState.rotate3DSet = true;
                ((WidgetTransform) savedTransform).rotate3DSet = true;
            }
        }
    }


    /**
     * Interpolates every component linearly at the eased ratio, except rotation, which takes the
     * shorter way round.
     */
    private void interpolateTransform(float animationRatio) {

        transformState.scaleX = startScaleX + (endScaleX - startScaleX) * animationRatio;
        transformState.scaleY = startScaleY + (endScaleY - startScaleY) * animationRatio;
        transformState.translateX = startTranslateX + (endTranslateX - startTranslateX) * animationRatio;
        transformState.translateY = startTranslateY + (endTranslateY - startTranslateY) * animationRatio;
        // Example: 350 to 10 gives -340, corrected by +360 to 20, so rotation runs 350 to 370; 10
        // to 350 gives 340, corrected to -20, so it runs 10 to -10.
        float relDegrees = endRotation - startRotation;

        // Rotate along the shorter arc
        if (relDegrees > 180)
            relDegrees = -(360 - relDegrees);

        if (relDegrees < -180)
            relDegrees += 360;
        transformState.rotationDeg = startRotation + relDegrees * animationRatio;
        transformState.rotationX = startSkewX + (endSkewX - startSkewX) * animationRatio;
        transformState.rotationY = startSkewY + (endSkewY - startSkewY) * animationRatio;
        transformState.rotationZ = startPerspective + (endPerspective - startPerspective) * animationRatio;
        transformState.cameraDistance = startAlpha + (endAlpha - startAlpha) * animationRatio;
        // The same transformState instance is passed on every frame.
        widget.setTransform(transformState);
    }

    /**
     * Does nothing until the view exists, so transform frames before then leave the widget
     * untouched.
     */
    private void animateTransform(Keyframe2 wkf, Keyframe2 wkf2, float animationRatio) {
        if (view == null)
            return;
        initTransformStates(wkf, wkf2);
        if (transformState == null) return;
        interpolateTransform(animationRatio);
    }

    /**
     * A NaN start falls back to the snapshot opacity; only when the start is valid is a NaN end
     * replaced. Example: start NaN, end 0.5, saved 1.0, ratio 0.5 gives 1.0 + (0.5 - 1.0) × 0.5 =
     * 0.75.
     */
    private void animateOpacity(Keyframe2 wkf, Keyframe2 wkf2, float animationRatio) {
        float startOpacity = wkf.value;
        float endOpacity = wkf2.value;
        float animOpacity;
        if (Float.isNaN(startOpacity)) {
            startOpacity = savedOpacity;
        } else if (Float.isNaN(endOpacity)) {
            endOpacity = savedOpacity;
        }

        animOpacity = startOpacity
                + (endOpacity - startOpacity) * animationRatio;
        widget.setOpacity(animOpacity);

    }

    /**
     * NaN and -1 both count as unset and fall back to savedZIndex, on one side only, start first.
     * If savedZIndex is itself -1, a -1 side makes the value jump to the other end instead of
     * interpolating, for example start -1 and end 5 give 5 at any ratio. Example with both set: 2
     * to 6 at ratio 0.25 gives 3.
     */
    private void animateZIndex(Keyframe2 wkf, Keyframe2 wkf2, float animationRatio) {
        float startZindex, endZindex;
        float animZIndex = -1f;
        startZindex = wkf.value;
        endZindex = wkf2.value;

        if (Float.isNaN(startZindex) || startZindex == -1f) {
            startZindex = savedZIndex;
        } else if (Float.isNaN(endZindex) || endZindex == -1f) {
            endZindex = savedZIndex;
        }

        if (startZindex == endZindex) {
            animZIndex = startZindex;
            widget.setZIndex(animZIndex);
        } else {
            if(startZindex==-1 && endZindex==-1)
                animZIndex = -1;
            else if(startZindex==-1&&endZindex!=-1)
                animZIndex = endZindex;
            else if(endZindex==-1&&startZindex!=-1)
                animZIndex = startZindex;
            else
                animZIndex = startZindex  + (endZindex - startZindex) * animationRatio;
            widget.setZIndex(animZIndex);
        }
    }

    /**
     * Both sides must be LuaTable gradients or both String colours; any other pairing, including a
     * null on either side, throws LuaError 605.
     */
    private void animateBackground(Keyframe2 from, Keyframe2 to, float animationRatio){
        if( !(from.data instanceof LuaTable && to.data instanceof LuaTable)){
            if(from.data instanceof String && to.data instanceof String ){
                animateColor(from,to,animationRatio,29);
            } else {
                throw new LuaError(605,"Invalid Arguments","Animations must be either on background color or on gradient throughout");
            }
        } else {
            animateGradient(from,to,animationRatio,29);
        }

    }

    /**
     * attr 29 writes the background and any other code the border colour. A missing side makes the
     * other side's colour apply unchanged for the whole segment; both missing leaves the widget as
     * it is. An exception while parsing is caught and leaves that frame's colour unchanged.
     */
    private  void animateColor(Keyframe2 wkf, Keyframe2 wkf2, float animationRatio, int attr){
        try{
            int from,to;
            if(wkf.data==null && wkf2.data==null)
                return;
            if(wkf.data==null || wkf2.data==null){
                int color = 0;
                if(wkf.data==null){
                    color= ColorUtil.parseColor(wkf2.data);
                    if(attr == 29){
                        widget.setBackgroundColor(color);
                    } else
                        widget.setBorderColor(color);
                } else {
                    color= ColorUtil.parseColor(wkf.data);
                    if(attr == 29){
                        widget.setBackgroundColor(color);
                    } else
                        widget.setBorderColor(color);
                    return;
                }
                return;
            }
            from = ColorUtil.parseColor(wkf.data);
            to = ColorUtil.parseColor(wkf2.data);
            // Blending is per ARGB channel, as worked through at blendColor.
            int color = blendColor(from,to,animationRatio);
            if(attr == 29){
                widget.setBackgroundColor(color);
            } else
                widget.setBorderColor(color);
        } catch (Exception e){

        }
    }

    /**
     * A missing side applies the other gradient unchanged. With both present, colours and stops
     * must be both set or both absent on each side, else LuaError 605; absent colours, stops or an
     * angle of -1 fall back to the skin on the start side and to the start side on the end side.
     * Lengths follow colorFrom, so the end arrays need at least that many entries. Example angle:
     * 0 to 90 at 0.5 gives 45.
     */
    private void animateGradient(Keyframe2 from, Keyframe2 to, float animationRatio, int attr){
        LuaTable LgradientFrom = (LuaTable)from.data, LgradientTo = (LuaTable)to.data;
        if(LgradientFrom == null && LgradientTo == null)
            return;
        try {
            if (LgradientTo == null) {
                if (attr == 29) {
                    widget.setGradientBackground(LuaWidget.getGradientBackgroundColors(LgradientFrom), LuaWidget.getGradientBackgroundAngle(LgradientFrom), LuaWidget.getGradientBackgroundColorStops(LgradientFrom));
                } else  if(attr == 31)
                    widget.setGradientBorder(LuaWidget.getGradientBackgroundColors(LgradientFrom),LuaWidget.getGradientBackgroundAngle(LgradientFrom),LuaWidget.getGradientBackgroundColorStops(LgradientFrom));
            } else if (LgradientFrom == null) {
                if (attr == 29){
                    widget.setGradientBackground(LuaWidget.getGradientBackgroundColors(LgradientTo), LuaWidget.getGradientBackgroundAngle(LgradientTo), LuaWidget.getGradientBackgroundColorStops(LgradientTo));
                } else if(attr == 31){
                    widget.setGradientBorder(LuaWidget.getGradientBackgroundColors(LgradientTo),LuaWidget.getGradientBackgroundAngle(LgradientTo),LuaWidget.getGradientBackgroundColorStops(LgradientTo));
                }
            } else {
                int []colorFrom = LuaWidget.getGradientBackgroundColors(LgradientFrom), colorTo= LuaWidget.getGradientBackgroundColors(LgradientTo);
                int angleFrom = LuaWidget.getGradientBackgroundAngle(LgradientFrom), angleTo = LuaWidget.getGradientBackgroundAngle(LgradientTo);
                float [] stopsFrom = LuaWidget.getGradientBackgroundColorStops(LgradientFrom), stopsTo = LuaWidget.getGradientBackgroundColorStops(LgradientTo);
                boolean invalid = (colorFrom!=null && stopsFrom==null) || (colorTo!=null && stopsTo ==null) || (colorFrom==null && stopsFrom != null) || (colorTo == null && stopsTo != null);
                if(invalid)
                    throw new LuaError(605,"Invalid Arguments","Number of colors must be same as part of animation");
                if(colorFrom == null)
                    colorFrom = widget.widgetSkin.getGradientColors();
                if(colorTo == null)
                    colorTo = colorFrom;
                if(stopsFrom == null)
                    stopsFrom = widget.widgetSkin.getGradientStops();
                if(stopsTo == null)
                    stopsTo = stopsFrom;
                if(angleFrom == -1)
                    angleFrom = widget.widgetSkin.getGradientAngle();
                if(angleTo == -1)
                    angleTo = angleFrom;
                int [] currentColors = new int[colorFrom.length];
                float[] currentStops = new float[colorFrom.length];
                for(int i =0;i<currentColors.length;i++){
                    currentColors[i] = blendColor(colorFrom[i],colorTo[i],animationRatio);
                    currentStops[i] = stopsFrom[i] + (stopsTo[i] -stopsFrom[i])*animationRatio;
                }
                int currentAngle = (int)(angleFrom+(angleTo-angleFrom)*animationRatio);
                if(attr == 29){
                    widget.setGradientBackground(currentColors,currentAngle,currentStops);
                } else  if(attr == 31){
                    widget.setGradientBorder(currentColors,currentAngle,currentStops);
                }
            }
        } catch(LuaError e){
            // Rebuilt with the same code and both messages so it reaches the caller; any other
            // exception is caught and ignored.
            throw new LuaError(e.getErrorCode(), e.getMessage(), e.getErrorMessage());
        } catch(Exception e){

        }

    }

    /**
     * The locals value1 and value2 shadow the handler fields of the same names. NaN on one side
     * applies the other value; both NaN does nothing. Results are truncated to whole numbers: 2 to
     * 7 at 0.5 gives 4.5, set as 4.0.
     */
    private void animateBorderWidth(Keyframe2 from, Keyframe2 to, float animationRatio){
        float value1 = from.value, value2 = to.value;
        float _fromValue = value1;
        if(Float.isNaN(_fromValue)&&Float.isNaN(value2))
            return;
        if(Float.isNaN(_fromValue))
            widget.setBorderWidth((double)(int)value2);
        else if(Float.isNaN(value2))
            widget.setBorderWidth((double)(int)value1);
        else {
            widget.setBorderWidth((double)(int)(_fromValue+(value2-value1)*animationRatio));
        }
    }

    /**
     * Anchor tables carry x and y, converted to Double, so both tables need numeric entries; a
     * missing table on one side applies the other. The blend is written as strings into a fresh
     * LuaTable, for example x 0.0 to 1.0 at ratio 0.25 becomes "0.25".
     */
    private void animateAnchorPoint(Keyframe2 from, Keyframe2 to, float animationRatio){
        LuaTable LfromTable = (LuaTable)from.data, LtoTable = (LuaTable)to.data;
        if(LfromTable==null&&LtoTable == null)
            return;
        if(LtoTable == null){
            widget.setAnchorPointValues(LfromTable);
            return;
        }
        if(LfromTable == null) {
            widget.setAnchorPointValues(LtoTable);
            return;
        }
        Object tempFromX = CommonUtil.convertToType(LfromTable.getTable("x"),1);
        Object tempFromY = CommonUtil.convertToType(LfromTable.getTable("y"),1);
        Object tempToX = CommonUtil.convertToType(LtoTable.getTable("x"),1);
        Object tempToY = CommonUtil.convertToType(LtoTable.getTable("y"),1);
        Double fromX = (Double)tempFromX,fromY = (Double)tempFromY;
        Double toX = (Double)tempToX,toY = (Double)tempToY;
        Double currentX = fromX + (toX-fromX)*animationRatio;
        Double currentY = fromY + (toY-fromY)*animationRatio;
        LuaTable currentTable = new LuaTable();
        currentTable.setTable("x",String.valueOf(currentX));
        currentTable.setTable("y",String.valueOf(currentY));
        widget.setAnchorPointValues(currentTable);
    }

    /**
     * Follows the same NaN and truncation rules as animateBorderWidth: 10 to 3 at 0.5 gives 6.5,
     * set as 6.0.
     */
    private void animateCornerRadius(Keyframe2 from, Keyframe2 to, float animationRatio){
        float value1 = from.value, value2 = to.value;
        float _fromValue = value1;
        if(Float.isNaN(_fromValue)&&Float.isNaN(value2))
            return;
        if(Float.isNaN(_fromValue))
            widget.setCornerRadius((double)(int)value2);
        else if(Float.isNaN(value2))
            widget.setCornerRadius((double)(int)value1);
        else {
            widget.setCornerRadius((double)(((int)(_fromValue+(value2-value1)*animationRatio))));
        }
    }

    /**
     * Attached to every object holder. The animator calls it with the two keyframes around the
     * current progress; it writes the interpolated state to the widget itself and returns the end
     * keyframe. Its widget field shadows the outer one, so parent checks go through
     * CssAnimator.this.widget.
     */
    class WidgetKeyframeEvaluator implements TypeEvaluator<Keyframe2> {

        private LuaWidget widget;
        private int evalIndex;

        public WidgetKeyframeEvaluator(LuaWidget widget) {
            this.evalIndex = evalIndex;
            this.widget = widget;
        }

        @Override
        public Keyframe2 evaluate(float animationRatio, Keyframe2 wkf, Keyframe2 wkf2) {
            Object value;
            // The ratio is eased with the starting keyframe's timing function for directions 0 and
            // 2 and with the ending one for the reversed directions 1 and 3; every helper below
            // receives this eased ratio.
            float start = (direction ==0||direction==2 ? createInterpolator(wkf.timingFunction):createInterpolator(wkf2.timingFunction)).getInterpolation(animationRatio);
            float from, to;
            boolean fromNaN = false, toNaN = false;
            // NaN marks a keyframe without a value; a set value goes through resolveValue together
            // with its keyframe.
            if (Float.isNaN(wkf.value)) {
                from = 0f;
                fromNaN = true;
            } else
                from = resolveValue(wkf.value, wkf);
            if (Float.isNaN(wkf2.value)) {
                to = 0f;
                toNaN = true;
            } else
                to = resolveValue(wkf2.value, wkf2);
            // parentType goes to the flex setters together with value; both are replaced by the
            // fixed long constant and -1 when no side has a usable value.
            long parentType = 805306368L;
            // Under a flex parent a missing side is taken from getFlexValue using that keyframe's
            // baseValue, so interpolation still has two ends.
            if (CssAnimator.this.widget.isParentTypeFlex()) {
                if (!toNaN || !fromNaN) {
                    if (fromNaN)
                        from = getFlexValue(wkf.baseValue, wkf.property);
                    else if (toNaN)
                        to = getFlexValue(wkf2.baseValue, wkf2.property);
                    // Example: from 20, to 60 at eased ratio 0.25 gives 30.
                    value = from + (to - from) * start;
                } else {
                    value = 0x7FF8000000000000L;
                    parentType = -1;
                }
            } else {
                // Outside a flex parent a missing start ramps up from zero, for example end 100 at
                // eased ratio 0.3 gives 30, while a missing end gives the fixed constant with -1.
                if (toNaN && fromNaN) {
                    value = 0x7FF8000000000000L;
                    parentType = -1;
                } else if (fromNaN)
                    value = to * start;
                else if(!toNaN)
                    value = from + (to - from) * start;
                else {
                    value = 0x7FF8000000000000L;
                    parentType = -1;
                }
            }
            // Numeric layout codes go to the matching setter with value and parentType; the
            // remaining codes ignore value and call their helper with the eased ratio.
            if (wkf.property == 0)
                widget.setFlexHeight(value, parentType);
            else if (wkf.property == 1)
                widget.setFlexWidth(value, parentType);
            else if (wkf.property == 3)
                widget.setFlexTop(value, parentType);
            else if (wkf.property == 4)
                widget.setFlexLeft(value, parentType);
            else if (wkf.property == 5)
                widget.setFlexBottom(value, parentType);
            else if (wkf.property == 6)
                widget.setFlexRight(value, parentType);
            else if (wkf.property == 24)
                widget.setFlexMaxHeight(value, parentType);
            else if (wkf.property == 23)
                widget.setFlexMinHeight(value, parentType);
            else if (wkf.property == 22)
                widget.setFlexMaxWidth(value, parentType);
            else if (wkf.property == 21)
                widget.setFlexMinWidth(value, parentType);
            else if (wkf.property == 25)
                widget.setFlexCenterX(value, parentType);
            else if (wkf.property == 26)
                widget.setFlexCenterY(value, parentType);
            else if (wkf.property == 27) {
                animateOpacity(wkf, wkf2, start);
            } else if (wkf.property == 28)
                animateZIndex(wkf, wkf2, start);
            else if (wkf.property == 7) {
                animateTransform(wkf, wkf2, start);
            }
            else if(wkf.property == 29)
                animateBackground(wkf,wkf2,start);
            else if(wkf.property == 30)
                animateAnchorPoint(wkf,wkf2,start);
            else if(wkf.property == 31)
                animateGradient(wkf,wkf2,start,31);
            else if(wkf.property == 32)
                animateBorderWidth(wkf,wkf2,start);
            else if(wkf.property == 33)
                animateColor(wkf,wkf2,start,33);
            else if(wkf.property == 34)
                animateCornerRadius(wkf,wkf2,start);
            // When the parent's type string is "CollectionView", each evaluation asks the
            // CollectionWidget parent to removeWidgetView for this widget.
            if (CssAnimator.this.widget.getParent()!= null && CssAnimator.this.widget.getParent().getType().intern() == "CollectionView") {
                CollectionWidget parentView = (CollectionWidget) CssAnimator.this.widget.getParent();
                parentView.removeWidgetView(CssAnimator.this.widget);
            }
            return wkf2;
        }
    }

    /**
     * Blends each ARGB channel linearly, truncating toward zero. Example: 0xFF000000 to 0xFFFFFFFF
     * at 0.5 keeps alpha 255 and gives 127 in each colour channel, i.e. 0xFF7F7F7F.
     */
    private int blendColor(int color1, int color2, float ratio) {
        int a1 = (color1 >> 24) & 0xFF;
        int a2 = (color2 >> 24) & 0xFF;
        int r1 = (color1 >> 16) & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        int b2 = color2 & 0xFF;
        return (b1 + (int) (ratio * (b2 - b1))) | ((a1 + (int) (ratio * (a2 - a1))) << 24) |
            ((r1 + (int) (ratio * (r2 - r1))) << 16) | ((g1 + (int) (ratio * (g2 - g1))) << 8);
    }

    /**
     * Returns the animator of the current run, or null when none was built or it has been
     * cancelled by onEnabledChanged.
     */
    @Override
    public Object getValue2() {
        return animator;
    }
}
