/*
 * Tracks one touch gesture at a time and moves a TouchTarget's header or footer by it, reporting
 * pull states through onPullRefreshState and push states through onPushRefreshState. onTouchDown
 * records the start point and resets both states and offsets. onTouchUp then takes the move and up
 * events. Each move's whole-pixel delta goes to one of four handlers, chosen by mode and by what
 * the target says it can scroll or page. The handlers and onTouchRelease share the state fields,
 * prevX/prevY and the scrolledX/scrolledY flags, so onTouchDown must run before each gesture's
 * moves.
 */
package app.core;

import android.view.MotionEvent;

/**
 * Turns touch events into scroll and page states on a list view (TouchTarget). Scroll states run 0 to 3 and
 * page states run 4 to 7; 0 and 4 are the reset states.
 */
public class GestureTracker {
    private float lastX;
    private float lastY;
    /**
     * Whole-pixel movement since the previous event, truncated toward zero in both directions; a
     * positive value means the finger moved right or down.
     */
    private int deltaX;
    private int deltaY;
    /**
     * All four limits start at 0, so any positive offset crosses them until set. The vertical
     * handlers compare the header with scrollLimitX and the footer with pageLimitX; the horizontal
     * ones use the Y limits.
     */
    public int scrollLimitX = 0;
    public int scrollLimitY = 0;
    public int pageLimitX = 0;
    public int pageLimitY = 0;
    private int scrollState = 0;
    private int pageState = 4;
    private TouchTarget target;
    /**
     * A value other than 1 or 2 makes move events change nothing.
     */
    int mode;
    private int action = 4;
    /**
     * scrolledX is set when a pull handler leaves state 0, and scrolledY when a page handler
     * leaves state 4. Both clear on ACTION_UP, and isScrolling reads them.
     */
    private Boolean scrolledX = false;
    private Boolean scrolledY = false;
    /**
     * Position of the previous event; it is 0 between gestures until onTouchDown sets it.
     */
    private float prevX = 0;
    private float prevY = 0;

    public GestureTracker(TouchTarget target, int mode){
        this.target = target;
        this.mode = mode;
    }
    public void setScrollLimitX(int scrollLimit) {
        this.scrollLimitX = scrollLimit;
    }

    public void setPageLimitX(int pageLimit) {
        this.pageLimitX = pageLimit;
    }

    public void setScrollLimitY(int scrollLimit) {
        this.scrollLimitY = scrollLimit;
    }

    public void setPageLimitY(int pageLimit) {
        this.pageLimitY = pageLimit;
    }

    /**
     * Entering state 0 also clears the header offset; any other state leaves the offset to the
     * caller.
     */
    public void setScrollState(int state) {
        this.scrollState = state;
        if(scrollState == 0)
            target.clearHeaderOffset();
    }

    public int getScrollState() {
        return this.scrollState;
    }

    public void setPageState(int state) {
        this.pageState = state;
        if(pageState == 4)
            target.clearFooterOffset();
    }


    /**
     * Only ACTION_DOWN is acted on, though the action code of every event passed in is stored.
     */
    public void onTouchDown(MotionEvent event) {
        if((action = event.getAction()) == MotionEvent.ACTION_DOWN){
            prevY = event.getY();
            prevX = event.getX();
            scrollState = 0;
            pageState = 4;
            target.clearHeaderOffset();
            target.clearFooterOffset();
        }
    }


    /**
     * Handles move events as well as up: ACTION_MOVE goes to onTouchMove, ACTION_UP ends the
     * gesture, and other actions are ignored.
     */
    public void onTouchUp(MotionEvent event) {
        int action = event.getAction();
        this.action = action;
        switch(action) {
            case 0://ACTION_DOWN
                break;
            case 1://ACTION_UP
                this.onTouchRelease();
                // These are cleared after onTouchRelease, which does not read them.
                this.scrolledX = false;
                this.scrolledY = false;
                this.prevY = 0.0F;
                this.prevX = 0.0F;
                break;
            case 2://ACTION_MOVE
                this.onTouchMove(event);
        }
    }

    private void onTouchMove(MotionEvent event) {
        this.lastX = event.getX();
        float x = event.getY();
        this.lastY = x;
        // Example: prevX 10.0 and lastX 13.7 give deltaX 3, and the reverse gives -3. The fraction
        // is not carried to the next event, because prevX takes the exact float.
        if(this.lastX > this.prevX) {
            this.deltaX = (int)(this.lastX - this.prevX);
        } else {
            this.deltaX = -((int)(this.prevX - this.lastX));
        }

        this.deltaY = x > this.prevY ? (int)(this.lastY - this.prevY) : -((int)(this.prevY - this.lastY));
        this.prevX = this.lastX;
        this.prevY = this.lastY;
        // mode 1: horizontal, mode 2: vertical
        if(this.mode == 1){
            if(target.isScrollableHorizontally()) {
                scrollHorizontally();
            }else{
                // Assigned directly rather than through setScrollState, so the header offset stays
                // where it is; the page handler may then run on the same move.
                scrollState = 0;
                scrolledX = false;
                if (target.isPageableHorizontally()) {
                    pageHorizontally();
                }else{
                    pageState = 4;
                    scrolledY = false;
                }
            }
        }else if(this.mode == 2){
            if(target.isScrollableVertically()) {
                scrollVertically();
            }else{
                scrollState = 0;
                scrolledX = false;
                if (target.isPageableVertically()) {
                    pageVertically();
                }else{
                    pageState = 4;
                    scrolledY = false;
                }
            }
        }
    }

