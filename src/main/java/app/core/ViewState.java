package app.core;

import android.view.View;

import com.solvavo.api.ui.DimenUtil;

/**
 * The state of a row's view in a segment: its selection image view, its own skin (null for the
 * segment's row skin), and whether it is enabled (clickable) and visible.
 */
public class ViewState {
    public View view;
    public DimenUtil widget;
    public boolean enabled = true;
    public boolean visible = true;
}
