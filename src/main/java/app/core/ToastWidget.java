/*
 * Holds a toast's properties as a script-facing widget and shows it through a ToastPresenter, as
 * plain text or as a view built from a template widget. Properties come from the constructor's
 * table and from later setTable calls. Both store the raw value in the underlying table and keep
 * parsed copies in fields. display picks the path: with an activity context and a
 * GestureWidgetGroup template it builds the view and fills it from data through widgetDataMap and
 * the collected ids; otherwise it shows the text. Pixel offsets are worked out from alignConfig
 * just before each showing.
 */
package app.core;

import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashSet;

public class ToastWidget extends LuaWidget {

    /**
     * Screen size in pixels, refreshed by updateOffsets; showWidget uses screenHeight as the
     * template's parent height.
     */
    int screenHeight = 0;
    int screenWidth = 0;
    String text = "";
    int duration = 0;
    int gravity = Gravity.CENTER;
    int xOffset = 0;
    int yOffset = 0;
    boolean showOnlyInForeground = false;
    LuaTable widgetDataMap = null;
    GestureWidgetGroup templateWidget = null;
    LuaTable data = null;
    /**
     * Ids of the current template tree in the order they were visited; applyData loops over them
     * in that order.
     */
    private LinkedHashSet<String> widgetIds = null;
    Object  tempValue        = null;
    String automationProperty = null;

    ToastPresenter toastPresenter;

    /**
     * A key whose value is LuaNil.nil is not stored, and its field keeps the default. The
     * presenter is created last, with the application context.
     */
    public ToastWidget(LuaTable table)
    {
        super(0,table!=null?table.map.size():0,1.0f,true);

        Object value = table.getTable("text");
        tempValue = value;
        if(value != LuaNil.nil)
        {
            super.setTable("text",tempValue);
            this.text = CommonUtil.convertOrDefault(tempValue, 2, "").toString();
        }

        value = table.getTable("duration");
        tempValue = value;
        if(value != LuaNil.nil)
        {
            super.setTable("duration",tempValue);
            tempValue = CommonUtil.convertOrDefault(tempValue, 1, 0);
            // Only a numeric 1 selects Toast.LENGTH_LONG; 0, 2 or any other number gives
            // LENGTH_SHORT.
            this.duration = ((Double) tempValue).doubleValue() == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }

        value = table.getTable("alignConfig");
        tempValue = value;
        if(value != LuaNil.nil)
        {
            super.setTable("alignConfig",tempValue);
            Object gravityValue;
            if((tempValue instanceof LuaTable))
            {
                // 17.0 is the value of Gravity.CENTER and is used when the table has no gravity. x
                // and y are not read here; updateOffsets reads them when the toast is shown.
                gravityValue = CommonUtil.convertOrDefault(((LuaTable) tempValue).getTable("gravity"), 1, 17.0);
                gravity = ((Double) gravityValue).intValue();
            }else
            {
                gravity = Gravity.CENTER;
                xOffset = 0;
                yOffset = 0;
            }}

        value = table.getTable("template");
        tempValue = value;
        if(value != LuaNil.nil) {
            // A template given as a String is resolved first, and the resolved object is what gets
            // stored and applied.
            if (tempValue instanceof String) {
                tempValue = MvcUtils.resolveTemplate(tempValue);
            }
            super.setTable("template", tempValue);
            // templateWidget is still null while the object is being built, so no earlier template
            // is released.
            applyTemplate(tempValue,templateWidget);
        }

        value = table.getTable("widgetDataMap");
        tempValue = value;
        if(value != LuaNil.nil)
        {
            super.setTable("widgetDataMap",tempValue);
            this.widgetDataMap = (LuaTable)tempValue;
        }

        value = table.getTable("data");
        tempValue = value;
        if(value != LuaNil.nil)
        {
            super.setTable("data",tempValue);
            this.data = (LuaTable)tempValue;
        }

        value = table.getTable("showOnlyInForeground");
        tempValue = value;
        if(value != LuaNil.nil)
        {
            super.setTable("showOnlyInForeground",tempValue);
            // A value that does not convert to a Boolean leaves showOnlyInForeground false.
            tempValue = CommonUtil.toBoolean(tempValue);
            if (tempValue != null) {
                showOnlyInForeground = (boolean) tempValue;
            }
        }

        toastPresenter = new ToastPresenter(KonyMain.getAppContext());

    }

