package app.core;

import android.view.View;

import com.solvavo.api.ui.l0;
import com.solvavo.vm.LuaTable;

public interface WidgetTableBuilder {
    /**
     * Builds the LuaTable for view v and its l0 widget; assignId is passed through.
     */
    LuaTable buildTable(final View v, final l0 widget, final boolean assignId);
}
