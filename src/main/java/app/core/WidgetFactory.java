/*
 * Builds a widget LuaTable from a widget definition table. The concrete class is chosen from the
 * table's numeric viewType, and the template-aware constructors are used only when both a template
 * table and a context table are given.
 */
package app.core;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import app.core.FlexLayout.FlexMath;

public class WidgetFactory {
    static public String VIEW_TYPE_KEY = "viewType";
    static public String SCREEN_LEVEL_KEY = "screenLevelWidget";
    static public String AUTOGROW_KEY = "autogrowMode";

    public static LuaTable create(LuaTable data, long prefID) {
        return build(data, null, null, prefID);
    }

    public static LuaTable createWithTemplates(LuaTable widgetTable, LuaTable templateTable,
                                               LuaTable contextTable, long prefID) {
        return build(widgetTable, templateTable, contextTable, prefID);
    }

    /**
     * Returns true when screenLevelWidget holds a true Boolean or autogrowMode is set. The
     * autogrowMode value is converted by CommonUtil.convertToType with type code 1 and read as a
     * Double.
     */
    private static boolean readFlags(LuaTable widgetTable) {
        boolean hasFlags = false;
        Object slw = widgetTable.getTable("screenLevelWidget");
        boolean screenLevelWidget = (slw != null && slw != LuaNil.nil) ? (boolean) slw : false;
        hasFlags = hasFlags || screenLevelWidget;
        // -1 means no autogrow mode is set
        int autogrowMode = -1;

        Object AGM = widgetTable.getTable("autogrowMode");
        if (AGM != LuaNil.nil && (AGM = CommonUtil.convertToType(AGM, 1)) != null)
            autogrowMode = ((Double)AGM).intValue();
        hasFlags = hasFlags || (autogrowMode != -1);
        return hasFlags;
    }
    private static LuaTable build(LuaTable widgetTable, LuaTable templateTable,
                           LuaTable contextTable, long prefID) {
        int vType = 0;
        Object vt = widgetTable.getTable("viewType");
        // viewType must be stored as a Double; when it is absent or nil, vType stays 0.
        if (vt != LuaNil.nil && vt != null) {
            vType = ((Double)vt).intValue();

            readFlags(widgetTable);

            Object containerHeight = widgetTable.getTable(LuaWidget.ATTR_WIDGET_CONTAINER_HEIGHT);
            // The container height falls back to the template table when the widget table has
            // none.
            if ((containerHeight == null || containerHeight == LuaNil.nil) && templateTable != null) {
                containerHeight = templateTable.getTable(LuaWidget.ATTR_WIDGET_CONTAINER_HEIGHT);
            }
            if (containerHeight != null && containerHeight != LuaNil.nil) {
                ((Double) containerHeight).floatValue();
            }
            Object wHeight = widgetTable.getTable(LuaWidget.ATTR_WIDGET_HEIGHT);
            if (wHeight != null && wHeight != LuaNil.nil) {
                FlexMath.parseDimension(wHeight);
            }
        } else {
            readFlags(widgetTable);
        }
        if (templateTable != null && contextTable != null) {
            // The default label sits on case 0, so any viewType other than 1 or 2 builds an
            // AnimatedWidget; for example, 5 gives AnimatedWidget and 2 gives
            // ContainerWidgetBuilder.
            switch (vType) {
                default:
                case 0:
                    return new AnimatedWidget(widgetTable, templateTable, contextTable, prefID);
                case 1:
                    return new PagerWidget(widgetTable, templateTable, contextTable, prefID);
                case 2:
                    return new ContainerWidgetBuilder(widgetTable, templateTable, contextTable, prefID);
            }
        } else {
            // A template given without a context table also lands here, so the template goes
            // unused.
            switch (vType) {
                default:
                case 0:
                    return new AnimatedWidget(widgetTable, prefID);
                case 1:
                    return new PagerWidget(widgetTable, prefID);
                case 2:
                    return new ContainerWidgetBuilder(widgetTable, prefID);
            }
        }
    }
}