    @Override
    public Object getProperty(String key) {
        return null;
    }

    /**
     * The raw value is stored first. The key is then interned so that the == checks against the
     * string literals below match; keys not listed below are only stored.
     */
    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key,value);
        String name = ((String)key).intern();
        if(name == "text")
        {
            this.text = CommonUtil.convertOrDefault(value, 2, "").toString();
        }else if(name == "duration")
        {
            Object converted = CommonUtil.convertOrDefault(value, 1, 0);
            this.duration = ((Double)converted).doubleValue() == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }else if(name == "alignConfig")
        {
            // Reset before parsing, so a nil or non-table alignConfig restores centred gravity
            // with no offsets.
            gravity = Gravity.CENTER;
            xOffset = 0;
            yOffset = 0;
            if(value != LuaNil.nil) {
                if ((value instanceof LuaTable)) {
                    Object      converted = CommonUtil.convertOrDefault(((LuaTable) value).getTable("gravity"), 1, 17.0);
                    gravity = ((Double) converted).intValue();
                }
            }
        }else if(name == "template")
        {
            if(value instanceof String){
                value = MvcUtils.resolveTemplate(value);
                // Replaces the raw string just stored with the resolved template.
                super.setTable(key, value);
            }
            applyTemplate(value,templateWidget);
        }else if(name == "widgetDataMap")
        {
            if(value != null && value != LuaNil.nil){
                widgetDataMap = (LuaTable) value;
            }else{
                widgetDataMap = null;
            }
        }else if(name == "data")
        {
            if(value != LuaNil.nil){
                data = (LuaTable) value;
            }else{
                data = null;
            }
        }else if(name == "showOnlyInForeground")
        {
            // A value that does not convert leaves the earlier setting in place.
            value = CommonUtil.toBoolean(value);
            if (value != null) {
                showOnlyInForeground = (boolean) value;
            }
        }
    }

    /**
     * Does nothing for a value that is not a GestureWidgetGroup or is already the current
     * template. Otherwise the old template is passed to the VM's b call. The new one becomes
     * templateWidget before its ids are collected, because collectWidgetIds clears the set only at
     * that root. The VM's a call comes last.
     */
    private void applyTemplate(Object template,GestureWidgetGroup previousTemplate){
        if(template instanceof GestureWidgetGroup) {
            GestureWidgetGroup templateObject = (GestureWidgetGroup)template;
            if(templateObject == previousTemplate){
                return;
            }
            if(previousTemplate != null){
                ((KonyJavaScriptVM) KonyMain.getScriptVm()).b(this, previousTemplate);
            }
            templateWidget = templateObject;
            collectWidgetIds(templateObject);
            ((KonyJavaScriptVM) KonyMain.getScriptVm()).a(this, templateObject);
        }
    }

    /**
     * Walks the tree depth first, adding each child's id after its subtree and the root's id last.
     * Example: root R holding group A (with child C) and then B gives C, A, B, R; the set ignores
     * A's second add. Each child is also marked with setSegUIWidgetType.
     */
    private void collectWidgetIds(GestureWidgetGroup root){
        if(widgetIds == null) {
            widgetIds = new LinkedHashSet<String>();
        }
        // Cleared at the template root, so ids from an earlier template don't remain.
        if(root == templateWidget)
            widgetIds.clear();
        if(root == null)
            return;
        GestureWidgetGroup template = root;
        ArrayList<LuaWidget> children = template.children;
        int size = template.children.size();

        for(int index = 0; index < size; index++) {
            LuaWidget child = children.get(index);
            if(child instanceof GestureWidgetGroup){
                collectWidgetIds((GestureWidgetGroup) child);
            }
            child.setSegUIWidgetType();
            widgetIds.add(child.getTable(ATTR_WIDGET_ID).toString());
        }
        widgetIds.add(root.getTable(ATTR_WIDGET_ID).toString());
    }

    private int computeScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        KonyMain.getActContext().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The status bar height is subtracted, so this is the height available below it.
        return metrics.heightPixels - KonyMain.statusBarHeight;
    }

    private int computeScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        KonyMain.getActContext().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * A blank or whitespace-only text stops a text toast from showing at all. automationProperty
     * joins the settings into one string; for example, text Hi, LENGTH_LONG (1), gravity 17 and
     * zero offsets give Hi11700false.
     */
    private void show(boolean isTextBasedToast, int duration, String text) {
        boolean toShow = true;
        if(isTextBasedToast){
            toShow = !text.trim().isEmpty();
        }
        if(toShow) {
            updateOffsets();
            automationProperty = text + duration + gravity + xOffset + yOffset + showOnlyInForeground;
            super.setTable("automationProperty", automationProperty);
            toastPresenter.setText(text, duration);
            // Gravity and offsets are applied only when the target API level or the device SDK is
            // 29 or lower; otherwise the presenter's own placement stands.
            if(KonyMain.targetApiLevel <= 29 || Build.VERSION.SDK_INT <= 29) {
                toastPresenter.setGravity(gravity, xOffset, yOffset);
            }
            toastPresenter.show();
        }
    }

    /**
     * updateOffsets runs first so that screenHeight is current when it is given to a FlexLayout
     * root as its parent height. The widget comes from calling f on the template and is filled
     * from data when data is given. Unlike show, this path always sets gravity and offsets.
     */
    private void showWidget(Object template, int duration, LuaTable data) {
        updateOffsets();
        LuaWidget templateWidget = ((GestureWidgetGroup) template).f(null);
        if(data != null){
            applyData((GestureWidgetGroup) templateWidget,data.map);
        }
        View v = templateWidget.getWidget();
        if(v instanceof FlexLayout) {
            FlexLayout layout = (FlexLayout) v;
            layout.setRootLayout(true);
            layout.setParentHeight(screenHeight);
        }

        automationProperty = template.toString() + duration + gravity + xOffset + yOffset + showOnlyInForeground;
        super.setTable("automationProperty", automationProperty);

        toastPresenter.setView(v, duration);
        toastPresenter.setGravity(gravity, xOffset, yOffset);
        toastPresenter.show();
    }

    /**
     * Binding goes through widgetDataMap, which maps a template widget id to a key in the data row
     * map. For each collected id, only a Label, RichText, Button, Image or Image2 widget is
     * filled. A LuaTable value sets several properties through copyProperties; any other value
     * sets the widget's default property. At the end, an entry keyed by the template's own id that
     * is a LuaTable is copied onto the template itself.
     */
    private void applyData(GestureWidgetGroup templateWidget,Hashtable map){
        if(widgetDataMap != null){
            Hashtable dataMap = widgetDataMap.map;
            for(String itr:widgetIds){
                Object obj = templateWidget.getTable(itr);
                if(obj!=null && obj != LuaNil.nil && obj instanceof LuaWidget){
                    LuaWidget luaWidget = (LuaWidget)obj;
                    String intern = luaWidget.getType().intern();
                    if(intern == "Label" || intern == "RichText" || intern == "Button" || intern == "Image" || intern == "Image2") {
                        Object key = dataMap.get(itr);
                        if(key != null){
                            Object value = map.get(key);
                            if(value != null && value != LuaNil.nil){
                                if(value instanceof LuaTable){
                                    copyProperties(luaWidget, (LuaTable) value);
                                }else{
                                    luaWidget.setTable(luaWidget.getWidgetDefaultProperty(), value);
                                }
                                Object visibility = luaWidget.getTable(ATTR_WIDGET_ISVISIBLE);
                                // Only a widget that is currently visible is changed: an empty
                                // string hides it unless it is an input widget, and any other
                                // value shows it.
                                if((Boolean) visibility){
                                    if(value.equals("") && !luaWidget.isInputWidget())
                                        luaWidget.setVisibility(false);
                                    else
                                        luaWidget.setVisibility(true);
                                }
                            }else{
                                // A missing or nil value hides the widget unless it is a
                                // GestureWidgetGroup.
                                value = new LuaTable();
                                if(!(luaWidget instanceof GestureWidgetGroup)) {
                                    luaWidget.setVisibility(false);
                                }
                            }
                        }
                    }
                }
            }
        }
        Object widgetData;
        if(( widgetData = map.get((String)templateWidget.getTable(LuaWidget.ATTR_WIDGET_ID)) )instanceof LuaTable){
            copyProperties(templateWidget, (LuaTable) widgetData);
        }
    }
    /**
     * Keys are interned for the identity checks below. Both visibility keys write
     * ATTR_WIDGET_ISVISIBLE. An i18n label key is replaced by its localized string under
     * ATTR_WIDGET_LABEL. A JSNull value is stored as a Java null, and other keys are copied
     * unchanged.
     */
    private void copyProperties(LuaTable source, LuaTable newData){
        Enumeration keys = newData.map.keys();

        while(keys.hasMoreElements()) {
            String key = ((String) keys.nextElement()).intern();
            if(key != LuaWidget.ATTR_WIDGET_VISIBLE && key != ATTR_WIDGET_ISVISIBLE) {
                if(key == LuaWidget.ATTR_WIDGET_ENABLE) {
                    source.setTable(LuaWidget.ATTR_WIDGET_ENABLE, newData.getTable(key));
                }else if (key == LuaWidget.ATTR_WIDGET_Label_I18NKEY) {
                    source.setTable(LuaWidget.ATTR_WIDGET_LABEL, DeviceConfig.getInstance(KonyMain.getAppContext()).getLocalizedString(new Object[]{newData.getTable(key)}));
                } else {
                    Object value = newData.getTable(key);
                    if(value == JSNull.jsNull) {
                        source.setTable(key, (Object)null);
                    } else {
                        source.setTable(key, value);
                    }
                }
            } else {
                source.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, newData.getTable(key));
            }
        }
    }

    public void display() {
        // With showOnlyInForeground set, nothing is shown unless KonyMain.appStatus is 1.
        if(!showOnlyInForeground || KonyMain.appStatus == 1) {
            // Without an activity context the text path is taken, even when a template is set.
            if(KonyMain.getActContext() != null) {
                Object template = super.getTable("template");
                if(template instanceof GestureWidgetGroup) {
                    showWidget(template, duration, data);
                }else{
                    show(true, duration, text);
                }
            }else{
                show(true, duration, text);
            }
        }
    }

    /**
     * The x and y values in alignConfig are parsed by FlexMath and turned into pixels against the
     * screen width and height, with 100 used when a dimension is -1. If alignConfig is nil or not
     * a table, the offsets keep their earlier values. With no activity context both become 0.
     * Gravity is not read again here.
     */
    public void updateOffsets(){
        if(KonyMain.getActContext() != null) {
            screenWidth = computeScreenWidth();
            screenHeight = computeScreenHeight();
            tempValue = super.getTable("alignConfig");
            if(tempValue != LuaNil.nil) {
                if ((tempValue instanceof LuaTable)) {
                    long parsedX = FlexLayout.FlexMath.parseValue(((LuaTable) tempValue).getTable("x"));
                    xOffset = (int) FlexLayout.FlexMath.convertToPixels(parsedX, 805306368L, screenWidth == -1?100:screenWidth);
                    long parsedY = FlexLayout.FlexMath.parseValue(((LuaTable) tempValue).getTable("y"));
                    yOffset = (int) FlexLayout.FlexMath.convertToPixels(parsedY, 805306368L, screenHeight == -1?100:screenHeight);
                }
            }
        }else{
            xOffset = 0;
            yOffset = 0;
        }
    }

    @Override
    public LuaWidget getChildWidget(String id) {
        return null;
    }

    @Override
    public ArrayList<LuaWidget> getChildWidgets() {
        return null;
    }

    @Override
    public String getID() {
        return null;
    }

    /**
     * Returns the type name; the view and hierarchy overrides around it return null or 0, or do
     * nothing.
     */
    @Override
    public String getType() {
        return "Toast";
    }

    @Override
    public LuaWidget getParent() {
        return null;
    }

    @Override
    public Hashtable getProperties() {
        return null;
    }

    @Override
    public View getWidget() {
        return null;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public void handleOrientationChange(int orientation) {
    }

    @Override
    public void setEnabled(boolean enabled) {
    }

    @Override
    public void setFocus() {
    }

    @Override
    public void setFontColor(Object[] colors) {
    }

    @Override
    public void setHeight(int height) {
    }

    /**
     * Has no effect on the toast; applyData calls this method on template children, not on this
     * widget.
     */
    @Override
    public void setVisibility(boolean visible) {
    }

    @Override
    public void setWeight() {
    }

    @Override
    public void setWidth(int width) {
    }
}
