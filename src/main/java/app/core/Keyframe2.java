package app.core;

import android.util.SparseArray;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

import java.util.Enumeration;
import java.util.TreeMap;

/**
 * One attribute of one animation step: the attribute code (0 height, 1 width, ... 34 corner
 * radius, as in CssAnimator), its number, the value as given and the unit type that
 * WidgetAnimator.resolveValue reads (1 stored size, 2 dp, 3 percent, 4 px; 0 takes the flex
 * parent's default unit).
 */
public class Keyframe2 {
    public int property;
    /** NaN when the value is not a number (a colour, a table, a transform) or is unset. */
    public float value = Float.NaN;
    public Object data;
    public int flexMode;
    /** The step (key time) this frame belongs to; getFlexValue looks the layout up at it. */
    public float baseValue;
    public Object timingFunction;

    public Keyframe2(int property, Object value, Integer flexMode) {
        this(property, value, flexMode, true);
    }

    /** numeric false keeps the value in data only, as for colours given as numbers. */
    public Keyframe2(int property, Object value, Integer flexMode, boolean numeric) {
        this.property = property;
        this.data = value;
        this.flexMode = flexMode;
        if (numeric && value instanceof Number) {
            this.value = ((Number) value).floatValue();
        }
    }

    /** The widget properties an animation step can hold, by attribute code. */
    private static final String[] NAMES = new String[35];

    static {
        NAMES[0] = LuaWidget.ATTR_WIDGET_HEIGHT;
        NAMES[1] = LuaWidget.ATTR_WIDGET_WIDTH;
        NAMES[3] = LuaWidget.ATTR_WIDGET_TOP;
        NAMES[4] = LuaWidget.ATTR_WIDGET_LEFT;
        NAMES[5] = LuaWidget.ATTR_WIDGET_BOTTOM;
        NAMES[6] = LuaWidget.ATTR_WIDGET_RIGHT;
        NAMES[7] = LuaWidget.ATTR_WIDGET_TRANSFORM;
        NAMES[21] = LuaWidget.ATTR_WIDGET_MIN_WIDTH;
        NAMES[22] = LuaWidget.ATTR_WIDGET_MAX_WIDTH;
        NAMES[23] = LuaWidget.ATTR_WIDGET_MIN_HEIGHT;
        NAMES[24] = LuaWidget.ATTR_WIDGET_MAX_HEIGHT;
        NAMES[25] = LuaWidget.ATTR_WIDGET_CENTERX;
        NAMES[26] = LuaWidget.ATTR_WIDGET_CENTERY;
        NAMES[27] = LuaWidget.ATTR_WIDGET_OPACITY;
        NAMES[28] = LuaWidget.ATTR_WIDGET_ZINDEX;
        NAMES[29] = LuaWidget.ATTR_WIDGET_BACKGROUND_COLOR;
        NAMES[30] = LuaWidget.ATTR_WIDGET_ANCHOR_POINT;
        NAMES[31] = LuaWidget.ATTR_WIDGET_GRADIENT_BORDER;
        NAMES[32] = LuaWidget.ATTR_WIDGET_BORDER_WIDTH;
        NAMES[33] = LuaWidget.ATTR_WIDGET_BORDER_COLOR;
        NAMES[34] = LuaWidget.ATTR_WIDGET_CORNER_RADIUS;
    }

    /**
     * The keyframes of an animation definition (kony.ui.createAnimation): steps keyed by percent,
     * each a table of property values and an optional stepConfig with its timingFunction. The
     * result is keyed by attribute code, then by step. Sizes and positions ("10dp", "50%", "4px"
     * or a number in the parent's unit) keep their unit in flexMode; colours, tables and
     * transforms are kept in data only.
     */
    public static SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> fromSteps(LuaTable steps) {
        SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> frames = new SparseArray<>();
        for (Enumeration keys = steps.map.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            Object step = steps.map.get(key);
            float time;
            try {
                time = Float.parseFloat(String.valueOf(key));
            } catch (NumberFormatException e) {
                continue;
            }
            if (!(step instanceof LuaTable)) {
                continue;
            }
            LuaTable values = (LuaTable) step;
            Object stepConfig = values.getTable("stepConfig");
            Object timing = stepConfig instanceof LuaTable ? ((LuaTable) stepConfig).getTable("timingFunction") : null;
            for (int code = 0; code < NAMES.length; code++) {
                Object value = NAMES[code] != null ? values.getTable(NAMES[code]) : null;
                if (value == null || value == com.solvavo.vm.LuaNil.nil) {
                    continue;
                }
                Keyframe2 frame = new Keyframe2(code, value, 0);
                if (code <= 26 && value instanceof String) {
                    long packed = FlexContainer2.UnitUtil.parseDimension(value);
                    long unit = FlexContainer2.Units.unitOf(packed);
                    frame.flexMode = unit == 268435456L ? 2 : unit == 536870912L ? 3 : unit == 805306368L ? 4 : 0;
                    frame.value = (float) Double.longBitsToDouble(packed & ~0x30000000L);
                }
                frame.baseValue = time;
                frame.timingFunction = timing;
                SparseArray<Keyframe2> atTime = new SparseArray<>();
                atTime.put(code, frame);
                TreeMap<Float, SparseArray<Keyframe2>> byTime = frames.get(code);
                if (byTime == null) {
                    byTime = new TreeMap<>();
                    frames.put(code, byTime);
                }
                byTime.put(time, atTime);
            }
        }
        return frames;
    }
}
