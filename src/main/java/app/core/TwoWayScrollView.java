/*
 * Scrolls a single child inside a frame along the axes chosen by scrollDirection, by drag, fling,
 * animated move or direct offset. The child is measured without a limit along each scrolling axis,
 * so its measured size minus the padded viewport gives the scroll range that clampX and clampY
 * keep every position inside. onInterceptTouchEvent decides when a move past the touch slop
 * becomes a drag, and onTouchEvent then moves the content, tracks velocity and on release either
 * flings or snaps to a page. Flings and animated moves only start the shared OverScroller;
 * computeScroll advances it frame by frame.
 */
package app.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A frame that scrolls its one child horizontally (direction 1), vertically (2) or both ways (3
 * and 4) by dragging and flinging. Paging snaps to whole pages when a drag ends.
 */
public class TwoWayScrollView extends FrameLayout {

    /**
     * Shared by flings and animated moves; each new move or touch calls forceFinished first so two
     * motions never fight over the position.
     */
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFling;
    /**
     * Fling thresholds in pixels per second; maxFling also caps the velocity the tracker reports.
     */
    private final int maxFling;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    private boolean dragging;
    /**
     * Defaults to vertical. horizontal() holds for 1 or any value from 3 up and vertical() for any
     * value from 2 up, so 3 and 4 behave alike and 0 scrolls neither way.
     */
    private int scrollDirection = 2;
    private boolean flingEnabled = true;
    private boolean overScrollEnabled = true;
    private boolean pagingEnabled;
    private boolean bounceEnabled = true;
    private int edgeEffectMode;
    private int scrollBarMode;
    /** Set when the finger has left the screen, until the next touch goes down. */
    protected boolean touchReleased;

    public TwoWayScrollView(Context context) {
        // the scroll view style gives the view its scroll bars, which it draws
        super(context, null, android.R.attr.scrollViewStyle);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
        maxFling = vc.getScaledMaximumFlingVelocity();
        // FrameLayout otherwise may skip this view's own draw pass, which is where its scroll bars
        // are drawn.
        setWillNotDraw(false);
    }

    private boolean horizontal() {
        return scrollDirection == 1 || scrollDirection >= 3;
    }

    private boolean vertical() {
        return scrollDirection >= 2;
    }

    public void setScrollDirection(int direction) {
        scrollDirection = direction;
    }

    public void setFlingEnabled(boolean enabled) {
        flingEnabled = enabled;
    }

