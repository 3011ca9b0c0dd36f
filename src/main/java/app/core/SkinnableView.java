package app.core;

import com.solvavo.api.ui.DimenUtil;

/**
 * A widget view that takes its unfocused skin (a null skin clears the background).
 */
public interface SkinnableView {
    void defaultOffFocusSkin(DimenUtil skin);
}
