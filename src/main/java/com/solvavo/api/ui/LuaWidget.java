package com.solvavo.api.ui;

import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.core.StateStore;

import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base of every script widget. The widget's properties live in the table it extends, keyed by the
 * ATTR_WIDGET_* names below. A widget starts in the KONY_WIDGET_BACKUP state (properties only, no
 * view); the subclass builds its view in getWidget and moves to KONY_WIDGET_RESTORE, after which
 * property changes are applied to the view through the propertyChanged chain:
 * d / propertyChanged / refreshProperty / dispatchPropertyChange -> onPropertyChanged ->
 * handlePropertyChange -> applyProperty. Subclasses override the step they need and hand the rest
 * to super.
 */
public abstract class LuaWidget extends LuaTable implements StateStore {

    public static final String ATTR_WIDGET_ID = "id";
    public static final String ATTR_APP_NAME = "appName";
    public static final String ATTR_WIDGET_PARENT = "parent";
    public static final String ATTR_WIDGET_SKIN = "skin";
    public static final String ATTR_WIDGET_FOCUS_SKIN = "focusSkin";
    public static final String ATTR_WIDGET_FOCUS_STATE_SKIN_PROPERTIES = "focusStateSkinProperties";
    public static final String ATTR_WIDGET_ISVISIBLE = "isVisible";
    public static final String ATTR_WIDGET_VISIBLE = "visible";
    public static final String ATTR_WIDGET_ENABLE = "enable";
    public static final String ATTR_WIDGET_LABEL = "text";
    public static final String ATTR_WIDGET_Label_I18NKEY = "i18nKey";
    public static final String ATTR_WIDGET_PADDING = "padding";
    public static final String ATTR_WIDGET_PADDING_IN_PIXEL = "paddingInPixel";
    public static final String ATTR_WIDGET_MARGIN = "margin";
    public static final String ATTR_WIDGET_MARGIN_IN_PIXEL = "marginInPixel";
    public static final String ATTR_WIDGET_ALIGNMENT = "widgetAlignment";
    public static final String ATTR_WIDGET_CONTENT_ALIGNMENT = "contentAlignment";
    public static final String ATTR_WIDGET_CONTAINER_WEIGHT = "containerWeight";
    public static final String ATTR_WIDGET_CONTAINER_HEIGHT = "containerHeight";
    public static final String ATTR_WIDGET_CONTAINER_HEIGHT_REFERENCE = "containerHeightReference";
    public static final String ATTR_WIDGET_HEXPAND = "hExpand";
    public static final String ATTR_WIDGET_VEXPAND = "vExpand";
    public static final String ATTR_WIDGET_LEFT = "left";
    public static final String ATTR_WIDGET_TOP = "top";
    public static final String ATTR_WIDGET_RIGHT = "right";
    public static final String ATTR_WIDGET_BOTTOM = "bottom";
    public static final String ATTR_WIDGET_WIDTH = "width";
    public static final String ATTR_WIDGET_HEIGHT = "height";
    public static final String ATTR_WIDGET_MIN_WIDTH = "minWidth";
    public static final String ATTR_WIDGET_MAX_WIDTH = "maxWidth";
    public static final String ATTR_WIDGET_MIN_HEIGHT = "minHeight";
    public static final String ATTR_WIDGET_MAX_HEIGHT = "maxHeight";
    public static final String ATTR_WIDGET_CENTERX = "centerX";
    public static final String ATTR_WIDGET_CENTERY = "centerY";
    public static final String ATTR_WIDGET_ZINDEX = "zIndex";
    public static final String ATTR_WIDGET_OPACITY = "opacity";
    public static final String ATTR_WIDGET_TRANSFORM = "transform";
    public static final String ATTR_WIDGET_ANCHOR_POINT = "anchorPoint";
    public static final String ATTR_WIDGET_BACKGROUND_COLOR = "backgroundColor";
    public static final String ATTR_WIDGET_BORDER_COLOR = "borderColor";
    public static final String ATTR_WIDGET_BORDER_WIDTH = "borderWidth";
    public static final String ATTR_WIDGET_CORNER_RADIUS = "cornerRadius";
    public static final String ATTR_WIDGET_GRADIENT_BORDER = "gradientBorder";
    public static final String ATTR_WIDGET_SHADOW_COLOR = "shadowColor";
    public static final String ATTR_WIDGET_SHADOW_OFFSET = "shadowOffset";
    public static final String ATTR_WIDGET_SHADOW_RADIUS = "shadowRadius";
    public static final String ATTR_WIDGET_RIPPLE_BACKGROUND = "rippleBackground";
    public static final String ATTR_WIDGET_ACCESSIBILITY_CONFIG = "accessibilityConfig";
    public static final String ATTR_WIDGET_ACCESSIBILITY_CONFIG_A11Y_HIDDEN = "a11yHidden";
    public static final String ATTR_WIDGET_PLATFORMSPECIFIC = "platformSpecific";
    public static final String ATTR_WIDGET_PROP_DEPRECATED = "deprecated";
    public static final String ATTR_WIDGET_IS_EXTENDED_WIDGET = "isExtendedWidget";
    public static final String ATTR_WIDGET_DO_LAYOUT = "doLayout";
    public static final String ATTR_WIDGET_DRAG_EVENT = "onDrag";
    public static final String ATTR_WIDGET_RESPONSE_CONFIG = "responsiveConfig";
    public static final String ATTR_WIDGET_RESPONSE_LAYOUT_GUTTERX = "layoutGutterX";
    public static final String ATTR_WIDGET_RESPONSE_LAYOUT_GUTTERY = "layoutGutterY";
    public static final String ATTR_WIDGET_ANIMATION = "animation";
    public static final String ATTR_WIDGET_ANIMATION_DURATION = "duration";
    public static final String ATTR_WIDGET_ANIMATION_DELAY = "delay";
    public static final String ATTR_WIDGET_ANIMATION_DIRECTION = "direction";
    public static final String ATTR_WIDGET_ANIMATION_FILL_MODE = "fillMode";
    public static final String ATTR_WIDGET_ANIMATION_ITERATION_COUNT = "iterationCount";
    public static final String ATTR_WIDGET_ANIMATION_EVENTS_START = "animationStart";
    public static final String ATTR_WIDGET_ANIMATION_EVENTS_END = "animationEnd";
    public static final String ATTR_WIDGET_ANIMATION_EVENTS_ITERATION_END = "animationIterationEnd";
    public static final String ATTR_WIDGET_ANIM_CALLBACKS = "callbacks";
    public static final String ATTR_WIDGET_ANIM_DURATION = "animDuration";
    public static final String ATTR_WIDGET_ANIM_ENDED = "animEnded";

