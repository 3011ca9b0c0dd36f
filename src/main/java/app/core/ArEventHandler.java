/*
 * Declares callbacks for an ArEvent with its type string, and for a widget, WidgetProperties value
 * and LuaTable.
 */
package app.core;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

public interface ArEventHandler {
    public void handleEvent(LuaWidget.ArEvent event, String eventType);
    public void handleWidgetEvent(LuaWidget widget, WidgetProperties event, LuaTable table);
}
