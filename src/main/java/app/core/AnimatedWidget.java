package app.core;

import com.solvavo.api.ui.GestureWidgetGroup;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

/**
 * The segment list widget (kony.ui.SegmentedUI2 with viewType 0, made by WidgetFactory): its rows
 * are shown by a PullRefreshRecyclerView, whose scroll events ("onScrollStart", "onScrolling",
 * "onScrollEnd", "onScrollTouchReleased") go to the script handler stored under the event's name.
 */
public class AnimatedWidget extends LuaWidget {

    /** The list's drag state: 0 idle, 1 dragging, 2 released. */
    public interface DragStateHandler {
        int getDragState();

        void setDragState(int state, int row, int section);
    }

    public AnimatedWidget(LuaTable table, long flexId) {
        super(table, null);
    }

    /** With the row template given apart from the widget table. */
    public AnimatedWidget(LuaTable table, LuaTable templateTable, LuaTable templateRefTable, long flexId) {
        this(table, flexId);
        if (templateTable instanceof GestureWidgetGroup) {
            super.setTable("rowTemplate", templateTable);
        }
    }

    /** Calls the script handler stored under the event's name with this widget. */
    public void fireEvent(final String eventName) {
        final Object handler = getTable(eventName);
        if (!(handler instanceof Function)) {
            return;
        }
        com.solvavo.android.KonyMain.s().a(new Runnable() {
            public void run() {
                try {
                    ((Function) handler).execute(new Object[]{AnimatedWidget.this});
                } catch (Exception e) {
                    com.solvavo.android.KonyApplication.b().a(2, "AnimatedWidget", eventName + " failed: " + e);
                }
            }
        });
    }
}
