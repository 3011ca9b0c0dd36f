package app.core;

import android.view.View;

import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaTable;

/**
 * Holds a key or a view paired with a value. setWidgetValue adopts a LuaTable value as the table;
 * any other value goes into the existing or a new table under the widget's default property, with
 * visibility set true. Its value parameter shadows the field.
 */
public class WidgetProperties {
    public WidgetProperties(Object k, Object v){
        key = k;
        value = v ;
    }
    public WidgetProperties(View view, Object v){
        this.view = view;
        this.value = v ;
    }
    public Object key;
    public View view;
    public Object value;
    public LuaTable table;
    public void setWidgetValue(LuaWidget widget, Object value){
        if(value instanceof LuaTable){
            table = (LuaTable) value;
        } else {
            if(table == null) table = new LuaTable();
            table.setTable(widget.getWidgetDefaultProperty(), value);
            table.setTable(LuaWidget.ATTR_WIDGET_ISVISIBLE, true);
        }
    }
}