    /** No view: the widget is only its properties. */
    public static final int KONY_WIDGET_BACKUP = 0;
    /** The view exists and follows the properties. */
    public static final int KONY_WIDGET_RESTORE = 1;

    /** Set while a clone is filled so the model data and controller are cloned with it. */
    public static boolean hasToUpdateModelDataAndEnableControllerClone = false;

    /**
     * The widget state, under the two names the widgets use (app.core's widgets read e, the gesture
     * group reads widgetState); the widgets that build a view set both, and getWidgetState reads either.
     */
    public int widgetState = KONY_WIDGET_BACKUP;
    public int e = KONY_WIDGET_BACKUP;
    /** The view once built (h is the same view under app.core's name). */
    public View widgetView;
    public View h;
    /** The parent widget, under the names the widgets use. */
    public LuaWidget parent;
    public LuaWidget parentWidget;
    public LuaWidget s;

    public LuaTable mBasicConfig;
    public LuaTable mLayoutConfig;
    public LuaTable mPspConfig;
    /** Property types from the constructor (name -> type) when built from a script object. */
    protected Hashtable layoutFlags;

    /** 1 once a dialog-like widget has built its native part. */
    public int created = 0;
    public LuaTable controller;
    public boolean clonedControllerEvents = false;
    /** WidgetCloner's cached answer for a template: {has doLayout/drag, needs a clone}; null until scanned. */
    public Boolean[] hasTemplateTouch_Dolayout_Registered;
    public boolean isLayoutSwaped = false;
    public boolean retainFlexPositionProperties = false;
    public boolean retainContentAlignment = false;
    /** The widget's flex layout parameters (sizes and positions as packed values) in its parent flex container. */
    public app.core.FlexContainer2.FlexLayoutParams flexParams;
    /** The skin the widget is drawn with (null until one is set). */
    public Skin widgetSkin;
    /** Builds the event info table a click hands to the script (with tableBuilderArgs), or null. */
    public app.core.WidgetTableBuilder tableBuilder;
    public GestureWidgetGroup tableBuilderArgs;
    public Matrix mViewMatrix;
    public int layoutType = 0;
    public int visibilityMode = 0;
    public float containerHeight = -1;
    public int heightReference = 0;
    public int parentHeight = -1;
    public boolean hasWeight = false;
    public boolean weightSet = false;
    /** The enabled state asked for; a container applies it when its view is built. */
    public boolean enabledState = true;
    /** Set on the widgets of an app-level widget (the one kony.application.setAppLevelWidget shows). */
    public boolean isFromAppLevelWidget = false;
    public boolean mBlurEnabled = false;
    public float mBlurValue = 0.0f;
    protected boolean enableHapticFeedback = false;
    /** Told of a value the user changed in a widget of a segment row (with the row's holder); null when no list watches. */
    public DataChangeListener dataChangeListener;
    public Object mSegUIWidgetDataChangeHolder;

    private Object jsObject;
    private Object owner;
    private Object animationObject;
    private Object transform;
    private String cloneId;
    private boolean jsObjectCloneCreated = false;
    private boolean segUIWidget = false;
    private boolean childOfModelContainer = false;
    private float weight = 0f;
    private final java.util.HashSet<Integer> animatedProperties = new java.util.HashSet<Integer>();

    /** Event data handed to AR event handlers. */
    public static class ArEvent {
        public Object source;
        public LuaTable info;
    }

    public LuaWidget() {
        super();
    }

    public LuaWidget(int arraySize, int hashSize, float loadFactor, boolean flag) {
        super(arraySize, hashSize, loadFactor, flag);
    }

    /**
     * Builds the widget from the table the script made: its entries become the widget's
     * properties, flags names the property types.
     */
    public LuaWidget(LuaTable properties, Hashtable flags) {
        super(0, properties != null ? properties.map.size() : 0);
        layoutFlags = flags;
        if (properties != null) {
            list.addAll(properties.list);
            map.putAll(properties.map);
        }
    }

    /**
     * Takes the layout keys of the three configs into the table. The id is stored by the caller.
     */
    public void init(LuaTable basicConfig, LuaTable layoutConfig, LuaTable pspConfig) {
        mBasicConfig = basicConfig;
        mLayoutConfig = layoutConfig;
        mPspConfig = pspConfig;
        String[] keys = {ATTR_WIDGET_MARGIN, ATTR_WIDGET_PADDING, ATTR_WIDGET_MARGIN_IN_PIXEL,
                ATTR_WIDGET_PADDING_IN_PIXEL, ATTR_WIDGET_CONTAINER_WEIGHT, ATTR_WIDGET_ALIGNMENT,
                ATTR_WIDGET_CONTENT_ALIGNMENT, ATTR_WIDGET_HEXPAND, ATTR_WIDGET_VEXPAND,
                ATTR_WIDGET_LEFT, ATTR_WIDGET_TOP, ATTR_WIDGET_RIGHT, ATTR_WIDGET_BOTTOM,
                ATTR_WIDGET_WIDTH, ATTR_WIDGET_HEIGHT, ATTR_WIDGET_MIN_WIDTH, ATTR_WIDGET_MAX_WIDTH,
                ATTR_WIDGET_MIN_HEIGHT, ATTR_WIDGET_MAX_HEIGHT, ATTR_WIDGET_CENTERX,
                ATTR_WIDGET_CENTERY, ATTR_WIDGET_ZINDEX, ATTR_WIDGET_ENABLE, ATTR_WIDGET_OPACITY};
        LuaTable[] sources = {layoutConfig, basicConfig};
        for (LuaTable source : sources) {
            if (source == null) {
                continue;
            }
            for (String key : keys) {
                Object value = source.getTable(key);
                if (value != LuaNil.nil && super.getTable(key) == LuaNil.nil) {
                    super.setTable(key, value);
                }
            }
        }
        Object value = super.getTable(ATTR_WIDGET_CONTAINER_WEIGHT);
        if (value instanceof Number) {
            weight = ((Number) value).floatValue();
        }
    }

    // ---- the view ----------------------------------------------------------------------------

    public View getWidget() {
        return widgetView;
    }

    /** The view if it is built, else null (never builds it). */
    protected View currentView() {
        return widgetView != null ? widgetView : h;
    }

    public int getWidgetState() {
        return widgetState == KONY_WIDGET_RESTORE || e == KONY_WIDGET_RESTORE
                ? KONY_WIDGET_RESTORE : KONY_WIDGET_BACKUP;
    }

