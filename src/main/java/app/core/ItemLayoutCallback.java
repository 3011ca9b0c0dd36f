package app.core;

import com.solvavo.api.ui.LuaWidget;

/**
 * The item click listener of GridLayoutManager2 (a CanvasAnimation), told of each item as its row
 * is placed, with the item's widget.
 */
public interface ItemLayoutCallback extends CanvasAnimation {
    void onItemLaidOut(int position, LuaWidget widget);
}
