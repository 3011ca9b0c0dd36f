package app.core;

/**
 * The drawable state sets of a list row: focused (selected), a placeholder row, and the normal
 * enabled row. StateListDrawable takes the first match, so they are added in that order.
 */
public class StateConstants {
    public static final int[] FOCUS_STATE = {android.R.attr.state_selected};
    public static final int[] PLACEHOLDER_STATE = {android.R.attr.state_activated};
    public static final int[] NORMAL_STATE = {android.R.attr.state_enabled};
}
