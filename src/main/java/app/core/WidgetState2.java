/*
 * Plain mutable holder of one widget's view, gesture group, state flags, value and associated Lua
 * tables, with no behaviour of its own.
 */
package app.core;

import android.view.View;

import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.vm.LuaTable;

public class WidgetState2 {

	public View view;

	public GestureWidgetGroup skin;

	public boolean visible;

	public boolean editable;

	public boolean enabled;

	public boolean focusable;

	public LuaTable styleTable;

	public Object value;

	public LuaTable dataTable;

	public LuaTable eventTable;

	public ItemSkinInfo animator;

	public LuaTable extraTable;
	
	public int type;
	
    public int index;
}
