package app.core;

/**
 * A list whose items the user reorders by dragging (DragSwipeCallback).
 */
public interface ReorderableList {

    /**
     * Hears a drag: state 0 when it starts at fromPosition, 1 on each move to toPosition (-1 when
     * there is none yet). isDraggable says whether the item at a position may be dragged.
     */
    interface DragEventHandler extends DragEventListener {
        boolean isDraggable(int position);

        void updateDragState(int state, int fromPosition, int toPosition);

        void dispatchDragEvent(int state, int fromPosition, int toPosition);
    }
}
