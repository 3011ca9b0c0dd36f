package app.core;

/**
 * A list view that a segment widget shows its rows in: whether it wraps its content, and the
 * packed width and height set for segments ("SegUIWidth", "SegUIHeight" of AppConfig).
 */
public interface SegmentView {
    boolean isWrapContent();

    long getSegUIWidth();

    long getSegUIHeight();
}
