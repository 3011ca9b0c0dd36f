/*
 * Wraps a FlexContainer3 as its inner widget and forwards property reads and writes, visibility,
 * geometry, gesture and lifecycle calls to it. The constructor stores its arguments and copies
 * entries from the first property table onto the inner widget, with layout entries optionally
 * taken from a second table. switchWidget finds a container by view name in widgetCache or loads
 * one through MvcUtils.changeView, and replaceWidget then swaps it in, reapplies the stored
 * arguments and re-adds it to the parent container. getWidget loads the Android view lazily while
 * the state is KONY_WIDGET_BACKUP, and cleanup returns the state to KONY_WIDGET_BACKUP so the next
 * call loads it again.
 */
package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import app.core.FlexContainer3;
import app.core.FlexLayout;
import app.core.MvcUtils;

/**
 * UserWidget class wraps an inner widget and delegates most calls to it
 * 
 */
public class UserWidget extends LuaWidget {
    /**
     * Keys for property-table entries; the first four hold the same strings that applyProperties
     * reads as literals.
     */
    public static String ADD_WIDGETS_KEY = "addwidgets";
    public static String INIT_KEY = "init";
    public static String INFO_KEY = "info";
    public static String AUTOGROW_MODE_KEY = "autogrowMode";
    public static Object NAMESPACE_KEY = "namespace";
    public static Object CLASSNAME_KEY = "classname";
    public static Object NAME_KEY = "name";
    /** Widget which is actually added to the container */
    public FlexContainer3 innerWidget = null;
    /**
     * Android view of the inner widget, cached by getWidget; it stays null until loaded and
     * cleanup sets it back to null.
     */
    protected View widgetView = null;
    /**
     * Kept so that replaceWidget can reapply the same properties to a new inner widget, and so
     * that loadCachedWidget can pass them to MvcUtils.changeView.
     */
    public Object[] initArgs = null;
    
    /**
     * Maps a view name to a loaded container. applyProperties seeds it with the first inner widget
     * under its "viewType", loadCachedWidget adds to it, and destroy walks and clears it.
     */
    private HashMap<String, Object> widgetCache = new HashMap<String, Object>();

    /**
     * Copy constructor, copies the list and map of the given UserWidget
     */
    public UserWidget(UserWidget copy) {
        // Only the list and map are copied; innerWidget stays null and applyProperties is not run,
        // so copyWidget assigns the inner widget right after this constructor.
        list = new Vector<Object>(copy.list);
        map = new Hashtable<Object, Object>(copy.map);
    }

    /**
     * Constructor for UserWidget which creates a container with specified
     * innerWidget and updates the properties
     * 
     * @param widget
     *        mandatory widget that UserWidget is wrapping
     * @param args
     *        properties of the container and inner widget
     * 
     */
    public UserWidget(FlexContainer3 widget, Object[] args) {
        // innerWidget must be set before applyProperties, because every step there writes to it.
        initArgs = args;
        innerWidget = widget;
        applyProperties(args);
    }

