/*
 * Implements a script-driven flex container widget that keeps its properties in its own key/value
 * table and mirrors them onto a FlexLayout view once one is built. applyConfig (or the table-based
 * constructor) fills the table. getWidget creates the FlexLayout while field e is
 * KONY_WIDGET_BACKUP, and applyProperties then pushes the stored entries onto the view and
 * switches e to KONY_WIDGET_RESTORE. After that, setTable stores changes and calls
 * propertyChanged, and handlePropertyChange applies changes to the live view. Child add, insert
 * and bulk removal change the children list at once and post the view work to the main thread,
 * while a(...) and detachChildren keep children registered by id with the parent s and flex
 * ancestors.
 */
package app.core;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Acts as the scroll listener, layout callback and state store that it registers on its own
 * FlexLayout, so layout-side events come back into this object's table and callbacks. cleanup
 * releases the view and returns e to KONY_WIDGET_BACKUP, after which view-dependent setters only
 * store values.
 */
public class FlexContainer3 extends com.solvavo.api.ui.GestureWidgetGroup implements FlexLayout.ScrollListener, GestureBinder, FlexLayout.LayoutCallback, TouchBinder, TemplateContainer {

    /**
     * Tracks how far the deferred set-up has run. runAddWidgets moves NONE to ADDWIDGETS, runInit
     * moves ADDWIDGETS to INIT, and resetChildren puts a deferred-init container back to NONE so
     * both callbacks can run again. Each step runs only from the state before it, so calling
     * runInit first does nothing.
     */
    public enum LifecycleState {
        NONE,
        ADDWIDGETS,
        INIT;
    }

    /**
     * Property names used as keys of the widget table. getTable, setTable and handlePropertyChange
     * intern the incoming key and compare it with ==, which matches these constants because Java
     * interns string literals; a key built at run time still matches after intern().
     */
    public static String KEY_PULL_TO_REFRESH_I18N = "pullToRefreshI18NKey";
    public static String KEY_RELEASE_TO_PULL_REFRESH_I18N = "releaseToPullRefreshI18NKey";
    public static String KEY_PUSH_TO_REFRESH_I18N = "pushToRefreshI18NKey";
    public static String KEY_RELEASE_TO_PUSH_REFRESH_I18N = "releaseToPushRefreshI18NKey";
    public static String KEY_PULL_TO_REFRESH_SKIN = "pullToRefreshSkin";
    public static String KEY_PUSH_TO_REFRESH_SKIN = "pushToRefreshSkin";
    public static String KEY_IS_SCROLL_CONTAINER = "isScrollContainer";
    public static String KEY_PULL_TO_REFRESH_ICON = "pullToRefreshIcon";
    public static String KEY_SCROLL_DIRECTION = "scrollDirection";
    public static String KEY_PUSH_TO_REFRESH_ICON = "pushToRefreshIcon";
    public static String KEY_ENABLE_SCROLLING = "enableScrolling";
    public static String KEY_ANIMATE_ICONS = "animateIcons";
    public static String KEY_CONTENT_OFFSET = "contentOffset";
    public static String KEY_BOUNCES = "bounces";
    public static String KEY_HORIZONTAL_SCROLL_INDICATOR = "horizontalScrollIndicator";
    public static String KEY_ALLOW_HORIZONTAL_BOUNCE = "allowHorizontalBounce";
    public static String KEY_VERTICAL_SCROLL_INDICATOR = "verticalScrollIndicator";
    public static String KEY_ALLOW_VERTICAL_BOUNCE = "allowVerticalBounce";
    public static String KEY_PAGING_ENABLED = "pagingEnabled";
    public static String KEY_OVER_SCROLL_X = "overScrollX";
    public static String KEY_DRAGGING = "dragging";
    public static String KEY_OVER_SCROLL_Y = "overScrollY";
    public static String KEY_TRACKING = "tracking";
    public static String KEY_SHOULD_GROUP = "shouldGroup";
    public static String KEY_DECELERATING = "decelerating";
    public static String KEY_CONTENT_SIZE = "contentSize";
    public static String KEY_ON_SCROLL_START = "onScrollStart";
    public static String KEY_ON_SCROLL_TOUCH_RELEASED = "onScrollTouchReleased";
    public static String KEY_ON_SCROLLING = "onScrolling";
    public static String KEY_ON_SCROLL_END = "onScrollEnd";
    public static String KEY_ON_DECELERATION_STARTED = "onDecelerationStarted";
    public static String KEY_LAYOUT_TYPE = "layoutType";
    public static String KEY_CONTEXT_MENU = "contextMenu";
    public static String KEY_CLIP_BOUNDS = "clipBounds";


    /**
     * applyConfig never copies these keys. contentSizeMeasured is assembled on read in getTable
     * from the two measured-size entries, and doLayoutEnd is only looked up by sendDoLayoutEnd.
     */
    public static String KEY_CONTENT_SIZE_MEASURED = "contentSizeMeasured";
    public static String KEY_CONTENT_MEASURED_WIDTH = "contentMeasuredWidth";
    public static String KEY_CONTENT_MEASURED_HEIGHT = "contentMeasuredHeight";
    public static String KEY_CONTENT_OFFSET_MEASURED = "contentOffsetMeasured";
    public static String KEY_DO_LAYOUT_END = "doLayoutEnd";
    public static String KEY_ON_CLICK = "onClick";
    public static String KEY_SET_FADING_EDGE_LENGTH = "setFadingEdgeLength";
    public static String KEY_SHOW_FADING_EDGES = "showFadingEdges";
    public static String KEY_AUTOGROW_MODE = "autogrowMode";
    public static String KEY_ADD_WIDGETS = "addWidgets";
    public static String KEY_INIT = "init";

    /**
     * Lifecycle callbacks run by dispatchPreShow, dispatchPostShow, dispatchHide and
     * dispatchDestroy. preShow runs inline on the calling thread, and the other three are queued
     * to KonyMain.getHandler().
     */
    public static String KEY_PRE_SHOW = "preShow";
    public static String KEY_POST_SHOW = "postShow";
    public static String KEY_ON_HIDE = "onHide";
    public static String KEY_ON_DESTROY = "onDestroy";
    public static String KEY_IS_MASTER = "isMaster";

    /**
     * layerType is not copied by applyConfig. applyProperties and handlePropertyChange both
     * convert it to an int and pass it to setLayerTypeMode.
     */
    public static String KEY_LAYER_TYPE = "layerType";

    /**
     * reverseLayoutDirection always has a table entry after applyConfig (false by default).
     * retainFlowHorizontalAlignment does too whenever a layout config is given, so applyProperties
     * always applies them.
     */
    public static String KEY_REVERSE_LAYOUT_DIRECTION = "reverseLayoutDirection";
    public static String KEY_RETAIN_FLOW_HORIZONTAL_ALIGNMENT = "retainFlowHorizontalAlignment";

    public static String KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_FOR_SUBWIDGETS = "enableOnScrollWidgetPositionForSubwidgets";
    public static String KEY_BLUR = "blur";
    public static String KEY_IS_MODAL_CONTAINER = "isModalContainer";
    /**
     * scrollingEvents holds a table whose onReachingBegining, onReachingEnd, onPull and onPush
     * entries are read by updateScrollingEventFlags. scrollingEventListener reads them again at
     * event time.
     */
    public static String KEY_SCROLLING_EVENTS = "scrollingEvents";
    public static String KEY_ON_REACHING_BEGINING = "onReachingBegining";
    public static String KEY_ON_REACHING_END = "onReachingEnd";
    public static String KEY_ON_PULL = "onPull";
    public static String KEY_ON_PUSH = "onPush";

    /**
     * Last direction passed to setScrollType, either from applyProperties or from a
     * scrollDirection change.
     */
    private int scrollDirection;
    /**
     * Scroll request recorded while the view is backed up: 0 none, 1 scrollToStart, 2 scrollToEnd,
     * 3 scrollToWidget. There is a single slot, so scrollToEnd(300) followed by scrollToStart(0)
     * before the view exists replays only scrollToStart(0). applyProperties replays the request
     * and resets this to 0.
     */
    private int pendingScrollMode;
    /**
     * Duration kept for a pending mode 1 or 2 request; mode 3 does not use it.
     */
    private int pendingScrollValue;
    /**
     * Target of a pending mode 3 request; cleanup drops the reference.
     */
    private LuaWidget pendingScrollWidget;
    /**
     * Number of CIL TextBox2 widgets at any depth below this container. Insert, add and detach
     * keep it current, and getTextBoxCount() returns it.
     */
    protected int textBoxChildCount;
    /**
     * Set only by applyProperties from the isScrollContainer entry, so it stays false until a view
     * is built. It gates the scroll-only settings, the plain focus skin, the subwidget scroll
     * handler, the name getType returns and the view that receives the touch listener.
     */
    private boolean isScrollContainer;
    /**
     * Animate flag from the last scrollToWidget or setContentOffsetAnimated call. A flag that is
     * missing or does not convert gives false.
     */
    private boolean animateScroll;
    /**
     * Null until getWidget builds the view, and null again after cleanup. Methods that call it
     * without checking e expect a live view.
     */
    protected FlexLayout flexLayout = null;

    /**
     * Read in applyProperties before reverseLayoutDirection, since shouldReverseFlow takes it as
     * its argument.
     */
    private boolean retainHorizontalAlignment = false;
    /**
     * Toggled each time applyProperties reverses the flow for an RTL locale. getWidget compares it
     * with reverseLayout to decide whether to restore the scroll position.
     */
    private boolean layoutFlipped = false;
    /**
     * Set by applyBlur from a valid blur table, and blurValue ends between 0 and 100. With enabled
     * true, a radius of 150 is stored as 100. A disabled blur or a negative radius stores 0.
     */
    public boolean blurEnabled = false;
    public float blurValue = 0.0f;

    /**
     * Set when addWidgets or init is configured. getWidget and getTable then run CommonUtil.toBoolean
     * before doing anything else.
     */
    protected boolean needsDeferredInit = false;
    /**
     * Direct child containers that still had deferred init when added, in add order. resetChildren
     * clears it, and getMasterChildren returns this same vector, not a copy.
     */
    private Vector<FlexContainer3> masterChildren = new Vector<FlexContainer3>(10);
    /**
     * Read from the isMaster config entry. A master does not register its children by id with
     * ancestors: addChildren and insertChildInternal skip a(...), updateHeightChangeListener skips
     * attachParent, and canPropagateChildrenToParent returns false.
     */
    protected boolean isMaster = false;
    /**
     * Last reverseLayoutDirection value applied. applyProperties and getWidget compare it with
     * layoutFlipped.
     */
    private boolean reverseLayout = false;

    /**
     * Whether scrollingEvents names each handler. updateScrollingEventFlags recomputes all four
     * together, and scrollingEventListener reports them through its is...Enabled methods.
     */
    private boolean hasPullHandler = false;
    private boolean hasPushHandler = false;
    private boolean hasReachingBeginHandler = false;
    private boolean hasReachingEndHandler = false;
    /**
     * Starts at NONE; applyConfig stores init only in that state.
     */
    protected LifecycleState lifecycleState = LifecycleState.NONE;

    /**
     * The handler is installed only when onClick is set. The callback is read from the table at
     * click time, so replacing onClick takes effect without reinstalling the listener. eventInfo
     * is built only when tableBuilder is set; otherwise key1 is left out. Haptic feedback fires before the
     * message is queued, and only when h is non-null.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reportUIEvent("Touch", "FlexContainer_onClick");
            LuaTable eventInfo;
            if (tableBuilder != null) {
                eventInfo = tableBuilder.buildTable(view, tableBuilderArgs, true);
            } else {
                eventInfo = null;
            }
            Object callback = FlexContainer3.super.getTable(KEY_ON_CLICK);
            if (callback != LuaNil.nil) {
                if (enableHapticFeedback && h != null) {
                    h.performHapticFeedback(0);
                }
                // The click callback is not executed here. The message (what 1) carries the
                // Function in obj and the container as key0, and KonyMain.getHandler() handles it
                // later from its queue, so script code never runs inside the view's click
                // dispatch.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = (Function) callback;
                Bundle b = new Bundle(2);
                b.putSerializable("key0", FlexContainer3.this);
                if (eventInfo != null) {
                    b.putSerializable("key1", eventInfo);
                }
                msg.setData(b);
                KonyMain.getHandler().sendMessage(msg);
            }
        }
    };

    /**
     * Non-null once updateTouchListener has installed the touch listeners, and it guards against
     * installing them twice. cleanup clears it so the next view build installs fresh listeners.
     */
    TouchEventListener touchEventListener = null;

    /**
     * Installed through setScrollHandler only for scroll containers with
     * enableOnScrollWidgetPositionForSubwidgets set. On each scroll position change it calls
     * raiseWidgetScrollLocationOnScreen for every direct child in order; otherChildren are not
     * visited.
     */
    FlexLayout.ScrollPositionListener layoutListener = new FlexLayout.ScrollPositionListener() {
        @Override
        public void onScrollPositionChanged() {
            int size = children.size();
            for (int i = 0; i < size; i++) {
                LuaWidget child = children.get(i);
                raiseWidgetScrollLocationOnScreen(child);
            }
        }
    };

    /**
     * Set through setChildOfModelContainer by a parent. When true, applyProperties marks every
     * direct child as inside a modal container as well, even if this container is not modal
     * itself.
     */
    public boolean isChildOfModelContainer = false;

    /**
     * Builds from three config tables, and super receives the combined entry count of the non-null
     * ones. mBasicConfig must not be null because applyConfig reads it unconditionally; the layout
     * and platform-specific tables may be null.
     */
    public FlexContainer3(LuaTable mBasicConfig, LuaTable mLayoutConfig, LuaTable mPspConfig) {
        super(0, (mBasicConfig != null? mBasicConfig.map.size(): 0) + (mLayoutConfig != null? mLayoutConfig.map.size():0)
                + (mPspConfig != null? mPspConfig.map.size(): 0), 1.0f, true);
        this.mBasicConfig = mBasicConfig;
        this.mLayoutConfig = mLayoutConfig;
        this.mPspConfig = mPspConfig;
        applyConfig(mBasicConfig, mLayoutConfig, mPspConfig);
    }

    /**
     * Builds from a single config table handed to super with scrollable or default layout flags,
     * and nothing is copied key by key. Only needsDeferredInit is derived: it is set when the
     * config has addWidgets or init. lifecycleState is still NONE here, so the second test reduces
     * to whether init is present.
     */
    public FlexContainer3(LuaTable config, boolean isScrollable) {
        super(config, isScrollable? LayoutFlagsProvider.scrollableFlags(): LayoutFlagsProvider.defaultFlags());
        if(config.getTable(KEY_ADD_WIDGETS) != LuaNil.nil) {
            needsDeferredInit = true;
        } if (config.getTable(KEY_INIT) != LuaNil.nil && lifecycleState == LifecycleState.NONE) {
            needsDeferredInit = true;
        }
    }

    /**
     * Copy constructor used by clone and a(...). list and map are copied into new collections, so
     * keys can change independently while the values themselves stay shared. No view or child
     * widget is created here. touchHandler is shared with the source.
     */
    public FlexContainer3(FlexContainer3 source) {
        list = new Vector<>(source.list);
        map = new Hashtable<>(source.map);
        needsDeferredInit = source.needsDeferredInit;
        lifecycleState = source.lifecycleState;
        retainHorizontalAlignment = source.retainHorizontalAlignment;
        layoutFlipped = source.layoutFlipped;
        hasTemplateTouch_Dolayout_Registered = source.hasTemplateTouch_Dolayout_Registered;
        touchHandler = source.touchHandler;
    }

    public boolean hasDeferredInit() {
        return needsDeferredInit;
    }

    /**
     * Copies each recognised key from the three config tables into this widget's own table,
     * skipping nil values. Only a few values are also parsed into fields now: layoutType, isMaster
     * and needsDeferredInit. Everything else waits for applyProperties.
     */
    protected void applyConfig(LuaTable mBasicConfig, LuaTable mLayoutConfig, LuaTable mPspConfig) {
        super.init(mBasicConfig, mLayoutConfig, mPspConfig);
        // The widget id is copied even when nil, unlike the other keys; getID later calls toString
        // on it.
        Object value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_ID);
        super.setTable(LuaWidget.ATTR_WIDGET_ID, value);

