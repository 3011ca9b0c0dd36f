package app.core;

import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.vm.LuaTable;

/**
 * One row of a segment: the script's row table (widget id -> value), the template its view is
 * cloned from, its accessibility config, its selection state and the view state of its selection
 * image.
 */
public class RowData {
    public LuaTable data;
    public GestureWidgetGroup template;
    public Object accessibilityConfig;
    public ViewState viewState;
    public SelectionState selectionState = new SelectionState();

    /** Whether the row is selected. */
    public static class SelectionState {
        public boolean selected;
    }
}
