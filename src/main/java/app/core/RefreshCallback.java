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

    /** The names the list views (ScrollTarget, PullRefreshRecyclerView) call these by. */
    default boolean isPullToRefreshEnabled() {
        return isPullEnabled();
    }

    default boolean isPushToRefreshEnabled() {
        return isPushEnabled();
    }

    /** A pull (at the top) was released past its limit. */
    default void onPullStart() {
        onPull();
    }

    /** A push (at the bottom) was released past its limit. */
    default void onPullEnd() {
        onPush();
    }

    default void onPullReleased() {
        onPull();
    }

    default void onReachBeginning() {
        onReachingBeginning();
    }

    default void onReachEnd() {
        onReachingEnd();
    }

    /** A touch went down on the list; nothing to do unless the widget wants to know. */
    default void onTouchStarted() {
    }

    default void onTouchDown() {
        onTouchStarted();
    }

    /** A pull was let go before its limit; nothing is refreshed. */
    default void onPullCancelled() {
    }
}
