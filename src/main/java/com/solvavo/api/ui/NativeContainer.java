/*
 * Wraps one Android RelativeLayout, built as a ContainerLayout, as a script-visible widget whose
 * native view is created lazily and handed to script callbacks through a V8 object handle.
 * Properties live in the inherited Lua table. In KONY_WIDGET_BACKUP state only the table changes;
 * once getWidget builds the view and createView switches to KONY_WIDGET_RESTORE, writes are also
 * pushed to the view. getWidget fires onCreated and handleOrientationChange fires
 * onOrientationChange. cleanup fires onCleanup, disposes the handle and returns to backup, so a
 * later getWidget builds a fresh view and handle.
 */
package com.solvavo.api.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import app.core.ContainerLayout;

public class NativeContainer extends LuaWidget {
    private RelativeLayout containerView = null;
    private String modelName = "NativeContainerModel";
    /**
     * Handle to the V8 object that wraps containerView. It is null until getWidget builds the view
     * and again after cleanup, and it is the first argument of each callback.
     */
    KonyJSObject jsObject = null;
    
    /**
     * Copies the entries of the source's list and map into new collections, so later table writes
     * on the copy do not reach the source; the stored values themselves are shared. No view or
     * jsObject is carried over.
     */
    public NativeContainer(NativeContainer source) {
        list = new Vector(source.list);
        map = new Hashtable(source.map);
    }
    
    public NativeContainer(LuaTable props) {
        super.setTable(ATTR_WIDGET_ID, props.getTable(ATTR_WIDGET_ID));
        super.init(props, null, null);
        // Visibility defaults to true when the caller gives none, so createView normally finds a
        // Boolean to apply.
        Object isVisible = props.getTable(ATTR_WIDGET_ISVISIBLE);
        if (isVisible != LuaNil.nil) {
            super.setTable(ATTR_WIDGET_ISVISIBLE, isVisible);
        } else {
            super.setTable(ATTR_WIDGET_ISVISIBLE, true);
        }

        // initialise event action function
        super.setTable("onCreated",
                props.getTable("onCreated"));
        super.setTable("onOrientationChange",
                props.getTable("onOrientationChange"));
        super.setTable("onCleanup",
                props.getTable("onCleanup"));
        // Stored so getType can report a caller-supplied type name instead of the default.
        super.setTable("type",
                props.getTable("type"));
    }

    /**
     * Builds a new layout and applies the stored visibility. It then sets the RESTORE state, after
     * which setTable and the setters also update the view.
     */
    private void createView() {
        containerView = new ContainerLayout(KonyMain.getActContext());

        Object isVisible = super.getTable((String) ATTR_WIDGET_ISVISIBLE);
        if (isVisible != LuaNil.nil) {
            // Assumes visibility is stored as a Boolean; any other value throws
            // ClassCastException.
            boolean visible = ((Boolean) isVisible).booleanValue();
            containerView.setVisibility(toViewVisibility(visible));
        }
        widgetState = LuaWidget.KONY_WIDGET_RESTORE;
        setWidgetEvents();

        if (KonyMain.widgetIdsEnabled) {
            setWidgetID(containerView);
        }
    }

    /**
     * One-element array holding the current handle, which is null before the first getWidget or
     * after cleanup.
     */
    public Object[] getCallbackArgs() {
        Object[] args = new Object[1];
        args[0] = jsObject;
        return args;
    }
    
    @Override
    public View getWidget() {
        if (widgetView != null) {
            return widgetView;
        }
        
        // The V8 object is created only after createView, so it wraps the newly built layout.
        if (widgetState == LuaWidget.KONY_WIDGET_BACKUP) {
            createView();
            long jsObjectId = KonyJSVM.createV8Object(containerView);
            jsObject = new KonyJSObject();
            jsObject.setJSObject(jsObjectId);
            // widgetView is set before onCreated runs, so a getWidget call made from inside the
            // callback returns this view instead of building another.
            widgetView = containerView;
            Object onCreated = super.getTable("onCreated");
            if(onCreated != null && onCreated != LuaNil.nil) {
                try {
                    ((Function)onCreated).execute(new Object[]{jsObject});
                }
                catch(Exception led) {
                    // Failures are logged and rethrown as a LuaError: a LuaError passes through
                    // unchanged, and any other exception is wrapped with its message appended.
                    KonyApplication.getLogger().log(3,modelName,"onCreated" + led);
                    if(led instanceof LuaError)
                        throw (LuaError)led;
                    else
                        throw new LuaError("Error in onCreated callback." + led.getMessage(), 605);
                }
            }
        }
        return widgetView = containerView;
    }

    @Override
    public void setFocus() {
        // Enabling touch-mode focusability lets requestFocus succeed on a touch device; it is
        // turned off again so the view does not stay focusable in touch mode.
        if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
            containerView.setFocusableInTouchMode(true);
            containerView.requestFocus();
            containerView.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void setVisibility(boolean visible) {
        super.setTable(ATTR_WIDGET_ISVISIBLE, new Boolean(visible));
        if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
            // The table is updated at once on the caller's thread, while the view change is posted
            // to the main thread.
            KonyMain.runOnMainThread(() -> containerView.setVisibility(toViewVisibility(visible)));
        }
    }

