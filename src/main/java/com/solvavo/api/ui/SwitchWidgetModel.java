/*
 * Models a two-state Switch widget whose properties live in an inherited Lua key/value table and
 * are mirrored onto a SwitchView. The constructors fill that table. getWidget later builds the
 * view lazily through buildView, which reads every stored property and moves the widget from the
 * backup state (no view) to the restore state (view live). Setters always write the table first
 * and touch the view only in the restore state. A user toggle runs the checked-change listener,
 * which rewrites selectedIndex, notifies any flex data listener and posts the onSlide callback to
 * the main handler. cleanup drops the view and returns to the backup state.
 */
package com.solvavo.api.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.CompoundButton;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import app.core.LayoutFlagsProvider;
import app.core.SkinConstants;
import app.core.WidgetTableBuilder;

/**
 * 
 *This class represents the Switch widget in the application.
 * 
 */
public class SwitchWidgetModel extends LuaWidget {

    /**
     * The allowed keys for the Switch widget object are listed below.
     */
    public static String leftSideTextKey = "leftSideText";
    /**
     * These key strings are stored in the table and also compared by reference in applyProperty
     * after interning, so they must stay equal to the literals they are initialised with.
     */
    public static String rightSideTextKey = "rightSideText";
    public static String selectedIndexKey = "selectedIndex";
    public static String onSlideKey = "onSlide";

    /**
     * Font colours are only held here and handed to clones; this class does not apply them to the
     * view.
     */
    Object[] fontColors;

    /**
     *The actual widget view of the Switch.
     */
    private SwitchView switchView = null;

    /**
     * Creates an instance of a Switch widget from the given table.
     */
    public SwitchWidgetModel(LuaTable table) {
        // Builds the widget directly from one table, using the layout flags from the provider.
        super(table, LayoutFlagsProvider.getLayoutFlags());
    }

    /**
     * Copy constructor: copies the list and map parts of the given widget's table.
     */
    public SwitchWidgetModel(SwitchWidgetModel switchUIWidget) {
        // The new Vector and Hashtable give the copy its own containers, but the values inside are
        // still shared with the source widget.
        list = new Vector<>(switchUIWidget.list);
        map = new Hashtable<>(switchUIWidget.map);
    }