    /**
     * Moves the header by deltaY, then steps the state. A downward move from 0 starts the pull
     * (1), an offset above the limit arms it (2), and dropping back below returns it to 1. An
     * offset equal to the limit keeps the current state. Upward moves in state 0 only shift the
     * header.
     */
    private void scrollVertically(){
        target.offsetTopHeader(deltaY);
        int scrollOffset = target.getTopOffset();
        if(this.scrollState == 0 && this.deltaY > 0) {
            setScrollState(1);
            scrolledX = true;
            target.onPullRefreshState(1);
        } else if(this.scrollState == 1 && scrollOffset > this.scrollLimitX) {
            setScrollState(2);
            target.onPullRefreshState(2);
        } else if(this.scrollState == 2 && scrollOffset < this.scrollLimitX) {
            setScrollState(1);
            target.onPullRefreshState(1);
        }
    }

    /**
     * The footer is moved by the negated delta, so an upward drag grows it. State 4 becomes 5 on
     * any move, whatever its direction. States 5 and 6 then switch as the offset crosses
     * pageLimitX.
     */
    private void pageVertically(){
        target.offsetBottomFooter(-deltaY);
        int pageYOffset = target.getBottomOffset();
        if(pageState == 4) {
            setPageState(5);
            scrolledY = true;
            target.onPushRefreshState(5);
        } else if(pageState == 5 && pageYOffset > pageLimitX) {
            setPageState(6);
            target.onPushRefreshState(6);
        } else if(pageState == 6 && pageYOffset < pageLimitX) {
            setPageState(5);
            target.onPushRefreshState(5);
        }
    }

    /**
     * Mirrors scrollVertically along x, using the right header and scrollLimitY. It is public, so
     * a call from outside onTouchMove uses whatever deltaX the last move left.
     */
    public void scrollHorizontally(){
        target.offsetRightHeader(deltaX);
        int scrollOffset = target.getRightOffset();
        if(this.scrollState == 0 && this.deltaX > 0) {
            scrolledX = true;
            setScrollState(1);
            target.onPullRefreshState(1);
        } else if(this.scrollState == 1 && scrollOffset > this.scrollLimitY) {
            setScrollState(2);
            target.onPullRefreshState(2);
        } else if(this.scrollState == 2 && scrollOffset < this.scrollLimitY) {
            setScrollState(1);
            target.onPullRefreshState(1);
        }
    }

    /**
     * Mirrors pageVertically along x, using the left footer, -deltaX and pageLimitY.
     */
    private void pageHorizontally(){
        target.offsetLeftFooter(-deltaX);
        int pageXOffset = target.getLeftOffset();
        if(pageState == 4) {
            scrolledY = true;
            setPageState(5);
            target.onPushRefreshState(5);
        } else if(pageState == 5 && pageXOffset > pageLimitY) {
            setPageState(6);
            target.onPushRefreshState(6);
        } else if(pageState == 6 && pageXOffset < pageLimitY) {
            setPageState(5);
            target.onPushRefreshState(5);
        }
    }

    /**
     * Pull states are checked before push states, and only the first match is handled. State 2
     * becomes 3 and calls notifyPullStart; state 6 becomes 7 and calls notifyPullEnd; states 1 and
     * 5 only pull their offset back. setScrollState(3) and setPageState(7) do not clear offsets,
     * so the clear calls after them do.
     */
    private void onTouchRelease() {
        if(this.scrollState == 2) {
            setScrollState(3);
            target.onPullRefreshState(3);
            target.notifyPullStart();
            target.clearHeaderOffset();
        } else if(this.scrollState == 1){
            target.clearHeaderOffset();
        }else if(this.pageState == 6) {
            setPageState(7);
            target.onPushRefreshState(7);
            target.notifyPullEnd();
            target.clearFooterOffset();
        }else if(this.pageState == 5){
            target.clearFooterOffset();
        }else {
            // Reached only when neither state is active; any other leftover value is reset along
            // with its offset.
            if (scrollState != 0) {
                scrollState = 0;
                target.clearHeaderOffset();
            }
            if(pageState != 4){
                pageState = 4;
                target.clearFooterOffset();
            }
        }
    }

    /**
     * True from a handler's first state change until the gesture's ACTION_UP, or until a move
     * takes the non-scrollable branch.
     */
    public boolean isScrolling() {
        return this.scrolledY == true || scrolledX == true;
    }

}
