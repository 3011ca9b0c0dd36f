package app.core;

import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * The segment widget that WidgetFactory makes for viewType 2: the widget table's entries become
 * its properties, and a row template given apart from the table is kept as "rowTemplate".
 */
public class ContainerWidgetBuilder extends LuaWidget {

    public ContainerWidgetBuilder(LuaTable table, long flexId) {
        super(table, null);
    }

    public ContainerWidgetBuilder(LuaTable table, LuaTable templateTable, LuaTable templateRefTable, long flexId) {
        this(table, flexId);
        if (templateTable instanceof GestureWidgetGroup) {
            super.setTable("rowTemplate", templateTable);
        }
    }
}