    /**
     * The Constructor to be used internally by the Lua system to create an instance of this class.The parameters listed here directly correspond to the Lua table keys passed during creation.
     * 
     * @param basicConf
     *            Lua table of key-value pairs defining the basic properties or attributes.
     * @param layoutConf
     *            Lua table of key-value pairs defining the layout.
     * @param pspConf
     *            Lua table of key-value pairs defining the platform specific properties or attributes.
     */
    public SwitchWidgetModel(final LuaTable basicConf, final LuaTable layoutConf, final LuaTable pspConf) {

        // The initial table capacity is the total entry count of the three config tables, each
        // counting as zero when null. For example, sizes 6, 4 and null give 10.
        super(0, (basicConf != null ? basicConf.map.size() : 0) + (layoutConf != null ? layoutConf.map.size() : 0) + (pspConf != null ? pspConf.map.size() : 0), 1.0F,
                true);
        this.mBasicConfig = basicConf;
        this.mLayoutConfig = layoutConf;
        this.mPspConfig = pspConf;
        // basicConf is dereferenced here and below without a null check, so it must be non-null
        // even though the capacity sum above tolerates null.
        super.setTable(LuaWidget.ATTR_WIDGET_ID, basicConf.getTable(LuaWidget.ATTR_WIDGET_ID));
        super.init(basicConf, layoutConf, pspConf);

        /*
         * Do basic configuration steps here.
         */

        /*---START--BASIC WIDGET CONFIGURATION----*/
        Object basicProp = null;
        // Each basic key is copied only when present, so absent keys stay nil in the table and
        // buildView skips them.
        if ((basicProp = basicConf.getTable(LuaWidget.ATTR_WIDGET_SKIN)) != LuaNil.nil)
            super.setTable(LuaWidget.ATTR_WIDGET_SKIN, basicProp);

        if ((basicProp = basicConf.getTable("highlightOnParentFocus")) != LuaNil.nil)
            super.setTable("highlightOnParentFocus", basicProp);

        if ((basicProp = basicConf.getTable(leftSideTextKey)) != LuaNil.nil)
            super.setTable(leftSideTextKey, basicProp);

        if ((basicProp = basicConf.getTable(rightSideTextKey)) != LuaNil.nil)
            super.setTable(rightSideTextKey, basicProp);

        if ((basicProp = basicConf.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG)) != LuaNil.nil)
            super.setTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG, basicProp);

        // Visibility is the one basic key given a default: a missing isVisible is stored as true.
        if ((basicProp = basicConf.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE)) != LuaNil.nil)
            super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, basicProp);
        else
            super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, true);

        if ((basicProp = basicConf.getTable(onSlideKey)) != LuaNil.nil)
            super.setTable(onSlideKey, basicProp);

        if ((basicProp = basicConf.getTable(selectedIndexKey)) != LuaNil.nil)
            super.setTable(selectedIndexKey, basicProp);

        if ((basicProp = basicConf.getTable("blur")) != LuaNil.nil) {
            super.setTable("blur", basicProp);
        }

        if ((basicProp = basicConf.getTable("enableHapticFeedback")) != LuaNil.nil)
            super.setTable("enableHapticFeedback", basicProp);

        if ((basicProp = basicConf.getTable(LuaWidget.ATTR_WIDGET_ENABLE)) != LuaNil.nil)
            super.setTable(LuaWidget.ATTR_WIDGET_ENABLE, basicProp);

        /*---END   --BASIC WIDGET CONFIGURATION----*/

        /*---START--LAYOUT CONFIGURATION----*/
        Object layoutProp = null;
        // Layout keys are optional as a group, and a null layoutConf leaves all of them unset.
        if (layoutConf != null) {
            if ((layoutProp = layoutConf.getTable(LuaWidget.ATTR_WIDGET_ALIGNMENT)) != LuaNil.nil)
                super.setTable(LuaWidget.ATTR_WIDGET_ALIGNMENT, layoutProp);

            if ((layoutProp = layoutConf.getTable(LuaWidget.ATTR_WIDGET_CONTAINER_WEIGHT)) != LuaNil.nil)
                super.setTable(LuaWidget.ATTR_WIDGET_CONTAINER_WEIGHT, layoutProp);

            if ((layoutProp = layoutConf.getTable(LuaWidget.ATTR_WIDGET_PADDING)) != LuaNil.nil)
                super.setTable(LuaWidget.ATTR_WIDGET_PADDING, layoutProp);

            if ((layoutProp = layoutConf.getTable(LuaWidget.ATTR_WIDGET_MARGIN)) != LuaNil.nil)
                super.setTable(LuaWidget.ATTR_WIDGET_MARGIN, layoutProp);
            
            if ((layoutProp = layoutConf.getTable(LuaWidget.ATTR_WIDGET_PADDING_IN_PIXEL)) != LuaNil.nil)
                super.setTable(LuaWidget.ATTR_WIDGET_PADDING_IN_PIXEL, layoutProp);

            if ((layoutProp = layoutConf.getTable(LuaWidget.ATTR_WIDGET_MARGIN_IN_PIXEL)) != LuaNil.nil)
                super.setTable(LuaWidget.ATTR_WIDGET_MARGIN_IN_PIXEL, layoutProp);
            
            if ((layoutProp = layoutConf.getTable(LuaWidget.ATTR_WIDGET_VEXPAND)) != LuaNil.nil)
                super.setTable(LuaWidget.ATTR_WIDGET_VEXPAND, layoutProp);
        }
        /*---END   --LAYOUT CONFIGURATION----*/

        /*---START--PLATFORM SPECIFIC CONFIGURATION----*/
        Object pspProp = null;

        if (pspConf != null) {
            // Only the animation key is taken from the platform-specific table.
            if ((pspProp = pspConf.getTable(LuaWidget.ATTR_WIDGET_ANIMATION)) != LuaNil.nil) {
                super.setTable(LuaWidget.ATTR_WIDGET_ANIMATION, pspProp);
            }
        }

        /*---END   --PLATFORM SPECIFIC CONFIGURATION----*/

    }
    
    /**
     * Shared listener that turns user toggles into table updates and onSlide callbacks; it is
     * detached and reattached around programmatic changes in applyProperty.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		/* (non-Javadoc)
		 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
		 */
		public void onCheckedChanged(CompoundButton btn, boolean checked) {
            // The checked state maps to selectedIndex 0 and unchecked maps to 1. For example,
            // sliding the switch on stores 0.0 as a Double, the same form buildView and
            // applyProperty read back.
            double selectedValue = checked ? 0 : 1;
            SwitchWidgetModel.super.setTable(selectedIndexKey, selectedValue);
            // Flex-parented widgets that have both a data change listener and a holder also
            // receive a one-entry table carrying the new selectedIndex.
            if (isParentTypeFlex() && dataChangeListener != null && mSegUIWidgetDataChangeHolder != null) {
                LuaTable selectedData = new LuaTable();
                selectedData.setTable(selectedIndexKey, selectedValue);
                dataChangeListener.onDataChanged(SwitchWidgetModel.this, mSegUIWidgetDataChangeHolder, selectedData);
            }
            LuaTable table = null;
             /* Build the secondary data */
        	if (SwitchWidgetModel.this.tableBuilder != null)
        	{
        		// The optional secondary table comes from the table builder with its stored
        		// arguments; without a builder it stays null and key1 is left out of the bundle.
        		table = SwitchWidgetModel.this.tableBuilder.buildTable(btn, SwitchWidgetModel.this.tableBuilderArgs, true);
        	}
        	    
            Object callBackObject = SwitchWidgetModel.this.getTable(onSlideKey);
            // Haptic feedback, the UI event report and the callback message happen only when an
            // onSlide handler is stored.
            if (callBackObject != LuaNil.nil){
            	
                if (enableHapticFeedback) {
                    View view = SwitchWidgetModel.this.widgetView;
                    if (view != null) {
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    }
                }
                reportUIEvent("Touch", "Switch_onSlide");
                // The message carries the handler as obj, what set to 1, the widget under key0
                // and, when built, the secondary table under key1, and is queued on the main
                // handler.
                Message msg = Message.obtain();
                msg.what = 1;
                
                msg.obj = callBackObject;
                Bundle bundle = new Bundle(3);
                bundle.putSerializable("key0", SwitchWidgetModel.this);
                if(table != null){
        			bundle.putSerializable("key1", table);
        		}
                //setting bundle
                msg.setData(bundle);
                KonyMain.getActContext();
                KonyMain.getMainHandler().sendMessage(msg);
                
            }
        }
    };

    /**
     * Creates the switch view and applies the stored properties to it.
     */
    private void buildView() {
        // A fresh view is created on every build, so properties are reapplied from the table
        // rather than carried over from an earlier view.
        switchView = new SwitchView(KonyMain.getActContext());
        Object basicProp = null;
        if ((basicProp = super.getTable(SwitchWidgetModel.leftSideTextKey)) != LuaNil.nil) {
            // Non-string text values are shown through toString. For example, a number 5.0 is
            // shown as "5.0".
            String leftSideText = (basicProp instanceof String) ? (String) basicProp : basicProp.toString();
            switchView.setLeftSideText(leftSideText);
        }

        if ((basicProp = super.getTable(SwitchWidgetModel.rightSideTextKey)) != LuaNil.nil) {
            String rightSideText = (basicProp instanceof String) ? (String) basicProp : basicProp.toString();
            switchView.setRightSideText(rightSideText);
        }

        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_SKIN)) != LuaNil.nil) {
            DimenUtil skin = SkinConstants.getSkin(basicProp);
            if (skin != null) {
                switchView.applySkin(skin);
            }

        }

        if ((basicProp = super.getTable("highlightOnParentFocus")) != LuaNil.nil) {
            // The stored value must be a Boolean; any other type fails the cast.
            Boolean highLightOnParentFocus = (Boolean) basicProp;
            switchView.setHighlightOnParentFocus(highLightOnParentFocus.booleanValue());
        }

        boolean visible = true;
        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE)) != LuaNil.nil) {
            visible = (Boolean) basicProp;
        }
        // A visible widget passes 0 directly, and only the hidden case goes through
        // toViewVisibility.
        if (visible) {
            switchView.applyVisibility(visibilityMode, 0);
        } else {
            switchView.applyVisibility(visibilityMode, toViewVisibility(visible));
        }
        
        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_VEXPAND)) != LuaNil.nil) {
            boolean expand= (Boolean) basicProp;
            // Only true sets vertical expansion; false leaves the view's default untouched.
            if(expand == true){
            	switchView.setExpandVertically(true);
            }
        }
        
        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_ALIGNMENT)) != LuaNil.nil) {
            Double switchAlignment = (Double) basicProp;
            // Codes 1 to 9 run row by row over a 3x3 grid, top then centre then bottom, with left,
            // centre and right columns. For example, 6 gives CENTER|RIGHT. Any other code falls
            // back to CENTER.
            switch(switchAlignment.intValue()){
            case 1:
            	switchView.setAlignment(Gravity.TOP | Gravity.LEFT);
            	break;
            case 2:
            	switchView.setAlignment(Gravity.TOP | Gravity.CENTER);
            	break;
            case 3:
            	switchView.setAlignment(Gravity.TOP | Gravity.RIGHT);
            	break;
            case 4:
            	switchView.setAlignment(Gravity.CENTER | Gravity.LEFT);
            	break;
            case 5:
            	switchView.setAlignment(Gravity.CENTER);
            	break;
            case 6:
            	switchView.setAlignment(Gravity.CENTER | Gravity.RIGHT);
            	break;
            case 7:
            	switchView.setAlignment(Gravity.BOTTOM | Gravity.LEFT);
            	break;
            case 8:
            	switchView.setAlignment(Gravity.BOTTOM | Gravity.CENTER);
            	break;
            case 9:
            	switchView.setAlignment(Gravity.BOTTOM | Gravity.RIGHT);
            	break;
            default:
            	switchView.setAlignment(Gravity.CENTER);  
            	break;
                 
            }
        }

        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_MARGIN)) != LuaNil.nil) {
            switchView.setMargins(this.convertMarginsToPixels(basicProp, parent));

        }

        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_PADDING)) != LuaNil.nil) {
            switchView.setPaddings(this.convertPaddingToPixels(basicProp, parent));

        }

        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG)) != LuaNil.nil
                && basicProp instanceof LuaTable) {
            LuaTable propertyTable = (LuaTable) basicProp;
            Object isAccessibleProp = propertyTable.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG_A11Y_HIDDEN);
            // The accessibility state is -1 when a11yHidden is absent, 0 when it is true and 1
            // when it is false.
            int newState = -1;
            if (isAccessibleProp != LuaNil.nil) {
                if ((Boolean) isAccessibleProp)
                    newState = 0;
                else
                    newState = 1;
            }
            switchView.setAccessibility(getAccessibilityText(propertyTable, null), newState);
        }

        // selectedIndex 0 checks the switch, and every other integer value unchecks it.
        if ((basicProp = super.getTable(selectedIndexKey)) != LuaNil.nil) {
            int selectedIndex = ((Double) basicProp).intValue();
            if (selectedIndex == 0) {
                switchView.setChecked(true);
            } else {
                switchView.setChecked(false);
            }
        } else {
            // A missing selectedIndex is written back as 1.0, so the table matches the unchecked
            // view.
            super.setTable(selectedIndexKey, 1.0);
            switchView.setChecked(false);
        }

        if ((basicProp = super.getTable("enableHapticFeedback")) != LuaNil.nil) {
            setEnableHapticFeedback(basicProp);
        }

        // The restore state must be set before setEnabled and setWeight run, since both push to
        // the view only in that state.
        widgetState = KONY_WIDGET_RESTORE;

        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_ENABLE)) != LuaNil.nil) {
            this.setEnabled(((Boolean) basicProp).booleanValue());
        }
        // Applies a weight that was requested before the view existed.
        if(weightSet){
            setWeight();
        }
        
        // The listener is attached only after setChecked above, so building the view does not fire
        // onSlide.
        switchView.setWidgetModel(this);
        switchView.setOnCheckedChangeListener(checkedChangeListener);
        setWidgetEvents();
        if(KonyMain.widgetIdEnabled){
			setWidgetID(switchView);
		}
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solvavo.api.ui.LuaWidget#getWidget()
     */
    public View getWidget() {
        // The built view is cached and returned as-is on later calls.
        if (this.widgetView != null)
            return this.widgetView;

        // The view is built only from the backup state; in the restore state the existing
        // switchView is reused.
        if (widgetState == KONY_WIDGET_BACKUP) {
            buildView();
        }
        // Flex parents receive the SwitchView itself, while other parents receive the layout view
        // it builds around itself.
        if(isParentTypeFlex()){
            switchView.refreshView();
            this.widgetView = switchView;
        } else {
            switchView.buildLayout();
            this.widgetView = switchView.getLayoutView();
            
        }
        return this.widgetView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solvavo.api.ui.LuaWidget#setFocus()
     */
    public void setFocus() {
        if (widgetState == KONY_WIDGET_RESTORE) {
            // Focus is requested with focusable-in-touch-mode briefly enabled, so the request also
            // works in touch mode, and the flag is then cleared again.
            switchView.setFocusableInTouchMode(true);
            switchView.requestFocus();
            switchView.setFocusableInTouchMode(false);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solvavo.api.ui.LuaWidget#setFontColor(java.lang.Object[])
     */
    public void setFontColor(Object[] fonts) {

        fontColors = fonts;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solvavo.api.ui.LuaWidget#setVisibility(boolean)
     */
    public void setVisibility(boolean visible) {
        // The value is stored even in the backup state so a later buildView picks it up; the view
        // update is posted to the main thread.
        super.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, new Boolean(visible));
        if (widgetState == KONY_WIDGET_RESTORE) {
            KonyMain.runOnMainThread(() -> {
                if (switchView != null) {
                    switchView.applyVisibility(visibilityMode, toViewVisibility(visible));
                }
            });
        }
    }

    public void setTable(Object key, Object value) {
        // Writes the table always, and reports the change only once the view exists.
        super.setTable(key, value);
        if (widgetState == KONY_WIDGET_RESTORE) {
            onPropertyChanged(key, value);
        }
    }

    @Override
    protected void applyProperty(Object key, Object value) {
        // In the backup state there is no view to update, so nothing is applied here and buildView
        // reads the table later.
        if (widgetState == KONY_WIDGET_BACKUP) {
            return;
        }
        
        // Interning lets the branches below compare the key by reference against the key constants
        // and string literals.
        key = ((String) key).intern();
        if (key == LuaWidget.ATTR_WIDGET_ISVISIBLE) {
            // A nil visibility value leaves the view as it is.
            if ((value == null) || (value == LuaNil.nil)) {
            } else {
                boolean visible = ((Boolean) value).booleanValue();
                switchView.applyVisibility(visibilityMode, toViewVisibility(visible));
            }
        } else if (key == LuaWidget.ATTR_WIDGET_SKIN) {
            if ((value == null) || (value == LuaNil.nil)) {
            	// A nil skin is passed on as null to setSkin.
            	setSkin((DimenUtil)null);
            } else {
                DimenUtil skin = SkinConstants.getSkin(value);
                if (skin != null) {
                    this.setSkin(skin);
                }
            }
        } else if (key == LuaWidget.ATTR_WIDGET_MARGIN && value != LuaNil.nil) {
            // The layout is updated after margins change so the new values take effect.
            switchView.setMargins(this.convertMarginsToPixels(value, parent));
            switchView.updateLayout();
        } else if (key == LuaWidget.ATTR_WIDGET_PADDING && value != LuaNil.nil) {
            switchView.setPaddings(this.convertPaddingToPixels(value, parent));
            switchView.updateLayout();

        } else if (key == LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG) {
            // Clearing the accessibility config resets the text to empty and the state to -1.
            if ((value == null) || (value == LuaNil.nil)) {
            	switchView.setAccessibility("", -1);
            } else if (value instanceof LuaTable) {
                LuaTable propertyTable = (LuaTable) value;
                Object isAccessibleProp = propertyTable.getTable(LuaWidget.ATTR_WIDGET_ACCESSIBILITY_CONFIG_A11Y_HIDDEN);
                int newState = -1;
                if (isAccessibleProp != LuaNil.nil) {
                    if ((Boolean) isAccessibleProp)
                        newState = 0;
                    else
                        newState = 1;
                } else {
                    newState = -1;
                }
                switchView.setAccessibility(getAccessibilityText(propertyTable, ""), newState);
            }

        } else if (key == "highlightOnParentFocus") {
            if ((value == null) || (value == LuaNil.nil)) {
                switchView.setHighlightOnParentFocus(false);
            } else {
                Boolean highLightOnParentFocus = (Boolean) value;
                switchView.setHighlightOnParentFocus(highLightOnParentFocus.booleanValue());
            }
            switchView.refreshView();

        } else if (key == selectedIndexKey) {
            if ((value == null) || (value == LuaNil.nil)) {
            } else {
                // The listener is removed while the state is set programmatically, so a
                // script-side change does not re-enter the listener or fire onSlide.
                switchView.setOnCheckedChangeListener(null);
                int selectedIndex = ((Double) value).intValue();
                if (selectedIndex == 0) {
                    switchView.setChecked(true);
                } else {
                    switchView.setChecked(false);
                }
                switchView.setOnCheckedChangeListener(checkedChangeListener);
            }
        } else if (key == leftSideTextKey) {
            if ((value == null) || (value == LuaNil.nil)) {

            } else {
                String leftSideText = (value instanceof String) ? (String) value : value.toString();
                switchView.setLeftSideText(leftSideText);
            }

        } else if (key == rightSideTextKey) {
            if ((value == null) || (value == LuaNil.nil)) {

            } else {
                String rightSideText = (value instanceof String) ? (String) value : value.toString();
                switchView.setRightSideText(rightSideText);
            }

        }else if (key == "enableHapticFeedback") {
            setEnableHapticFeedback(value);
        }else {
            // Keys not handled here go to the base class.
            super.applyProperty(key, value);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("SwitchWidgetModel: ");
        // The widget id is included so instances can be told apart in logs.
        buf.append(getTable(LuaWidget.ATTR_WIDGET_ID));
        return buf.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solvavo.api.ui.LuaWidget#getType()
     */
    public String getType() {
        return "Switch";
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.solvavo.api.ui.LuaWidget#getWidgetDefaultProperty()
     */
    public String getWidgetDefaultProperty() {
        // selectedIndex serves as the widget's default property.
        return SwitchWidgetModel.selectedIndexKey;
    }
    
    public LuaWidget createClone() {
        SwitchWidgetModel instance = null;
        // Extended widgets are cloned through the extended-widget path, and plain ones through the
        // copy constructor followed by copyProperties.
        if ((super.getTable(ATTR_WIDGET_IS_EXTENDED_WIDGET) != LuaNil.nil) && ((Boolean) super.getTable(ATTR_WIDGET_IS_EXTENDED_WIDGET))) {
                instance = (SwitchWidgetModel) createExtendedWidgetClone(this);
                copyReferanceWidgetProperties(instance);
        }else{
            instance = new SwitchWidgetModel(this);
            instance.copyProperties(this);
        }
        instance.setSegUIWidgetType();
        instance.setFontColor(fontColors);
        Object value = null;
        if ((value = super.getTable(LuaWidget.ATTR_WIDGET_ISVISIBLE)) != LuaNil.nil && value != null) {
            // Runs setVisibility on the clone, which stores the flag in the clone's own table.
            instance.setVisibility(((Boolean) value).booleanValue());
        }

        // When RTL flex mirroring is required and this layout has not been swapped yet, the clone
        // gets swapped left/right properties and mirrored padding.
        if (!isLayoutSwaped && isMirroringFlexPropertiesRequiredForRTL()) {
            instance.swapLeftAndRightProperties();
                if ((value = instance.getTable(LuaWidget.ATTR_WIDGET_PADDING)) != LuaNil.nil) {
                    value = swapRTLPaddingValues(value);
                    instance.setTable(LuaWidget.ATTR_WIDGET_PADDING, value);
                }
        }
        
        return instance;

    }
    
    public int getWidth() {
        // Always reports a width of 0.
        return 0;
    }
    
    public LuaWidget getParent() {
        return this.parent;
    }
    
    
    public void setWeight() {
        /*
         * Use this flag if weight is attempted before the widget initialization.
         */
        weightSet = true;
        // The flag is set first so buildView can apply the weight later; otherwise only positive
        // weights reach the view, scaled down by 100. For example, 25 becomes 0.25.
        if (widgetState == KONY_WIDGET_RESTORE) {
            Object object;     
            if (((object = super.getTable(LuaWidget.ATTR_WIDGET_CONTAINER_WEIGHT)) != LuaNil.nil)) {
            	float weight = ((Double) object).floatValue(); 
                if (weight > 0) {
                    switchView.setWeight(weight / 100.0f);
                }
            }
        }
    }

    public boolean isInputWidget() {
        return true;
    }
    
    public void cleanup() {

        // After cleanup the state is backup, so the next getWidget call that builds goes through
        // buildView again.
        super.cleanup();
        if (switchView != null) {
            switchView.cleanup();

        }
        switchView = null;
        widgetState = KONY_WIDGET_BACKUP;

    }
    
    public void setEnabled(boolean value) {
        // The flag is stored always, and reaches the view only in the restore state.
        super.setTable(LuaWidget.ATTR_WIDGET_ENABLE, new Boolean(value));
        if (widgetState == KONY_WIDGET_RESTORE) {
            switchView.setWidgetEnabled(value);
        }
    }
    
    /**
     * Set the skin of the switch view 
     * 
     * @param skin
     */
    public void setSkin(DimenUtil skin) {
    	// Expects a built view, since switchView is used directly.
    	switchView.applySkin(skin);
    	switchView.refreshView();
    }

    /**
     * This method determines the properties and its datatypes for the widget which are public.
     * 
     * @return A Hashtable which has properties as the keys and datatypes as the values.
     */
    public Hashtable getProperties() {
        // Lists only the label and skin entries.
        Hashtable ret = new Hashtable();
        ret.put(LuaWidget.ATTR_WIDGET_LABEL, "string");
        ret.put(LuaWidget.ATTR_WIDGET_SKIN, "table");
       
        return ret;

    }

    /**
     * This method returns the value for the given property on a widget.
     * 
     * @param property
     *            The property whose value has to be returned.
     * @return Returns the value for a particular property on a widget.
     */
    public Object getProperty(String property) {
        // Reads straight from the widget table, so an unset property returns LuaNil.nil.
        return super.getTable(property);

    }

    /**
     * Returns the ID with which the UI widget was created.
     * 
     * @return String representing the ID with which the UI widget is referred in Lua.
     */
    public String getID() {
        return super.getTable(LuaWidget.ATTR_WIDGET_ID).toString();
    }

    public void handleOrientationChange(int orientation) {
        if (widgetState == KONY_WIDGET_BACKUP) {
            return;
        }
        Object basicProp = null;
        // Padding and margins are converted to pixels again against the current parent before the
        // view is told about the orientation change.
        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_PADDING)) != null && basicProp != LuaNil.nil) {
            switchView.setPaddings(this.convertPaddingToPixels(basicProp, parent));

        }

        if ((basicProp = super.getTable(LuaWidget.ATTR_WIDGET_MARGIN)) != null && basicProp != LuaNil.nil) {
            switchView.setMargins(this.convertMarginsToPixels(basicProp, parent));

        }

        switchView.onOrientationChanged();
    }
    
    public void setWidth(int width) {
        // Width and height requests are not stored, and are dropped while no view exists.
        if (widgetState == KONY_WIDGET_RESTORE) {
        	switchView.setWidth(width);
        	switchView.updateLayout();
        }
    }

    public void setHeight(int height) {
        if (widgetState == KONY_WIDGET_RESTORE) {
        	// Vertical expansion is turned off so the explicit height is not overridden.
        	switchView.setExpandVertically(false);
        	switchView.setHeight(height);
            switchView.updateLayout();
        }
    }
	public View getViewForAutomation() {
		// Returns the inner SwitchView, not the layout wrapper that getWidget may return.
		return switchView;
	}
	
	/**
	 * Apply the blur effect on the view 
	 * @param value

	 */

	public void applyBlurOnView(Object value) {
		// The base call sets mBlurEnabled and mBlurValue before they are read here.
		super.applyBlurOnView(value);
		if (mBlurEnabled && mBlurValue > 0.0f) {

			// Blur is capped at 100. For example, 150 is applied as 100.
			if (mBlurValue > 100) {
				mBlurValue = 100;
			}

			switchView.applyBlur(mBlurValue,getZIndex());

		} else if(!mBlurEnabled || mBlurValue < 0.0f){
			mBlurValue = 0.0f;
			switchView.removeBlur();
		}
	}

	public String[] getWidgetDefaultEvents() {
		// onSlide is put before the base class's default events.
		String[] events = { onSlideKey };
		return CommonUtil.concatArrays(events, super.getWidgetDefaultEvents());
	}

	public LuaWidget getChildWidget(String id) {
		// A switch has no child widgets, so lookups by id return null.
		return null;
	}

	public ArrayList<LuaWidget> getChildWidgets() {
		return null;
	}

}
