package app.core;

public interface FlexItemView extends LayoutItem {
    /**
     * While this returns true, layout passes skip calling setAvailableWidth.
     */
    public boolean isMeasured();

    void resetMeasure();

    void setAvailableWidth(int $width);

    void setExpanded(boolean $bool);
}
