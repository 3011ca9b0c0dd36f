package app.core;

/**
 * Told which row of which section was clicked in a segment page view (isMenu for a row of its
 * menu).
 */
public interface SegItemListener extends SegActionListener {
    void onItemClick(int section, int index, boolean isMenu);
}
