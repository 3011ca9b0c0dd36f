/*
 * Plain data holder for one widget: view references, boolean flags, type, layer, value, renderer
 * state and script tables, all as package-private fields with no logic.
 */
package app.core;

import android.view.View;

import com.solvavo.vm.LuaTable;

class WidgetState {
	public WidgetState() {
	}
	com.solvavo.api.ui.GestureWidgetGroup widget;
	View view;
	boolean visible;
	boolean pressed;
	boolean selected;
	boolean enabled;
	boolean focusable;
	boolean dirty;
	int widgetType;
	int layer;
	Object value;
	InputFieldState renderer;
	LuaTable properties;
	LuaTable events;
	LuaTable styles;
	LuaTable attributes;
}