    public String getType() {
        return getClass().getSimpleName();
    }

    public String getID() {
        Object id = super.getTable(ATTR_WIDGET_ID);
        return id == LuaNil.nil ? null : id.toString();
    }

    public LuaWidget getParent() {
        return parent != null ? parent : (parentWidget != null ? parentWidget : s);
    }

    public void setParent(LuaWidget newParent) {
        parent = newParent;
        parentWidget = newParent;
        s = newParent;
    }

    /**
     * Makes a descendant reachable by id from this widget and from every widget above it.
     */
    public void attachParent(String id, LuaWidget child) {
        if (id == null) {
            return;
        }
        super.setTable(id, child);
        LuaWidget up = getParent();
        if (up != null && up != this) {
            up.attachParent(id, child);
        }
    }

    /**
     * Detaches the view from its parent view and the widget from its parent widget.
     */
    public LuaWidget removeFromParent() {
        LuaWidget old = getParent();
        if (old instanceof GestureWidgetGroup) {
            ((GestureWidgetGroup) old).detachWidget(this, null);
        } else if (old instanceof ContainerWidget) {
            ((ContainerWidget) old).removeWidget(this, null);
        }
        View view = widgetView != null ? widgetView : h;
        if (view != null) {
            com.solvavo.android.KonyMain.runOnMainThread(() -> {
                ViewParent vp = view.getParent();
                if (vp instanceof ViewGroup) {
                    ((ViewGroup) vp).removeView(view);
                }
            });
        }
        if (old != null && getID() != null) {
            old.setTable(getID(), null);
        }
        setParent(null);
        return old;
    }

    public LuaWidget getChildWidget(String id) {
        return null;
    }

    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    public Object getProperty(String key) {
        return super.getTable(key);
    }

    public Hashtable getProperties() {
        return layoutFlags != null ? layoutFlags : new Hashtable();
    }

    /**
     * The widget's properties as "key = value" lines, for alert().
     */
    public String getPropertiesInfo() {
        StringBuilder sb = new StringBuilder(getType());
        for (Enumeration keys = map.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            sb.append('\n').append(key).append(" = ").append(map.get(key));
        }
        return sb.toString();
    }

    /**
     * Drops the view; the properties stay, so the next getWidget builds it again.
     */
    public void cleanup() {
        widgetView = null;
        h = null;
        widgetState = KONY_WIDGET_BACKUP;
        e = KONY_WIDGET_BACKUP;
    }

    public LuaWidget createClone() {
        return null;
    }

    /** createClone under the name a container's clone(cloneId) calls on its children. */
    public LuaWidget clone(String cloneId) {
        return createClone();
    }

    /** Builds the view of a clone; the tree code calls it for each widget. */
    public void createNativeClone(boolean partOfTree) {
        getWidget();
    }

    /**
     * Copies the state that is not in the table (configs, weight, flags) from a widget of the
     * same kind.
     */
    public void copyProperties(LuaWidget source) {
        mBasicConfig = source.mBasicConfig;
        mLayoutConfig = source.mLayoutConfig;
        mPspConfig = source.mPspConfig;
        layoutFlags = source.layoutFlags;
        weight = source.weight;
        isLayoutSwaped = source.isLayoutSwaped;
        retainFlexPositionProperties = source.retainFlexPositionProperties;
        retainContentAlignment = source.retainContentAlignment;
        controller = source.controller;
    }

    public LuaWidget createExtendedWidgetClone(LuaWidget source) {
        return source.createClone();
    }

    public void copyReferanceWidgetProperties(LuaWidget target) {
        target.copyProperties(this);
    }

    public boolean isJsObjectCloneCreated() {
        return jsObjectCloneCreated;
    }

    public void setJsObjectCloneCreated(boolean created) {
        jsObjectCloneCreated = created;
    }

    public String getCloneId() {
        return cloneId;
    }

    public void setCloneId(String id) {
        cloneId = id;
    }

    public void setSegUIWidgetType() {
        segUIWidget = true;
    }

    public boolean isSegUIWidget() {
        return segUIWidget;
    }

    public void setChildOfModelContainer(boolean value) {
        childOfModelContainer = value;
    }

    public boolean isInputWidget() {
        return false;
    }

    public Object getJSObject() {
        return jsObject;
    }