    @Override
    public void setTable(Object key, Object value) {
        // In the restore state each write is also applied to the view through refreshProperty. The
        // constructor calls super.setTable directly, so its writes only touch the table.
        super.setTable(key, value);
        if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
            refreshProperty(key, value);
        }
    }

    @Override
    protected void applyProperty(Object key, Object value) {
        if (widgetState == LuaWidget.KONY_WIDGET_BACKUP) {
            return;
        }
        
        // Interning lets the == test below match the visibility constant by identity. A non-String
        // key throws ClassCastException here.
        key = ((String)key).intern();
        if (key == ATTR_WIDGET_ISVISIBLE) {
            if (value != null && value != LuaNil.nil) {
                boolean visible = ((Boolean) value).booleanValue();
                containerView.setVisibility(toViewVisibility(visible));
            }
        } else
            super.applyProperty(key, value);
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("NativeContainer");
        buffer.append(": ");
        buffer.append(getTable(ATTR_WIDGET_ID));
        return buffer.toString();

    }

    
    @Override
    public LuaWidget createClone() {

        NativeContainer clone = new NativeContainer(this);
        clone.copyProperties(this);

        // Set visibility
        Object isVisible = super.getTable((String) ATTR_WIDGET_ISVISIBLE);
        // Visibility goes through clone.setVisibility, so the value is written to the clone's
        // table as well as to its view if that view exists.
        if (isVisible != LuaNil.nil && isVisible != null) {
            clone.setVisibility(((Boolean) isVisible).booleanValue());
        }
        // For right-to-left mirroring, the clone's left and right properties and its padding
        // values are swapped, unless the layout was already swapped.
        if (isLayoutSwaped == false
                && isMirroringFlexPropertiesRequiredForRTL()) {
            clone.swapLeftAndRightProperties();
            Object rtlObj = clone.getTable(ATTR_WIDGET_PADDING);
            if (rtlObj != LuaNil.nil) {
                rtlObj = swapRTLPaddingValues(rtlObj);
                clone.setTable(ATTR_WIDGET_PADDING, rtlObj);
            }
        }
        return clone;
    }

    /**
     * Sizing is not handled by this widget: both setters ignore their input and getWidth reports
     * 0.
     */
    @Override
    public void setWidth(int width) {

    }

    @Override
    public void setHeight(int height) {

    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public LuaWidget getParent() {
        return parentWidget;
    }

    @Override
    public void cleanup() {
        // The onCleanup callback still receives jsObject. The handle is disposed only after the
        // callback finishes.
        super.cleanup();
        // super.cleanup runs before the callback. The finally block resets the handle, view and
        // state even when onCleanup throws.
        Object onCleanup = super.getTable("onCleanup");
        try {
            if(onCleanup != null && onCleanup != LuaNil.nil) {
                try {
                    ((Function)onCleanup).execute(new Object[]{jsObject});
                }
                catch (Exception lv) {
                    KonyApplication.getLogger().log(3,modelName,"onCleanup" + lv);
                    if(lv instanceof LuaError)
                        throw (LuaError)lv;
                    else
                        throw new LuaError("Error in onCleanup callback." + lv.getMessage(), 605);
                }
            }
        } finally {
            // Dispose JSObject
            if (jsObject != null) {
                KonyJSVM.disposePersistent(jsObject.getJSObject());
            }
            jsObject = null;
            widgetView = null;
            // Back in backup state, a later getWidget call builds a new view and a new handle.
            widgetState = LuaWidget.KONY_WIDGET_BACKUP;
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setTable((String)ATTR_WIDGET_ENABLE, new Boolean(enable));
        if (widgetState == LuaWidget.KONY_WIDGET_RESTORE) {
            containerView.setEnabled(enable);
        }
        
    }

    @Override
    public void setWeight() {

    }

    @Override
    public LuaWidget getChildWidget(String id) {
        // Child lookups return null rather than an empty result, so callers must check for null.
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public void setFontColor(Object[] foreground) {

    }

    @Override
    public Hashtable getProperties() {
        // Returns a new empty table, not the stored properties; getProperty reads individual
        // values from the Lua table instead.
        return new Hashtable();
    }

    @Override
    public Object getProperty(String key) {
        return super.getTable(key);
    }

    @Override
    public String getID() {
        return super.getTable(ATTR_WIDGET_ID).toString();
    }

    @Override
    public String getType() {
        Object type = super.getTable("type");
        if (type != null && type != LuaNil.nil ) {
            return type.toString();
        }else{
            // Used when no type was supplied in the constructor's props.
            return "kony.ui.NativeContainer";
        }
    }

    @Override
    public void handleOrientationChange(int rotation) {
        // No callback fires before the view exists. When it does fire, the rotation is passed
        // after the handle and boxed as an Integer.
        if (widgetState == LuaWidget.KONY_WIDGET_BACKUP) {
            return;
        }
        
        Object onOrientationChange = super.getTable("onOrientationChange");
        if(onOrientationChange != null && onOrientationChange != LuaNil.nil) {
            try {
                ((Function)onOrientationChange).execute(new Object[]{jsObject, rotation});
            }
            catch(Exception led) {
                KonyApplication.getLogger().log(3,modelName, "onOrientationChange" + led);
                if(led instanceof LuaError)
                    throw (LuaError)led;
                else
                    throw new LuaError("Error in onOrientationChange callback." + led.getMessage(), 605);
            }
        }
    }
}
