package app.core;

public interface FlexItemView extends LayoutItem {
    /**
     * While this returns true, layout passes skip calling setAvailableWidth.
     */
    public boolean isMeasured();

    void resetMeasure();

    void setAvailableWidth(int $width);

    void setExpanded(boolean $bool);

    /** The skins for the unfocused and the focused state. */
    void defaultOffFocusSkin(com.solvavo.api.ui.DimenUtil skin);

    void defaultOnFocusSkin(com.solvavo.api.ui.DimenUtil skin);

    void hide();

    /** The text the item shows. */
    String getLabel();
}
