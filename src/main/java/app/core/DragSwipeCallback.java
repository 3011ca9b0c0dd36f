/*
 * Lets ItemTouchHelper drag rows through a ReorderableList.DragEventHandler: draggable rows get
 * vertical drag and no swipe, and each move reports positions to the handler. The position
 * recorded when flags are queried is kept as the drag's start for all later move reports.
 */
package app.core;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    /**
     * Must be a ReorderableList.DragEventHandler, because every use casts it; null turns dragging
     * off for every row.
     */
    private DragEventListener listener;
    private int dragFromPosition;
    
    public DragSwipeCallback(final DragEventListener listener) {
        this.listener = null;
        this.dragFromPosition = -1;
        this.listener = listener;
    }
    
    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        int n = 0;
        if (this.listener != null) {
            this.dragFromPosition = viewHolder.getAdapterPosition();
            // 3 is ItemTouchHelper.UP | DOWN; both handler calls get code 0, the start position
            // and -1 because there is no target yet.
            if (((ReorderableList.DragEventHandler) this.listener).isDraggable(this.dragFromPosition)) {
                n = 3;
                ((ReorderableList.DragEventHandler) this.listener).updateDragState(0, this.dragFromPosition, -1);
                ((ReorderableList.DragEventHandler) this.listener).dispatchDragEvent(0, this.dragFromPosition, -1);
            }
        }
        return ItemTouchHelper.Callback.makeMovementFlags(n, 0);
    }
    
    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder viewHolder2) {
        // updateDragState gets the recorded start and dispatchDragEvent the row's current
        // position; returning true tells the helper the move was accepted.
        if (this.listener != null) {
            ((ReorderableList.DragEventHandler) this.listener).updateDragState(1, this.dragFromPosition, viewHolder2.getAdapterPosition());
            ((ReorderableList.DragEventHandler) this.listener).dispatchDragEvent(1, viewHolder.getAdapterPosition(), viewHolder2.getAdapterPosition());
        }
        return true;
    }
    
    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int n) {
    }
}