    /**
     * updates the properties of innerWidget and container from the property
     * Table
     * 
     * @param args
     *        property table
     */
    private void applyProperties(Object[] args) {
        // If the inner widget is already mirrored, its current left and right entries are
        // exchanged before the new values are written over them.
        if (innerWidget.isLayoutSwaped) {
            swapLeftAndRightProperties();
        }
        // args[0] must be a LuaTable: an empty array throws ArrayIndexOutOfBoundsException and any
        // other type throws ClassCastException.
        LuaTable props = (LuaTable) args[0];
        // The cache is seeded only while it is empty, so a later applyProperties call from
        // replaceWidget does not re-key the new container under viewType; the cast assumes
        // viewType is a String.
        if (widgetCache.size() == 0 && props.getTable("viewType") != LuaNil.nil) {
            widgetCache.put((String) props.getTable("viewType"), innerWidget);
        }

        // Unlike the entries below, the id is written without a nil check, so a table without an
        // id writes whatever getTable returns for it onto both widgets.
        super.setTable("componentId", props.getTable(ATTR_WIDGET_ID));
        innerWidget.setTable(ATTR_WIDGET_ID, props.getTable(ATTR_WIDGET_ID));
        Object visible = props.getTable(ATTR_WIDGET_ISVISIBLE);
        if (visible != LuaNil.nil) {
            super.setTable(ATTR_WIDGET_ISVISIBLE, visible);
            innerWidget.setTable(ATTR_WIDGET_ISVISIBLE, visible);
        }
        // From here on, an entry is copied only when present, so a key missing from the table
        // leaves the inner widget's existing value in place.
        Object skin = props.getTable(ATTR_WIDGET_SKIN);
        if (skin != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_SKIN, skin);
        }
        Object info = props.getTable("info");
        if (info != LuaNil.nil) {
            innerWidget.setTable("info", info);
        }
        Object bottom = props.getTable(ATTR_WIDGET_BOTTOM);
        if (bottom != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_BOTTOM, bottom);
        }
        Object centerX = props.getTable(ATTR_WIDGET_CENTERX);
        if (centerX != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_CENTERX, centerX);
        }
        Object centerY = props.getTable(ATTR_WIDGET_CENTERY);
        if (centerY != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_CENTERY, centerY);
        }
        Object zindex = props.getTable(ATTR_WIDGET_ZINDEX);
        if (zindex != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_ZINDEX, zindex);
        }
        Object height = props.getTable(ATTR_WIDGET_HEIGHT);
        if (height != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_HEIGHT, height);
        }
        Object left = props.getTable(ATTR_WIDGET_LEFT);
        if (left != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_LEFT, left);
        }
        Object minHeight = props.getTable(ATTR_WIDGET_MIN_HEIGHT);
        if (minHeight != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_MIN_HEIGHT, minHeight);
        }
        Object maxHeight = props.getTable(ATTR_WIDGET_MAX_HEIGHT);
        if (maxHeight != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_MAX_HEIGHT, maxHeight);
        }
        Object minWidth = props.getTable(ATTR_WIDGET_MIN_WIDTH);
        if (minWidth != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_MIN_WIDTH, minWidth);
        }
        Object maxWidth = props.getTable(ATTR_WIDGET_MAX_WIDTH);
        if (maxWidth != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_MAX_WIDTH, maxWidth);
        }
        Object right = props.getTable(ATTR_WIDGET_RIGHT);
        if (right != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_RIGHT, right);
        }
        Object width = props.getTable(ATTR_WIDGET_WIDTH);
        if (width != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_WIDTH, width);
        }
        Object top = props.getTable(ATTR_WIDGET_TOP);
        if (top != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_TOP, top);
        }
        Object opacity = props.getTable(ATTR_WIDGET_OPACITY);
        if (opacity != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_OPACITY, opacity);
        }
        Object touchStart = props.getTable("onTouchStart");
        if (touchStart != LuaNil.nil) {
            innerWidget.setTable("onTouchStart", touchStart);
        }
        Object touchMove = props.getTable("onTouchMove");
        if (touchMove != LuaNil.nil) {
            innerWidget.setTable("onTouchMove", touchMove);
        }
        Object touchEnd = props.getTable("onTouchEnd");
        if (touchEnd != LuaNil.nil) {
            innerWidget.setTable("onTouchEnd", touchEnd);
        }
        Object doLayout = props.getTable(ATTR_WIDGET_DO_LAYOUT);
        if (doLayout != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_DO_LAYOUT, doLayout);
        }
        Object addWidgets = props.getTable("addwidgets");
        if (addWidgets != LuaNil.nil) {
            innerWidget.setTable("addwidgets", addWidgets);
        }
        Object init = props.getTable("init");
        if (init != LuaNil.nil) {
            innerWidget.setTable("init", init);
        }
        Object appName = props.getTable(ATTR_APP_NAME);
        if (appName != LuaNil.nil) {
            innerWidget.setTable(ATTR_APP_NAME, appName);
        }

        Object masterType = props.getTable("masterType");
        if (masterType != LuaNil.nil) {
            super.setTable("masterType", masterType);
            innerWidget.setTable("masterType", masterType);
            // equals(0d) matches only a boxed Double of 0.0; an Integer 0 would not match. On a
            // match, the inner widget gets this wrapper as its componentReference.
            if (masterType.equals(0d)) {
                innerWidget.componentReference = this;
            }
        }

        Object growMode = props.getTable("autogrowMode");
        if (growMode != LuaNil.nil) {
            innerWidget.setTable("autogrowMode", growMode);
        }

        // layout properties may come in a separate second table
        if (args.length > 1 && args[1] != null) {
            // With a non-null second table, the remaining layout entries and the RTL flags are
            // read only from it; otherwise they still come from the first table.
            props = (LuaTable) args[1];
        }
        Object container_weight = props.getTable(ATTR_WIDGET_CONTAINER_WEIGHT);
        if (container_weight != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_CONTAINER_WEIGHT, container_weight);
        }
        Object content_alignment = props.getTable(ATTR_WIDGET_CONTENT_ALIGNMENT);
        if (content_alignment != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_CONTENT_ALIGNMENT, content_alignment);
        }
        Object h_expand = props.getTable(ATTR_WIDGET_HEXPAND);
        if (h_expand != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_HEXPAND, h_expand);
        }
        Object margin = props.getTable(ATTR_WIDGET_MARGIN);
        if (margin != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_MARGIN, margin);
        }
        Object margin_in_pixel = props.getTable(ATTR_WIDGET_MARGIN_IN_PIXEL);
        if (margin_in_pixel != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_MARGIN_IN_PIXEL, margin_in_pixel);
        }
        Object padding = props.getTable(ATTR_WIDGET_PADDING);
        if (padding != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_PADDING, padding);
        }
        Object padding_in_pixel = props.getTable(ATTR_WIDGET_PADDING_IN_PIXEL);
        if (padding_in_pixel != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_PADDING_IN_PIXEL, padding_in_pixel);
        }
        Object v_expand = props.getTable(ATTR_WIDGET_VEXPAND);
        if (v_expand != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_VEXPAND, v_expand);
        }
        Object alignment = props.getTable(ATTR_WIDGET_ALIGNMENT);
        if (alignment != LuaNil.nil) {
            innerWidget.setTable(ATTR_WIDGET_ALIGNMENT, alignment);
        }
        // Runs last so that the left, right and padding values it may mirror are the ones just
        // written.
        updateLayoutValuesForRTL(props);
        return;
    }

    /**
     * Requires parentWidget to be a ContainerWidget. The old container's removal is deferred to
     * the UI thread, while its cleanup, the new container's properties and its insertion happen on
     * the calling thread.
     */
    public void replaceWidget(FlexContainer3 newWidget) {
        if (widgetState == KONY_WIDGET_RESTORE) {
            // Captured in a final local because innerWidget is reassigned below, before the posted
            // Runnable runs.
            final FlexContainer3 oldWidget = innerWidget;
            KonyMain.postToUiThread(new Runnable() {
                @Override
                public void run() {
                    // The state is checked again when the task runs, since a cleanup in between
                    // sets it to KONY_WIDGET_BACKUP and the removal is then skipped.
                    if (widgetState == KONY_WIDGET_RESTORE) {
                        ((ContainerWidget) parentWidget).removeWidget(oldWidget, null);
                    }
                }
            });
        }

        innerWidget.cleanup();

        innerWidget = newWidget;
        // The new container receives the same id, visibility, geometry and layout entries that the
        // constructor applied to the first one.
        applyProperties(initArgs);
        ((ContainerWidget) parentWidget).addWidget(innerWidget, 1, null);
        ((ContainerWidget) parentWidget).getWidget().requestLayout();
    }

    /*
     * ( non-Javadoc )
     * @see com.solvavo.api.ui.LuaWidget#swapLeftAndRightProperties()
     */
    @Override
    public void swapLeftAndRightProperties() {
        // Exchanges the inner widget's left and right entries as stored; a nil on one side moves
        // to the other side.
        Object left = innerWidget.getTable(LuaWidget.ATTR_WIDGET_LEFT);
        innerWidget.setTable(LuaWidget.ATTR_WIDGET_LEFT, innerWidget.getTable(LuaWidget.ATTR_WIDGET_RIGHT));
        innerWidget.setTable(LuaWidget.ATTR_WIDGET_RIGHT, left);
    }

    /*
     * ( non-Javadoc )
     * @see
     * com.solvavo.api.ui.LuaWidget#updateLayoutValuesForRTL(com.solvavo.vm.
     * LuaTable)
     */
    @Override
    public void updateLayoutValuesForRTL(LuaTable props) {
        // Starts from the inner widget's flags. The table overrides each flag only when its entry
        // is a Boolean, and any other value is ignored.
        this.retainFlexPositionProperties = innerWidget.retainFlexPositionProperties;
        this.retainContentAlignment = innerWidget.retainContentAlignment;
        Object result1 = props.getTable("retainFlexPositionProperties");
        if (result1 != LuaNil.nil && result1 instanceof Boolean) {
            retainFlexPositionProperties = ((Boolean) result1).booleanValue();
        }
        Object result2 = props.getTable("retainContentAlignment");
        if (result2 != LuaNil.nil && result2 instanceof Boolean) {
            retainContentAlignment = ((Boolean) result2).booleanValue();
        }
        // When mirroring applies, left and right are exchanged, the padding value is mirrored if
        // present, and this wrapper is marked as swapped.
        if (isMirroringFlexPropertiesRequiredForRTL()) {
            swapLeftAndRightProperties();
            Object tempVal = innerWidget.getTable(ATTR_WIDGET_PADDING);
            if (tempVal != LuaNil.nil) {
                tempVal = swapRTLPaddingValues(tempVal);
                innerWidget.setTable(ATTR_WIDGET_PADDING, tempVal);
            }
            isLayoutSwaped = true;
        }
    }
    
    
    /**
     * Properties to be set for the UserWIdget and asscoaited widget
     * 
     */
    @Override
    public void setTable(Object key, Object value) {
        // Writing to both keeps the wrapper's own table current, while getTable answers from the
        // inner widget for every key except the parent.
        super.setTable(key, value);
        innerWidget.setTable(key, value);
    }

    /**
     * Fetch properties of the UserWidget or its innewidget based on the key
     * 
     * returns the parent from the UserWidget itself, all other properties
     * from innerwidget
     * 
     */
    @Override
    public Object getTable(Object key) {
        // The key must be a String. Interning lets the identity test match the parent key; only
        // that key is read from the wrapper.
        String name = ((String) key).intern();
        if (name == ATTR_WIDGET_PARENT)
            return super.getTable(name);
        else
            return innerWidget.getTable(key);
    }

    /**
     * sets the visibility of InnerWidget
     * 
     */
    @Override
    public void setVisibility(boolean visible, Object dockwidget) {
        innerWidget.setVisibility(visible, dockwidget);
    }

    /**
     * sets the visibility of InnerWidget
     * 
     */
    @Override
    public void setVisibility(boolean visible) {
        innerWidget.setVisibility(visible);
    }

    
    /**
     * sets the enable of InnerWidget
     * 
     */
    @Override
    public void setEnabled(boolean enabled) {
        innerWidget.setEnabled(enabled);
    }

    
    /**
     * invokes the setFontColor API on InnerWidget
     * 
     */
    @Override
    public void setFontColor(Object args[]) {
        innerWidget.setFontColor(args);
    }

    
    /**
     * invokes the setFocus API on InnerWidget
     * 
     */
    @Override
    public void setFocus() {
        innerWidget.setFocus();
    }

    /**
     * returns the rendered Widget
     * 
     */
    @Override
    public View getWidget() {
        // Once cached, the view is returned directly. Without a cached view, it is loaded only in
        // the KONY_WIDGET_BACKUP state; in any other state null is returned.
        if (widgetView != null)
            return widgetView;

        if (widgetState == KONY_WIDGET_BACKUP) {
            loadWidgetView();
            // Marks the view as restored, which replaceWidget checks before it removes the old
            // container from the parent.
            widgetState = KONY_WIDGET_RESTORE;
        }
        return widgetView;
    }

    private void loadWidgetView() {
        widgetView = innerWidget.getWidget();
    }

    /**
     * invokes setWeight on InnerWidget
     * 
     */
    @Override
    public void setWeight() {
        innerWidget.setWeight();
    }

    /**
     * returns the parent of InnerWidget
     * 
     */
    @Override
    public LuaWidget getParent() {
        return innerWidget.getParent();
    }

    
    /**
     * returns the width of innerwidget
     * 
     */
    @Override
    public int getWidth() {
        return innerWidget.getWidth();
    }

    
    /**
     * invokes getProperty API on InnerWidget
     * 
     */
    @Override
    public Object getProperty(String key) {
        return innerWidget.getProperty(key);
    }

    
    /**
     * returns InnerWidget properties
     * 
     */
    @Override
    public Hashtable getProperties() {
        return innerWidget.getProperties();
    }

    
    /**
     * Invokes getType API on innerwidget 
     * 
     */
    @Override
    public String getType() {
        return innerWidget.getType();
    }

    
    /** 
     * Invokes getID API on InnerWidget
     */
    @Override
    public String getID() {
        return innerWidget.getID();
    }

    
    /**
     * sets the width of InnerWidget
     * 
     */
    @Override
    public void setWidth(int width) {
        innerWidget.setWidth(width);
    }

    
    /**
     * sets the height of InnerWidget
     * 
     */
    @Override
    public void setHeight(int height) {
        innerWidget.setHeight(height);
    }

    
    /**
     * invokes handleOreientionChange API on InnerWidget
     * 
     */
    @Override
    public void handleOrientationChange(int rot) {
        innerWidget.handleOrientationChange(rot);
    }

    
    /**
     * sets the parent for both UserWidget and InnerWidget
     * 
     */
    @Override
    public void setParent(LuaWidget parent) {
        super.setParent(parent);
        innerWidget.setParent(parent);
    }

    /**
     * sets the property on InnerWidget
     * 
     */
    public void setInnerProperty(Object key, Object value) {
        innerWidget.setProperty(key, value);
    }
    
    /** 
     * Invokes cleanup for InnerWdiget
     * 
     */
    @Override
    public void cleanup() {
        
        // Destroys the inner widget's controller by its stored name when one exists, then clears
        // the view and goes back to KONY_WIDGET_BACKUP so that getWidget reloads the view.
        super.cleanup();
        if (innerWidget != null) {
            if (innerWidget.controller != null) {
                MvcUtils.destroyController(innerWidget.getTable("_konyControllerName"));
            }
            innerWidget.cleanup();
        }
        widgetView = null;
        widgetState = KONY_WIDGET_BACKUP;
    }

    
    /**
     * returns "UserWidget: " followed by the id of InnerWidget
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // For an inner widget whose id is "btn1", this gives "UserWidget: btn1".
        buffer.append("UserWidget").append(": ").append(innerWidget.getTable(ATTR_WIDGET_ID));
        return buffer.toString();
    }

    
    /** 
     * Invoke setAnimation API for the InnerWidget
     * 
     */
    @Override
    public void setAnimation(Object arg0, Object arg1, Object arg2) {
        innerWidget.setAnimation(arg0, arg1, arg2);

    }

    
    /**
     * passes the event on to innerwidget
     * 
     */
    public void dispatchEvent(Object param) {
        innerWidget.handleEvent(param);

    }

    
    /** 
     * Invokes a function on InnerWidget
     */
    public Object invokeFunction(int funcId, Object shouldUpdate,Object skipLoadingView) {
        return innerWidget.runFunction(funcId, shouldUpdate, skipLoadingView);

    }

    /*
     * ( non-Javadoc )
     * @see com.solvavo.api.ui.LuaWidget#removeFromParent()
     */
    @Override
    public LuaWidget removeFromParent() {
        return super.removeFromParent();
    }

    /*
     * ( non-Javadoc )
     * @see com.solvavo.api.ui.LuaWidget#convertPointToWidget(java.lang.Object,
     * java.lang.Object)
     */
    @Override
    public LuaTable convertPointToWidget(Object x, Object y) {
        return innerWidget.convertPointToWidget(x, y);
    }

    /*
     * ( non-Javadoc )
     * @see
     * com.solvavo.api.ui.LuaWidget#convertPointFromWidget(java.lang.Object,
     * java.lang.Object)
     */
    @Override
    public LuaTable convertPointFromWidget(Object x, Object y) {
        return innerWidget.convertPointFromWidget(x, y);
    }

    public FlexLayout.FlexLayoutParams getFlexParams() {
        // Layout parameters come from the inner widget, not from the wrapper.
        return innerWidget.flexParams;
    }

    // ---- called by the container and the user widget library ---------------------------------

    /** Records a property (visibility) on the wrapper and the inner widget before it is applied. */
    public void recordState(String key, boolean value) {
        // The override of setTable is skipped here, so the value lands only in the wrapper's
        // table, and the inner widget is informed through updateState instead.
        super.setTable(key, value);
        innerWidget.updateState(key, value);
    }

    /** Adds a gesture recognizer to the inner widget; returns its id. */
    public String addGesture(int gestureType, Object params, Object callback) {
        return innerWidget.addGesture(gestureType, params, callback);
    }

    /** Removes the gesture recognizer with the given id from the inner widget. */
    public void releaseGesture(Object gestureId) {
        innerWidget.releaseGesture(gestureId);
    }

    /** The inner widget's preShow, postShow, destroy and hide, as its container hands them on. */
    public void dispatchPreShow() {
        innerWidget.dispatchPreShow();
    }

    public void dispatchPostShow() {
        innerWidget.dispatchPostShow();
    }

    public void dispatchDestroy() {
        innerWidget.dispatchDestroy();
    }

    public void dispatchHide() {
        innerWidget.dispatchHide();
    }

    /*
     * ( non-Javadoc )
     * @see com.solvavo.api.ui.LuaWidget#setFlexLayoutParams()
     */
    @Override
    public void setFlexLayoutParams() {
        // The inner widget's parameters are set before the wrapper's own.
        innerWidget.setFlexLayoutParams();
        super.setFlexLayoutParams();
    }

    /**
     * Method used to switch widget displayed in userwidget
     * 
     * @param userWidgetId
     *        UserWidget Id
     * @param viewName
     *        name of the view to switch to
     */
    public void switchWidget(String userWidgetId, Object viewName) {
        Object newFlex = null;
        // A view name that is not a String is ignored. If no container can be found or loaded, the
        // current inner widget stays in place.
        if (viewName instanceof String) {
            newFlex = loadCachedWidget(userWidgetId, viewName);
        }
        if (newFlex != null) {
            replaceWidget((FlexContainer3) newFlex);
        }
    }

    private Object loadCachedWidget(String userWidgetId, Object viewName) {
        // Example: the first switch to "detail" finds nothing, loads the container through
        // changeView and caches it; a second switch to "detail" reuses that container.
        Object cachedWidget = widgetCache.get(viewName);

        if (cachedWidget == null) {
            cachedWidget = MvcUtils.changeView(this, userWidgetId, viewName, initArgs);
            // A null result is not cached, so a later switch to the same view tries to load it
            // again.
            if (cachedWidget != null) {
                widgetCache.put((String) viewName, cachedWidget);
            }
        }
        return cachedWidget;
    }

    /**
     * invokes resume on InnerWidget
     * 
     */
    public void resumeWidget(){
        innerWidget.onResume();
    }
    /**
     * invokes pause on InnerWidget
     * 
     */
    public void pauseWidget(){
        innerWidget.onPause();
    }
    /**
     * invokes start on InnerWidget
     * 
     */
    public void startWidget(){
        innerWidget.onStart();
    }
    /**
     * invokes stop on InnerWidget
     * 
     */
    public void stopWidget(){
        innerWidget.onStop();
    }

    public void destroy() {
        // Destroys the controller of the current inner widget, then the controller of each cached
        // container whose controller name is not nil, and finally disposes the inner widget.
        if (innerWidget != null) {
            if (innerWidget.controller != null) {
                MvcUtils.destroyController(innerWidget.getTable("_konyControllerName"));
            }
            innerWidget.cleanup();
        }

        for (String key : widgetCache.keySet()) {
            // Every cached value must be a GestureWidgetGroup, or this cast throws.
            Object controller = ((GestureWidgetGroup) widgetCache.get(key)).getTable("_konyControllerName");
            if (controller != LuaNil.nil) {
                MvcUtils.destroyController(controller);
            }
        }
        widgetCache.clear();

        innerWidget.dispose();
    }

    public LuaWidget copyWidget(LuaWidget widget) {
        // The copy shares none of the inner widget: it gets a clone marked as not original, the
        // wrapper's properties, the segment widget type and the source's visibility.
        UserWidget newWidget = new UserWidget(this);
        newWidget.innerWidget = (FlexContainer3) innerWidget.cloneWidget(widget, true);
        newWidget.innerWidget.isOriginal = false;
        newWidget.copyProperties(this);
        newWidget.setSegUIWidgetType();
        Object visibilityObj = innerWidget.getTable(ATTR_WIDGET_ISVISIBLE);
        // A visibility entry that is nil or null is skipped; any other value must be a Boolean, or
        // the cast throws.
        if (visibilityObj != LuaNil.nil && visibilityObj != null) {
            newWidget.setVisibility(((Boolean) visibilityObj).booleanValue());
        }
        return newWidget;
    }

    /**
     * Returns the inner container itself, typed as GestureWidgetGroup.
     */
    public GestureWidgetGroup getRawWidget() {
        return this.innerWidget;
    }
    
    /**
     * No child widgets are exposed by id; callers get null.
     */
    @Override
    public LuaWidget getChildWidget(String id) {
        return null;
    }
    
    /**
     * Returns null rather than an empty list, so callers must check for null.
     */
    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }
}