    public void setOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
        setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public void setNestedEnabled(boolean enabled) {
        setNestedScrollingEnabled(enabled);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setBounceEnabled(boolean enabled) {
        bounceEnabled = enabled;
    }

    public void setEdgeEffectMode(int mode) {
        edgeEffectMode = mode;
        // Edge effects stay only for mode 0 with over-scroll enabled; any other mode turns them
        // off.
        setOverScrollMode(mode == 0 && overScrollEnabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    /** 0: scroll bars as set; 1: always shown; 2: fade out. */
    public void setScrollBarMode(int mode) {
        scrollBarMode = mode;
        // Only mode 1 keeps the bars visible by turning fading off; modes 0 and 2 both fade.
        setScrollbarFadingEnabled(mode != 1);
    }

    public void setContentOffset(int x, int y) {
        scroller.forceFinished(true);
        scrollTo(clampX(x), clampY(y));
    }

    public void animateScrollTo(int x, int y) {
        scroller.forceFinished(true);
        int sx = getScrollX();
        int sy = getScrollY();
        // startScroll takes deltas: at scrollX 100 with a target of 400 and a range of 300, the
        // target clamps to 300 and the delta is 200.
        scroller.startScroll(sx, sy, clampX(x) - sx, clampY(y) - sy);
        postInvalidateOnAnimation();
    }

    int rangeX() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // Child width minus the padded inner width, never negative; a 1500 px child in a 1000 px
        // view with 20 px padding each side gives 1500 - 960 = 540, and no child gives 0.
        return child == null ? 0 : Math.max(0, child.getMeasuredWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    int rangeY() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : Math.max(0, child.getMeasuredHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // Viewport plus scrollable extent, so the scroll bar thumb is sized by the visible share
        // of the content.
        return getWidth() + rangeX();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getHeight() + rangeY();
    }

    private int clampX(int x) {
        return horizontal() ? Math.max(0, Math.min(x, rangeX())) : 0;
    }

    private int clampY(int y) {
        return vertical() ? Math.max(0, Math.min(y, rangeY())) : 0;
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        // Along a scrolling axis the child may grow past the view; along a fixed axis it is
        // measured as FrameLayout would.
        int w = horizontal() ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
        int h = vertical() ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        child.measure(w, h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                // A touch landing while a fling or animation runs is taken as a drag at once, so
                // children don't receive it.
                dragging = !scroller.isFinished();
                touchReleased = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - lastX);
                float dy = Math.abs(ev.getY() - lastY);
                // Horizontal needs dx strictly greater than dy, so a diagonal tie goes to
                // vertical; lastX and lastY are reset so the content does not jump by the slop
                // distance.
                if ((horizontal() && dx > touchSlop && dx > dy) || (vertical() && dy > touchSlop && dy >= dx)) {
                    dragging = true;
                    lastX = ev.getX();
                    lastY = ev.getY();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                touchReleased = true;
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent instead of the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = ev.getX();
                lastY = ev.getY();
                touchReleased = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Finger moving left from 300 to 280 gives dx 20 and raises scrollX by 20; the int
                // cast drops fractions and lastX moves on anyway, so sub-pixel motion is lost.
                int dx = (int) (lastX - ev.getX());
                int dy = (int) (lastY - ev.getY());
                lastX = ev.getX();
                lastY = ev.getY();
                scrollTo(clampX(getScrollX() + dx), clampY(getScrollY() + dy));
                return true;
            case MotionEvent.ACTION_UP:
                touchReleased = true;
                // Velocities are negated because a finger moving left (negative velocity) must
                // increase the scroll position.
                velocityTracker.computeCurrentVelocity(1000, maxFling);
                int vx = horizontal() ? (int) -velocityTracker.getXVelocity() : 0;
                int vy = vertical() ? (int) -velocityTracker.getYVelocity() : 0;
                // A release below minFling on both axes without paging leaves the content where
                // the finger left it.
                if (flingEnabled && (Math.abs(vx) > minFling || Math.abs(vy) > minFling)) {
                    onFling(vx, vy);
                } else if (pagingEnabled) {
                    snapToPage();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchReleased = true;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Flings with the given velocity (pixels per second, in scroll direction). */
    public void onFling(int velocityX, int velocityY) {
        if (pagingEnabled) {
            int w = Math.max(1, getWidth());
            int h = Math.max(1, getHeight());
            // With width 1000 and scrollX 1400, a positive velocity targets page 2 (x 2000) and a
            // zero or negative one page 1 (x 1000); Math.max(1, ...) avoids dividing by zero
            // before layout.
            int px = getScrollX() / w + (velocityX > 0 ? 1 : 0);
            int py = getScrollY() / h + (velocityY > 0 ? 1 : 0);
            animateScrollTo(px * w, py * h);
            return;
        }
        scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, rangeX(), 0, rangeY());
        postInvalidateOnAnimation();
    }

    private void snapToPage() {
        int w = Math.max(1, getWidth());
        int h = Math.max(1, getHeight());
        // Rounds to the nearest page: scrollX 1400 snaps to 1000, 1600 to 2000.
        animateScrollTo(Math.round(getScrollX() / (float) w) * w, Math.round(getScrollY() / (float) h) * h);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Clamping again covers a range that shrank while the scroller was running.
            scrollTo(clampX(scroller.getCurrX()), clampY(scroller.getCurrY()));
            postInvalidateOnAnimation();
        }
    }
}
