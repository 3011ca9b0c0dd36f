package app.core;

/**
 * Told by a scroll container when its content reaches the beginning or the end, and when the
 * user pulls (at the top) or pushes (at the bottom) it to refresh. The is*Enabled methods say
 * which of these the widget has handlers for.
 */
public interface RefreshCallback {
    void onReachingBeginning();

    void onReachingEnd();

    void onPull();

    void onPush();

    void onRefreshFinished();

    boolean isReachingBeginningEnabled();

    boolean isReachingEndEnabled();

    boolean isPullEnabled();

    boolean isPushEnabled();
}
