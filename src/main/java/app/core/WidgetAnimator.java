/*
 * Turns a widget's animation keyframes into concrete property changes, and holds the timing, fill
 * and size settings that this uses. Keyframes sit in a SparseArray keyed by property code, each
 * entry a TreeMap from key time to the keyframes at that time. applyKeyframes picks one key time
 * per property and pushes each value through the widget's flex or style setters. It records the
 * value through setTableValue according to fillMode, and it ends with setWidgetParams. Numbers
 * pass through resolveValue, which takes a value type from resolveFlexValueType and resolves the
 * number against stored or parent sizes, while getFlexValue briefly installs copied layout params
 * and runs the parent's layout engine to learn where the view would sit at a key time.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.TreeMap;
import java.util.Vector;

public class WidgetAnimator {
    /**
     * The widget whose flex, style and table values applyKeyframes and the resolve methods read
     * and write.
     */
    protected LuaWidget widget;
    protected int delay;
    protected int duration;
    protected int iteration;
    protected int state;
    /**
     * Decides in setTableValue whether an applied value is also written into the widget's table.
     */
    protected int fillMode;
    protected Object value1;
    protected Object value2;
    protected Object extraValue;
    /**
     * Returned by resolveValue for value type 1 on property 1; height is returned for property 0.
     */
    protected int width;
    protected int height;
    /**
     * Maps a property code to its timeline, which maps key times in ascending order to the
     * keyframes set at that time.
     */
    protected SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> keyframes;
    /**
     * The view whose layout params getFlexValue swaps out and restores; it must be set before
     * getFlexValue is called.
     */
    protected View view;
    protected int repeatCount = 1;
    protected int direction = 2;

    public void onAnimate(SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> vector, boolean z, Object obj, Object obj2) {
    }

    public void onEnabledChanged(boolean animationsEnabled) {
    }

    public Object getValue2() {
        return null;
    }

    /**
     * A Double is truncated: 1 gives linear, 2 accelerate, 3 decelerate, and 0 or 4
     * accelerate-decelerate, so 2.7 becomes 2 and an AccelerateInterpolator. A LuaTable is read as
     * four cubic Bezier values. Every other input, including numbers such as 7.0 or a list whose
     * length is not four, falls through to AccelerateDecelerateInterpolator.
     */
    protected Interpolator createInterpolator(Object interpolator) {
        LuaTable luaTable = null;
        if (interpolator instanceof Double) {
            int intValue = ((Double) interpolator).intValue();
            switch (intValue) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    switch (intValue) {
                        case 0:
                        case 4:
                            return new AccelerateDecelerateInterpolator();
                        case 1:
                            return new LinearInterpolator();
                        case 2:
                            return new AccelerateInterpolator();
                        case 3:
                            return new DecelerateInterpolator();
                        default:
                            return new AccelerateDecelerateInterpolator();
                    }
            }
        } else if (interpolator instanceof LuaTable) {
            LuaTable luaTable2 = (LuaTable) interpolator;
            Object obj = luaTable2.getTable("cubicBezier");
            // A cubicBezier entry wins over the table's own list; when it exists but is not four
            // long, the own list is not tried and the default is returned.
            if (obj != LuaNil.nil) {
                luaTable = (LuaTable) obj;
                if (luaTable.list != null && luaTable.list.size() == 4) {
                    return createBezierInterpolator(luaTable.list);
                }
            } else if (luaTable2.list != null && luaTable2.list.size() == 4) {
                return createBezierInterpolator(luaTable2.list);
            }
        }
        return new AccelerateDecelerateInterpolator();
    }

    /**
     * The four list entries become the two control points in list order. A null result from
     * CommonUtil.convertToType counts as 0, and any other result must be a Double.
     */
    private Interpolator createBezierInterpolator(Vector list) {
        float x1 = 0.0f;
        Object obj = CommonUtil.convertToType(list.get(0), 1);
        float x1val = obj != null ? ((Double) obj).floatValue() : 0.0f;
        Object obj2 = CommonUtil.convertToType(list.get(1), 1);
        float y1 = obj2 != null ? ((Double) obj2).floatValue() : 0.0f;
        Object obj3 = CommonUtil.convertToType(list.get(2), 1);
        float x2 = obj3 != null ? ((Double) obj3).floatValue() : 0.0f;
        Object obj4 = CommonUtil.convertToType(list.get(3), 1);
        if (obj4 != null) {
            x1 = ((Double) obj4).floatValue();
        }
        // For example, entries converting to 0.42, 0, 0.58 and 1 give control points (0.42, 0) and
        // (0.58, 1); a null conversion would make that coordinate 0.
        return new CubicBezierInterpolator(x1val, y1, x2, x1);
    }

    /**
     * Works out where layout would place the view for keyType at key time progress. The keyframes
     * at that time are written into a new FlexLayoutParams built from the view's params, not into
     * the params the view holds. Returns NaN without flex params, a flex parent or computed
     * bounds.
     */
    protected float getFlexValue(float progress, int keyType) {
        if (!(this.view.getLayoutParams() instanceof FlexContainer2.FlexLayoutParams)) {
            return Float.NaN;
        }
        // Copying lets the keyframe values below be written without touching the params the view
        // currently lays out with.
        FlexContainer2.FlexLayoutParams flexLayoutParams = new FlexContainer2.FlexLayoutParams((FlexContainer2.FlexLayoutParams) this.view.getLayoutParams());
        FlexContainer2 flexParent = null;
        // The parent is taken from the widget's own view, and only when the widget reports a flex
        // parent and that view's parent is a FlexContainer2.
        if (this.widget.isParentTypeFlex() && (this.widget.getWidget().getParent() instanceof FlexContainer2)) {
            flexParent = (FlexContainer2) this.widget.getWidget().getParent();
        }
        if (flexParent == null || this.view == null) {
            return Float.NaN;
        }
        // Every animated property adds its keyframe at this exact time; TreeMap.get matches the
        // Float key exactly, so a progress of 0.5 with keys 0 and 1 finds nothing and leaves that
        // field as copied.
        for (int i = 0; i < this.keyframes.size(); i++) {
            TreeMap<Float, SparseArray<Keyframe2>> keyFrames = this.keyframes.get(this.keyframes.keyAt(i));
            SparseArray<Keyframe2> keyFrameForKeyTime = keyFrames.get(progress);
            if (keyFrameForKeyTime != null) {
                // Only the first keyframe stored at this time is read for its property.
                Keyframe2 keyframe = keyFrameForKeyTime.valueAt(0);
                // raw bits of Double.NaN: the value stays unset unless the keyframe has one
                long flexSize = 9221120237041090560L;
                // The conversion runs for every keyframe, but its result is only encoded, with
                // unit code 805306368L, when the raw value is not NaN.
                float resolvedValue = resolveValue(keyframe.value, keyframe);
                if (!Float.isNaN(keyframe.value)) {
                    flexSize = FlexContainer.UnitUtil.toFlexValue(Double.valueOf((double) resolvedValue), 805306368L);
                }
                // Property codes without a case here leave the copy unchanged, so only the listed
                // position and size fields change.
                if (keyframe.property == 0) {
                    flexLayoutParams.heightValue = flexSize;
                } else if (keyframe.property == 1) {
                    flexLayoutParams.widthValue = flexSize;
                } else if (keyframe.property == 3) {
                    flexLayoutParams.top = flexSize;
                } else if (keyframe.property == 4) {
                    flexLayoutParams.left = flexSize;
                } else if (keyframe.property == 5) {
                    flexLayoutParams.bottom = flexSize;
                } else if (keyframe.property == 6) {
                    flexLayoutParams.right = flexSize;
                } else if (keyframe.property == 24) {
                    flexLayoutParams.maxHeight = flexSize;
                } else if (keyframe.property == 23) {
                    flexLayoutParams.minHeight = flexSize;
                } else if (keyframe.property == 22) {
                    flexLayoutParams.maxWidth = flexSize;
                } else if (keyframe.property == 21) {
                    flexLayoutParams.minWidth = flexSize;
                } else if (keyframe.property == 25) {
                    flexLayoutParams.centerX = flexSize;
                } else if (keyframe.property == 26) {
                    flexLayoutParams.centerY = flexSize;
                }
            }
        }
        // The parent's FlexLayoutEngine lays out children from the params they hold, so the copy
        // stands in for the view's own params while the frames are worked out.
        android.view.ViewGroup.LayoutParams own = this.view.getLayoutParams();
        // Clearing the frame means a non-null frame after measure can only come from this layout
        // pass.
        flexLayoutParams.frame = null;
        this.view.setLayoutParams(flexLayoutParams);
        // The view's own params are restored right after measure, so the computed frame is read
        // from the copy and the view keeps its real layout values.
        FlexLayoutEngine.forMode(flexParent.getFlexLayoutMode()).measure(flexParent);
        this.view.setLayoutParams(own);
        FlexContainer2.Frame bounds = flexLayoutParams.frame;
        // If measure set no frame on the copy, NaN is returned like the other cases with nothing
        // to measure.
        if (bounds == null) {
            return Float.NaN;
        }
        long j;
        // The frame holds the box the size limits produced, so the min and max codes read its
        // size; bottom and right are measured from the parent's far edges.
        if (keyType == 0 || keyType == 24 || keyType == 23) {
            j = bounds.height;
        } else if (keyType == 1 || keyType == 22 || keyType == 21) {
            j = bounds.width;
        } else if (keyType == 3) {
            j = bounds.y;
        } else if (keyType == 4) {
            j = bounds.x;
        } else if (keyType == 5) {
            // For example, content height 800 with y 100 and height 200 gives a bottom of 500.
            j = flexParent.getContentHeight() - bounds.y - bounds.height;
        } else if (keyType == 6) {
            j = flexParent.getContentWidth() - bounds.x - bounds.width;
        } else if (keyType == 25) {
            // The half size uses integer division, so x 10 with width 25 gives a center of 22.
            j = bounds.x + bounds.width / 2;
        } else if (keyType == 26) {
            j = bounds.y + bounds.height / 2;
        } else {
            // Codes with no case here return 0 rather than NaN.
            return 0.0f;
        }
        return j;
    }

    /**
     * Applies one key time from each property's timeline: the last for mode 0, the first for mode
     * 1, and key time 0 for any other mode. Each keyframe at that time is routed by its property
     * code to the matching widget setter, and most codes also record a value through setTableValue
     * with animationEventName. After all properties, a widget whose parent is a CollectionView has
     * removeWidgetView called on it, then setWidgetParams runs.
     */
    protected void applyKeyframes(SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> vector, int mode, int animationEventName) {
        for (int i2 = 0; i2 < vector.size(); i2++) {
            int keyAt = vector.keyAt(i2);
            TreeMap<Float, SparseArray<Keyframe2>> treeMap = vector.get(keyAt);
            // Properties with an empty timeline are skipped entirely.
            if (treeMap.size() != 0) {
                // TreeMap keys come out ascending, so index 0 is the earliest key time and the
                // last index the latest.
                Object[] keySet = treeMap.keySet().toArray();
                float keyTime = 0.0f;
                int useKeyframe;
                float startValue;
                if (mode == 0) {
                    keyTime = (Float) keySet[keySet.length - 1];
                    startValue = 0.0f;
                    useKeyframe = 1;
                } else if (mode == 1) {
                    keyTime = (Float) keySet[0];
                    // Only the whole part is checked, so a first key time of 0.5 counts as the
                    // start and uses the keyframe, while 25 does not.
                    if (((int) keyTime) != 0) {
                        // the first keyframe is not at the start: begin from the layout at progress 0
                        startValue = getFlexValue(0.0f, keyAt);
                        // With useKeyframe 0 the flex setters below take startValue and skip
                        // setTableValue; codes 27 and 28 ignore it and apply the keyframe, and
                        // code 7 uses a new WidgetTransform(true).
                        useKeyframe = 0;
                    } else {
                        startValue = 0.0f;
                        useKeyframe = 1;
                    }
                } else {
                    startValue = 0.0f;
                    useKeyframe = 1;
                }
                SparseArray<Keyframe2> sparseArray = treeMap.get(keyTime);
                // All keyframes stored at the chosen time are applied in the SparseArray's
                // ascending key order; null entries are skipped.
                for (int j = 0; j < sparseArray.size(); j++) {
                    Keyframe2 keyframe = sparseArray.get(sparseArray.keyAt(j));
                    if (keyframe != null) {
                        float value = keyframe.value;
                        int flexValueType = resolveFlexValueType(keyframe);
                        if (keyAt == 0) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexHeight(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                // Value type 3 passes the raw keyframe value with unit code
                                // 536870912L; every other type is first converted by resolveValue
                                // and passed with 805306368L, the code startValue also uses. The
                                // other flex properties below follow this same pattern.
                                if (flexValueType == 3) {
                                    this.widget.setFlexHeight(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexHeight(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                // The table receives keyframe.data, not the number applied to the
                                // widget.
                                setTableValue(LuaWidget.ATTR_WIDGET_HEIGHT, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 1) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexWidth(startValue, 805306368L);
                            } else {
                                Integer.valueOf((int) value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexWidth(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexWidth(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_WIDTH, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 3) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexTop(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexTop(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexTop(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_TOP, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 4) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexLeft(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexLeft(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexLeft(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_LEFT, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 2) {
                            // Weight is scaled as a percentage of the current weight: value 50 on
                            // weight 2 sets 1.0. It ignores useKeyframe and writes nothing to the
                            // table.
                            Float f4 = Float.valueOf((value / 100.0f) * this.widget.getWeight());
                            this.widget.setWeight(f4.floatValue());
                        } else if (keyAt == 5) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexBottom(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexBottom(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexBottom(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_BOTTOM, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 6) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexRight(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexRight(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexRight(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_RIGHT, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 24) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexMaxHeight(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexMaxHeight(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexMaxHeight(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_MAX_HEIGHT, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 23) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexMinHeight(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexMinHeight(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexMinHeight(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_MIN_HEIGHT, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 22) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexMaxWidth(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexMaxWidth(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexMaxWidth(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_MAX_WIDTH, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 21) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexMinWidth(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexMinWidth(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexMinWidth(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_MIN_WIDTH, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 25) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexCenterX(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexCenterX(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexCenterX(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_CENTERX, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 26) {
                            if (useKeyframe == 0) {
                                this.widget.setFlexCenterY(startValue, 805306368L);
                            } else {
                                Float.valueOf(value);
                                if (flexValueType == 3) {
                                    this.widget.setFlexCenterY(keyframe.value, 536870912L);
                                } else {
                                    this.widget.setFlexCenterY(resolveValue(keyframe.value, keyframe), 805306368L);
                                }
                                setTableValue(LuaWidget.ATTR_WIDGET_CENTERY, keyframe.data, animationEventName);
                            }
                        } else if (keyAt == 27) {
                            Float f5 = Float.valueOf(value);
                            this.widget.setOpacity(f5);
                            setTableValue(LuaWidget.ATTR_WIDGET_OPACITY, keyframe.data, animationEventName);
                        } else if (keyAt == 28) {
                            Float f6 = Float.valueOf(value);
                            this.widget.setZIndex(f6);
                            setTableValue(LuaWidget.ATTR_WIDGET_ZINDEX, keyframe.data, animationEventName);
                        } else if (keyAt == 7) {
                            Float.valueOf(value);
                            WidgetTransform widgetTransform;
                            if (useKeyframe == 0) {
                                widgetTransform = new WidgetTransform(true);
                            } else {
                                // With useKeyframe 1 the keyframe data must be a WidgetTransform,
                                // and that same reference goes to the widget and the table.
                                widgetTransform = (WidgetTransform) keyframe.data;
                            }
                            this.widget.setTransform(widgetTransform);
                            setTableValue(LuaWidget.ATTR_WIDGET_TRANSFORM, (Object) widgetTransform, animationEventName);
                        } else if (keyAt == 29) {
                            Object data = keyframe.data;
                            // Gradient tables and color strings are handled; keyframe data of any
                            // other type changes nothing.
                            if (data instanceof LuaTable) {
                                LuaTable buildGradientTable = buildGradientTable(data);
                                // angle comes back as a Double because buildGradientTable stores
                                // it as a double.
                                this.widget.setGradientBackground(buildGradientTable.getTable("colors"), ((Double) buildGradientTable.getTable("angle")).intValue(), buildGradientTable.getTable("colorStops"));
                                setTableValue(LuaWidget.ATTR_WIDGET_BACKGROUND_COLOR, (Object) buildGradientTable, animationEventName);
                            } else if (data instanceof String) {
                                // A string that fails to parse is ignored, leaving both the
                                // background and the table as they were.
                                try {
                                    int parseColor = ColorUtil.parseColor(data);
                                    this.widget.setBackgroundColor(parseColor);
                                    setTableValue(LuaWidget.ATTR_WIDGET_BACKGROUND_COLOR, keyframe.data, animationEventName);
                                } catch (Exception e) {
                                }
                            }
                        } else if (keyAt == 30) {
                            // Anchor point data goes to the widget and the table as it is, with no
                            // conversion.
                            this.widget.setAnchorPointValues(keyframe.data);
                            setTableValue(LuaWidget.ATTR_WIDGET_ANCHOR_POINT, keyframe.data, animationEventName);
                        } else if (keyAt == 31) {
                            // Border gradients are built from any data type, unlike the background
                            // case, which only takes a LuaTable here.
                            LuaTable buildGradientTable2 = buildGradientTable(keyframe.data);
                            this.widget.setGradientBorder(buildGradientTable2.getTable("colors"), ((Double) buildGradientTable2.getTable("angle")).intValue(), buildGradientTable2.getTable("colorStops"));
                            setTableValue(LuaWidget.ATTR_WIDGET_GRADIENT_BORDER, (Object) buildGradientTable2, animationEventName);
                        } else if (keyAt == 32) {
                            // Border width and corner radius use the raw number without
                            // resolveValue and store it in the table as a Double.
                            Double d = Double.valueOf((double) keyframe.value);
                            this.widget.setBorderWidth(d);
                            setTableValue(LuaWidget.ATTR_WIDGET_BORDER_WIDTH, (Object) d, animationEventName);
                        } else if (keyAt == 33) {
                            try {
                                int parseColor2 = ColorUtil.parseColor(keyframe.data);
                                this.widget.setBorderColor(parseColor2);
                            } catch (Exception e2) {
                            }
                            // Runs outside the try, so a failed color parse still records
                            // keyframe.data in the table, unlike the background case.
                            setTableValue(LuaWidget.ATTR_WIDGET_BORDER_COLOR, keyframe.data, animationEventName);
                        } else if (keyAt == 34) {
                            Double d2 = Double.valueOf((double) keyframe.value);
                            this.widget.setCornerRadius(d2);
                            setTableValue(LuaWidget.ATTR_WIDGET_CORNER_RADIUS, (Object) d2, animationEventName);
                        }
                    }
                }
            }
        }
        // The type string is interned so == can compare it with the literal.
        if (this.widget.getParent() != null && this.widget.getParent().getType().intern() == "CollectionView") {
            ((CollectionWidget) this.widget.getParent()).removeWidgetView(this.widget);
        }
        this.widget.setWidgetParams();
    }

    /**
     * Writes the table in every case except fillMode 3, fillMode 0 with event 1, and fillMode 1
     * with event 2. For example, fillMode 2 always writes, while fillMode 0 writes for event 2 but
     * not for event 1.
     */
    private void setTableValue(String attrName, Object value, int animationEventName) {
        if (this.fillMode != 3 && (this.fillMode != 0 || animationEventName != 1)) {
            if (this.fillMode != 1 || animationEventName != 2) {
                this.widget.setTable(attrName, value);
            }
        }
    }

    /**
     * Converts a keyframe value by type: 1 returns the stored width for property 1, the stored
     * height for property 0 and 0 otherwise; 2 passes the truncated value to DimenUtil.dpToPx; 4
     * truncates, so 12.7 gives 12; 3 resolves the value against the parent's content size on the
     * matching axis. Any other type, including 0, returns 0.
     */
    private float resolveValue(int flexValueType, Keyframe2 keyframe, float resolvedValue) {
        int i;
        if (flexValueType == 1) {
            if (keyframe.property == 1) {
                i = this.width;
            } else if (keyframe.property != 0) {
                return 0.0f;
            } else {
                i = this.height;
            }
            return (float) i;
        } else if (flexValueType == 2) {
            return (float) com.solvavo.api.ui.DimenUtil.dpToPx((int) resolvedValue);
        } else {
            if (flexValueType == 4) {
                return (float) ((int) resolvedValue);
            }
            if (flexValueType == 3) {
                int contentHeight = 0;
                int contentWidth;
                // The parent size comes from a FlexContainer's content size, else from any
                // parent's measured size, which then must be a ViewGroup, else both stay 0.
                if (this.widget.isParentTypeFlex() && this.widget.getWidget() != null && (this.widget.getWidget().getParent() instanceof FlexContainer)) {
                    contentHeight = ((FlexContainer) this.widget.getWidget().getParent()).getContentHeight();
                    contentWidth = ((FlexContainer) this.widget.getWidget().getParent()).getContentWidth();
                } else if (this.widget.getWidget() != null && this.widget.getWidget().getParent() != null) {
                    contentHeight = ((ViewGroup) this.widget.getWidget().getParent()).getMeasuredHeight();
                    contentWidth = ((ViewGroup) this.widget.getWidget().getParent()).getMeasuredWidth();
                } else {
                    contentWidth = 0;
                }
                // This stays -2 when the parent is neither of the two handled kinds and the widget
                // is not a FlexContainer3.
                float resolved = -2.0f;
                // Vertical properties resolve against the content height, and the horizontal list
                // below against the content width.
                if (keyframe.property == 0 || keyframe.property == 3 || keyframe.property == 5 || keyframe.property == 26 || keyframe.property == 24 || keyframe.property == 23) {
                    // The number is encoded with unit code 536870912L before resolveDimension
                    // works it out against a default unit and the content height.
                    long flexValue = FlexContainer.UnitUtil.toFlexValue(Double.valueOf((double) resolvedValue), 536870912L);
                    if (this.widget.getParent() instanceof com.solvavo.api.ui.GestureWidgetGroup) {
                        resolved = FlexContainer.UnitUtil.resolveDimension(flexValue, ((com.solvavo.api.ui.GestureWidgetGroup) this.widget.getParent()).getDefaultUnitSize(), contentHeight);
                    } else if (this.widget.getParent() != null && this.widget.getParent().getType().intern() == "CollectionView") {
                        resolved = FlexContainer.UnitUtil.resolveDimension(flexValue, ((CollectionWidget) this.widget.getParent()).getDefaultUnitSize(), contentHeight);
                    }
                    // A FlexContainer3 resolves with its own default unit, which replaces
                    // whatever was worked out from the parent.
                    return this.widget instanceof FlexContainer3 ? (float) FlexContainer.UnitUtil.resolveDimension(flexValue, ((FlexContainer3) this.widget).getDefaultUnitSize(), contentHeight) : resolved;
                }
                if (keyframe.property == 1 || keyframe.property == 4 || keyframe.property == 6 || keyframe.property == 25 || keyframe.property == 22 || keyframe.property == 21) {
                    long flexValue2 = FlexContainer.UnitUtil.toFlexValue(Double.valueOf((double) resolvedValue), 536870912L);
                    if (this.widget.getParent() instanceof com.solvavo.api.ui.GestureWidgetGroup) {
                        resolved = FlexContainer.UnitUtil.resolveDimension(flexValue2, ((com.solvavo.api.ui.GestureWidgetGroup) this.widget.getParent()).getDefaultUnitSize(), contentWidth);
                    } else if (this.widget.getParent() != null && this.widget.getParent().getType().intern() == "CollectionView") {
                        resolved = FlexContainer.UnitUtil.resolveDimension(flexValue2, ((CollectionWidget) this.widget.getParent()).getDefaultUnitSize(), contentWidth);
                    }
                    return this.widget instanceof FlexContainer3 ? (float) FlexContainer.UnitUtil.resolveDimension(flexValue2, ((FlexContainer3) this.widget).getDefaultUnitSize(), contentWidth) : resolved;
                }
            }
            // Value type 3 with a property on neither list ends here with 0, as do the other
            // types.
            return 0.0f;
        }
    }

    // Without an explicit value type, the default unit of the flex parent decides it
    private int resolveFlexValueType(Keyframe2 keyframe) {
        // A non-zero flexMode on the keyframe is returned unchanged; a zero flexMode stays 0
        // unless the widget has a flex GestureWidgetGroup parent.
        int i = keyframe.flexMode;
        if (keyframe.flexMode == 0 && this.widget.isParentTypeFlex() && (this.widget.getParent() instanceof com.solvavo.api.ui.GestureWidgetGroup)) {
            long defaultUnitSize = ((com.solvavo.api.ui.GestureWidgetGroup) this.widget.getParent()).getDefaultUnitSize();
            if (this.widget instanceof FlexContainer3) {
                // A FlexContainer3 uses its own default unit rather than the parent's.
                defaultUnitSize = ((com.solvavo.api.ui.GestureWidgetGroup) this.widget).getDefaultUnitSize();
            }
            // Unit code 268435456L gives type 2, 805306368L type 4 and 536870912L type 3; any
            // other unit leaves 0, which resolveValue turns into 0.
            if (defaultUnitSize == 268435456L) {
                i = 2;
            } else if (defaultUnitSize == 805306368L) {
                i = 4;
            } else if (defaultUnitSize == 536870912L) {
                i = 3;
            }
        }
        return i;
    }

    /**
     * Finds the value type for the keyframe first, then converts value with it; applyKeyframes and
     * getFlexValue both call this.
     */
    protected float resolveValue(float value, Keyframe2 keyframe) {
        return resolveValue(resolveFlexValueType(keyframe), keyframe, value);
    }

    /**
     * Queues a message with what 1 and lua_thread as its object on the handler from getHandler.
     * The bundle carries the widget under key0, null under key1 and callback_ref divided by 1000
     * under key2, and integer division drops the remainder, so 5500 gives 5.
     */
    protected void postToMainThread(final Object lua_thread, final int callback_ref) {
        Message obtain = Message.obtain();
        obtain.what = 1;
        obtain.obj = lua_thread;
        Bundle data = new Bundle(1);
        data.putSerializable("hideProgress", true);
        data.putSerializable("keepVKBOpen", true);
        data.putSerializable("key0", this.widget);
        data.putSerializable("key1", null);
        data.putSerializable("key2", Integer.valueOf(callback_ref / 1000));
        obtain.setData(data);
        KonyMain.getHandler().sendMessage(obtain);
    }

    /**
     * Builds the table that applyKeyframes passes to the gradient setters and records. Colors,
     * stops and angle are read from gradient, and each missing part, a null array or an angle of
     * -1, is taken from the widget's skin instead.
     */
    private LuaTable buildGradientTable(Object gradient) {
        int[] colors = LuaWidget.getGradientBackgroundColors(gradient);
        float[] colorStops = LuaWidget.getGradientBackgroundColorStops(gradient);
        int angle = LuaWidget.getGradientBackgroundAngle(gradient);
        if (colors == null) {
            colors = this.widget.widgetSkin.getGradientColors();
        }
        if (colorStops == null) {
            colorStops = this.widget.widgetSkin.getGradientStops();
        }
        if (angle == -1) {
            angle = this.widget.widgetSkin.getGradientAngle();
        }
        LuaTable result = new LuaTable();
        result.setTable("angle", (double) angle);
        result.setTable("colors", (Object) colors);
        result.setTable("colorStops", (Object) colorStops);
        return result;
    }
}