    public void setJSObject(Object object) {
        jsObject = object;
    }

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object newOwner) {
        owner = newOwner;
    }

    public String getWidgetDefaultProperty() {
        return ATTR_WIDGET_ID;
    }

    public String[] getWidgetDefaultEvents() {
        return new String[]{"onTouchStart", "onTouchMove", "onTouchEnd", "doLayout"};
    }

    /** Gives a view the widget's id as content description, for test automation. */
    public void setWidgetID(View view) {
        String id = getID();
        if (view != null && id != null) {
            view.setContentDescription(id);
        }
    }

    /** Hook for the touch events a widget registers once its view is built. */
    public void setWidgetEvents() {
    }

    public void setEnableHapticFeedback(Object value) {
        enableHapticFeedback = value instanceof Boolean && (Boolean) value;
    }

    /** Reports a touch or gesture on this widget, on the form shown, to the APM listener. */
    public void reportUIEvent(String type, String name) {
        com.solvavo.android.KonyMain main = com.solvavo.android.KonyMain.getActivityContext();
        app.core.EventListenerBase.logPlatformEvent(getID(), type, main != null ? main.getCurrentFormId() : null, null);
    }

    // ---- property changes --------------------------------------------------------------------

    public void propertyChanged(Object key, Object value) {
        onPropertyChanged(key, value);
    }

    public void refreshProperty(Object key, Object value) {
        onPropertyChanged(key, value);
    }

    public void dispatchPropertyChange(Object key, Object value) {
        onPropertyChanged(key, value);
    }

    protected void onPropertyChanged(Object key, Object value) {
        handlePropertyChange(key, value);
    }

    protected void handlePropertyChange(Object key, Object value) {
        applyProperty(key, value);
    }

    /**
     * Applies the properties every widget shares to its view.
     */
    protected void applyProperty(Object key, Object value) {
        View view = currentView();
        if (view == null || !(key instanceof String) || value == null || value == LuaNil.nil) {
            return;
        }
        String k = ((String) key).intern();
        if (k == ATTR_WIDGET_ISVISIBLE && value instanceof Boolean) {
            view.setVisibility(toVisibility((Boolean) value));
        } else if (k == ATTR_WIDGET_ENABLE && value instanceof Boolean) {
            view.setEnabled((Boolean) value);
        } else if (k == ATTR_WIDGET_OPACITY && value instanceof Number) {
            view.setAlpha(((Number) value).floatValue());
        } else if (k == ATTR_WIDGET_ZINDEX && value instanceof Number) {
            view.setZ(((Number) value).floatValue());
        }
    }

    /** Called from the UI thread with the change a WidgetUpdateTask carried there. */
    public void updateWidget(Object key, Object value) {
        setTable(key, value);
    }

    /** Sizes the view from containerHeight and its reference; widgets that have one override it. */
    protected void applyContainerHeight() {
    }

    /** A state value stored by updateState (nil when none is). */
    public Object getState(String key) {
        return super.getTable(key);
    }

    /** Stores a state value (such as canGoBack) without handing it to the view. */
    public void updateState(String key, Object value) {
        super.setTable(key, value);
    }

    public int toVisibility(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public int toViewVisibility(boolean visible) {
        return toVisibility(visible);
    }

    // ---- common setters ----------------------------------------------------------------------

    public void setVisibility(boolean visible) {
        setTable(ATTR_WIDGET_ISVISIBLE, Boolean.valueOf(visible));
        com.solvavo.android.KonyMain.runOnMainThread(() -> setVisible(toVisibility(visible)));
    }

    /** setVisibility with the script's second argument (the dock widget), which is not used here. */
    public void setVisibility(boolean visible, Object dockWidget) {
        setVisibility(visible);
    }

    /** Sets the view's visibility directly (View.VISIBLE, INVISIBLE or GONE). */
    public void setVisible(int visibility) {
        View view = currentView();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setEnabled(boolean enable) {
        setTable(ATTR_WIDGET_ENABLE, Boolean.valueOf(enable));
    }

    public void setFocus() {
        View view = currentView();
        if (view != null) {
            com.solvavo.android.KonyMain.runOnMainThread(view::requestFocus);
        }
    }

    public void setFontColor(Object[] colors) {
    }

    public void handleOrientationChange(int orientation) {
    }

    public int getWidth() {
        View view = currentView();
        return view != null ? view.getWidth() : 0;
    }

    /** The view's height in pixels (0 without a view). */
    protected int getViewHeight() {
        View view = currentView();
        return view != null ? view.getHeight() : 0;
    }

    public void setWidth(int width) {
        View view = currentView();
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().width = width;
            view.requestLayout();
        }
    }

    public void setHeight(int height) {
        View view = currentView();
        if (view != null && view.getLayoutParams() != null) {
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    /** Re-reads the container weight from the table. */
    public void setWeight() {
        Object value = super.getTable(ATTR_WIDGET_CONTAINER_WEIGHT);
        if (value instanceof Number) {
            weight = ((Number) value).floatValue();
        }
        weightSet = true;
    }

    public void setWeight(float newWeight) {
        weight = newWeight;
        super.setTable(ATTR_WIDGET_CONTAINER_WEIGHT, Double.valueOf(newWeight));
        setWidgetParams();
    }

    public float getWeight() {
        return weight;
    }

    public float getOpacity() {
        Object value = super.getTable(ATTR_WIDGET_OPACITY);
        return value instanceof Number ? ((Number) value).floatValue() : 1.0f;
    }

    public void setOpacity(float opacity) {
        setTable(ATTR_WIDGET_OPACITY, Double.valueOf(opacity));
    }

    public float getZIndex() {
        Object value = super.getTable(ATTR_WIDGET_ZINDEX);
        return value instanceof Number ? ((Number) value).floatValue() : 1.0f;
    }

    public void setZIndex(float zIndex) {
        setTable(ATTR_WIDGET_ZINDEX, Double.valueOf(zIndex));
    }

    public void setX(int x) {
        View view = currentView();
        if (view != null) {
            view.setX(x);
        }
    }

    public void setY(int y) {
        View view = currentView();
        if (view != null) {
            view.setY(y);
        }
    }

    public Object getTransform() {
        return transform;
    }

    public void setTransform(Object newTransform) {
        transform = newTransform;
        super.setTable(ATTR_WIDGET_TRANSFORM, newTransform);
    }

    public Object getAnchorPointValues() {
        return super.getTable(ATTR_WIDGET_ANCHOR_POINT);
    }

    public void setAnchorPointValues(Object anchor) {
        super.setTable(ATTR_WIDGET_ANCHOR_POINT, anchor);
        View view = currentView();
        if (view != null && anchor instanceof LuaTable) {
            Object x = ((LuaTable) anchor).getTable("x");
            Object y = ((LuaTable) anchor).getTable("y");
            if (x instanceof Number && view.getWidth() > 0) {
                view.setPivotX(((Number) x).floatValue() * view.getWidth());
            }
            if (y instanceof Number && view.getHeight() > 0) {
                view.setPivotY(((Number) y).floatValue() * view.getHeight());
            }
        }
    }

    public Object getBackgroundColor() {
        return super.getTable(ATTR_WIDGET_BACKGROUND_COLOR);
    }

    public void setBackgroundColor(Object color) {
        super.setTable(ATTR_WIDGET_BACKGROUND_COLOR, color);
        View view = currentView();
        if (view != null && color instanceof Number) {
            view.setBackgroundColor(((Number) color).intValue());
        }
    }

    public int getDefaultBackgroundColor() {
        return Color.TRANSPARENT;
    }

    public Object getBorderColor() {
        return super.getTable(ATTR_WIDGET_BORDER_COLOR);
    }

    public void setBorderColor(Object color) {
        super.setTable(ATTR_WIDGET_BORDER_COLOR, color);
    }

    public Object getBorderWidth() {
        return super.getTable(ATTR_WIDGET_BORDER_WIDTH);
    }

    public void setBorderWidth(Object width) {
        super.setTable(ATTR_WIDGET_BORDER_WIDTH, width);
    }

    public Object getCornerRadius() {
        return super.getTable(ATTR_WIDGET_CORNER_RADIUS);
    }

    public void setCornerRadius(Object radius) {
        super.setTable(ATTR_WIDGET_CORNER_RADIUS, radius);
    }

    public Object getGradientBorder() {
        return super.getTable(ATTR_WIDGET_GRADIENT_BORDER);
    }

    public int getDefaultGradientBorderColor() {
        return Color.TRANSPARENT;
    }

    public void setGradientBackground(Object colors, int angle, Object stops) {
        super.setTable(ATTR_WIDGET_BACKGROUND_COLOR, gradientTable(colors, angle, stops));
    }

    public void setGradientBorder(Object colors, int angle, Object stops) {
        super.setTable(ATTR_WIDGET_GRADIENT_BORDER, gradientTable(colors, angle, stops));
    }

    private static LuaTable gradientTable(Object colors, int angle, Object stops) {
        LuaTable t = new LuaTable();
        t.setTable("colors", colors);
        t.setTable("angle", Double.valueOf(angle));
        t.setTable("colorStops", stops);
        return t;
    }

    /**
     * The colours of a gradient table ({colors, colorStops, angle}); colours are ints or colour
     * strings ("ff0000ff" is RRGGBBAA). Null when there are none.
     */
    public static int[] getGradientBackgroundColors(Object gradient) {
        if (!(gradient instanceof LuaTable)) {
            return null;
        }
        Object colors = ((LuaTable) gradient).getTable("colors");
        if (colors instanceof int[]) {
            return (int[]) colors;
        }
        if (!(colors instanceof LuaTable)) {
            return null;
        }
        Vector values = ((LuaTable) colors).list;
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = toColor(values.get(i));
        }
        return result;
    }

    public static float[] getGradientBackgroundColorStops(Object gradient) {
        if (!(gradient instanceof LuaTable)) {
            return null;
        }
        Object stops = ((LuaTable) gradient).getTable("colorStops");
        if (stops instanceof float[]) {
            return (float[]) stops;
        }
        if (!(stops instanceof LuaTable)) {
            return null;
        }
        Vector values = ((LuaTable) stops).list;
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            Object v = values.get(i);
            // Stops are given in percent.
            result[i] = v instanceof Number ? ((Number) v).floatValue() / 100f : 0f;
        }
        return result;
    }

    /** The angle of a gradient table, -1 when it has none. */
    public static int getGradientBackgroundAngle(Object gradient) {
        if (gradient instanceof LuaTable) {
            Object angle = ((LuaTable) gradient).getTable("angle");
            if (angle instanceof Number) {
                return ((Number) angle).intValue();
            }
        }
        return -1;
    }

    public static int[] getGradientBackgroundColorsFromConstant(Object gradient) {
        return getGradientBackgroundColors(gradient);
    }

    public static float[] getGradientBackgroundColorStopsFromConstant(Object gradient) {
        return getGradientBackgroundColorStops(gradient);
    }

    private static int toColor(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            String s = (String) value;
            try {
                long rgba = Long.parseLong(s.startsWith("#") ? s.substring(1) : s, 16);
                if (s.length() >= 8) {
                    // RRGGBBAA with AA as transparency in percent of 255 (00 opaque).
                    int a = 255 - (int) (rgba & 0xff);
                    return (a << 24) | (int) (rgba >>> 8);
                }
                return 0xff000000 | (int) rgba;
            } catch (NumberFormatException ex) {
                return Color.TRANSPARENT;
            }
        }
        return Color.TRANSPARENT;
    }

    // ---- skins -------------------------------------------------------------------------------

    /**
     * True when the widget is styled by its own properties (backgroundColor, borderColor,
     * borderWidth, cornerRadius, gradientBorder) rather than by its skin.
     */
    public boolean usesOwnStyle() {
        String[] keys = {ATTR_WIDGET_BACKGROUND_COLOR, ATTR_WIDGET_BORDER_COLOR, ATTR_WIDGET_BORDER_WIDTH,
                ATTR_WIDGET_CORNER_RADIUS, ATTR_WIDGET_GRADIENT_BORDER};
        for (String key : keys) {
            Object value = super.getTable(key);
            if (value != LuaNil.nil && value != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * The widget's skin: its skin property resolved (a copy), with the style properties the widget
     * has (background colour, border colour and width, corner radius) written over it. Null when it
     * has neither. Kept as widgetSkin.
     */
    public Skin getSkin() {
        Skin base = app.core.SkinConstants.getSkin(super.getTable(ATTR_WIDGET_SKIN));
        if (base == null && !usesOwnStyle()) {
            return widgetSkin = null;
        }
        Skin skin = getClonedSkin(base);
        Object value = super.getTable(ATTR_WIDGET_BACKGROUND_COLOR);
        if (value instanceof String || value instanceof Number) {
            skin.setBackgroundType("one");
            skin.setBackground(toColor(value));
        }
        value = super.getTable(ATTR_WIDGET_BORDER_COLOR);
        if (value instanceof String || value instanceof Number) {
            skin.setBorderColor(toColor(value));
        }
        value = super.getTable(ATTR_WIDGET_BORDER_WIDTH);
        if (value instanceof Number) {
            skin.setBorderWidth(((Number) value).intValue());
        }
        value = super.getTable(ATTR_WIDGET_CORNER_RADIUS);
        if (value != LuaNil.nil && value != null) {
            skin.setCornerRadius(value);
        }
        return widgetSkin = skin;
    }

    /** The widget's focus skin (its focusSkin property resolved), or null. */
    public Skin getFocusSkin() {
        return app.core.SkinConstants.getSkin(super.getTable(ATTR_WIDGET_FOCUS_SKIN));
    }

    /** The skin with the background colour color (the skin as it is for nil). */
    public Skin getSkin(Object color) {
        Skin skin = getClonedSkin(getSkin());
        if (color != null && color != LuaNil.nil) {
            skin.setBackgroundType("one");
            skin.setBackground(toColor(color));
        }
        return widgetSkin = skin;
    }

    /** The skin with a gradient background. */
    public Skin getSkin(int[] colors, int angle, float[] stops) {
        Skin skin = getClonedSkin(getSkin());
        if (colors != null) {
            skin.setBackgroundType("ms_gradient");
            skin.setGradient(null, angle, colors, stops);
        }
        return widgetSkin = skin;
    }

    /** The skin with the border colour color. */
    public Skin getGradientBorderSkin(Object color) {
        Skin skin = getClonedSkin(getSkin());
        if (color != null && color != LuaNil.nil) {
            skin.setBorderColor(toColor(color));
        }
        return widgetSkin = skin;
    }

    /** The skin with a gradient border. */
    public Skin getGradientBorderSkin(int[] colors, int angle, float[] stops) {
        Skin skin = getClonedSkin(getSkin());
        if (colors != null) {
            skin.setBorderGradient(null, angle, colors, stops);
        }
        return widgetSkin = skin;
    }

    public Skin getUpdatedSkinWithBorderWidth(Object width) {
        Skin skin = getClonedSkin(getSkin());
        if (width instanceof Number) {
            skin.setBorderWidth(((Number) width).intValue());
        }
        return widgetSkin = skin;
    }

    public Skin getUpdatedSkinWithCornerRadius(Object radius) {
        Skin skin = getClonedSkin(getSkin());
        if (radius != null && radius != LuaNil.nil) {
            skin.setCornerRadius(radius);
        }
        return widgetSkin = skin;
    }

    /** A copy of skin that can be changed on its own; a new empty skin for null. */
    public Skin getClonedSkin(Skin skin) {
        return skin != null ? skin.copy() : new Skin();
    }

    // ---- flex layout -------------------------------------------------------------------------

    /** True when the parent lays its children out by the flex properties. */
    public boolean isParentTypeFlex() {
        return getParent() != null && getParent().getLayoutType() >= 0;
    }

    public int getLayoutType() {
        return layoutType;
    }

    /**
     * A flex parent calls this before it adds the widget's view: flexParams is made on the first
     * call and takes the flex properties (sizes and positions) the table holds.
     */
    public void setFlexLayoutParams() {
        if (flexParams == null) {
            flexParams = new app.core.FlexContainer2.FlexLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        app.core.FlexContainer2.FlexLayoutParams lp = flexParams;
        lp.widthValue = flexValue(ATTR_WIDGET_WIDTH, lp.widthValue);
        lp.heightValue = flexValue(ATTR_WIDGET_HEIGHT, lp.heightValue);
        lp.left = flexValue(ATTR_WIDGET_LEFT, lp.left);
        lp.top = flexValue(ATTR_WIDGET_TOP, lp.top);
        lp.right = flexValue(ATTR_WIDGET_RIGHT, lp.right);
        lp.bottom = flexValue(ATTR_WIDGET_BOTTOM, lp.bottom);
        lp.centerX = flexValue(ATTR_WIDGET_CENTERX, lp.centerX);
        lp.centerY = flexValue(ATTR_WIDGET_CENTERY, lp.centerY);
        lp.minWidth = flexValue(ATTR_WIDGET_MIN_WIDTH, lp.minWidth);
        lp.maxWidth = flexValue(ATTR_WIDGET_MAX_WIDTH, lp.maxWidth);
        lp.minHeight = flexValue(ATTR_WIDGET_MIN_HEIGHT, lp.minHeight);
        lp.maxHeight = flexValue(ATTR_WIDGET_MAX_HEIGHT, lp.maxHeight);
        Object zIndex = super.getTable(ATTR_WIDGET_ZINDEX);
        if (zIndex instanceof Number) {
            lp.zIndex = ((Number) zIndex).intValue();
        }
        View view = currentView();
        if (view != null) {
            view.requestLayout();
        }
    }

    /** The packed flex value of a number or "10dp" / "50%" / "4px" string; current when unset. */
    private long flexValue(String key, long current) {
        Object value = super.getTable(key);
        if (value instanceof Double || value instanceof Integer || value instanceof String) {
            return app.core.FlexContainer2.UnitUtil.parseDimension(value);
        }
        return current;
    }

    public void setResponsiveFlexLayoutParams() {
        setFlexLayoutParams();
    }

    public void setWidgetParams() {
        setFlexLayoutParams();
    }

    /**
     * A number comes with the unit it is in (FlexContainer2.Units bits), as the animators pass it,
     * and is kept as "12px", "12dp" or "12%"; other values are kept as they are.
     */
    private void setFlex(String key, Object value, long unit) {
        if (value instanceof Float || value instanceof Double) {
            String suffix = unit == 805306368L ? "px" : unit == 268435456L ? "dp" : unit == 536870912L ? "%" : null;
            if (suffix != null) {
                value = ((Number) value).doubleValue() + suffix;
            }
        }
        super.setTable(key, value);
        if (getWidgetState() == KONY_WIDGET_RESTORE) {
            setFlexLayoutParams();
        }
    }

    /**
     * A flex value as a number: numbers as they are, strings like "10dp", "50%" or "4px" by
     * their number; nil when unset.
     */
    private Object getFlex(String key, long unit) {
        Object value = super.getTable(key);
        if (value instanceof Number) {
            return Double.valueOf(((Number) value).doubleValue());
        }
        if (value instanceof String) {
            String s = ((String) value).replaceAll("[^0-9.\\-]", "");
            try {
                return Double.valueOf(s);
            } catch (NumberFormatException ex) {
                return LuaNil.nil;
            }
        }
        return value;
    }

    public void setFlexLeft(Object value, long unit) { setFlex(ATTR_WIDGET_LEFT, value, unit); }
    public void setFlexTop(Object value, long unit) { setFlex(ATTR_WIDGET_TOP, value, unit); }
    public void setFlexRight(Object value, long unit) { setFlex(ATTR_WIDGET_RIGHT, value, unit); }
    public void setFlexBottom(Object value, long unit) { setFlex(ATTR_WIDGET_BOTTOM, value, unit); }
    public void setFlexWidth(Object value, long unit) { setFlex(ATTR_WIDGET_WIDTH, value, unit); }
    public void setFlexHeight(Object value, long unit) { setFlex(ATTR_WIDGET_HEIGHT, value, unit); }
    public void setFlexMinWidth(Object value, long unit) { setFlex(ATTR_WIDGET_MIN_WIDTH, value, unit); }
    public void setFlexMaxWidth(Object value, long unit) { setFlex(ATTR_WIDGET_MAX_WIDTH, value, unit); }
    public void setFlexMinHeight(Object value, long unit) { setFlex(ATTR_WIDGET_MIN_HEIGHT, value, unit); }
    public void setFlexMaxHeight(Object value, long unit) { setFlex(ATTR_WIDGET_MAX_HEIGHT, value, unit); }
    public void setFlexCenterX(Object value, long unit) { setFlex(ATTR_WIDGET_CENTERX, value, unit); }
    public void setFlexCenterY(Object value, long unit) { setFlex(ATTR_WIDGET_CENTERY, value, unit); }

    public Object getFlexLeft(long unit) { return getFlex(ATTR_WIDGET_LEFT, unit); }
    public Object getFlexTop(long unit) { return getFlex(ATTR_WIDGET_TOP, unit); }
    public Object getFlexRight(long unit) { return getFlex(ATTR_WIDGET_RIGHT, unit); }
    public Object getFlexBottom(long unit) { return getFlex(ATTR_WIDGET_BOTTOM, unit); }
    public Object getFlexWidth(long unit) { return getFlex(ATTR_WIDGET_WIDTH, unit); }
    public Object getFlexHeight(long unit) { return getFlex(ATTR_WIDGET_HEIGHT, unit); }
    public Object getFlexMinWidth(long unit) { return getFlex(ATTR_WIDGET_MIN_WIDTH, unit); }
    public Object getFlexMaxWidth(long unit) { return getFlex(ATTR_WIDGET_MAX_WIDTH, unit); }
    public Object getFlexMinHeight(long unit) { return getFlex(ATTR_WIDGET_MIN_HEIGHT, unit); }
    public Object getFlexMaxHeight(long unit) { return getFlex(ATTR_WIDGET_MAX_HEIGHT, unit); }
    public Object getFlexCenterX(long unit) { return getFlex(ATTR_WIDGET_CENTERX, unit); }
    public Object getFlexCenterY(long unit) { return getFlex(ATTR_WIDGET_CENTERY, unit); }

    public void setIsFromAppLevelWidget(boolean fromAppLevelWidget) {
        isFromAppLevelWidget = fromAppLevelWidget;
    }

    /** The parent's view width in pixels (the screen width while the parent has no view). */
    public int getParentWidth() {
        View view = parent != null ? parent.currentView() : null;
        return view != null ? view.getWidth()
                : android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The parent's view height in pixels (the screen height while the parent has no view). */
    public int getParentHeight() {
        View view = parent != null ? parent.currentView() : null;
        return view != null ? view.getHeight()
                : android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The parent's height listener hook: widgets that follow the form height re-register. */
    public void updateHeightChangeListener(LuaWidget listener) {
    }

    // ---- right-to-left -----------------------------------------------------------------------

    /** True when the device runs right to left and the layout was not yet mirrored. */
    public boolean isMirroringFlexPropertiesRequiredForRTL() {
        java.util.Locale locale = java.util.Locale.getDefault();
        return android.text.TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Takes retainFlexPositionProperties and retainContentAlignment (Booleans) from props and
     * mirrors the layout when the device runs right to left.
     */
    public void updateLayoutValuesForRTL(LuaTable props) {
        Object value = props.getTable("retainFlexPositionProperties");
        if (value instanceof Boolean) {
            retainFlexPositionProperties = (Boolean) value;
        }
        value = props.getTable("retainContentAlignment");
        if (value instanceof Boolean) {
            retainContentAlignment = (Boolean) value;
        }
        if (!isLayoutSwaped && isMirroringFlexPropertiesRequiredForRTL()) {
            swapLeftAndRightProperties();
        }
    }

    /** Swaps left and right (and the margins' sides) for a right-to-left layout. */
    public void swapLeftAndRightProperties() {
        Object left = super.getTable(ATTR_WIDGET_LEFT);
        Object right = super.getTable(ATTR_WIDGET_RIGHT);
        super.setTable(ATTR_WIDGET_LEFT, right);
        super.setTable(ATTR_WIDGET_RIGHT, left);
        Object margin = super.getTable(ATTR_WIDGET_MARGIN);
        if (margin != LuaNil.nil) {
            super.setTable(ATTR_WIDGET_MARGIN, swapRTLPaddingValues(margin));
        }
        isLayoutSwaped = true;
    }

    /** {left, top, right, bottom} with left and right swapped. */
    public Object swapRTLPaddingValues(Object values) {
        if (!(values instanceof LuaTable) || ((LuaTable) values).list.size() < 4) {
            return values;
        }
        LuaTable src = (LuaTable) values;
        LuaTable swapped = new LuaTable(4, 0);
        swapped.list.add(src.list.get(2));
        swapped.list.add(src.list.get(1));
        swapped.list.add(src.list.get(0));
        swapped.list.add(src.list.get(3));
        return swapped;
    }

    /**
     * Margins {left, top, right, bottom} as pixels. Values are percent of the screen width
     * (left/right) or height (top/bottom) unless marginInPixel is set.
     */
    public int[] convertMarginsToPixels(Object values, LuaWidget parentWidget) {
        return toPixels(values, super.getTable(ATTR_WIDGET_MARGIN_IN_PIXEL) == Boolean.TRUE);
    }

    public int[] convertPaddingToPixels(Object values, LuaWidget parentWidget) {
        return toPixels(values, super.getTable(ATTR_WIDGET_PADDING_IN_PIXEL) == Boolean.TRUE);
    }

    /** Padding or margin values as pixels; inPixel says they are pixels already. */
    public int[] convertToScreenPixels(LuaTable values, LuaWidget parentWidget, boolean inPixel) {
        return toPixels(values, inPixel);
    }

    private static int[] toPixels(Object values, boolean inPixel) {
        int[] result = new int[4];
        if (!(values instanceof LuaTable)) {
            return result;
        }
        Vector list = ((LuaTable) values).list;
        android.util.DisplayMetrics dm = android.content.res.Resources.getSystem().getDisplayMetrics();
        for (int i = 0; i < 4 && i < list.size(); i++) {
            Object v = list.get(i);
            if (!(v instanceof Number)) {
                continue;
            }
            double d = ((Number) v).doubleValue();
            if (inPixel) {
                result[i] = (int) d;
            } else {
                int base = (i % 2 == 0) ? dm.widthPixels : dm.heightPixels;
                result[i] = (int) (base * d / 100);
            }
        }
        return result;
    }

    // ---- accessibility -----------------------------------------------------------------------

    /**
     * The text read out for the widget: a11yLabel, a11yValue and a11yHint of the config joined
     * with spaces, or the fallback when the config has none.
     */
    public String getAccessibilityText(LuaTable config, String fallback) {
        if (config == null) {
            return fallback;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"a11yLabel", "a11yValue", "a11yHint"}) {
            Object v = config.getTable(key);
            if (v != LuaNil.nil && v.toString().length() > 0) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(v);
            }
        }
        return sb.length() > 0 ? sb.toString() : fallback;
    }

    // ---- animations and blur -----------------------------------------------------------------

    /**
     * Stores the animation definition and its config; startNow runs it: in a flex parent, with
     * the widget's view made, the definition's steps run as a CssAnimator over the config's
     * duration; otherwise the last step is applied at once.
     */
    public void setAnimation(Object definition, Object config, Object callbacks, boolean startNow) {
        LuaTable anim = new LuaTable();
        anim.setTable("definition", definition);
        anim.setTable("config", config);
        anim.setTable(ATTR_WIDGET_ANIM_CALLBACKS, callbacks);
        animationObject = anim;
        super.setTable(ATTR_WIDGET_ANIMATION, anim);
        if (startNow && definition instanceof LuaTable && isParentTypeFlex() && currentView() != null) {
            // scripts call this on the VM thread; the animator moves the views, on the main thread
            com.solvavo.android.KonyMain.runOnMainThread(() -> new app.core.CssAnimator(this).onAnimate(
                    app.core.Keyframe2.fromSteps((LuaTable) definition), true, config == null ? LuaNil.nil : config, callbacks));
        } else if (startNow) {
            setAnimationNow(anim, null, true);
        }
    }

    /** The script's animate(definition, config, callbacks): stores the animation and runs it. */
    public void setAnimation(Object definition, Object config, Object callbacks) {
        setAnimation(definition, config, callbacks, true);
    }

    /**
     * Runs the stored animation: the properties in the definition's last step are applied and
     * the end callback, if any, is queued to the script.
     */
    public void setAnimationNow(LuaTable animation, Object endCallback) {
        setAnimationNow(animation, endCallback, false);
    }

    /**
     * endCallback, when it is a Runnable, runs once the animation has ended; notify also queues
     * the script's end callback.
     */
    public void setAnimationNow(LuaTable animation, Object endCallback, boolean notify) {
        animationObject = animation;
        Object definition = animation.getTable("definition");
        if (definition instanceof LuaTable) {
            LuaTable steps = (LuaTable) definition;
            Object last = steps.getTable("100");
            if (last == LuaNil.nil) {
                last = steps.getTable(Double.valueOf(100));
            }
            if (last instanceof LuaTable) {
                for (Enumeration keys = ((LuaTable) last).map.keys(); keys.hasMoreElements(); ) {
                    Object key = keys.nextElement();
                    setTable(key, ((LuaTable) last).map.get(key));
                }
            }
        }
        if (notify) {
            onWidgetAnimationEnd();
            queueAnimationEnd();
        }
        if (endCallback instanceof Runnable) {
            ((Runnable) endCallback).run();
        }
    }

    /**
     * Builds the stored animation's animator without starting it (the list item animators start
     * it through AnimationUtils); with no step table, or no step the animator can run, there is
     * none and getAnimationObject() is null.
     */
    public void applyAnimationButDontStart() {
        Object anim = super.getTable(ATTR_WIDGET_ANIMATION);
        animationObject = null;
        if (anim instanceof LuaTable && ((LuaTable) anim).getTable("definition") instanceof LuaTable) {
            LuaTable table = (LuaTable) anim;
            Object config = table.getTable("config");
            app.core.CssAnimator animator = new app.core.CssAnimator(this);
            animator.onAnimate(app.core.Keyframe2.fromSteps((LuaTable) table.getTable("definition")), false,
                    config == null ? LuaNil.nil : config, table.getTable(ATTR_WIDGET_ANIM_CALLBACKS));
            animationObject = animator.getValue2() != null ? animator : null;
        }
    }

    public Object getAnimationObject() {
        return animationObject;
    }

    public boolean isAnimated(int property) {
        return animatedProperties.contains(property);
    }

    public void setAnimated(int property, boolean animated) {
        if (animated) {
            animatedProperties.add(property);
        } else {
            animatedProperties.remove(property);
        }
    }

    /**
     * Told by the animators (CssAnimator, WidgetAnimation) that the animation has ended; they
     * queue the script's callbacks themselves.
     */
    public void onWidgetAnimationEnd() {
        animatedProperties.clear();
    }

    /** Queues the animation-end callback of the current animation to the script. */
    private void queueAnimationEnd() {
        Object anim = animationObject;
        if (!(anim instanceof LuaTable)) {
            return;
        }
        Object callbacks = ((LuaTable) anim).getTable(ATTR_WIDGET_ANIM_CALLBACKS);
        if (callbacks instanceof LuaTable) {
            Object end = ((LuaTable) callbacks).getTable(ATTR_WIDGET_ANIMATION_EVENTS_END);
            if (end instanceof Function) {
                android.os.Message msg = android.os.Message.obtain();
                msg.what = 1;
                msg.obj = end;
                android.os.Bundle data = new android.os.Bundle(1);
                data.putSerializable("key0", this);
                msg.setData(data);
                com.solvavo.android.KonyMain.getHandler().sendMessage(msg);
            }
        }
    }

    public void cleanAnimations(boolean invokeOnSuccess) {
        View view = currentView();
        if (view != null) {
            view.clearAnimation();
            view.animate().cancel();
        }
        if (invokeOnSuccess && animationObject != null) {
            onWidgetAnimationEnd();
            queueAnimationEnd();
        }
        animationObject = null;
    }

    /** Blur on the widget's view: value is {enabled, value}. */
    public void applyBlurOnView(Object value) {
        if (value instanceof LuaTable) {
            Object enabled = ((LuaTable) value).getTable("enabled");
            Object level = ((LuaTable) value).getTable("value");
            mBlurEnabled = enabled instanceof Boolean && (Boolean) enabled;
            mBlurValue = level instanceof Number ? ((Number) level).floatValue() : 0f;
        }
    }

    // ---- points between widgets --------------------------------------------------------------

    /** The point {x, y} (pixels in this widget) in the coordinates of widget. */
    public LuaTable convertPointToWidget(Object point, Object widget) {
        return convertPoint(point, this, widget);
    }

    /** The point {x, y} (pixels in widget) in the coordinates of this widget. */
    public LuaTable convertPointFromWidget(Object point, Object widget) {
        return convertPoint(point, widget, this);
    }

    private static LuaTable convertPoint(Object point, Object from, Object to) {
        double x = 0;
        double y = 0;
        if (point instanceof LuaTable) {
            Object px = ((LuaTable) point).getTable("x");
            Object py = ((LuaTable) point).getTable("y");
            x = px instanceof Number ? ((Number) px).doubleValue() : 0;
            y = py instanceof Number ? ((Number) py).doubleValue() : 0;
        }
        int[] fromLoc = screenLocation(from);
        int[] toLoc = screenLocation(to);
        LuaTable result = new LuaTable();
        result.setTable("x", Double.valueOf(x + fromLoc[0] - toLoc[0]));
        result.setTable("y", Double.valueOf(y + fromLoc[1] - toLoc[1]));
        return result;
    }

    private static int[] screenLocation(Object widget) {
        int[] loc = new int[2];
        View view = widget instanceof LuaWidget ? ((LuaWidget) widget).currentView() : null;
        if (view != null) {
            view.getLocationOnScreen(loc);
        }
        return loc;
    }

    /** Hook for widgets that track a swipe; nothing to reset in the base. */
    public void resetSwipeMove() {
    }

    @Override
    public String toString() {
        return getType() + ": " + getID();
    }

    /** Hears the values a user changes in a widget that stands in a segment row. */
    public interface DataChangeListener {
        void onDataChanged(LuaWidget widget, Object holder, LuaTable data);
    }
}
