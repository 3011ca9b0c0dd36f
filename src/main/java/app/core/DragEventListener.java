package app.core;

/**
 * What a list hands to its drag helper (DragSwipeCallback) to hear about item drags; the
 * implementation is a ReorderableList.DragEventHandler.
 */
public interface DragEventListener {
}