        value = mBasicConfig.getTable(LuaWidget.ATTR_APP_NAME);
        if (value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_APP_NAME, value);
        }

        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_SKIN);
        if (value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_SKIN, value);
        }

        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_FOCUS_SKIN);
        if (value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_FOCUS_SKIN, value);
        }

        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE);
        if (value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, value);
        }
        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG);
        if (value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG, value);
        }

        // Parsed into layoutType as well as stored, so the type-4 child check in addChildren and
        // insertChildInternal works before any view exists. A value that does not convert leaves
        // layoutType unchanged.
        value = mBasicConfig.getTable(KEY_LAYOUT_TYPE);
        if (value != LuaNil.nil) {
            super.setTable(KEY_LAYOUT_TYPE, value);
            Object tempObj = CommonUtil.convertToType(value, 1);
            if (tempObj != null) {
                layoutType = ((Double)tempObj).intValue();
            }
        }

        value = mBasicConfig.getTable(KEY_CLIP_BOUNDS);
        if (value != LuaNil.nil) {
            super.setTable(KEY_CLIP_BOUNDS, value);
        }
        value = mBasicConfig.getTable(KEY_ENABLE_SCROLLING);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ENABLE_SCROLLING, value);
        }

        value = mBasicConfig.getTable(KEY_IS_SCROLL_CONTAINER);
        if (value != LuaNil.nil) {
            super.setTable(KEY_IS_SCROLL_CONTAINER, value);
        }
        value = mBasicConfig.getTable(KEY_SCROLL_DIRECTION);
        if (value != LuaNil.nil) {
            super.setTable(KEY_SCROLL_DIRECTION, value);
        }

        value = mBasicConfig.getTable(KEY_CONTENT_OFFSET);
        if (value != LuaNil.nil) {
            super.setTable(KEY_CONTENT_OFFSET, value);
        }


        value = mBasicConfig.getTable(KEY_HORIZONTAL_SCROLL_INDICATOR);
        if (value != LuaNil.nil) {
            super.setTable(KEY_HORIZONTAL_SCROLL_INDICATOR, value);
        }

        value = mBasicConfig.getTable(KEY_VERTICAL_SCROLL_INDICATOR);
        if (value != LuaNil.nil) {
            super.setTable(KEY_VERTICAL_SCROLL_INDICATOR, value);
        }
        value = mBasicConfig.getTable(KEY_PAGING_ENABLED);
        if (value != LuaNil.nil) {
            super.setTable(KEY_PAGING_ENABLED, value);
        }
        value = mBasicConfig.getTable(KEY_DRAGGING);
        if (value != LuaNil.nil) {
            super.setTable(KEY_DRAGGING, value);
        }

        value = mBasicConfig.getTable(KEY_TRACKING);
        if (value != LuaNil.nil) {
            super.setTable(KEY_TRACKING, value);
        }
        value = mBasicConfig.getTable(KEY_DECELERATING);
        if (value != LuaNil.nil) {
            super.setTable(KEY_DECELERATING, value);
        }
        value = mBasicConfig.getTable(KEY_CONTENT_SIZE);
        if (value != LuaNil.nil) {
            super.setTable(KEY_CONTENT_SIZE, value);
        }

        value = mBasicConfig.getTable(KEY_ON_SCROLL_START);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_SCROLL_START, value);
        }
        value = mBasicConfig.getTable(KEY_ON_SCROLL_TOUCH_RELEASED);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_SCROLL_TOUCH_RELEASED, value);
        }
        value = mBasicConfig.getTable(KEY_ON_SCROLLING);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_SCROLLING, value);
        }
        value = mBasicConfig.getTable(KEY_ON_SCROLL_END);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_SCROLL_END, value);
        }

        value = mBasicConfig.getTable(KEY_ON_DECELERATION_STARTED);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_DECELERATION_STARTED, value);
        }

        value = mBasicConfig.getTable(KEY_ON_CLICK);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_CLICK, value);
        }
        value = mBasicConfig.getTable(KEY_AUTOGROW_MODE);
        if (value != LuaNil.nil) {
            super.setTable(KEY_AUTOGROW_MODE, value);
        }

        // addWidgets and init both mark the container for deferred init. setTable ignores both
        // keys, so they cannot be replaced after construction through it.
        value = mBasicConfig.getTable(KEY_ADD_WIDGETS);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ADD_WIDGETS, value);
            needsDeferredInit = true;
        }

        value = mBasicConfig.getTable(KEY_INIT);
        if (value != LuaNil.nil && lifecycleState == LifecycleState.NONE) {
            super.setTable(KEY_INIT, value);
            needsDeferredInit = true;
        }

        // isMaster must be a Boolean here. It is cast directly, while most flags go through
        // CommonUtil.convertToType.
        value = mBasicConfig.getTable(KEY_IS_MASTER);
        if (value != LuaNil.nil) {
            super.setTable(KEY_IS_MASTER, value);
            isMaster = (Boolean)value;
        }

        value = mBasicConfig.getTable("clipView");
        if (value != LuaNil.nil) {
            super.setTable("clipView", value);
        }

        value = mBasicConfig.getTable("shadowDepth");
        if (value != LuaNil.nil) {
            super.setTable("shadowDepth", value);
        }

        value = mBasicConfig.getTable("shadowType");
        if (value != LuaNil.nil) {
            super.setTable("shadowType", value);
        }

        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_RIPPLE_BACKGROUND);
        if (value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_RIPPLE_BACKGROUND, value);
        }

        // Stored as false when absent, so applyProperties always runs the reverse-direction step.
        // With an RTL locale this can flip the flow even when no direction was configured.
        value = mBasicConfig.getTable(KEY_REVERSE_LAYOUT_DIRECTION);
        if(value != LuaNil.nil) {
            super.setTable(KEY_REVERSE_LAYOUT_DIRECTION, value);
        } else {
            super.setTable(KEY_REVERSE_LAYOUT_DIRECTION, false);
        }

        value = mBasicConfig.getTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_FOR_SUBWIDGETS);
        if(value != LuaNil.nil) {
            super.setTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_FOR_SUBWIDGETS, value);
        }

        value = mBasicConfig.getTable(KEY_BLUR);
        if(value != LuaNil.nil) {
            super.setTable(KEY_BLUR, value);
        }

        value = mBasicConfig.getTable(KEY_IS_MODAL_CONTAINER);
        if(value != LuaNil.nil) {
            super.setTable(KEY_IS_MODAL_CONTAINER, value);
        }

        value = mBasicConfig.getTable("enableHapticFeedback");
        if(value != LuaNil.nil){
            super.setTable("enableHapticFeedback", value);
        }

        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_ENABLE);
        if(value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_ENABLE, value);
        }

        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_RESPONSE_CONFIG);
        if(value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_RESPONSE_CONFIG, value);
        }

        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_RESPONSE_LAYOUT_GUTTERX);
        if(value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_RESPONSE_LAYOUT_GUTTERX, value);
        }

        value = mBasicConfig.getTable(LuaWidget.ATTR_WIDGET_RESPONSE_LAYOUT_GUTTERY);
        if(value != LuaNil.nil) {
            super.setTable(LuaWidget.ATTR_WIDGET_RESPONSE_LAYOUT_GUTTERY, value);
        }

        value = mBasicConfig.getTable(KEY_SHOULD_GROUP);
        if(value != LuaNil.nil) {
            super.setTable(KEY_SHOULD_GROUP, value);
        }


        value = mBasicConfig.getTable(KEY_PRE_SHOW);
        if (value != LuaNil.nil) {
            super.setTable(KEY_PRE_SHOW, value);
        }

        value = mBasicConfig.getTable(KEY_POST_SHOW);
        if (value != LuaNil.nil) {
            super.setTable(KEY_POST_SHOW, value);
        }
        value = mBasicConfig.getTable(KEY_ON_HIDE);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_HIDE, value);
        }

        value = mBasicConfig.getTable(KEY_ON_DESTROY);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ON_DESTROY, value);
        }

        value = mBasicConfig.getTable(KEY_SCROLLING_EVENTS);
        if (value != LuaNil.nil) {
            super.setTable(KEY_SCROLLING_EVENTS, value);
        }
        value = mBasicConfig.getTable(KEY_PULL_TO_REFRESH_I18N);
        if (value != LuaNil.nil) {
            super.setTable(KEY_PULL_TO_REFRESH_I18N, value);
        }
        value = mBasicConfig.getTable(KEY_RELEASE_TO_PULL_REFRESH_I18N);
        if (value != LuaNil.nil) {
            super.setTable(KEY_RELEASE_TO_PULL_REFRESH_I18N, value);
        }
        value = mBasicConfig.getTable(KEY_PUSH_TO_REFRESH_I18N);
        if (value != LuaNil.nil) {
            super.setTable(KEY_PUSH_TO_REFRESH_I18N, value);
        }
        value = mBasicConfig.getTable(KEY_RELEASE_TO_PUSH_REFRESH_I18N);
        if (value != LuaNil.nil) {
            super.setTable(KEY_RELEASE_TO_PUSH_REFRESH_I18N, value);
        }
        value = mBasicConfig.getTable(KEY_PULL_TO_REFRESH_SKIN);
        if (value != LuaNil.nil) {
            super.setTable(KEY_PULL_TO_REFRESH_SKIN, value);
        }
        value = mBasicConfig.getTable(KEY_PUSH_TO_REFRESH_SKIN);
        if (value != LuaNil.nil) {
            super.setTable(KEY_PUSH_TO_REFRESH_SKIN, value);
        }
        value = mBasicConfig.getTable(KEY_PULL_TO_REFRESH_ICON);
        if (value != LuaNil.nil) {
            super.setTable(KEY_PULL_TO_REFRESH_ICON, value);
        }
        value = mBasicConfig.getTable(KEY_PUSH_TO_REFRESH_ICON);
        if (value != LuaNil.nil) {
            super.setTable(KEY_PUSH_TO_REFRESH_ICON, value);
        }
        value = mBasicConfig.getTable(KEY_ANIMATE_ICONS);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ANIMATE_ICONS, value);
        }
        value = mBasicConfig.getTable(KEY_BOUNCES);
        if (value != LuaNil.nil) {
            super.setTable(KEY_BOUNCES, value);
        }
        value = mBasicConfig.getTable(KEY_ALLOW_HORIZONTAL_BOUNCE);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ALLOW_HORIZONTAL_BOUNCE, value);
        }

        value = mBasicConfig.getTable(KEY_ALLOW_VERTICAL_BOUNCE);
        if (value != LuaNil.nil) {
            super.setTable(KEY_ALLOW_VERTICAL_BOUNCE, value);
        }

        value = mBasicConfig.getTable(KEY_OVER_SCROLL_X);
        if (value != LuaNil.nil) {
            super.setTable(KEY_OVER_SCROLL_X, value);
        }

        value = mBasicConfig.getTable(KEY_OVER_SCROLL_Y);
        if (value != LuaNil.nil) {
            super.setTable(KEY_OVER_SCROLL_Y, value);
        }

        // Layout keys are copied only when a layout table is given. Without one,
        // retainFlowHorizontalAlignment gets no entry and applyProperties leaves
        // retainHorizontalAlignment false.
        if (mLayoutConfig != null) {
            value = mLayoutConfig.getTable(LuaWidget.ATTR_WIDGET_ALIGNMENT);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_ALIGNMENT, value);
            }

            value = mLayoutConfig.getTable(LuaWidget.ATTR_WIDGET_PADDING);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_PADDING, value);
            }

            value = mLayoutConfig.getTable(LuaWidget.ATTR_WIDGET_MARGIN);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_MARGIN, value);
            }

            value = mLayoutConfig.getTable(LuaWidget.ATTR_WIDGET_PADDING_IN_PIXEL);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_PADDING_IN_PIXEL, value);
            }

            value = mLayoutConfig.getTable(LuaWidget.ATTR_WIDGET_MARGIN_IN_PIXEL);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_MARGIN_IN_PIXEL, value);
            }

            value = mLayoutConfig.getTable(LuaWidget.ATTR_WIDGET_CONTAINER_WEIGHT);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_CONTAINER_WEIGHT, value);
            }

            value = mLayoutConfig.getTable(LuaWidget.ATTR_WIDGET_HEXPAND);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_HEXPAND, value);
            }
            value = mLayoutConfig.getTable(LuaWidget.ATTR_WIDGET_VEXPAND);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_VEXPAND, value);
            }

            value = mLayoutConfig.getTable(KEY_RETAIN_FLOW_HORIZONTAL_ALIGNMENT);
            if(value!= LuaNil.nil) {
                super.setTable(KEY_RETAIN_FLOW_HORIZONTAL_ALIGNMENT, value);
            } else {
                super.setTable(KEY_RETAIN_FLOW_HORIZONTAL_ALIGNMENT, false);
            }

        }

        // The platform-specific table's individual keys are copied first, and the whole table is
        // then stored under ATTR_WIDGET_PLATFORMSPECIFIC.
        if (mPspConfig != null) {
            value = mPspConfig.getTable(KEY_CONTEXT_MENU);
            if (value != LuaNil.nil) {
                super.setTable(KEY_CONTEXT_MENU, value);
            }
            value = mPspConfig.getTable(LuaWidget.ATTR_WIDGET_ANIMATION);
            if (value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_ANIMATION, value);
            }

            value = mPspConfig.getTable(KEY_SET_FADING_EDGE_LENGTH);
            if (value != LuaNil.nil) {
                super.setTable(KEY_SET_FADING_EDGE_LENGTH, value);
            }

            value = mPspConfig.getTable(KEY_SHOW_FADING_EDGES);
            if (value != LuaNil.nil) {
                super.setTable(KEY_SHOW_FADING_EDGES, value);
            }

            super.setTable(LuaWidget.ATTR_WIDGET_PLATFORMSPECIFIC, mPspConfig);
        }
    }


    /**
     * Pushes the stored table entries onto the freshly built flexLayout; getWidget calls it while
     * e is still KONY_WIDGET_BACKUP. Order matters here. isScrollContainer is read first because
     * later steps depend on it, layoutType comes before reverseLayoutDirection because the flip
     * reads the layout mode, and retainFlowHorizontalAlignment is read before the flip uses it.
     * Children are attached near the end, after e switches to live.
     */
    private void applyProperties() {

        // A value that does not convert leaves isScrollContainer false, and the container is built
        // as a plain one.
        Object value = super.getTable(KEY_IS_SCROLL_CONTAINER);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                isScrollContainer = (Boolean)tempObj;
                flexLayout.setUseScrollHost(isScrollContainer);
            }
        }

        value = super.getTable(LuaWidget.ATTR_WIDGET_RIPPLE_BACKGROUND);
        // A ripple background takes precedence over skins. The skin, focus skin and focus-state
        // entries are cleared from the table, so later reads and handlePropertyChange() see them
        // as nil.
        if(value != LuaNil.nil && KonyMain.deviceApiLevel >= 21){
            // ripple backgrounds need API level 21 or higher
            applyRippleBackground((LuaTable) value);
            super.setTable(LuaWidget.ATTR_WIDGET_SKIN, LuaNil.nil);
            super.setTable(LuaWidget.ATTR_WIDGET_FOCUS_SKIN, LuaNil.nil);
            super.setTable(LuaWidget.ATTR_WIDGET_FOCUS_STATE_SKIN_PROPERTIES, LuaNil.nil);
        } else {
            if (super.getTable(LuaWidget.ATTR_WIDGET_SKIN) != LuaNil.nil) {
                com.solvavo.api.ui.Skin skin = getSkin();
                if (!usesOwnStyle() && skin != null) {
                    flexLayout.setSkin(skin);
                }
            }

            value = super.getTable(LuaWidget.ATTR_WIDGET_FOCUS_STATE_SKIN_PROPERTIES);
            if (value instanceof LuaTable) {
                com.solvavo.api.ui.Skin focusSkin = SkinUtil.resolve(super.getTable(LuaWidget.ATTR_WIDGET_FOCUS_SKIN));
                com.solvavo.api.ui.Skin skin = getClonedSkin(focusSkin);
                if (SkinUtil.applyFocusStateProperties(skin, (LuaTable) value) || focusSkin != null) {
                    flexLayout.setFocusSkin(skin);
                }
            } else {
                value = super.getTable(LuaWidget.ATTR_WIDGET_FOCUS_SKIN);
                // A plain focus skin is not applied to scroll containers or while usesOwnStyle() is true.
                if (value != LuaNil.nil && !usesOwnStyle() && !isScrollContainer) {
                    com.solvavo.api.ui.Skin skin = SkinUtil.resolve(value);
                    if (skin != null) {
                        flexLayout.setFocusSkin(skin);
                    }
                }
            }
        }


        // Applied here, even though applyConfig already parsed it, because setLayoutMode needs the
        // view. A layoutType entry set through setTable before the build is picked up too.
        value = super.getTable(KEY_LAYOUT_TYPE);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 1);
            if (tempObj != null) {
                layoutType = ((Double)tempObj).intValue();
                flexLayout.setLayoutMode(layoutType);
            }

        }

        value = super.getTable(KEY_LAYER_TYPE);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 1);
            if (tempObj != null) {
                int layerType = ((Double)tempObj).intValue();
                flexLayout.setLayerTypeMode(layerType);
            }
        }

        value = super.getTable(KEY_RETAIN_FLOW_HORIZONTAL_ALIGNMENT);
        if(value!=LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if(tempObj!=null) retainHorizontalAlignment = (boolean) tempObj;
        }

        // Example: layout mode 2, an RTL locale, retain false, layoutFlipped false and
        // reverseLayoutDirection false. shouldReverseFlow returns true, so updateScrollMode(true)
        // runs and layoutFlipped becomes true. getWidget then sees reverseLayout false differ from
        // layoutFlipped true and posts applyScrollPosition. Outside modes 2 and 4 the configured
        // value is passed through unchanged.
        value = super.getTable(KEY_REVERSE_LAYOUT_DIRECTION);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                reverseLayout = (Boolean) tempObj;

                int layoutMode = flexLayout.getLayoutMode();
                if (layoutMode == 2 || layoutMode == 4) {
                    if(shouldReverseFlow( retainHorizontalAlignment))
                    {
                        flexLayout.updateScrollMode(reverseLayout ? false : true);
                        layoutFlipped = !layoutFlipped;
                    } else {
                        flexLayout.updateScrollMode(reverseLayout);
                    }
                } else {
                    flexLayout.updateScrollMode(reverseLayout);
                }
            }
        }
        // Scroll position reporting for subwidgets is wired only on scroll containers. A plain
        // container keeps the value in the table without effect.
        value = super.getTable(KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_FOR_SUBWIDGETS);
        if(value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                if (isScrollContainer)
                    flexLayout.setScrollHandler((Boolean) tempObj, layoutListener);
            }
        }

        // Applied through toVisibility, the same conversion setVisibility and handlePropertyChange
        // use.
        value = super.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                boolean visibility = (Boolean)tempObj;
                flexLayout.setVisibilityState(toVisibility(visibility));
            }
        }

        value = super.getTable(LuaWidget.ATTR_WIDGET_MARGIN);
        if (value != LuaNil.nil) {
            flexLayout.setMargins2(this.convertMarginsToPixels(value, s));
        }

        // Padding is applied only for layout type 4; other types keep the entry in the table
        // without using it. The padding-in-pixel flag is read only when padding itself is set, and
        // it must be a Boolean.
        if (layoutType == 4) {
            value = super.getTable(LuaWidget.ATTR_WIDGET_PADDING);
            if (value != LuaNil.nil) {
                applyPadding(value);
                value = super.getTable(LuaWidget.ATTR_WIDGET_PADDING_IN_PIXEL);
                if (value != LuaNil.nil) {
                    boolean isPaddingOn = (Boolean)value;
                    flexLayout.setLocked(isPaddingOn);
                }
            }
        }


        // The alignment must be a Double. Values 1 to 9 map to a 3x3 grid read row by row from
        // top-left to bottom-right, and any other number centres the content. Example: 6 is the
        // middle row, right column, giving RIGHT | CENTER_VERTICAL.
        value = super.getTable(LuaWidget.ATTR_WIDGET_ALIGNMENT);
        if (value != LuaNil.nil) {
            int alignment = ((Double)value).intValue();
            switch (alignment) {
                case 1 :
                    flexLayout.setContentGravity(Gravity.TOP | Gravity.LEFT);
                    break;
                case 2 :
                    flexLayout.setContentGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    break;
                case 3 :
                    flexLayout.setContentGravity(Gravity.TOP | Gravity.RIGHT);
                    break;
                case 4 :
                    flexLayout.setContentGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    break;
                case 5 :
                    flexLayout.setContentGravity(Gravity.CENTER);
                    break;
                case 6 :
                    flexLayout.setContentGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    break;
                case 7 :
                    flexLayout.setContentGravity(Gravity.BOTTOM | Gravity.LEFT);
                    break;
                case 8 :
                    flexLayout.setContentGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    break;
                case 9 :
                    flexLayout.setContentGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    break;
                default :
                    flexLayout.setContentGravity(Gravity.CENTER);
                    break;

            }
        }


        applyContainerHeight();

        // Filling the width needs both a non-zero integer weight and hExpand true. The weight is
        // truncated first, so a weight of 0.5 becomes 0 and hExpand is not applied.
        value = super.getTable(LuaWidget.ATTR_WIDGET_CONTAINER_WEIGHT);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 1);
            if (tempObj != null && ((Double) tempObj).intValue() != 0) {
                value = super.getTable(LuaWidget.ATTR_WIDGET_HEXPAND);
                if (value != LuaNil.nil) {
                    if ((Boolean) value)
                        flexLayout.setFillWidth(true);
                }

            }
        }
        // vExpand does not depend on the weight. Only a true value is applied, so false leaves the
        // layout's fill-height setting untouched.
        value = super.getTable(LuaWidget.ATTR_WIDGET_VEXPAND);
        if (value != LuaNil.nil) {
           Object tempObj = CommonUtil.convertToType(value, 0);
           if (tempObj != null && ((Boolean) tempObj)) {
              flexLayout.setFillHeight(true);
           }
        }


        value = super.getTable(KEY_SCROLL_DIRECTION);

        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 1);
            if (tempObj != null) {
                scrollDirection = ((Double)tempObj).intValue();
                flexLayout.setScrollType(scrollDirection);
            }
        }


        value = super.getTable(KEY_ENABLE_SCROLLING);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                flexLayout.setScrollable((Boolean) tempObj);
            }
        }

        value = super.getTable(KEY_HORIZONTAL_SCROLL_INDICATOR);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                flexLayout.setHorizontalScrollBar(((Boolean)tempObj).booleanValue());
            }
        }

        value = super.getTable(KEY_VERTICAL_SCROLL_INDICATOR);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                flexLayout.setVerticalScrollBar(((Boolean)tempObj).booleanValue());
            }
        }
        // pagingEnabled is handed to the layout's setOverScroll.
        value = super.getTable(KEY_PAGING_ENABLED);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                flexLayout.setOverScroll(((Boolean)tempObj).booleanValue());
            }
        }

        // contentOffset is applied without animation, with x and y parsed by
        // FlexMath.parseDimension. setContentOffsetAnimated stores under the same key, so an
        // offset set while backed up is applied here.
        value = super.getTable(KEY_CONTENT_OFFSET);
        if (value != LuaNil.nil && (value instanceof LuaTable)) {
            LuaTable tableValue = (LuaTable)value;
            long xVal = FlexLayout.FlexMath.parseDimension(tableValue.getTable("x"));
            long yVal = FlexLayout.FlexMath.parseDimension(tableValue.getTable("y"));
            if (flexLayout != null)
                flexLayout.scrollToPercent(xVal, yVal, false);
        }

        // contentSize only updates contentWidth and contentHeight of flexParams; no layout request is made here.
        value = super.getTable(KEY_CONTENT_SIZE);
        if (value != LuaNil.nil && (value instanceof LuaTable)) {
            LuaTable tableValue = (LuaTable)value;
            flexParams.contentWidth = FlexLayout.FlexMath.parseDimension(tableValue.getTable("width"));
            flexParams.contentHeight = FlexLayout.FlexMath.parseDimension(tableValue.getTable("height"));
        }

        // Only autogrowMode 1 turns flex sizing on here; other values leave it as it was.
        // handlePropertyChange() turns it off for other values.
        value = super.getTable(KEY_AUTOGROW_MODE);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 1);
            if (tempObj != null) {
                int autoGrowVal = ((Double)tempObj).intValue();
                if (1 == autoGrowVal)
                    flexLayout.setFlexSized(true);
            }

        }

        // These settings apply only to scroll containers. On plain containers the stored values
        // are ignored, and handlePropertyChange() ignores most of them too.
        if (isScrollContainer) {
            // scrolling flex scroll container response events
            flexLayout.setScrollListener(this);

            // fading edge length
            value = super.getTable(KEY_SET_FADING_EDGE_LENGTH);
            if (value != LuaNil.nil) {
                flexLayout.applyFadingEdgeLength(((Double) value).intValue());
            }

            // show fading edges
            value = super.getTable(KEY_SHOW_FADING_EDGES);
            if (value != LuaNil.nil) {
                flexLayout.setFadingEdge((Boolean) value);
            }
            // reaching begin/end and pull/push events
            value = super.getTable(KEY_SCROLLING_EVENTS);
            // The scrolling-event overlay is installed only when at least one of the four handlers
            // is named; the flags are updated either way.
            if (value != LuaNil.nil) {
                updateScrollingEventFlags((LuaTable) value);
                if (hasReachingBeginHandler || hasReachingEndHandler || hasPullHandler || hasPushHandler) {
                    flexLayout.setOverlay(scrollingEventListener);
                }
            }


            value = super.getTable(KEY_BOUNCES);
            if (value != LuaNil.nil) {
                Object tempObj = CommonUtil.convertToType(value, 0);
                if (tempObj != null) {
                    flexLayout.setFlingEnabled(((Boolean)tempObj).booleanValue());
                }
            }

            value = super.getTable(KEY_ALLOW_HORIZONTAL_BOUNCE);
            if (value != LuaNil.nil) {
                Object tempObj = CommonUtil.convertToType(value, 0);
                if (tempObj != null) {
                    flexLayout.setOverScrollEnabled(((Boolean)tempObj).booleanValue());
                }
            }

            value = super.getTable(KEY_ALLOW_VERTICAL_BOUNCE);
            if (value != LuaNil.nil) {
                Object tempObj = CommonUtil.convertToType(value, 0);
                if (tempObj != null) {
                    flexLayout.setNestedEnabled((Boolean)tempObj);
                }
            }

            value = super.getTable(KEY_OVER_SCROLL_X);
            if (value != LuaNil.nil) {
                Object tempObj = CommonUtil.convertOrDefault(value, 1, Integer.valueOf(1));
                if (tempObj != null) {
                    flexLayout.setEdgeEffectMode(((Double) tempObj).intValue());
                }
            }

            value = super.getTable(KEY_OVER_SCROLL_Y);
            if (value != LuaNil.nil) {
                Object tempObj = CommonUtil.convertOrDefault(value, 1, Integer.valueOf(1));
                if (tempObj != null) {
                    flexLayout.setScrollBarMode(((Double) tempObj).intValue());
                }
            }
        }

        value = super.getTable(KEY_SHOULD_GROUP);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                flexLayout.setChildrenHidden((Boolean)tempObj);
            }

        }
        // isModalContainer must be a Boolean here. The accessibilityFocus flag it sets is read
        // below while the children are attached, to mark them as inside a modal container.
        value = super.getTable(KEY_IS_MODAL_CONTAINER);
        if (value != LuaNil.nil) {
            flexLayout.setAccessibilityFocus((Boolean) value);
        }
        flexLayout.setStateStore((StateStore) this);
        flexLayout.setLayoutCallback((FlexLayout.LayoutCallback) this);

        // Synchronized on this, like addChildren, insertChildAt and removeAllChildren. A child
        // added concurrently is therefore either already in children when this loop runs, or sees
        // e as live and posts its own view attach; it cannot fall between the two.
        synchronized (this) {
            // e becomes live before the children are attached, so setters called on this container
            // during child set-up act on the view instead of only storing values.
            e = widgetState = KONY_WIDGET_RESTORE;
            for (int i = 0; i < children.size(); i++) {
                LuaWidget child = children.get(i);
                child.setIsFromAppLevelWidget(isFromAppLevelWidget);
                child.setFlexLayoutParams();
                if (flexLayout.accessibilityFocus && child instanceof com.solvavo.api.ui.GestureWidgetGroup) {
                    child.setChildOfModelContainer(true);
                }
                if (child instanceof com.solvavo.api.ui.UserWidget) {
                    // child.getWidget() builds the child's view before it is added with its flex
                    // params, and a nested container applies its own properties there.
                    // setFlexLayoutParams runs first because a nested container's getWidget uses
                    // flexParams without recomputing them.
                    flexLayout.addChildView(child.getWidget(), (ViewGroup.LayoutParams) ((com.solvavo.api.ui.UserWidget) child).getFlexParams());
                } else {
                    flexLayout.addChildView(child.getWidget(), (ViewGroup.LayoutParams) child.flexParams);
                }

                // Blur is applied here only to children that are not containers. A child
                // FlexContainer3 applies its own blur in its own applyProperties.
                Object blurObj = child.getTable(KEY_BLUR);
                if(blurObj!=LuaNil.nil && (!(child instanceof FlexContainer3))) {
                    child.applyBlurOnView(blurObj);
                }
                // Decides the child's modal flag last, overriding the earlier assignment. It is
                // true when this container is modal or is itself inside a modal container, and
                // false otherwise.
                if (flexLayout.accessibilityFocus || isChildOfModelContainer) {
                    child.setChildOfModelContainer(true);
                } else {
                    child.setChildOfModelContainer(false);
                }
            }
        }


        value = super.getTable(LuaWidget.ATTR_WIDGET_ENABLE);
        if (value != LuaNil.nil) {
            setEnabled((Boolean)value);
        }


        // setDefaultUnitSize stored this entry even if it ran while backed up. e is live now, so
        // this call reaches the layout.
        Object defaultUnitSize = super.getTable("defaultUnitSize");
        if (defaultUnitSize != LuaNil.nil) {
            setDefaultUnitSize(defaultUnitSize);
        }

        value = super.getTable(KEY_CLIP_BOUNDS);
        if (value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                boolean isOn = (Boolean) tempObj;
                flexLayout.setClipEnabled(isOn);
            }
        }

        // The clickable flag and listener are set only when onClick exists. A later onClick set
        // installs them through handlePropertyChange.
        value = super.getTable(KEY_ON_CLICK);
        if (value != LuaNil.nil) {
            flexLayout.setClickable(true);
            flexLayout.setOnClickListener(onClickListener);
        }

        setWidgetEvents();

        // scroll requests made before the view existed
        if (pendingScrollMode == 1) {
            scrollToStart(pendingScrollValue);
        } else if (pendingScrollMode == 2) {
            scrollToEnd(pendingScrollValue);
        } else if (pendingScrollMode == 3) {
            scrollToWidget(pendingScrollWidget, Boolean.valueOf(false));
        }
        // The replayed call runs with e already live, so it scrolls at once instead of recording a
        // new pending request, and this reset cannot erase a fresh one.
        pendingScrollMode = 0;

        // setWeight is re-applied only if it was called at some point before; weightSet records
        // that call.
        if (weightSet) setWeight();

        // Only a disabled state needs re-applying, because a new view starts enabled.
        if (!enabledState) setEnabled(enabledState);

        // register the gestures added before the view existed
        int regularGestureSize = regularGestures.size();
        for (int i=0; i < regularGestureSize; i++) {
            SparseArray<GestureDetectorHolder> gestureDetectors = regularGestures.valueAt(i);
            for (int j=0; j < gestureDetectors.size(); j++) {
                GestureDetectorHolder gestureDetectorHolder = gestureDetectors.valueAt(j);
                flexLayout.addGestureDetector(gestureDetectorHolder.detector, gestureDetectorHolder.mode);
            }
        }
        // Scale gestures registered while backed up are added to the layout the same way.
        int scaleGestureSize = scaleGestures.size();
        for (int i=0; i < scaleGestureSize; i++) {
            SparseArray<com.solvavo.api.ui.ScaleGestureHelper> scaleGestureDetectors = scaleGestures.valueAt(i);
            for (int j=0; j < scaleGestureDetectors.size(); j++) {
                com.solvavo.api.ui.ScaleGestureHelper gestureDetectorHolder = scaleGestureDetectors.valueAt(j);
                flexLayout.addGestureDetector(gestureDetectorHolder.gestureDetector, gestureDetectorHolder.mode);
            }
        }

        // a11yHidden must be a Boolean when present; a missing entry means not hidden.
        value = super.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG);
        if (value != LuaNil.nil) {
            if (value instanceof LuaTable) {
                LuaTable accessibilityConfig = (LuaTable) value;
                Object val = accessibilityConfig.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG_A11Y_HIDDEN);
                boolean isHidden = (val != LuaNil.nil && (Boolean) val);
                flexLayout.setAccessibilityConfig(getAccessibilityText(accessibilityConfig), isHidden);
            }
        }

        value = super.getTable(KEY_BLUR);
        if (value != LuaNil.nil) {
            applyBlur(value);
        }

        // Haptic Feedback
        value = super.getTable("enableHapticFeedback");
        if(value!= LuaNil.nil){
            setEnableHapticFeedback(value);
        }

        // At build time the pull and push texts, skins and icons are applied only to scroll
        // containers. A non-String text or icon value is passed as null rather than rejected.
        if (isScrollContainer) {
            value = super.getTable(KEY_PULL_TO_REFRESH_I18N);
            if (value != LuaNil.nil) {
                String pullToRefresh = null;
                if (value instanceof String) pullToRefresh = (String) value;
                flexLayout.setHintText(pullToRefresh);
            }

            value = super.getTable(KEY_RELEASE_TO_PULL_REFRESH_I18N);
            if (value != LuaNil.nil) {
                String releaseToPullRefresh = null;
                if (value instanceof String) releaseToPullRefresh = (String) value;
                flexLayout.setValueText(releaseToPullRefresh);
            }

            value = super.getTable(KEY_PUSH_TO_REFRESH_I18N);
            if (value != LuaNil.nil) {
                String pushToRefresh = null;
                if (value instanceof String) pushToRefresh = (String) value;
                flexLayout.setTitleText(pushToRefresh);
            }

            value = super.getTable(KEY_RELEASE_TO_PUSH_REFRESH_I18N);
            if (value != LuaNil.nil) {
                String releaseToPushRefresh = null;
                if (value instanceof String) releaseToPushRefresh = (String) value;
                flexLayout.setDetailText(releaseToPushRefresh);
            }


            value = super.getTable(KEY_PULL_TO_REFRESH_SKIN);
            if (value != LuaNil.nil) {
                com.solvavo.api.ui.Skin skin = SkinUtil.resolve(value);
                if (skin != null) flexLayout.setSelectedBackground(skin);
            }
            value = super.getTable(KEY_PUSH_TO_REFRESH_SKIN);
            if (value != LuaNil.nil) {
                com.solvavo.api.ui.Skin skin = SkinUtil.resolve(value);
                if (skin != null) flexLayout.setFocusBackground(skin);
            }
            value = super.getTable(KEY_PULL_TO_REFRESH_ICON);
            if (value != LuaNil.nil) {
                if (value instanceof String) flexLayout.setLeadingText((String) value);
                else flexLayout.setLeadingText((String) null);
            }
            value = super.getTable(KEY_PUSH_TO_REFRESH_ICON);
            if (value != LuaNil.nil) {
                if (value instanceof String) flexLayout.setTrailingText((String) value);
                else flexLayout.setTrailingText((String) null);
            }
            // A value that does not convert to a boolean turns icon animation off.
            value = super.getTable(KEY_ANIMATE_ICONS);
            if (value != LuaNil.nil) {
                Object tempObj = CommonUtil.convertToType(value, 0);
                if (tempObj != null) {
                    flexLayout.setInteractive(((Boolean) tempObj));
                } else {
                    flexLayout.setInteractive(false);
                }
            }
        }
        // Automation ids are set on the content view, which is the view getWidget returns.
        if (KonyMain.widgetIdsForAutomation) {
            setWidgetID(flexLayout.getContentView());
        }

    }

    /**
     * Returns whether the flow must be flipped relative to reverseLayout. When KonyMain.rtlSupported is
     * false, only an earlier flip counts. Otherwise the RTL rule is combined with layoutFlipped as
     * an exclusive or. An RTL locale without retain gives true, but once layoutFlipped is true the
     * same input gives false. Applying properties twice without cleanup therefore flips back.
     * cleanup resets layoutFlipped, so each view build starts from false.
     */
    private boolean shouldReverseFlow(boolean retainHorizontalAlignment) {
        if(!KonyMain.rtlSupported) {
            if( layoutFlipped)
               return true;
            return false;
         } else {
            boolean reverseBasedOnRtl = (LocaleConfig.isRtl &&
                                 !retainHorizontalAlignment) ? true : false;

           if(layoutFlipped)
              return ! reverseBasedOnRtl;

           return reverseBasedOnRtl;
         }
     }

    @Override
    protected int getViewHeight() {
        // Reads the live layout's height, so it needs a built view.
        return flexLayout.getHeight();
    }

    @Override
    public int getWidgetState() {
        // Reports field e, the same state the setters here check before touching the view.
        return e;
    }

    @Override
    public void setFocus() {
        // Focus is requested only on a live view. In touch mode, requestFocus fails for a view
        // that is not focusable in touch mode, so that flag is turned on just for the request and
        // off again. The layout is captured in a local so that a later cleanup nulling flexLayout
        // does not affect the posted work.
        if (e == KONY_WIDGET_RESTORE){
            final FlexLayout layout = flexLayout;
            KonyMain.runOnMainThread(() -> {
                layout.setFocusableInTouchMode(true);
                layout.requestFocus();
                layout.setFocusableInTouchMode(false);
            });
        }
    }

    /**
     * Applies a blur table that has a Boolean enabled entry and a Double value entry; anything
     * else leaves the current blur as it is. Example: {enabled true, value 150} highlights with
     * 100, and {enabled false, value 30} clears the highlight and stores 0.
     */
    private void applyBlur(Object val){
        if(val==null || val==LuaNil.nil)
            return;

        if(val instanceof LuaTable){
            LuaTable blurProps = (LuaTable) val;
            Object enabled = blurProps.getTable("enabled");
            Object radius = blurProps.getTable("value");

            if(enabled!=null && enabled!=LuaNil.nil && enabled instanceof Boolean && radius!=null && radius!=LuaNil.nil && radius instanceof Double) {
                blurEnabled = (boolean) enabled;
                float radiusValue = ((Double) radius).floatValue();
                blurValue = radiusValue;

                if(blurEnabled && radiusValue>0f) {
                    if (radiusValue > 100f) {
                        blurValue = 100f;
                    }
                    flexLayout.setHighlight(blurValue);
                } else if(!blurEnabled || radiusValue<0f){
                    blurValue = 0f;
                    flexLayout.clearHighlight();
                }
            }
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        // The value is stored even while backed up, so applyProperties applies it on the next
        // build. The live layout is captured in a local, as in setFocus.
        super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, visible);
        if (e == KONY_WIDGET_RESTORE) {
            final FlexLayout layout = flexLayout;
            KonyMain.runOnMainThread(() -> layout.setVisibilityState(toVisibility(visible)));
        }
    }

    @Override
    public void a(Object[] widgets, boolean shouldNotModifyCount) {
        // Registers each widget id with the parent s and with this container. Widgets that pass
        // followsFormHeight(...) are handed to s when s is a BaseForm. When shouldNotModifyCount
        // is true, top-level widgets are not added through attachExtraWidget. The children of
        // sub-containers with S set always are. An entry equal to this is skipped, so a container never registers
        // itself.
        for (int i = 0; i < widgets.length; i++) {
            if (widgets[i] != LuaNil.nil) {
                LuaWidget cur = (LuaWidget) widgets[i];
                if (cur == this)
                    continue;
                if (s != null) {
                    if (followsFormHeight(cur) && s instanceof com.solvavo.api.ui.BaseForm) {
                        ((com.solvavo.api.ui.BaseForm) s).register((ChildWidgetHandle) cur);
                    }
                }
                if (s != null) {
                    s.attachParent(cur.getID(), cur);
                }
                if (!shouldNotModifyCount) {
                    attachExtraWidget(cur.getID(), cur);
                }

                if (cur instanceof com.solvavo.api.ui.GestureWidgetGroup) {// for subcontainer
                    com.solvavo.api.ui.GestureWidgetGroup container = (com.solvavo.api.ui.GestureWidgetGroup) cur;
                    if (container.canPropagateChildrenToParent()) {
                        for (int j = 0; j < container.children.size(); j++) {
                            LuaWidget child = container.children.get(j);
                            if (s != null) {
                                if (followsFormHeight(child) && s instanceof com.solvavo.api.ui.BaseForm) {
                                    ((com.solvavo.api.ui.BaseForm) s).register((ChildWidgetHandle) child);
                                }
                                s.attachParent(child.getID(), child);
                            }
                            attachExtraWidget(child.getID(), child);
                        }
                        // The sub-container's otherChildren hold descendants that earlier climbs
                        // recorded there through attachExtraWidget. The whole subtree below it,
                        // not only its direct children, is therefore registered here and with s.
                        if (!container.otherChildren.isEmpty()) {
                            for (int j = 0; j < container.otherChildren.size(); j++) {
                                LuaWidget child = container.otherChildren.get(j);
                                if (s != null) {
                                    if (followsFormHeight(child) && s instanceof com.solvavo.api.ui.BaseForm) {
                                        ((com.solvavo.api.ui.BaseForm) s).register((ChildWidgetHandle) child);
                                    }
                                    s.attachParent(child.getID(), child);
                                }
                                attachExtraWidget(child.getID(), child);
                            }
                        }
                    }
                }
            }
        }
        // The same array then goes to the parent's a(...) with shouldNotModifyCount false. For a
        // FlexContainer3 parent, that records the widgets through attachExtraWidget and keeps
        // climbing, so every flex ancestor knows them. The climb stops at a form, which is no container.
        if(isParentTypeFlex() && s instanceof com.solvavo.api.ui.GestureWidgetGroup) {
            ((com.solvavo.api.ui.GestureWidgetGroup)s).a(widgets, false);
        }
    }

    /**
     * There is no duplicate check. Attaching the same widget twice leaves two entries in
     * otherChildren, and each detachExtraWidget call removes only one of them.
     */
    public void attachExtraWidget(String widgetId, LuaWidget cur) {
        otherChildren.add(cur);
        super.attachParent(widgetId, cur);
    }

    public void detachExtraWidget(String widgetId, LuaTable cur) {
        otherChildren.remove(cur);
        super.attachParent(widgetId, null);
    }

    /**
     * Appends the widgets in array order, skipping index 0 and nil entries, then registers them by
     * id. On a live container it also attaches their views on the main thread. It is synchronized
     * with the other child mutators and with the attach block in applyProperties.
     */
    public synchronized void addChildren(final Object[] widgets) {
        if (widgets == null)
            return;

        // The touch handler is notified before any child changes.
        if (null != touchHandler) {
            touchHandler.onUiEvent(this);
        }

        LuaWidget inWidget = null;

        // widgets[0] is never a child. Example: an array of length 4 gives resLen 3, and
        // widgets[1..3] land in appliedres[0..2].
        int resLen = widgets.length - 1;
        Object[] appliedres = new Object[resLen];
        for (int i = 1; i < widgets.length; i++) {
            if (widgets[i] != LuaNil.nil) {
                inWidget = (LuaWidget) widgets[i];
                appliedres[i - 1] = widgets[i];
                // Layout type 4 accepts only FlexContainer3 children; the error in
                // handlePropertyChange() for switching to 4 names this mode ResponsiveLayout. The
                // throw happens mid-loop, so children earlier in the array are already in P.
                if (layoutType == 4 && !(inWidget instanceof FlexContainer3)) {
                    throw new LuaError(100, "Error","can't add invalid type of child widget:"+inWidget.getTable(ATTR_WIDGET_ID));
                }
                children.add(inWidget);
                inWidget.setParent(this);
                inWidget.setIsFromAppLevelWidget(isFromAppLevelWidget);
                inWidget.updateHeightChangeListener(this);

                // Text box counts travel upward. A child container adds its whole getTextBoxCount(),
                // and a CIL TextBox2 adds 1. A BaseForm parent receives the same increment through
                // addTextFields. Example: adding a container whose count is 2 and then one CIL text
                // box raises textBoxChildCount by 3, calling addTextFields(2) and then addTextFields(1).
                if (inWidget instanceof FlexContainer3) {
                    int increment = ((FlexContainer3)inWidget).getTextBoxCount();

                    if (increment > 0) {
                        textBoxChildCount += increment;

                        if (this.s instanceof com.solvavo.api.ui.BaseForm) {
                            ((com.solvavo.api.ui.BaseForm) this.s).addTextFields(increment);
                        }
                    }
                }  else if (inWidget.getType().intern() == "TextBox2" && ((com.solvavo.api.ui.TextBox2Widget) inWidget).isCILTextbox()) {
                    // only CIL text boxes are counted
                    textBoxChildCount++;

                    if (this.s instanceof com.solvavo.api.ui.BaseForm) {
                        ((com.solvavo.api.ui.BaseForm) this.s).addTextFields(1 );
                    }
                }
                // A FlexContainer3 child still waiting for deferred init is recorded, whether or
                // not the view exists.
                if ((inWidget instanceof FlexContainer3) && ((FlexContainer3)inWidget).hasDeferredInit()) {
                    masterChildren.add((FlexContainer3)inWidget);
                }
            }
        }

        // A master keeps its children out of its ancestors' registries. The true flag stops a(...)
        // from also adding these top-level widgets to this container's otherChildren, which would
        // list them twice in getChildWidgets.
        if (!isMaster) {
            a(appliedres, true);
        }
        // On a live container the view attach is posted to the main thread. e is checked again
        // inside the runnable because cleanup may run before it executes.
        if (e == KONY_WIDGET_RESTORE) {
            if (inWidget instanceof FlexContainer3 && ((FlexContainer3) inWidget).hasDeferredInit()) {
                CommonUtil.toBoolean((FlexContainer3) inWidget);
            }
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (e == KONY_WIDGET_RESTORE) {
                        refreshChildLayoutParams(widgets);
                    }
                }
            });
        }
    }

    /**
     * Adds views for widgets[1..] at the end of the layout in array order, skipping null and nil
     * entries. Index 0 is skipped to match addChildren.
     */
    private void refreshChildLayoutParams(final Object[] widgets) {
        if (widgets == null)
            return;

        for (int i = 1; i < widgets.length; i++) {
            if (widgets[i] != null && widgets[i] != LuaNil.nil) {
                LuaWidget inWidget = (LuaWidget) widgets[i];
                inWidget.setFlexLayoutParams();
                if (inWidget instanceof com.solvavo.api.ui.UserWidget) {
                    flexLayout.addChildView(inWidget.getWidget(), (ViewGroup.LayoutParams) ((com.solvavo.api.ui.UserWidget) inWidget).getFlexParams());
                } else {
                    flexLayout.addChildView(inWidget.getWidget(), (ViewGroup.LayoutParams) inWidget.flexParams);
                }
            }
        }
    }

    //Takes care of adding to children and returns flex params index
    private int insertChildInternal(Object childWidget, int indexInArray) {
        // Places one child in children, updates text box counts, registers it by id and handles
        // deferred init, without touching views. The index is clamped: with 3 children, index 7
        // becomes 3 (append) and index -2 becomes 0.
        LuaWidget inWidget = (LuaWidget) childWidget;
        if (layoutType == 4 && !(inWidget instanceof FlexContainer3)) {
            throw new LuaError(100, "Error","can't add invalid type of child widget:"+inWidget.getTable(ATTR_WIDGET_ID));
        }
        int flexParamsIndex = children.size();
        if (indexInArray < 0) {
            indexInArray = 0;
        } else if (indexInArray > flexParamsIndex) {
            indexInArray = flexParamsIndex;
        }
        children.add(indexInArray, inWidget);
        inWidget.setParent(this);
        inWidget.setIsFromAppLevelWidget(isFromAppLevelWidget);
        inWidget.updateHeightChangeListener(this);

        // True for every FlexContainer3 child; the deferred-init test itself comes further down.
        boolean isDeferredInitChild = inWidget instanceof FlexContainer3;
        if (isDeferredInitChild) {
            int increment = ((FlexContainer3) inWidget).getTextBoxCount();

            if (increment > 0) {
                textBoxChildCount += increment;

                if (this.s instanceof com.solvavo.api.ui.BaseForm) {
                    ((com.solvavo.api.ui.BaseForm) this.s).addTextFields(increment);
                }
            }
        } else if (inWidget.getType().intern() == "TextBox2") {
            // Any child typed TextBox2 is cast to TextBox2Widget, and only CIL text boxes change
            // the count.
            boolean isCILTextbox = ((com.solvavo.api.ui.TextBox2Widget) inWidget).isCILTextbox();
            // Add only if child is CIL TextBox
            if (isCILTextbox) {
                textBoxChildCount++;

                if (this.s instanceof com.solvavo.api.ui.BaseForm) {
                    ((com.solvavo.api.ui.BaseForm) this.s).addTextFields(1);
                }
            }
        }
        // Registration passes a one-element array with no leading slot. a(...) reads from index 0,
        // unlike addChildren's input.
        if (!isMaster) {
            a(new Object[]{childWidget}, true);
        }
        // When the container is live, an inserted deferred-init container is initialised at once
        // through CommonUtil.toBoolean. Otherwise it is only recorded in masterChildren.
        if (isDeferredInitChild) {
            FlexContainer3 masterChild = (FlexContainer3) inWidget;
            if (masterChild.hasDeferredInit()) {
                masterChildren.add(masterChild);
                if (e == KONY_WIDGET_RESTORE) {
                    CommonUtil.toBoolean(masterChild);
                }
            }
        }

        // Returns the clamped index so the view insert uses the same position as the model.
        return indexInArray;
    }

    /**
     * Inserts at indexInArray, clamped as in insertChildInternal, and posts the view insert when
     * live. A null or nil child is ignored before the touch handler is told.
     */
    public synchronized void insertChildAt(final Object childWidget, final int indexInArray) {
        if (childWidget == null || childWidget == LuaNil.nil) {
            return;
        }
        if (null != touchHandler) {
            touchHandler.onUiEvent(this);
        }

        final int insertionIndex = insertChildInternal(childWidget, indexInArray);

        if (e == KONY_WIDGET_RESTORE) {
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (e == KONY_WIDGET_RESTORE) {
                        attachChildViewAt(childWidget, insertionIndex);
                    }
                }
            });
        }
    }

    /**
     * Computes the child's flex params and builds its view. The model index is mapped through
     * getChildConvertedIndex before the layout insert.
     */
    private void attachChildViewAt(Object childWidget, int insertionIndex) {
        if (childWidget == null || childWidget == LuaNil.nil) {
            return;
        }
        LuaWidget inWidget = (LuaWidget) childWidget;
        inWidget.setFlexLayoutParams();
        if (inWidget instanceof com.solvavo.api.ui.UserWidget) {
            flexLayout.addChildViewAt(inWidget.getWidget(), getChildConvertedIndex(insertionIndex), ((com.solvavo.api.ui.UserWidget) inWidget).getFlexParams());
        } else {
            flexLayout.addChildViewAt(inWidget.getWidget(), getChildConvertedIndex(insertionIndex), inWidget.flexParams);
        }
    }

    /**
     * Reverses the text box accounting done on insert. A CIL TextBox2 subtracts 1 but never goes
     * below 0. A container subtracts its whole getTextBoxCount(), with no floor. A BaseForm parent
     * is told through removeTextFields. The id entry is cleared last.
     */
    protected void detachChild(LuaWidget childWidget) {
        if (childWidget != null && childWidget.getType().intern() == "TextBox2") {
            boolean isCILTextbox = ((com.solvavo.api.ui.TextBox2Widget) childWidget).isCILTextbox();
            // Remove only if child is CIL TextBox
            if (isCILTextbox && textBoxChildCount > 0) {
                textBoxChildCount--;
                if (this.s instanceof com.solvavo.api.ui.BaseForm) {
                    ((com.solvavo.api.ui.BaseForm) this.s).removeTextFields(1);
                }
            }
        } else if (childWidget instanceof FlexContainer3) {
            int increment = ((FlexContainer3) childWidget).getTextBoxCount();

            if (increment > 0) {
                textBoxChildCount -= increment;

                if (this.s instanceof com.solvavo.api.ui.BaseForm) {
                    ((com.solvavo.api.ui.BaseForm) this.s).removeTextFields(increment);
                }
            }
        }
        // The id mapping is cleared for every detached child, whatever its type.
        super.attachParent(childWidget.getID(), null);
    }

    @Override
    protected boolean d(Object widget) {
        // Removes a direct child from the model only; g(...) detaches the view separately. A
        // widget that is not a direct child returns false, and if another container is its parent,
        // that container's detachWidget is called.
        boolean removed = children.remove((LuaWidget) widget);
        if (!removed) {
            LuaWidget parent = ((LuaWidget) widget).getParent();
            if (parent != null && parent != this && parent instanceof com.solvavo.api.ui.GestureWidgetGroup) {
                ((com.solvavo.api.ui.GestureWidgetGroup) parent).detachWidget(((LuaWidget) widget), null);
            }
            return false;
        }
        // detachChild adjusts text box counts and clears the id. detachChildren then unregisters
        // the widget and its subtree from s and from flex ancestors.
        detachChild((LuaWidget)widget);
        detachChildren(new Object[]{widget}, true);
        return true;
    }

    @Override
    public int getTextBoxCount() {
        return textBoxChildCount;
    }

    /**
     * Empties the model at once and, on a live container, removes the child views in one
     * main-thread pass. Each child is then cleaned up and loses this parent unless it has been
     * added back in the meantime.
     */
    public synchronized void removeAllChildren() {
        if (children == null) {
            return;
        }
        // Text box counts are reversed child by child before the list is cleared.
        for (int i = 0; i < children.size(); i++) {
            detachChild(children.get(i));
        }
        detachChildren(children.toArray(), true);
        // The snapshot keeps the removed widgets for the posted cleanup. children is cleared right
        // away and may already hold new children when the runnable runs.
        final ArrayList<LuaWidget> snapshot = new ArrayList<LuaWidget>(children);
        children.clear();

        if (e == KONY_WIDGET_RESTORE) {
            // remove all child views in a single UI thread pass
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // If cleanup ran between posting and running, it has already released the
                    // views, so nothing is done.
                    if (e == KONY_WIDGET_BACKUP) {
                        return;
                    }
                    flexLayout.removeAllViews();
                    for (int i = 0; i < snapshot.size(); i++) {
                        LuaWidget childWideget = snapshot.get(i);
                        // A widget re-added meanwhile keeps its parent. Only a widget still
                        // pointing here and absent from children is detached.
                        if (childWideget.getParent() == FlexContainer3.this && !children.contains(childWideget)) {
                            childWideget.setParent(null);
                        }
                        childWideget.updateHeightChangeListener(null);
                        childWideget.cleanup();
                    }
                    snapshot.clear();
                    // The idle handler runs when the main queue next goes idle. queueIdle returns
                    // false, so it is removed after that one run.
                    MessageQueue p = Looper.myQueue();
                    if (p != null) {
                        p.addIdleHandler(idleHandler);
                    }
                    // Marks on the layout that its views were removed in bulk.
                    flexLayout.viewsCleared = true;
                }
            });
        }
    }


    @Override
    protected void g(Object value, Object eventConfig) {
        if (value == null || value == LuaNil.nil) {
            return;
        }
        removeChildView((LuaWidget) value);
    }
    /**
     * Removes the view first. The parent is cleared only if the widget still points here and has
     * not been re-added, and the widget is then cleaned up.
     */
    private void removeChildView(LuaWidget inWidget) {
        flexLayout.detachChildView(inWidget.getWidget());
        if (inWidget.getParent() == this && !children.contains(inWidget)) {
            inWidget.setParent(null);
        }
        inWidget.updateHeightChangeListener(null);
        inWidget.cleanup();

    }

    /**
     * Returning false removes this handler from the queue after its run; removeAllChildren adds it
     * again on each bulk removal.
     */
    MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        public boolean queueIdle() {
            ((KonyJavaScriptVM) KonyMain.getScriptVm()).a((HandlerHolder) null);
            return false;
        }
    };

    /**
     * An out-of-range index returns null rather than throwing. Otherwise the removal goes through
     * detachWidget(child, null), and the removed widget is returned in a one-element array.
     */
    public synchronized Object[] removeChildAt(int index) {
        Object[] res = null;
        LuaWidget child = null;
        int resLen = children.size();
        if (index < 0 || index >= resLen) {
            return res;
        }
        child = children.get(index);
        if (child != null) {
            detachWidget(child, null);
            res = new Object[1];
            res[0] = child;
        }
        return res;
    }

    /**
     * Returns a one-element array. With no children the element is an empty Vector; otherwise it
     * is a LuaTable holding the children in order, built from a snapshot.
     */
    public synchronized Object[] getChildrenAsTable() {

        Vector<LuaWidget> retVector;
        ArrayList<LuaWidget> list = children;
        if (list == null || list.size() <= 0) {
            retVector = new Vector<LuaWidget>();
            return new Object[]{retVector};
        }

        ArrayList<LuaWidget> snapShotChildren = new ArrayList<LuaWidget>(children);
        Collections.copy(snapShotChildren, children);
        retVector = new Vector<LuaWidget>(snapShotChildren);
        LuaTable newTable = new LuaTable();
        newTable.addAll(retVector);
        return new Object[] { newTable };

    }

    protected void detachChildren(Object[] widgets, boolean shouldNotModifyCount) {
        // notify parent about the widget detachment.
        if (s instanceof FlexContainer3) {
                ((FlexContainer3) s).detachChildren(widgets, false);
        }
        // The flex parent's pass runs first with shouldNotModifyCount false, and that pass climbs
        // before doing its own work. Removal is therefore processed from the top flex ancestor
        // down, the reverse of a(...), which registers here before climbing.
        for (int i = 0; i < widgets.length; i++) {

            if (widgets[i] != LuaNil.nil && widgets[i] != null) {
                LuaWidget cur = (LuaWidget) widgets[i];
                if (cur == this)
                    continue;
                if (followsFormHeight(cur) && s instanceof com.solvavo.api.ui.BaseForm) {
                    ((com.solvavo.api.ui.BaseForm) s).unregister((ChildWidgetHandle) cur);
                }
                if (s != null) {
                    s.attachParent(cur.getID(), null);
                }
                // With shouldNotModifyCount true, the top-level widgets stay in otherChildren and
                // only their subtree entries are removed.
                if (!shouldNotModifyCount) {
                    detachExtraWidget(cur.getID(), cur);
                }

                // Only FlexContainer3 subtrees are expanded here. Both the direct children and the
                // otherChildren of the removed container are unregistered and dropped from this
                // container's otherChildren.
                if (cur instanceof FlexContainer3) {

                    com.solvavo.api.ui.GestureWidgetGroup container = (FlexContainer3) cur;

                    for (int j = 0; j < container.children.size(); j++) {
                        LuaWidget child = container.children.get(j);
                        if (followsFormHeight(child) && s instanceof com.solvavo.api.ui.BaseForm) {
                            ((com.solvavo.api.ui.BaseForm) s).unregister((ChildWidgetHandle) child);
                        }
                        if (s != null) {
                            s.attachParent(child.getID(), null);
                        }
                        detachExtraWidget(child.getID(), child);
                    }
                    if (!container.otherChildren.isEmpty()) {
                        for (int j = 0; j < container.otherChildren.size(); j++) {
                            LuaWidget child = container.otherChildren.get(j);
                            if (followsFormHeight(child) && s instanceof com.solvavo.api.ui.BaseForm) {
                                ((com.solvavo.api.ui.BaseForm) s).unregister((ChildWidgetHandle) child);
                            }
                            if (s != null) {
                                s.attachParent(child.getID(), null);
                            }
                            detachExtraWidget(child.getID(), child);
                        }
                    }

                }
            }
        }
    }

    @Override
    public View getWidget() {
        if (needsDeferredInit) {
            CommonUtil.toBoolean(this);
        }
        // Once built, the same view is returned on every call as long as h holds it.
        if (null != h)
            return h;
        // Nested in a flex parent: the parent calls setFlexLayoutParams on this child before
        // getWidget, so only the layout spec is set here and no LinearLayout params are created.
        if (s instanceof FlexContainer3) {
            if (e == KONY_WIDGET_BACKUP) {
                flexLayout = new FlexLayout(KonyMain.getActContext());
                // h refers to the layout itself while properties are applied, and is replaced
                // below by the content view.
                h = flexLayout;
                flexLayout.setLayoutSpec(flexParams);
                applyProperties();
                flexLayout.invalidateBackground();
            }

            updateTouchListener();
            h = flexLayout.getContentView();

        } else {

            // Under any other parent, the layout gets WRAP_CONTENT LinearLayout params and
            // computes its own flex params before its properties are applied.
            if (e == KONY_WIDGET_BACKUP) {
                LinearLayout.LayoutParams lprms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                flexLayout = new FlexLayout(KonyMain.getActContext());
                flexLayout.setLayoutParams(lprms);
                setFlexLayoutParams();
                flexLayout.setLayoutSpec(flexParams);
                applyProperties();
            }

            flexLayout.applyBackgroundOnce();
            updateTouchListener();
            h = flexLayout.getContentView();
        }
        setWidgetEvents();
        setWidgetID();

        // Restores the scroll position after a reversed flow. In mode 3 this happens whenever
        // reverseLayout is true. In mode 2 it happens when reverseLayout and layoutFlipped differ,
        // which includes an RTL flip of an unreversed container. The work is posted to the
        // layout's queue and skipped if cleanup has run by then.
        if (isScrollContainer) {
            if (flexLayout.getLayoutMode() == 3 && reverseLayout == true
                    || (flexLayout.getLayoutMode() == 2 && reverseLayout != layoutFlipped)) {
                // restore the reversed scroll position once the flex properties are applied
                flexLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == KONY_WIDGET_RESTORE) {
                            flexLayout.applyScrollPosition();
                        }
                    }
                });

            }
        }

        return h;
    }

    @Override
    public String toString() {
        return "LuaFlexContainer: " + super.getTable(LuaWidget.ATTR_WIDGET_ID);
    }

    @Override
    public LuaWidget getParent() {
        // s is the parent this widget was attached to. getWidth and the margin conversion also use
        // it.
        return s;
    }

    @Override
    public void a(ViewGroup vg) {
        if (e == KONY_WIDGET_RESTORE && flexLayout.getParent() == vg && vg != null ) {
            vg.removeView(flexLayout);
            cleanup();
        }
    }

    @Override
    public void updateHeightChangeListener(LuaWidget listener) {
        // super is always updated first. The child registrations below happen only for a non-null
        // listener of the listed kinds.
        super.updateHeightChangeListener(listener);
        if(listener != null) {
            String widgetType = listener.getType().intern();
            boolean isAppRoot = listener instanceof com.solvavo.api.ui.BaseForm;
            // Only the app root (BaseForm), TabPane and the Segment types receive this container's child
            // registrations. Type names are compared with == after intern, which works because the
            // literals are interned too.
            if (isAppRoot || widgetType == "TabPane" ||
                    widgetType == "Segment" || widgetType == "SegmentUI2") {

                // Both direct children and otherChildren are passed on. A master still registers
                // height-following children with the form but keeps their ids out of the
                // listener's registry.
                for (LuaWidget child : children) {
                    if(followsFormHeight(child) && isAppRoot) {
                        ((com.solvavo.api.ui.BaseForm) listener).register((ChildWidgetHandle) child);
                    }
                    if (!isMaster) {
                        listener.attachParent(child.getID(), child);
                    }
                }
                for (LuaWidget otherChild : otherChildren) {
                    if (followsFormHeight(otherChild) && isAppRoot) {
                        ((com.solvavo.api.ui.BaseForm) listener).register((ChildWidgetHandle) otherChild);
                    }
                    if (!isMaster) {
                        listener.attachParent(otherChild.getID(), otherChild);
                    }
                }
            }
        }
    }

    @Override
    public void setWeight() {
        weightSet = true;
        if (e == KONY_WIDGET_RESTORE) {
            Object weightProp = super.getTable(LuaWidget.ATTR_WIDGET_CONTAINER_WEIGHT);
            if (weightProp != LuaNil.nil) {
                float weightValue = ((Double) weightProp).floatValue();
                if (weightValue > 0) {
                    if (weightValue > 100)
                        weightValue = 100;
                    if (!(flexLayout.getLayoutParams() instanceof FlexLayout.FlexLayoutParams))
                        flexLayout.setWeight(weightValue / 100.0f);
                }
            }
        }
    }

    @Override
    public void cleanup() {
        super.cleanup();
        for (int i = 0; i < children.size(); i++)
            children.get(i).cleanup();
        A = null;
        z = 0;

        if (null != flexLayout) {
            flexLayout.release();
        }

        flexLayout = null;

        pendingScrollWidget = null;
        touchEventListener = null;
        // Cleared so the next applyProperties starts the RTL flip from an unflipped state, as
        // shouldReverseFlow expects.
        layoutFlipped = false;
        e = widgetState = KONY_WIDGET_BACKUP;
    }

    @Override
    public int getWidth() {
        return s.getWidth();
    }

    @Override
    public Object getTable(Object key) {
        if (needsDeferredInit) {
            CommonUtil.toBoolean(this);
        }
        Object  res = null;
        key = ((String)key).intern();

        // contentSizeMeasured is built from the stored measured width and height. These must be
        // Integers and are converted through CommonUtil.toCoordinate. A side that has never been measured is
        // left out of the table.
        if (key == KEY_CONTENT_SIZE_MEASURED) {
            // Example: a measured width of 320 and no measured height give a table holding only
            // width, converted by CommonUtil.toCoordinate.
            LuaTable measuredContentSize = new LuaTable();
            res = measuredContentSize;
            Object val = super.getTable(KEY_CONTENT_MEASURED_WIDTH);
            if (val != LuaNil.nil)
                measuredContentSize.setTable("width", CommonUtil.toCoordinate(((Integer) val).intValue()));
            val = super.getTable(KEY_CONTENT_MEASURED_HEIGHT);
            if (val != LuaNil.nil)
                measuredContentSize.setTable("height", CommonUtil.toCoordinate(((Integer) val).intValue()));
        } else if (key == LuaWidget.ATTR_WIDGET_PARENT) {
            // A container with a controller name hides its parent, and the result is Java null
            // rather than nil.
            res = super.getTable(key);
            if (getTable("_konyControllerName") != LuaNil.nil) {
                res = null;
            }
        } else {
            res = super.getTable(key);
        }
        return res;
    }

    @Override
    public void setTable(Object key, Object val) {
        // Same interning and String requirement as getTable.
        key = ((String)key).intern();
        // Do not re-initialize the container.
        if (key != KEY_ADD_WIDGETS && key != KEY_INIT) {
            // The table is written before propertyChanged runs, so code reading the key during the
            // change sees the new value. While backed up only the table changes, and
            // applyProperties picks the value up on the next build.
            super.setTable(key, val);
            if (e == KONY_WIDGET_RESTORE) {
                propertyChanged(key, val);
            }
        }
    }

    /**
     * Applies a property change to the live layout; ignored while the view is backed up.
     */
    @Override
    protected void handlePropertyChange(Object key, Object value) {

        if (e == KONY_WIDGET_BACKUP) {
            return;
        }

        // Branches with an extra guard (usesOwnStyle, weightSet, isScrollContainer or a non-nil
        // value) fall through to later tests when the guard fails. Any key left unmatched reaches
        // super.handlePropertyChange. For example, bounces on a plain container goes to super
        // rather than being ignored.
        key = ((String)key).intern();

        // Setting a skin clears any ripple background, both on the layout and in the table. A nil
        // skin clears the skin. The step is ignored while usesOwnStyle() is true.
        if (key == LuaWidget.ATTR_WIDGET_SKIN  && !usesOwnStyle()) {
            if (value != LuaNil.nil && null != value){
                flexLayout.setBackgroundSpec((RippleSkin) null);
                super.setTable(LuaWidget.ATTR_WIDGET_RIPPLE_BACKGROUND, LuaNil.nil);
                com.solvavo.api.ui.Skin skin_ = SkinUtil.resolve(value);
                if (skin_ != null)
                    applySkin(skin_);
            } else {
                applySkin((com.solvavo.api.ui.Skin) null);
            }

        } else if (key == LuaWidget.ATTR_WIDGET_FOCUS_SKIN  && !usesOwnStyle()) {
            // A focus skin also drops any ripple background, as the normal skin branch does.
            if (value != LuaNil.nil && null != value) {
                flexLayout.setBackgroundSpec((RippleSkin) null);
                super.setTable(LuaWidget.ATTR_WIDGET_RIPPLE_BACKGROUND, LuaNil.nil);
                com.solvavo.api.ui.Skin skin_ = SkinUtil.resolve(value);
                if (skin_ != null)
                    applyFocusSkin(skin_);
            } else {
                applyFocusSkin((com.solvavo.api.ui.Skin) null);
            }
        } else if (key == LuaWidget.ATTR_WIDGET_CONTAINER_WEIGHT && value != LuaNil.nil && weightSet) {
            // weight is only applied if it was set initially
            setWeight();

        } else if (key == LuaWidget.ATTR_WIDGET_ISVISIBLE) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                boolean val = (Boolean) tempObj;
                flexLayout.setVisibilityState(toVisibility(val));
            }
        } else if (key == LuaWidget.ATTR_WIDGET_MARGIN && value != LuaNil.nil) {
            // Unlike the initial build, a margin change also refreshes the layout so the new
            // margins take effect at once.
            flexLayout.setMargins2(this.convertMarginsToPixels(value, s));
            flexLayout.refresh();
        } else if (layoutType == 4 && key == LuaWidget.ATTR_WIDGET_PADDING && value != LuaNil.nil) {
            // Padding changes apply only in layout type 4, as in applyProperties, and request a
            // layout pass.
            applyPadding(value);
            flexLayout.asViewGroup().requestLayout();
        } else if (key == KEY_CLIP_BOUNDS && value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                boolean isOn = (Boolean) tempObj;
                flexLayout.setClipEnabled(isOn);
            }
        } else if (key == KEY_LAYOUT_TYPE && value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 1);
            if(tempObj == null){
                return;
            }
            int layoutModeProp = ((Double)tempObj).intValue();

            // Example: switching from 4 to 1 gives every child ordinary flex params again, and
            // switching from 1 to 4 gives each child responsive params. Setting the current type
            // again does nothing.
            if (layoutModeProp != layoutType) {
                // convert all the children to same type of flex params
                if (layoutType == 4) {
                    for (LuaWidget child : children) {
                        child.setFlexLayoutParams();
                    }
                }

                // A child that is not a container throws partway through. Children before it
                // already hold responsive params, while layoutType and the layout mode keep their
                // old value.
                if (layoutModeProp == 4) {
                    for (LuaWidget child : children) {
                        if (!(child instanceof FlexContainer3)) {
                            throw new LuaError (100, "Error", "can't convert to ResponsiveLayout due to invalid type of child widget:"+child.getTable(ATTR_WIDGET_ID));
                        }
                        child.setResponsiveFlexLayoutParams();
                    }
                }
                layoutType = layoutModeProp;
                flexLayout.setLayoutMode(layoutType);
                flexLayout.requestLayout();
            }

        } else if (key == KEY_LAYER_TYPE && value != LuaNil.nil) {
            Object tempObj = CommonUtil.convertToType(value, 1);
            if (tempObj != null) {
                int layerMode = ((Double)tempObj).intValue();
                flexLayout.setLayerTypeMode(layerMode);
            }
        } else if (key == KEY_ENABLE_SCROLLING) {
            // enableScrolling, scrollDirection and the scroll indicators act on any container,
            // unlike the bounce and fading-edge keys, which require a scroll container.
            Object tempObj = CommonUtil.convertToType(value, 0);
            if(tempObj != null && tempObj != LuaNil.nil) {
                flexLayout.setScrollable((Boolean) tempObj);
            }

        } else if (key == KEY_SCROLL_DIRECTION) {
            Object tempObj = CommonUtil.convertToType(value, 1);
            if(tempObj != null && tempObj != LuaNil.nil) {
                scrollDirection = ((Double)tempObj).intValue();
                flexLayout.setScrollType(scrollDirection);
            }
        } else if(key == KEY_CONTENT_OFFSET) {
            // An offset that is not a table is ignored. The scroll is not animated, as in
            // applyProperties.
            if(value instanceof LuaTable) {
                LuaTable tableValue = (LuaTable)value;
                long xVal = FlexLayout.FlexMath.parseDimension(tableValue.getTable("x"));
                long yVal = FlexLayout.FlexMath.parseDimension(tableValue.getTable("y"));
                if (flexLayout != null)
                    flexLayout.scrollToPercent(xVal, yVal, false);
            }
        } else if(key == KEY_CONTENT_SIZE) {
            // Only the stored content size changes; no layout pass is requested here.
            if(value instanceof LuaTable) {
                LuaTable tableValue = (LuaTable)value;
                flexParams.contentWidth = FlexLayout.FlexMath.parseDimension(tableValue.getTable("width"));
                flexParams.contentHeight = FlexLayout.FlexMath.parseDimension(tableValue.getTable("height"));
            }
        }else if (key == KEY_HORIZONTAL_SCROLL_INDICATOR) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if(tempObj != null && tempObj != LuaNil.nil) {
                flexLayout.setHorizontalScrollBar(((Boolean) tempObj).booleanValue());
            }
        } else if (key == KEY_VERTICAL_SCROLL_INDICATOR) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if(tempObj != null && tempObj != LuaNil.nil) {
                flexLayout.setVerticalScrollBar(((Boolean) tempObj).booleanValue());
            }
        } else if (key == KEY_PAGING_ENABLED) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if(tempObj != null && tempObj != LuaNil.nil) {
                flexLayout.setOverScroll(((Boolean) tempObj).booleanValue());
            }
        } else if (key == KEY_ON_CLICK) {
            // Clearing onClick leaves the listener installed. At click time it then finds nil in
            // the table and queues no callback.
            if (value != null && value != LuaNil.nil) {
                flexLayout.setClickable(true);
                flexLayout.setOnClickListener(onClickListener);
            }
        } else if (key == KEY_SET_FADING_EDGE_LENGTH && isScrollContainer) {
            // The length must be a Double. On a plain container this key falls through to super.
            flexLayout.applyFadingEdgeLength(((Double) value).intValue());
        } else if (key == KEY_SHOW_FADING_EDGES && isScrollContainer) {
            flexLayout.setFadingEdge((Boolean) value);
        } else if (key == LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG) {
            // A nil or null config resets the accessibility text to empty and marks the layout not
            // hidden.
            if (value != null && value instanceof LuaTable) {
                LuaTable accessibilityConfig = (LuaTable) value;
                Object val = accessibilityConfig.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG_A11Y_HIDDEN);
                boolean isHidden = (val != LuaNil.nil && (Boolean) val);
                String description = getAccessibilityText(accessibilityConfig);
                flexLayout.setAccessibilityConfig(description, isHidden);
            } else if (null == value || value == LuaNil.nil) {
                flexLayout.setAccessibilityConfig("", false);
            }
        } else if(key == LuaWidget.ATTR_WIDGET_RIPPLE_BACKGROUND && KonyMain.deviceApiLevel >= 21) {
            // ripple backgrounds need API level 21 or higher
            applyRippleBackground((value != LuaNil.nil) ? (LuaTable) value : null);

            // A ripple background removes the stored skin, focus skin and focus-state entries, so
            // later rebuilds do not re-apply them over the ripple. A nil value removes the ripple
            // but leaves those entries as they are.
            if (null != value && value != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_SKIN, LuaNil.nil); // remove skin if present
                super.setTable(LuaWidget.ATTR_WIDGET_FOCUS_SKIN, LuaNil.nil);
                super.setTable(LuaWidget.ATTR_WIDGET_FOCUS_STATE_SKIN_PROPERTIES, LuaNil.nil);
            }
        } else if(key == KEY_REVERSE_LAYOUT_DIRECTION) {
            // Unlike applyProperties, this path applies no RTL flip and does not touch
            // layoutFlipped. It passes the value straight to updateScrollMode, relayouts, and
            // posts a scroll position restore.
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null && tempObj != LuaNil.nil) {
                reverseLayout = (Boolean) tempObj;
                flexLayout.updateScrollMode(reverseLayout);
                flexLayout.requestLayout();
                flexLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (e == KONY_WIDGET_RESTORE) {
                            flexLayout.applyScrollPosition();
                        }
                    }
                });
            }
        } else if(key == KEY_ENABLE_ON_SCROLL_WIDGET_POSITION_FOR_SUBWIDGETS) {
            if (isScrollContainer) {
                Object tempObj = CommonUtil.convertToType(value, 0);
                if (tempObj != null && tempObj != LuaNil.nil) {
                    flexLayout.setScrollHandler((Boolean) tempObj, layoutListener);
                } else {
                    flexLayout.setScrollHandler(false, null);
                }
            }
        } else if(key == KEY_BLUR) {
            applyBlur(value);
        } else if(key == KEY_IS_MODAL_CONTAINER) {
            // Children are updated only when the modal flag actually changes. A value that does
            // not convert turns modal off if it was on.
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                boolean isModal = (Boolean) tempObj;
                if (flexLayout.accessibilityFocus != isModal) {
                    flexLayout.setAccessibilityFocus(isModal);
                    propagateModalState(this, isModal);
                }
            } else {
                if (flexLayout.accessibilityFocus) {
                    flexLayout.setAccessibilityFocus(false);
                    propagateModalState(this, false);
                }
            }

            // After that, the current form's root accessibility focus is reset and every nested
            // container of the form is forced to lay out again, whether or not the flag changed.
            if (com.solvavo.api.ui.BaseForm.getCurrentForm() != null) {
                com.solvavo.api.ui.BaseForm.getCurrentForm().getFormRoot().setAccessibilityFocus(null, null);
                forceLayoutRecursive(com.solvavo.api.ui.BaseForm.getCurrentForm());
            }
        } else if(key == "enableHapticFeedback") {
            setEnableHapticFeedback(value);
        } else if (key == KEY_SCROLLING_EVENTS) {
            // The overlay is installed when at least one handler is named. A later nil value
            // clears all four flags without removing the overlay, so its is...Enabled methods then
            // report false.
            if (value != null && value != LuaNil.nil) {
                updateScrollingEventFlags((LuaTable) value);
                if (hasReachingBeginHandler || hasReachingEndHandler || hasPullHandler || hasPushHandler) {
                    flexLayout.setOverlay(scrollingEventListener);
                }
            } else {
                hasReachingBeginHandler = false;
                hasReachingEndHandler = false;
                hasPullHandler = false;
                hasPushHandler = false;
            }
        } else if (key == KEY_PULL_TO_REFRESH_I18N) {
            // These four texts must be Strings when non-nil, and nil passes null.
            if (value != null && value != LuaNil.nil) {
                flexLayout.setHintText((String)value);
            } else {
                flexLayout.setHintText(null);
            }
        } else if (key == KEY_RELEASE_TO_PULL_REFRESH_I18N) {
            if (value != null && value != LuaNil.nil) {
                flexLayout.setValueText((String)value);
            } else {
                flexLayout.setValueText(null);
            }
        } else if (key == KEY_PUSH_TO_REFRESH_I18N) {
            if (value != null && value != LuaNil.nil) {
                flexLayout.setTitleText((String)value);
            } else {
                flexLayout.setTitleText(null);
            }
        } else if (key == KEY_RELEASE_TO_PUSH_REFRESH_I18N) {
            if (value != null && value != LuaNil.nil) {
                flexLayout.setDetailText((String)value);
            } else {
                flexLayout.setDetailText(null);
            }
        } else if (key == KEY_PULL_TO_REFRESH_SKIN) {
            // Pull and push skins are resolved with SkinUtil.resolve. nil, or a skin that does not
            // resolve, passes null.
            if (value != null && value != LuaNil.nil) {
                com.solvavo.api.ui.Skin skin = SkinUtil.resolve(value);
                flexLayout.setSelectedBackground(skin!=null?skin:null);
            } else {
                flexLayout.setSelectedBackground((com.solvavo.api.ui.Skin) null);
            }
        } else if (key == KEY_PUSH_TO_REFRESH_SKIN) {
            if (value != null && value != LuaNil.nil) {
                com.solvavo.api.ui.Skin skin = SkinUtil.resolve(value);
                flexLayout.setFocusBackground(skin!=null?skin:null);
            } else {
                flexLayout.setFocusBackground((com.solvavo.api.ui.Skin) null);
            }
        } else if (key == KEY_PULL_TO_REFRESH_ICON) {
            if (value != null && value != LuaNil.nil) {
                flexLayout.setLeadingText((String)value);
            } else {
                flexLayout.setLeadingText((String) null);
            }
        } else if (key == KEY_PUSH_TO_REFRESH_ICON) {
            if (value != null && value != LuaNil.nil) {
                flexLayout.setTrailingText((String)value);
            } else {
                flexLayout.setTrailingText((String)null);
            }
        } else if (key == KEY_ANIMATE_ICONS) {
            // Applied on any container here. A value that does not convert turns icon animation
            // off.
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null) {
                flexLayout.setInteractive(((Boolean) tempObj));
            } else {
                flexLayout.setInteractive(false);
            }
        } else if (key == KEY_BOUNCES && isScrollContainer) {
            // Bounce and over-scroll keys act only on scroll containers; on a plain one they fall
            // through to super.
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null && tempObj != LuaNil.nil) {
                flexLayout.setFlingEnabled(((Boolean) tempObj).booleanValue());
            }
        } else if (key == KEY_ALLOW_HORIZONTAL_BOUNCE && isScrollContainer) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null && tempObj != LuaNil.nil) {
                flexLayout.setOverScrollEnabled(((Boolean) tempObj).booleanValue());
            }
        } else if (key == KEY_ALLOW_VERTICAL_BOUNCE && isScrollContainer) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null && tempObj != LuaNil.nil) {
                flexLayout.setNestedEnabled((Boolean) tempObj);
            }
        } else if (key == KEY_OVER_SCROLL_X && isScrollContainer) {
            Object tempObj = CommonUtil.convertOrDefault(value, 1, Integer.valueOf(1));
            if (tempObj != null ) {
                flexLayout.setEdgeEffectMode(((Double)tempObj).intValue());
            }
        } else if (key == KEY_OVER_SCROLL_Y && isScrollContainer) {
            Object tempObj = CommonUtil.convertOrDefault(value, 1, Integer.valueOf(1));
            if (tempObj != null ) {
                flexLayout.setScrollBarMode(((Double)tempObj).intValue());
            }
        } else if (key == KEY_AUTOGROW_MODE) {
            // Example: autogrowMode 0 turns flex sizing off and 1 turns it on. Either way the
            // layout is forced to measure again.
            Object tempObj = CommonUtil.convertToType(value, 1);
            if (tempObj != null) {
                boolean isEnabled = (1 == ((Double)tempObj).intValue());
                flexLayout.setFlexSized(isEnabled);
                flexLayout.forceLayout();
            }
        } else if (key == LuaWidget.ATTR_WIDGET_FOCUS_STATE_SKIN_PROPERTIES && !usesOwnStyle()) {
            // Focus-state properties drop any ripple background before super applies them.
            flexLayout.setBackgroundSpec((RippleSkin) null);
            super.setTable(LuaWidget.ATTR_WIDGET_RIPPLE_BACKGROUND, LuaNil.nil);
            super.handlePropertyChange(key, value);
        } else if (key == ATTR_WIDGET_SHADOW_COLOR || key == ATTR_WIDGET_SHADOW_OFFSET || key == ATTR_WIDGET_SHADOW_RADIUS) {
            // Example: a non-nil shadow colour when widgetSkin already carries the shadow keeps
            // the current skin. Otherwise, including every nil value, getSkin() builds a fresh
            // skin, which is applied.
            com.solvavo.api.ui.Skin currentSkin = widgetSkin;
            boolean useUpdatedSkin = value != LuaNil.nil ? !ShadowSkinHelper.isApplied(this, widgetSkin) : true;
            applySkin(useUpdatedSkin ? getSkin() : currentSkin);
        } else if (key == KEY_SHOULD_GROUP) {
            Object tempObj = CommonUtil.convertToType(value, 0);
            if (tempObj != null && tempObj != LuaNil.nil) {
                flexLayout.setChildrenAccessibility((Boolean) tempObj);
            }
        } else {
            super.handlePropertyChange(key, value);
       }
    }

    private void forceLayoutRecursive(LuaWidget widget) {
        // Walks nested containers depth-first and forces each one's view to lay out and redraw,
        // innermost first; widgets that are not containers are not touched. getWidget() is called
        // on each nested container, which builds a view if that container is backed up.
        if (widget instanceof com.solvavo.api.ui.GestureWidgetGroup) {
            for (int i = 0, size = ((com.solvavo.api.ui.GestureWidgetGroup) widget).getChildWidgets().size(); i < size; i++) {
                LuaWidget w = (LuaWidget) ((com.solvavo.api.ui.GestureWidgetGroup) widget).getChildWidgets().get(i);
                if (w instanceof com.solvavo.api.ui.GestureWidgetGroup) {
                    forceLayoutRecursive(w);
                    w.getWidget().forceLayout();
                    w.getWidget().postInvalidate();
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        enabledState = enabled;
        if(e == KONY_WIDGET_RESTORE){
            flexLayout.setEnabled(enabled);
            if(enabled) {
                flexLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            } else {
                flexLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }

    /**
     * Sets the focus skin and invalidates the background so it is redrawn; it needs a live layout.
     */
    public void applyFocusSkin(com.solvavo.api.ui.Skin skin) {
        flexLayout.setFocusSkin(skin);
        flexLayout.invalidateBackground();
    }

    /**
     * Same for the normal skin; a null skin is passed on to setSkin as is.
     */
    public void applySkin(com.solvavo.api.ui.Skin skin) {
        flexLayout.setSkin(skin);
        flexLayout.invalidateBackground();
    }

    @Override
    public LuaWidget getChildWidget(String id) {
        Object res = super.getTable(id);
        if (res instanceof LuaWidget)
            return (LuaWidget) res;
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        ArrayList<LuaWidget> copyOfChildren = new ArrayList<LuaWidget>(children);
        Collections.copy(copyOfChildren, children);
        for (int i = 0; i < otherChildren.size(); i++) {
            copyOfChildren.add( (LuaWidget) otherChildren.get(i) );
        }
        return copyOfChildren;
    }

    @Override
    public Hashtable getProperties() {
        Hashtable table = new Hashtable();
        return table;
    }

    @Override
    public Object getProperty(String key) {
        return super.getTable(key);
    }

    @Override
    public String getID() {
        return super.getTable(LuaWidget.ATTR_WIDGET_ID).toString();
    }

    @Override
    public String getType() {
        if (isScrollContainer) {
            return "FlexScrollContainer";
        } else {
            return "FlexContainer";
        }
    }

    @Override
    public void handleOrientationChange(int orientation) {
        if (e == KONY_WIDGET_BACKUP) {
            return;
        }
        if (layoutType == 4) {
            Object paddingProp = super.getTable(LuaWidget.ATTR_WIDGET_PADDING);
            if (paddingProp != null && paddingProp != LuaNil.nil) {
                applyPadding(paddingProp);
                flexLayout.asViewGroup().requestLayout();
            }
        }

        Object value = super.getTable(LuaWidget.ATTR_WIDGET_MARGIN);
        if (value != null && value != LuaNil.nil) {
            flexLayout.setMargins2(this.convertMarginsToPixels(value, s));
        }
        flexLayout.refreshBackground();
        for (LuaWidget child : children) {
            child.handleOrientationChange(orientation);
        }
    }

    @Override
    public void setWidth(int width) {
        if (e == KONY_WIDGET_RESTORE) {
            ViewGroup.LayoutParams lParams = flexLayout.getLayoutParams();
            flexParams.widthValue = FlexLayout.FlexMath.parseDimension(Double.valueOf(width));
            flexLayout.setLayoutParams(lParams);
        }
    }

    @Override
    public void setHeight(int height) {
        if (e == KONY_WIDGET_RESTORE) {
            ViewGroup.LayoutParams lParams = flexLayout.getLayoutParams();
            flexParams.heightValue = FlexLayout.FlexMath.parseDimension(Double.valueOf(height));
            flexLayout.setLayoutParams(lParams);
        }
    }

    @Override
    public void setFlexWidth(Object widthProp, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {

            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.widthValue = (Long)widthProp;
            } else {
                flexParams.widthValue = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)widthProp),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexWidth(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.widthValue;
            }
            double ret = FlexLayout.FlexMath.resolveDimension(flexParams.widthValue, getDefaultUnitSize(),
                    getParentWidth());
            if (ret == -2.0)
                ret = getWidget().getMeasuredWidth();
            return ret;
        }
        return -1;
    }

    @Override
    public void setFlexHeight(Object widthProp, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {

            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.heightValue = (Long)widthProp;
            } else {
                flexParams.heightValue = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)widthProp),
                        dataType);
            }
        }
    }

    /**
     * Works like getFlexWidth, resolving against the parent height and falling back to the
     * measured height.
     */
    @Override
    public Object getFlexHeight(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.heightValue;
            }
            double ret = FlexLayout.FlexMath.resolveDimension(flexParams.heightValue, getDefaultUnitSize(),
                    getParentHeight());
            if (ret == -2.0)
                ret = getWidget().getMeasuredHeight();
            return ret;
        }
        return -1;
    }

    @Override
    public void setFlexTop(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {

            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.top = (Long)value;
            } else {
                flexParams.top = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexTop(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.top;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.top, getDefaultUnitSize(),
                    getParentHeight());
        }
        return -1;
    }

    @Override
    public void setFlexBottom(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {

            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.bottom = (Long)value;
            } else {
                flexParams.bottom = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexBottom(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.bottom;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.bottom, getDefaultUnitSize(),
                    getParentHeight());
        }
        return -1;
    }

    @Override
    public void setFlexLeft(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {

            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.left = (Long)value;
            } else {
                flexParams.left = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexLeft(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.left;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.left, getDefaultUnitSize(),
                    getParentWidth());
        }
        return -1;
    }

    @Override
    public void setFlexRight(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.right = (Long)value;
            } else {
                flexParams.right = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float) value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexRight(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.right;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.right, getDefaultUnitSize(),
                    getParentWidth());
        }
        return -1;
    }

    @Override
    public void setFlexMaxWidth(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.maxWidth = (Long)value;
            } else {
                flexParams.maxWidth = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexMaxWidth(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.maxWidth;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.maxWidth, getDefaultUnitSize(),
                    getParentWidth());
        }
        return -1;
    }

    @Override
    public void setFlexMinWidth(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.minWidth = (Long)value;
            } else {
                flexParams.minWidth = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexMinWidth(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.minWidth;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.minWidth, getDefaultUnitSize(),
                    getParentWidth());
        }
        return -1;
    }

    @Override
    public void setFlexMaxHeight(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.maxHeight = (Long)value;
            } else {
                flexParams.maxHeight = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexMaxHeight(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.maxHeight;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.maxHeight, getDefaultUnitSize(),
                    getParentHeight());
        }
        return -1;
    }

    @Override
    public void setFlexMinHeight(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.minHeight = (Long)value;
            } else {
                flexParams.minHeight = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexMinHeight(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.minHeight;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.minHeight, getDefaultUnitSize(),
                    getParentHeight());
        }
        return -1;
    }

    @Override
    public void setFlexCenterX(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {

            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.centerX = (Long)value;
            } else {
                flexParams.centerX = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexCenterX(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.centerX;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.centerX, getDefaultUnitSize(),
                    getParentWidth());
        }
        return -1;
    }

    @Override
    public void setFlexCenterY(Object value, long dataType) {
        if (e == KONY_WIDGET_RESTORE) {

            flexLayout.getLayoutParams();
            if (dataType == -1L) {
                flexParams.centerY = (Long)value;
            } else {
                flexParams.centerY = FlexLayout.FlexMath.toFlexValue(Double.valueOf((Float)value),
                        dataType);
            }
        }
    }

    @Override
    public Object getFlexCenterY(long dataType) {
        if (e == KONY_WIDGET_RESTORE) {
            if (dataType == -1L) {
                return (long) flexParams.centerY;
            }
            return (double) FlexLayout.FlexMath.resolveDimension(flexParams.centerY, getDefaultUnitSize(),
                    getParentHeight());
        }
        return -1;
    }

    @Override
    public void setWidgetParams() {
        if (flexLayout == null)
            return;
        ViewGroup.LayoutParams lparams = flexLayout.getLayoutParams();
        if (lparams == null)
            return;
        flexLayout.setLayoutParams(lparams);
        com.solvavo.api.ui.BaseForm.requestFormLayout();

    }

    @Override
    public void setZIndex(float value) {
        if (e == KONY_WIDGET_RESTORE) {
            if (getWidget() == null)
                return;

            flexLayout.getLayoutParams();
            flexParams.zIndex = (int) value;
        }
    }

    @Override
    public float getZIndex() {
        if (e == KONY_WIDGET_RESTORE) {
            return (float) flexParams.zIndex;
        }
        return -1f;
    }

    /**
     * Returns the widget at indexInArray in a one-element array, or null for a null, nil or
     * out-of-range argument. On a live container the swap itself is posted to the main thread, so
     * this can return before the replacement has happened.
     */
    public synchronized Object[] replaceChildAt(final Object childWidget, final int indexInArray) {
        Object[] res = null;
        LuaWidget removed = null;

        if (childWidget == null || childWidget == LuaNil.nil) {
            return res;
        }
        int resLen = children.size();
        if (indexInArray < 0 || indexInArray >= resLen) {
            return res;
        }
        removed = children.get(indexInArray);
        if (removed == null) {
            return res;
        }
        res = new Object[1];
        res[0] = removed;

        if (e == KONY_WIDGET_RESTORE) {
            final LuaWidget finalRemoved = removed;
            KonyMain.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (e == KONY_WIDGET_RESTORE) {
                        replaceChildWidget(finalRemoved, childWidget, indexInArray);
                    }
                }
            });
        } else {
            // Backed up: the old child leaves the model and the new one is inserted at the same
            // index; there are no views to update.
            d((Object) removed);
            insertChildInternal(childWidget, indexInArray);
        }
        return res;
    }

    /**
     * d(...) removes the old child from the model and g(...) detaches its view. The new child is
     * then inserted in the model and in the layout at the clamped index. After the removal, an
     * index equal to the old last position is still valid, because it now appends.
     */
    public synchronized void replaceChildWidget(LuaWidget removed, Object newWidget, int index) {
        if (removed == null) {
            return;
        }
        d((Object) removed);
        g(removed, null);
        index = insertChildInternal(newWidget, index);
        attachChildViewAt(newWidget, index);
    }

    /**
     * Posts a layout request to the view's message queue.
     */
    public void requestLayoutDeferred() {
        if (e == KONY_WIDGET_RESTORE && !KonyMain.O0) {
            flexLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (e == KONY_WIDGET_RESTORE) {
                        flexLayout.requestLayout();
                    }
                }
            });
        }
    }

    /**
     * The unit is stored first, so a value set while backed up is applied by applyProperties after
     * the build. Each of %, dp and px, matched without regard to case, sets its own fixed base,
     * and any other string leaves the base unchanged.
     */
    public void setDefaultUnitSize(Object unitProp) {
        super.setTable("defaultUnitSize", unitProp);
        if (e == KONY_WIDGET_BACKUP) {
            return;
        }

        Object tempObj = CommonUtil.convertToType(unitProp, 2);
        if (tempObj != null) {
            String unit = (String)tempObj;
            if (unit.equalsIgnoreCase("%")) {
                flexLayout.setPercentBase(536870912L);
            } else if (unit.equalsIgnoreCase("dp")) {
                flexLayout.setPercentBase(268435456L);
            } else if (unit.equalsIgnoreCase("px")) {
                flexLayout.setPercentBase(805306368L);
            }
        }
    }

    /**
     * While backed up the request is recorded for applyProperties to replay; otherwise the layout
     * scrolls at once with the given duration.
     */
    public void scrollToStart(int duration) {
        if (e == KONY_WIDGET_BACKUP) {
            pendingScrollMode = 1;
            pendingScrollValue = duration;
            return;
        }
        flexLayout.scrollToPosition(duration);
    }
    public void scrollToEnd(int duration) {
        if (e == KONY_WIDGET_BACKUP) {
            pendingScrollMode = 2;
            pendingScrollValue = duration;
            return;
        }
        flexLayout.scrollToEnd(duration);
    }
    /**
     * A null target is ignored. The animate flag is stored even when the scroll is deferred, but
     * the replay in applyProperties passes false, so a deferred scroll is never animated.
     */
    public void scrollToWidget(Object value, Object animateFlag) {
        if (value == null) {
            return;
        }

        LuaWidget widget = (LuaWidget)value;
        Object tempObj = CommonUtil.convertToType(animateFlag, 0);
        animateScroll = (tempObj != null) ? (Boolean)tempObj : false;

        if (e == KONY_WIDGET_BACKUP) {
            pendingScrollMode = 3;
            pendingScrollWidget = widget;
            return;
        }
        flexLayout.scrollToView(widget.getWidget(), animateScroll);

    }

    /**
     * The offset is stored first, so when no layout exists yet applyProperties later applies it
     * without animation. An offset that is not a table is only stored.
     */
    public void setContentOffsetAnimated(Object offset, Object animateFlag) {
        super.setTable(KEY_CONTENT_OFFSET, offset);

        if(offset instanceof LuaTable) {
            LuaTable tableValue = (LuaTable) offset;
            long xVal = FlexLayout.FlexMath.parseDimension(tableValue.getTable("x"));
            long yVal = FlexLayout.FlexMath.parseDimension(tableValue.getTable("y"));
            Object tempObj = CommonUtil.convertToType(animateFlag, 0);
            animateScroll = (tempObj == null) ? false : (Boolean)tempObj;
            if (flexLayout != null) {
                CommonUtil.convertToType(tempObj, 0);
                flexLayout.scrollToPercent(xVal, yVal, animateScroll);
            }
        }
    }

    @Override
    public void onScrollingChanged(boolean isScrolling) {
        super.setTable(KEY_DRAGGING, isScrolling);
    }

    @Override
    public void onTouchActive(boolean isTouchActive) {
        super.setTable(KEY_TRACKING, isTouchActive);
    }

    @Override
    public void onScrollEvent(String event) {
        Object val = super.getTable(event);
        if (val != LuaNil.nil) {
            try {
                ((Function) val).execute(new Object[] {this});
            } catch (Exception e) {
                KonyApplication.getLogger().log(2, "LuaFlexLayout", Log.getStackTraceString(e));
            }
        }
    }

    public void sendDoLayoutEnd() {
        // Queued through KonyMain.getHandler() rather than called inline. Nothing happens when doLayoutEnd
        // is not set.
        Object method = super.getTable(KEY_DO_LAYOUT_END);
        if (method != LuaNil.nil) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = (Function) method;
            Bundle b = new Bundle(1);
            b.putSerializable("key0", this);
            b.putSerializable("hideProgress", true);
            b.putSerializable("keepVKBOpen", true);
            msg.setData(b);
            KonyMain.getHandler().sendMessage(msg);
        }
    }

    @Override
    public LuaWidget clone(String cloneId) {
        FlexContainer3 clone = new FlexContainer3(this);
        clone.copyProperties(this);
        if (children.size() > 0) {
            // call addChildren instead of setChildren , since setChildren will
            // clear the array.
            Object[] clonedChildren = new Object[children.size() + 1];
            for (int i = 0; i < children.size(); i++) {
                LuaWidget cwidget = children.get(i);
                if (cwidget instanceof com.solvavo.api.ui.GestureWidgetGroup) {
                    com.solvavo.api.ui.GestureWidgetGroup copyContainer = (com.solvavo.api.ui.GestureWidgetGroup) cwidget;
                    clonedChildren[i + 1] = copyContainer.clone(cloneId);
                } else {
                    clonedChildren[i + 1] = cwidget.clone(cloneId);
                }
            }
            // clonedChildren[0] stays null, which addChildren skips.
            clone.addChildren(clonedChildren);
        }
        Object v = super.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE);
        if (v != LuaNil.nil || v == null) {
            clone.setVisibility(((Boolean) v).booleanValue());
        }
        String id =cloneId!=null ? (cloneId + getID()):getID();
        clone.setTable(ATTR_WIDGET_ID, id);
        clone.setTable("cloneId", id);
        WidgetCloner.createNativeCloneTree(clone, null, true);

        return clone;
    }

    @Override
    public LuaWidget f(LuaWidget widgetId) {
        return a(widgetId, false);
    }

    @Override
    public LuaWidget a(LuaWidget p, boolean shouldUpdateContext) {
        FlexContainer3 clone = new FlexContainer3(this);
        clone.hasToUpdateModelDataAndEnableControllerClone = shouldUpdateContext;
        clone.copyProperties(this);
        clone.setSegUIWidgetType();
        if (children.size() > 0) {
            // call addChildren instead of setChildren , since setChildren will
            // clear the array.
            Object[] clonedChildren = new Object[children.size() + 1];
            for (int i = 0; i < children.size(); i++) {
                LuaWidget cwidget = children.get(i);
                if (cwidget instanceof com.solvavo.api.ui.GestureWidgetGroup) {
                    // When the source child has no touch handler, it receives this one before
                    // being copied. A FlexContainer3 copy takes it over through its copy
                    // constructor.
                    if (touchHandler != null && ((com.solvavo.api.ui.GestureWidgetGroup) cwidget).touchHandler == null)
                        ((com.solvavo.api.ui.GestureWidgetGroup) cwidget).setTouchHandler(touchHandler);
                    com.solvavo.api.ui.GestureWidgetGroup copyContainer = (com.solvavo.api.ui.GestureWidgetGroup) cwidget;
                    clonedChildren[i + 1] = copyContainer.a(this, shouldUpdateContext);
                } else if (cwidget instanceof com.solvavo.api.ui.UserWidget) {
                    clonedChildren[i + 1] = ((com.solvavo.api.ui.UserWidget) cwidget).copyWidget(this);
                } else {
                    clonedChildren[i + 1] = cwidget.createClone();
                }
                ((LuaWidget) clonedChildren[i+1]).hasToUpdateModelDataAndEnableControllerClone = shouldUpdateContext;
            }
            clone.addChildren(clonedChildren);
        }
        // The parent is set after addChildren, so the a(...) call inside addChildren ran with s
        // unset and registered nothing with a parent.
        clone.setParent(p);
        Object v = super.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE);
        if (v != LuaNil.nil || v == null) {
            clone.setVisibility(((Boolean) v).booleanValue());
        }
        clone.U = this.U;
        // Gesture holders are rebound to the clone so their callbacks report to the copy, not to
        // this container.
        copyGestureRegistrations(clone, regularGestures, scaleGestures);

        if (!isLayoutSwaped && isMirroringFlexPropertiesRequiredForRTL()) {
            clone.swapLeftAndRightProperties();
            Object paddingValue = clone.getTable(LuaWidget.ATTR_WIDGET_PADDING);
            if (paddingValue != LuaNil.nil) {
                paddingValue = swapRTLPaddingValues(paddingValue);
                clone.setTable(LuaWidget.ATTR_WIDGET_PADDING, paddingValue);
            }
        }

        return clone;
    }

    /**
     * Copies each mode's group of gesture holders into the clone, rebinding each through forWidget
     * or bindCallback and pointing its callback at the clone. Inner keys are kept. The outer key
     * is the mode of the last holder copied for that group, and an empty group adds nothing.
     */
    protected void copyGestureRegistrations(FlexContainer3 clone, SparseArray<SparseArray<GestureDetectorHolder>> regularGestures, SparseArray<SparseArray<com.solvavo.api.ui.ScaleGestureHelper>> pinchGestures) {
        SparseArray<SparseArray<GestureDetectorHolder>> regularSparseArray = clone.regularGestures;
        SparseArray<GestureDetectorHolder> gestureDetectors;
        GestureDetectorHolder gestureDetectorHolder, clonedgestureDetectorHolder;
        SparseArray<GestureDetectorHolder> arrayList;
        int size = regularGestures.size();
        for(int i=0; i < size; i++) {
            gestureDetectors = regularGestures.valueAt(i);
            clonedgestureDetectorHolder = null;
            arrayList = null;
            for(int j=0; j<gestureDetectors.size(); j++) {
                gestureDetectorHolder = gestureDetectors.valueAt(j);
                clonedgestureDetectorHolder = gestureDetectorHolder.forWidget(clone);
                clonedgestureDetectorHolder.setGestureCallback(clone);
                int key = gestureDetectors.keyAt(j);
                if (arrayList == null) {
                    arrayList = new SparseArray<GestureDetectorHolder>();
                }
                arrayList.put(key, clonedgestureDetectorHolder);
            }
            if (clonedgestureDetectorHolder != null) {
                regularSparseArray.put(clonedgestureDetectorHolder.mode, arrayList);
            }
        }

        SparseArray<SparseArray<com.solvavo.api.ui.ScaleGestureHelper>> pinchSparseArray = clone.scaleGestures;
        SparseArray<com.solvavo.api.ui.ScaleGestureHelper> scaleGestureDetectors;
        com.solvavo.api.ui.ScaleGestureHelper scaleGestureDetector, clonedScaleGestureDetector;
        SparseArray<com.solvavo.api.ui.ScaleGestureHelper> arrayList2;
        size = pinchGestures.size();
        for(int i=0; i < size; i++) {
            scaleGestureDetectors = pinchGestures.valueAt(i);
            clonedScaleGestureDetector = null;
            arrayList2 = null;
            for(int j=0;j<scaleGestureDetectors.size();j++) {
                scaleGestureDetector = scaleGestureDetectors.valueAt(j);

                clonedScaleGestureDetector = scaleGestureDetector.bindCallback(clone);
                clonedScaleGestureDetector.setListener((TouchBinder) clone);
                int key = scaleGestureDetectors.keyAt(j);
                if (arrayList2 == null) {
                    arrayList2 = new SparseArray<com.solvavo.api.ui.ScaleGestureHelper>();
                }
                arrayList2.put(key, clonedScaleGestureDetector);
            }
            if (clonedScaleGestureDetector != null) {
                pinchSparseArray.put(clonedScaleGestureDetector.mode, arrayList2);
            }
        }
    }

    @Override
    public void addGestureDetector(GestureDetector gestureDetector, int type) {
        flexLayout.addGestureDetector(gestureDetector, type);
    }

    @Override
    public void removeGestureDetector(GestureDetector gestureDetector, int type) {
        flexLayout.removeGestureDetector(gestureDetector, type);
    }

    @Override
    public void addScaleDetector(ScaleGestureDetector scaleDetector, int type) {
        flexLayout.addScaleDetector(scaleDetector, type);
    }

    @Override
    public void removeScaleDetector(ScaleGestureDetector scaleDetector, int type) {
        flexLayout.removeScaleDetector(scaleDetector, type);
    }

    /**
     * Builds the delegate table from the layout, or returns null when there is no table builder or
     * no view.
     */
    public Serializable getDelegateResult() {
        return tableBuilder != null && flexLayout != null ? tableBuilder.buildTable(flexLayout, tableBuilderArgs, true)
                : null;
    }

    /**
     * Property: backgroundColor
     */
    @Override
    public void setBackgroundColor(Object colorProp) {
        // Acts only on a live view. When usesOwnStyle() is true, only a non-null, non-nil value is
        // applied; otherwise any value, nil included, is turned into a skin and applied. The
        // border and corner setters below follow the same rule.
        if (e == KONY_WIDGET_RESTORE && (!usesOwnStyle() || colorProp != null && colorProp != LuaNil.nil)) {
            applySkin(getSkin(colorProp));
          }
    }

    /**
     * Property: gradient background
     */
    @Override
    public void setGradientBackground(Object colorObject, int direction,
            Object gradientAttributes) {
        if (e == KONY_WIDGET_RESTORE && (!usesOwnStyle() || colorObject !=  null && colorObject != LuaNil.nil)) {
             applySkin(getSkin((int[]) colorObject, direction, (float[]) gradientAttributes));
        }
    }

    /**
     * Property: gradient border
     */
    @Override
    public void setGradientBorder(Object colorObject, int direction, Object values) {
        if (e == KONY_WIDGET_RESTORE && (!usesOwnStyle() || colorObject != null && colorObject != LuaNil.nil)) {
             applySkin(getGradientBorderSkin((int[]) colorObject, direction, (float[]) values));
        }
    }

    /**
     * Property: border color
     */
    @Override
    public void setBorderColor(Object colorProp) {
        if (e == KONY_WIDGET_RESTORE && (!usesOwnStyle() || colorProp != null && colorProp != LuaNil.nil)) {
              applySkin(getGradientBorderSkin (colorProp));

          }
    }

    /**
     * Property: border width
     */
    @Override
    public void setBorderWidth (Object value) {
        if (e == KONY_WIDGET_RESTORE && (!usesOwnStyle() || value != null && value != LuaNil.nil)) {
            com.solvavo.api.ui.Skin gb = getUpdatedSkinWithBorderWidth((Object) value);
            applySkin(gb);
          }
    }

    /**
     * Property: corner radius
     */
    @Override
    public void setCornerRadius(Object value) {
        if (e == KONY_WIDGET_RESTORE && (!usesOwnStyle() || value != null &&  value!= LuaNil.nil)) {
             com.solvavo.api.ui.Skin gb = getUpdatedSkinWithCornerRadius(value);
             applySkin(gb);
        }
    }


    /**
     * Adds a gesture; installs the touch listener when it is the first regular gesture.
     */
    @Override
    public String a(int type, Object callback, Object v) {
        boolean isFirstGesture = regularGestures.size() == 0;
        String responseId = super.a(type, callback, v);
        if (isFirstGesture && e == KONY_WIDGET_RESTORE) {
           updateTouchListener();
        }
        return responseId;
    }

    @Override
    public void setTouchListener() {
        // Installs the touch listeners unless they are already installed.
        updateTouchListener();
    }

    /**
     * Touch handling is needed when at least one regular or scale gesture exists, or when
     * hasDragEvents() reports drag events.
     */
    private boolean hasTouchHandlers(int regularGesturesSize, int scaleGesturesSize) {
        return regularGesturesSize > 0 || scaleGesturesSize > 0 || hasDragEvents();
    }

    private void updateTouchListener() {
        // the listeners are installed only once
        if (null == touchEventListener) {
            // The sizes are captured at install time, so the hasTouchHandlers test inside the
            // listeners uses these counts. The dispatch loops read the current gesture arrays on
            // every event.
            final int regularGesturesSize = regularGestures.size();
            final int scaleGesturesSize = scaleGestures.size();
            ScreenInfo.checkCapability();
            if (hasTouchHandlers(regularGesturesSize, scaleGesturesSize)) {

                // A scroll container puts the listener on its content view and always returns
                // false, so the scrolling view still handles every event and the detectors only
                // observe.
                if (isScrollContainer) {
                    flexLayout.getContentView().setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            ScreenInfo.isRestricted();

                            if (!hasTouchHandlers(regularGesturesSize, scaleGesturesSize)) {
                                return false;
                            }
                            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                handleDragEvent(event);
                            }

                            if (m_3 != null && (event.getAction() == MotionEvent.ACTION_DOWN)) {
                                reportUIEvent("Touch", "onTouchStart");
                            } else if (o_2 != null && (event.getAction() == MotionEvent.ACTION_UP)) {
                                reportUIEvent("Touch", "onTouchEnd");
                            }

                            int totalRegular = regularGestures.size();
                            int totalScale = scaleGestures.size();
                            for (int i=0; i < totalRegular;i++) {
                                SparseArray<GestureDetectorHolder> gestureDetectorHolders = regularGestures.valueAt(i);
                                for (int j=0; j < gestureDetectorHolders.size(); j++) {
                                    GestureDetectorHolder curHolder = gestureDetectorHolders.valueAt(j);
                                    curHolder.detector.onTouchEvent(event);
                                }
                            }
                            for (int i=0; i < totalScale; i++) {
                                SparseArray<com.solvavo.api.ui.ScaleGestureHelper> helpers = scaleGestures.valueAt(i);
                                for (int j=0; j < helpers.size(); j++) {
                                    com.solvavo.api.ui.ScaleGestureHelper curHelper = helpers.valueAt(j);
                                    curHelper.gestureDetector.onTouchEvent(event);
                                }
                            }

                            return false;
                        }
                    });
                    // The interceptor passes every event it sees to handleDragEvent, while the
                    // listener itself passes every action except ACTION_DOWN.
                    touchEventListener = new TouchEventListener(){
                        @Override
                        public void onTouch(MotionEvent ev) {
                            handleDragEvent(ev);
                        }
                    };
                    flexLayout.setTouchInterceptor(touchEventListener);

                } else {
                    flexLayout.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                ScreenInfo.isRestricted();

                                if (!hasTouchHandlers(regularGesturesSize, scaleGesturesSize)) {
                                    return false;
                                }
                                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                                    handleDragEvent(event);
                                }

                                if (m_3 != null && (event.getAction() == MotionEvent.ACTION_DOWN)) {
                                    reportUIEvent("Touch", "onTouchStart");
                                } else if (o_2 != null && (event.getAction() == MotionEvent.ACTION_UP)) {
                                    reportUIEvent("Touch", "onTouchEnd");
                                }

                                // A plain container reports an event as consumed when any detector
                                // consumed it.
                                boolean isConsumed = false;
                                int totalRegular = regularGestures.size();
                                int totalScale = scaleGestures.size();
                                for (int i=0; i < totalRegular;i++) {
                                    SparseArray<GestureDetectorHolder> gestureDetectorHolders = regularGestures.valueAt(i);
                                    for (int j=0; j < gestureDetectorHolders.size(); j++) {
                                        GestureDetectorHolder curHolder = gestureDetectorHolders.valueAt(j);
                                        if(curHolder.detector.onTouchEvent(event))
                                        {
                                            isConsumed = true;
                                        }
                                    }
                                }
                                for (int i=0; i < totalScale; i++) {
                                    SparseArray<com.solvavo.api.ui.ScaleGestureHelper> helpers = scaleGestures.valueAt(i);
                                    for (int j=0; j < helpers.size(); j++) {
                                        com.solvavo.api.ui.ScaleGestureHelper curHelper = helpers.valueAt(j);
                                        if(curHelper.gestureDetector.onTouchEvent(event))
                                        {
                                            isConsumed = true;
                                        }
                                    }
                                }
                                // When a detector consumed the release on a clickable view, the
                                // event is turned into a cancel and reported as not consumed, so
                                // the view does not fire its click on top of the gesture.
                                if(v.isClickable()  && isConsumed && (event.getActionMasked() == MotionEvent.ACTION_UP
                                        || event.getActionMasked() == MotionEvent.ACTION_POINTER_UP))
                                {
                                    event.setAction(MotionEvent.ACTION_CANCEL);
                                    return false;
                                }
                                else if(event.getAction() == MotionEvent.ACTION_DOWN && !v.isClickable())
                                {
                                    // A view that is not clickable claims ACTION_DOWN so it keeps
                                    // receiving the rest of the gesture; otherwise later moves and
                                    // the release would not arrive.
                                    return true;
                                }

                                return isConsumed;
                            }
                });


                    touchEventListener = new TouchEventListener(){
                        @Override
                        public void onTouch(MotionEvent ev) {
                            handleDragEvent(ev);
                        }
                    };
                    flexLayout.setTouchInterceptor(touchEventListener);

                }
            }
        }
    }

    /**
     * Runs the addWidgets callback once with this container, then moves to ADDWIDGETS even when no
     * callback is set. On failure the state stays NONE and the error is logged. A LuaError is
     * rethrown as is, and any other exception is wrapped in a new LuaError with code 605.
     */
    public void runAddWidgets() {
        if (lifecycleState == LifecycleState.NONE) {
            try {
                LuaNil locals = LuaNil.nil;
                Object addWidgetsMethod = super.getTable(KEY_ADD_WIDGETS);
                if (addWidgetsMethod != LuaNil.nil) {
                    ((Function) addWidgetsMethod).setInline(true);
                    ((Function) addWidgetsMethod).execute(new Object[]{this});
                }
                lifecycleState = LifecycleState.ADDWIDGETS;
            } catch (Exception e) {
                KonyApplication.getLogger().log(3, "LuaFlexLayout", e.getMessage());
                if (e instanceof LuaError) {
                    throw (LuaError) e;
                }
                throw new LuaError("Error in Master addWidgets callback." + e.getMessage(),
                        605);
            }
        }
    }

    /**
     * Runs init only after addWidgets has run. Errors are handled as in runAddWidgets and leave
     * the state at ADDWIDGETS.
     */
    public void runInit() {
        if (lifecycleState == LifecycleState.ADDWIDGETS) {
            try {
                LuaNil locals = LuaNil.nil;
                Object initMethod = super.getTable(KEY_INIT);
                if (initMethod != LuaNil.nil) {
                    ((Function) initMethod).execute(new Object[]{this});
                }
                lifecycleState = LifecycleState.INIT;
            } catch (Exception e) {
                KonyApplication.getLogger().log(3, "LuaFlexLayout", e.getMessage());
                if (e instanceof LuaError) {
                    throw (LuaError) e;
                }
                throw new LuaError("Error in Master init callback." + e.getMessage(),
                        605);
            }
        }
    }

    private void runPreShow() {
        // Unlike postShow, onHide and onDestroy, which are queued through KonyMain.getHandler(), preShow
        // runs synchronously and its errors propagate to the caller. It is skipped when there is
        // no activity context.
        Function preshow = null;
        Object p = super.getTable(KEY_PRE_SHOW);
        preshow = (p != LuaNil.nil) ? (Function) p : null;
            if (preshow == null)
                return;
            try {
                if (KonyMain.getActContext() != null) {
                    preshow.execute(new Object[] { this });
                }
            } catch (Exception e) {
                KonyApplication.getLogger().log(0, "LuaFlexLayout", ""+e.getMessage());
                if (e instanceof LuaError) {
                    throw (LuaError) e;
                }
                throw new LuaError("Error in flex preshow callback. " + e.getMessage(),
                        605);
            }
    }

    /**
     * Queues postShow with what 7 and keepVKBOpen set, whereas clicks and scrolling events use
     * what 1.
     */
    private void runPostShow() {
        Function postshow = null;
        Object p = super.getTable(KEY_POST_SHOW);
        postshow = (p != LuaNil.nil) ? (Function) p : null;
        if (postshow == null)
            return;
        Message msg = Message.obtain();
        msg.what = 7;
        msg.obj = postshow;

        Bundle b = new Bundle(2);
        b.putSerializable("key0", this);
        b.putSerializable("keepVKBOpen", true);
        msg.setData(b);
        KonyMain.getActContext();
        KonyMain.getHandler().sendMessage(msg);
    }

    /**
     * Queues onDestroy with what 7 and both hideProgress and keepVKBOpen set.
     */
    private void runOnDestroy() {
        Function onDestroy = null;
        Object p = super.getTable(KEY_ON_DESTROY);
        onDestroy = (p != LuaNil.nil) ? (Function) p : null;
        if (null != onDestroy) {
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = onDestroy;

            Bundle b = new Bundle(1);
            b.putSerializable("key0", this);
            b.putSerializable("hideProgress", true);
            b.putSerializable("keepVKBOpen", true);
            msg.setData(b);

            KonyMain.getActContext();
            KonyMain.getHandler().sendMessage(msg);
        }
    }

    /**
     * Runs preShow top-down: this container first, then each child container and user widget in
     * order. Example: A holding container B, which holds container C, runs A, B, C.
     */
    public void dispatchPreShow() {
        runPreShow();
        for (LuaWidget child: children) {
            if (child instanceof FlexContainer3)
                ((FlexContainer3) child).dispatchPreShow();

            if (child instanceof com.solvavo.api.ui.UserWidget) {
                ((com.solvavo.api.ui.UserWidget) child).dispatchPreShow();
            }
        }
    }

    /**
     * Queues postShow bottom-up, so for the same A, B, C tree the order is C, B, A.
     */
    public void dispatchPostShow() {
        for (LuaWidget child: children) {
            if (child instanceof FlexContainer3)
                ((FlexContainer3) child).dispatchPostShow();

            if (child instanceof com.solvavo.api.ui.UserWidget) {
                ((com.solvavo.api.ui.UserWidget) child).dispatchPostShow();
            }
        }
        runPostShow();
    }

    /**
     * Destroy, like hide, runs bottom-up, so inner containers are queued before their parents.
     */
    public void dispatchDestroy() {
        for (LuaWidget child: children) {
            if (child instanceof FlexContainer3)
                ((FlexContainer3) child).dispatchDestroy();

            if (child instanceof com.solvavo.api.ui.UserWidget) {
                ((com.solvavo.api.ui.UserWidget) child).dispatchDestroy();
            }
        }
        runOnDestroy();
    }

    public void dispatchHide() {
        for (LuaWidget child: children) {
            if (child instanceof FlexContainer3)
                ((FlexContainer3) child).dispatchHide();

            if (child instanceof com.solvavo.api.ui.UserWidget) {
                ((com.solvavo.api.ui.UserWidget) child).dispatchHide();
            }
        }
        runOnHide();
    }

    /**
     * Queued with what 7 and only key0, without the progress and keyboard flags.
     */
    private void runOnHide() {
        Function onHide = null;
        Object p = super.getTable(KEY_ON_HIDE);
        onHide = (p != LuaNil.nil) ? (Function) p : null;
        if (null != onHide) {
            Message msg = Message.obtain();
            msg.what = 7;
            msg.obj = onHide;
            Bundle b = new Bundle(1);
            b.putSerializable("key0", this);
            msg.setData(b);
            KonyMain.getActContext();
            KonyMain.getHandler().sendMessage(msg);
        }
    }

    /**
     * Resets the subtree bottom-up. A deferred-init container drops all its children and returns
     * to NONE so addWidgets and init can run again, and its masterChildren list is emptied. A
     * controller named by _konyControllerName is destroyed in either case.
     */
    public void resetChildren() {
        ArrayList<LuaWidget> children = getChildWidgets();
        for (LuaWidget child : children) {
            if (child instanceof FlexContainer3) {
                ((FlexContainer3) child).resetChildren();
            }
        }
        if (needsDeferredInit) {
            removeAllChildren();
            lifecycleState = LifecycleState.NONE;
            masterChildren.clear();
        }
        Object controllerName = this.getTable("_konyControllerName");
        if (controllerName != LuaNil.nil) {
            MvcUtils.destroyController(controllerName);
        }
    }

    public Vector<FlexContainer3> getMasterChildren() {
        return masterChildren;
    }

    /**
     * args[0] is the container, args[1] the function name and args[2], if present, its argument.
     * With fewer than two entries, or a container without a controller, nothing happens. Failures
     * in the controller call are logged, not thrown.
     */
    public void callControllerFunction(Object[] args) {
        if(args!=null && args.length>1)
        {
            FlexContainer3 containerWidget = (FlexContainer3)args[0];
            Object value = containerWidget.getTable("_konyControllerName");
            if (value == LuaNil.nil) {
                return;
            }
            Object functionName = args[1];
            Object functionArgs = args.length>2 ?  args[2] : null;
            try {
                MvcUtils.callFunctionOnController(functionName, new Object[] { containerWidget.getMasterTarget(), functionArgs });
            } catch (Exception e) {
                KonyApplication.getLogger().log(2, "LuaFlexLayout", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * A null table removes the ripple background. During the first build e is still backed up, so
     * the background is not invalidated here; later changes invalidate it at once.
     */
    private void applyRippleBackground(LuaTable konyRippleJSTable) {
        RippleSkin rippleSkin = (konyRippleJSTable != null) ? RippleSkin.create(konyRippleJSTable.map, this)
                : null;

        flexLayout.setBackgroundSpec(rippleSkin);
        if (e == KONY_WIDGET_RESTORE) {
            flexLayout.invalidateBackground();
        }
    }

    @Override
    public boolean canPropagateChildrenToParent() {
        if (!isMaster) {
            return true;
        } else {
            KonyApplication.getLogger().log(0, "LuaFlexLayout", "widgetId = " + getID() + "canPropagateChildrentoParent = false");
            return false;
        }
    }

    /**
     * Returns the live layout, or null when no view exists.
     */
    public FlexLayout getFlexLayout() {
        return flexLayout;
    }

    /**
     * All four flags are recomputed from the table, so a handler missing from a new
     * scrollingEvents table clears its flag.
     */
    private void updateScrollingEventFlags(LuaTable eventsTable) {
        if (eventsTable.getTable(KEY_ON_REACHING_BEGINING) != LuaNil.nil) {
            hasReachingBeginHandler = true;
        } else {
            hasReachingBeginHandler = false;
        }
        if (eventsTable.getTable(KEY_ON_REACHING_END) != LuaNil.nil) {
            hasReachingEndHandler = true;
        } else {
            hasReachingEndHandler = false;
        }
        if (eventsTable.getTable(KEY_ON_PULL) != LuaNil.nil) {
            hasPullHandler = true;
        } else {
            hasPullHandler = false;
        }
        if (eventsTable.getTable(KEY_ON_PUSH) != LuaNil.nil) {
            hasPushHandler = true;
        } else {
            hasPushHandler = false;
        }
    }

    /**
     * Handlers are read from the table at event time, so changing scrollingEvents takes effect
     * without reinstalling anything. Each handler is queued through KonyMain.getHandler() with this
     * container as key0.
     */
    RefreshCallback scrollingEventListener = new RefreshCallback() {
        @Override
        public void onReachingBeginning() {
            Object scrollingEvents = getTable(KEY_SCROLLING_EVENTS);
            if (scrollingEvents != LuaNil.nil) {
                Object reachingBegin = ((LuaTable) scrollingEvents).getTable(KEY_ON_REACHING_BEGINING);
                if (reachingBegin != LuaNil.nil) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = reachingBegin;
                    Bundle b = new Bundle(1);
                    b.putSerializable("key0", FlexContainer3.this);
                    msg.setData(b);
                    KonyMain.getActContext();
                    KonyMain.getHandler().sendMessage(msg);
                }
            }
        }

        @Override
        public void onReachingEnd() {
            Object scrollingEvents = getTable(KEY_SCROLLING_EVENTS);
            if (scrollingEvents != LuaNil.nil) {
                Object endScroll = ((LuaTable) scrollingEvents).getTable(KEY_ON_REACHING_END);
                if (endScroll != LuaNil.nil) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = endScroll;
                    Bundle b = new Bundle(1);
                    b.putSerializable("key0", FlexContainer3.this);
                    msg.setData(b);
                    KonyMain.getActContext();
                    KonyMain.getHandler().sendMessage(msg);
                }
            }
        }

        @Override
        public void onPull() {
            Object scrollingEvents = getTable(KEY_SCROLLING_EVENTS);
            if (scrollingEvents != LuaNil.nil) {
                Object pull = ((LuaTable) scrollingEvents).getTable(KEY_ON_PULL);
                if (pull != LuaNil.nil) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = pull;
                    Bundle b = new Bundle(1);
                    b.putSerializable("key0", FlexContainer3.this);
                    msg.setData(b);
                    KonyMain.getActContext();
                    KonyMain.getHandler().sendMessage(msg);
                }
            }
        }

        @Override
        public void onRefreshFinished() {
        }

        @Override
        public void onPush() {
            Object scrollingEvents = getTable(KEY_SCROLLING_EVENTS);
            if (scrollingEvents != LuaNil.nil) {
                Object pushEvent = ((LuaTable) scrollingEvents).getTable(KEY_ON_PUSH);
                if (pushEvent != LuaNil.nil) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = pushEvent;
                    Bundle b = new Bundle(1);
                    b.putSerializable("key0", FlexContainer3.this);
                    msg.setData(b);
                    KonyMain.getActContext();
                    KonyMain.getHandler().sendMessage(msg);
                }
            }
        }

        @Override
        public boolean isReachingBeginningEnabled() {
            return hasReachingBeginHandler;
        }

        @Override
        public boolean isReachingEndEnabled() {
            return hasReachingEndHandler;
        }

        @Override
        public boolean isPullEnabled() {
            return hasPullHandler;
        }

        @Override
        public boolean isPushEnabled() {
            return hasPushHandler;
        }


    };

    @Override
    public String[] getWidgetDefaultEvents() {
        return CommonUtil.concatArrays(new String[]{KEY_ON_CLICK}, super.getWidgetDefaultEvents());
    }

    /**
     * Needs a table with at least four Double list entries, each truncated toward zero and passed
     * in list order. Example: {10.7, 0, 5.2, 3} gives {10, 0, 5, 3}.
     */
    private void applyPadding(Object padding) {
        LuaTable arr = (LuaTable) padding;
        int[] paddingPixels = new int[]{(int) ((Double) arr.list.get(0)).floatValue(), (int) ((Double) arr.list.get(1)).floatValue(),
                (int) ((Double) arr.list.get(2)).floatValue(), (int) ((Double) arr.list.get(3)).floatValue()};
        flexLayout.setPadding(paddingPixels);
    }

    @Override
    public void setFontColor(Object[] params) {
    }

    @Override
    public void setChildOfModelContainer(boolean isEnabled){
        isChildOfModelContainer = isEnabled;
        if (flexLayout != null) {
            flexLayout.setAccessibilityAllowed(isEnabled);
        }
    }

    /**
     * Sets the modal flag on every descendant depth-first, so each nested container's subtree is
     * updated before the container itself.
     */
    public void propagateModalState(FlexContainer3 widget, boolean allowAccessibility) {
        int childCount = widget.children.size();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                LuaWidget child = widget.children.get(i);
                if (child instanceof FlexContainer3) {
                    propagateModalState((FlexContainer3) child, allowAccessibility);
                }
                child.setChildOfModelContainer(allowAccessibility);
            }
        }
    }

}
