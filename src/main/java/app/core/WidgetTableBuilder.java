package app.core;

import android.view.View;

import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.vm.LuaTable;

public interface WidgetTableBuilder {
    /**
     * Builds the LuaTable for view v and its GestureWidgetGroup widget; assignId is passed through.
     */
    LuaTable buildTable(final View v, final GestureWidgetGroup widget, final boolean assignId);
}
