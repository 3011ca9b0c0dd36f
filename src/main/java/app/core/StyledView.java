package app.core;

/**
 * A widget view whose look is set from skins (flex containers, labels, browsers). Its sizes for
 * layout are read through FlexContainer where the view is a container.
 */
public interface StyledView {
    /** Where a browser view reports canGoForward/canGoBackward; other views keep no such state. */
    default void setNavigationStateListener(StateStore navigationStateListener) {
    }

    /** Where a view reports its state (a label its ellipsis); other views keep none. */
    default void setStateListener(StateStore stateListener) {
    }
}
