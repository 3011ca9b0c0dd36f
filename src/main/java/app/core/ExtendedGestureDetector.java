/*
 * Detects taps, double taps, long presses, scrolls and flings made with a set number of pointers,
 * two unless setTouchPointerCount changes it. onTouchEvent averages the active pointers into one
 * focus point and treats ACTION_POINTER_DOWN as the start of a gesture and ACTION_POINTER_UP as
 * its end; most listener callbacks fire only when the event's pointer count equals
 * touchPointerCount. Timed events go through a private Handler: pointer-down schedules messages,
 * while movement, pointer-up and cancel remove them. The flags tapPending, stillDown,
 * doubleTapInProgress and longPressed carry state from one event to the next.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;

public class ExtendedGestureDetector extends GestureDetector{

    /**
     * Compared with getPointerCount, which counts the pointer going down on ACTION_POINTER_DOWN
     * and still counts the lifting pointer on ACTION_POINTER_UP; with 2, the gesture starts when
     * the second finger lands and ends when one of the two lifts.
     */
    private int touchPointerCount = 2;
    private static final int LONGPRESS_MESSAGE_ID = 1;
    private static final int SHOWPRESS_MESSAGE_ID = 2;
    private static final int TAP_MESSAGE_ID = 3;
    /**
     * Slops are kept squared so distances can be compared without square roots.
     */
    protected int touchSlopSquare;
    protected int tapSlopSquare;
    protected int doubleTapSlopSquare;
    protected int minimumFlingVelocity;
    protected int maximumFlingVelocity;
    private boolean longpressEnabled;
    /**
     * The timeouts are read once from ViewConfiguration's defaults and shared by all instances.
     */
    private static final int LONGPRESS_TIMEOUT =
            ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT =
            ViewConfiguration.getTapTimeout();
    private static final int DOUBLE_TAP_TIMEOUT =
            ViewConfiguration.getDoubleTapTimeout();
    protected boolean stillDown,
            tapPending,
            doubleTapInProgress,
            stillInTapRange;
    protected float downX, downY;
    protected float lastX, lastY;
    protected VelocityTracker velocityTracker;
    // EXTERNAL REFERENCES
    private final GestureCallbacks gestureListener;
    protected OnDoubleTapListener doubleTapListener;
    // INTERNAL HANDLERS
    private final Handler handler;
    /**
     * Copies taken with MotionEvent.obtain; each is recycled before it is replaced and is used for
     * double-tap checks and as the down event passed to callbacks.
     */
    protected MotionEvent previousUpEvent;
    protected MotionEvent currentDownEvent;
    /**
     * Set when the long-press dispatch runs; while true, moves are ignored and pointer-up reports
     * no tap or fling.
     */
    protected boolean longPressed = false;
    public ExtendedGestureDetector(Context paraContext,
                                   GestureCallbacks gesturelistener,
                                   Handler paramHandler) {
        super(paraContext, gesturelistener, paramHandler);
        // With a handler given, messages run on that handler's Looper; otherwise the no-argument
        // Handler binds to the Looper of the thread building the detector.
        if (paramHandler != null) {
            this.handler = new GestureHandler(paramHandler);
        } else {
            this.handler = new GestureHandler();
        }
        this.gestureListener = gesturelistener;
        // A listener that also implements OnDoubleTapListener becomes the double-tap listener too.
        if (gesturelistener instanceof OnDoubleTapListener) {
            setOnDoubleTapListener((OnDoubleTapListener) gesturelistener);
        }
        init(paraContext);
    }


    /**
     * Passes a null context and handler; init ignores the context argument, so the null context is
     * never used.
     */
    public ExtendedGestureDetector(GestureCallbacks gesturelistener) {
        this(null, gesturelistener, null);
    }

    /**
     * Sets the number of pointers a gesture has to be made with (2 by default)
     * @param count number of pointers
     */
    public void setTouchPointerCount(int count) {
        touchPointerCount = count;
    }

    /**
     * Throws for a null listener. Otherwise it reads slops and fling velocities from the
     * application context, not from the argument.
     */
    private void init(Context paramContext) {
        if (gestureListener == null) {
            throw new NullPointerException("OnGestureListener must not be null");
        } else {
            paramContext = KonyMain.getAppContext();
            longpressEnabled = true;

            final ViewConfiguration configuration = ViewConfiguration.get(paramContext);
            final int touchSlop = configuration.getScaledTouchSlop();
            final int doubleTapSlop = configuration.getScaledDoubleTapSlop();
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            // For example a touch slop of 8 gives 64, so a move of (5, 5), squared 50, stays
            // inside it while (6, 6), squared 72, leaves it.
            touchSlopSquare = touchSlop * touchSlop;
            // The tap slop is the same value as the touch slop here.
            tapSlopSquare = touchSlopSquare;
            doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
            return;
        }
    }

    /**
     * Stores the listener in this class only; the base detector's setter is not called.
     */
    @Override
    public void setOnDoubleTapListener(OnDoubleTapListener paramOnDoubleTapListener) {
        this.doubleTapListener = paramOnDoubleTapListener;
    }

    @Override
    public void setIsLongpressEnabled(boolean paramBoolean) {
        this.longpressEnabled = paramBoolean;
    }

    @Override
    public boolean isLongpressEnabled() {
        return this.longpressEnabled;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent paramMotionEvent) {
        boolean wasConsumed = false;
        // getAction keeps the pointer index in its upper bits; masking with 0xFF below leaves only
        // the action code.
        final int fingersCount = paramMotionEvent.getAction();
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(paramMotionEvent);
        int i = fingersCount & 0xFF;
        boolean bool1;
        if (i == MotionEvent.ACTION_POINTER_UP) {
            bool1 = true;
        } else {
            bool1 = false;
        }
        // On ACTION_POINTER_UP the lifting pointer is left out of the focus point, so the focus is
        // that of the pointers that stay down.
        int skipIndex;
        if (bool1) {
            skipIndex = paramMotionEvent.getActionIndex();
        } else {
            skipIndex = -1;
        }
        float sumX = 0F;
        float sumY = 0F;
        int count = paramMotionEvent.getPointerCount();
        for (int j = 0; j < count; j++) {
            if (skipIndex == j) {
                continue;
            }
            sumX += paramMotionEvent.getX(j);
            sumY += paramMotionEvent.getY(j);
        }
        // For example three pointers at x 100, 200 and 300, with index 2 lifting, give a sum of
        // 300 over 2, a focus of 150.
        int denom;
        if (bool1) {
            denom = count - 1;
        } else {
            denom = count;
        }
        final float focusX = sumX / denom;
        final float focusY = sumY / denom;
        // A plain ACTION_DOWN only records the focus point; a gesture is started by
        // ACTION_POINTER_DOWN.
        if (i == MotionEvent.ACTION_DOWN) {
            lastX = focusX;
            downX = focusX;
            lastY = focusY;
            downY = focusY;
        } else if (i == MotionEvent.ACTION_POINTER_UP) {
            lastX = focusX;
            downX = focusX;
            lastY = focusY;
            downY = focusY;
            stillDown = false;
            // The up event is copied before any callback runs, then kept as previousUpEvent for
            // the next double-tap check.
            final MotionEvent currUp = MotionEvent.obtain(paramMotionEvent);
            // Only one outcome is reported, checked in this order: double-tap event, long press,
            // single tap, then fling.
            if (doubleTapInProgress) {
                if (count == touchPointerCount) {
                    wasConsumed |= doubleTapListener.onDoubleTapEvent(paramMotionEvent);
                }
            } else if (longPressed) {
                // After a long press, the pending tap message is removed, so no single tap is
                // confirmed.
                handler.removeMessages(TAP_MESSAGE_ID);
                longPressed = false;
            } else if (tapPending) {
                if (count == touchPointerCount) {
                    wasConsumed |= gestureListener.onSingleTapUp(paramMotionEvent);
                }
            } else {
                VelocityTracker tracker = this.velocityTracker;
                int pointerId = paramMotionEvent.getPointerId(0);
                // Velocity is in pixels per second (1000 ms), capped at maximumFlingVelocity, and
                // read for the pointer at index 0; a fling needs either axis to go above the
                // minimum.
                tracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                float velocityY = tracker.getYVelocity(pointerId);
                float velocityX = tracker.getXVelocity(pointerId);


                if ((Math.abs(velocityY) > minimumFlingVelocity
                        || Math.abs(velocityX) > minimumFlingVelocity)) {
                    if (count == touchPointerCount) {
                        wasConsumed |= gestureListener.onFling(currentDownEvent, paramMotionEvent, velocityX, velocityY);
                        KonyApplication.getLogger().log(0, "KonyGestureDetector", "The number of fingers are " + paramMotionEvent.getPointerCount());
                    }
                }
            }

            if (previousUpEvent != null) {
                previousUpEvent.recycle();
            }
            // Keep a copy of this up event for double-tap detection.
            previousUpEvent = currUp;

            // The tracker is released when the gesture ends; the next event obtains a new one.
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            // Long-press and show-press messages are removed, but a tap message is left pending so
            // a single tap can still be confirmed after the up.
            doubleTapInProgress = false;
            handler.removeMessages(LONGPRESS_MESSAGE_ID);
            handler.removeMessages(SHOWPRESS_MESSAGE_ID);

        } else {
            switch (i) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (doubleTapListener != null) {
                        // A pending tap message means a first tap ended within DOUBLE_TAP_TIMEOUT;
                        // it is removed either way, so that tap is not confirmed as a single tap.
                        final boolean hadTapMessage = handler.hasMessages(TAP_MESSAGE_ID);
                        if (hadTapMessage) handler.removeMessages(TAP_MESSAGE_ID);
                        if ((currentDownEvent != null) && (previousUpEvent != null)
                                && hadTapMessage
                                && isConsideredDoubleTap(currentDownEvent, previousUpEvent, paramMotionEvent)) {
                            // This is a second tap
                            if (count == touchPointerCount) {
                                doubleTapInProgress = true;
                                wasConsumed |= doubleTapListener.onDoubleTap(currentDownEvent);
                                wasConsumed |= doubleTapListener.onDoubleTapEvent(paramMotionEvent);
                            }
                        } else {
                            // A first tap waits DOUBLE_TAP_TIMEOUT for a second one before
                            // onSingleTapConfirmed can fire.
                            if (count == touchPointerCount) {
                                // This is a first tap
                                handler.sendEmptyMessageDelayed(TAP_MESSAGE_ID, DOUBLE_TAP_TIMEOUT);
                            }
                        }
                    }
                    // A new gesture starts here: the focus point, the saved down event and all tap
                    // flags are reset.
                    lastX = focusX;
                    downX = focusX;
                    lastY = focusY;
                    downY = focusY;
                    if (currentDownEvent != null) {
                        currentDownEvent.recycle();
                    }
                    currentDownEvent = MotionEvent.obtain(paramMotionEvent);
                    tapPending = true;
                    stillInTapRange = true;
                    stillDown = true;
                    longPressed = false;
                    // SHOWPRESS_MESSAGE_ID, which the handler turns into dispatchLongPress, is
                    // scheduled only when long press is on and the count matches. If TAP_TIMEOUT
                    // were 100 and LONGPRESS_TIMEOUT 500, it would fire 600 ms after this down.
                    if (longpressEnabled) {
                        if (count == touchPointerCount) {
                            // Schedule the long press
                            handler.removeMessages(SHOWPRESS_MESSAGE_ID);
                            // Deadlines count from this pointer-down's event time. Both use the
                            // uptimeMillis clock the handler schedules on.
                            handler.sendEmptyMessageAtTime(SHOWPRESS_MESSAGE_ID,
                                    currentDownEvent.getEventTime() + TAP_TIMEOUT + LONGPRESS_TIMEOUT);
                        }
                    }
                    // LONGPRESS_MESSAGE_ID, which the handler turns into onShowPress, is scheduled
                    // on every pointer-down after TAP_TIMEOUT, whatever the pointer count or the
                    // long-press setting.
                    handler.sendEmptyMessageAtTime(LONGPRESS_MESSAGE_ID, currentDownEvent.getEventTime() + TAP_TIMEOUT);
                    // onDown is reported for every pointer-down, with no pointer-count check.
                    gestureListener.onDown(paramMotionEvent);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // After a long press, moves are ignored until the next pointer-down.
                    if (longPressed) {
                        break;
                    }
                    // Distances are measured from the last reported focus and are positive when
                    // the focus moves left or up.
                    float distanceX = lastX - focusX;
                    float distanceY = lastY - focusY;
                    if (doubleTapInProgress) {
                        wasConsumed |= doubleTapListener.onDoubleTapEvent(paramMotionEvent);
                    } else if (tapPending) {
                        // Displacement from the down focus, cut to whole pixels: moves of 6.7 and
                        // 6.9 become (6, 6), giving 72, which is above a squared slop of 64.
                        int deltaX = (int) (focusX - downX);
                        int deltaY = (int) (focusY - downY);
                        int distance = (deltaX * deltaX) + (deltaY * deltaY);
                        if (distance > touchSlopSquare) {
                            // Only a matching pointer count starts the scroll and cancels the
                            // timers; with another count tapPending stays true and a tap may still
                            // fire.
                            if (count == touchPointerCount) {
                                wasConsumed |= gestureListener.onScroll(currentDownEvent, paramMotionEvent, distanceX, distanceY);
                                lastX = focusX;
                                lastY = focusY;
                                tapPending = false;
                                handler.removeMessages(TAP_MESSAGE_ID);
                                handler.removeMessages(LONGPRESS_MESSAGE_ID);
                                handler.removeMessages(SHOWPRESS_MESSAGE_ID);
                            }
                        }
                        // Leaving the tap range blocks a double tap on the next pointer-down.
                        if (distance > tapSlopSquare) {
                            stillInTapRange = false;
                        }
                    } else if ((Math.abs(distanceX) >= 1) || (Math.abs(distanceY) >= 1)) {
                        if (count == touchPointerCount) {
                            wasConsumed |= gestureListener.onScroll(currentDownEvent, paramMotionEvent, distanceX, distanceY);
                            lastX = focusX;
                            lastY = focusY;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancel drops all pending messages and gesture state.
                    reset();
                    break;
            }
        }
        return wasConsumed;
    }

    /**
     * Removes all three message types, releases the velocity tracker and clears every gesture
     * flag, so nothing scheduled fires after the gesture.
     */
    private void reset() {
        handler.removeMessages(LONGPRESS_MESSAGE_ID);
        handler.removeMessages(SHOWPRESS_MESSAGE_ID);

        handler.removeMessages(TAP_MESSAGE_ID);

		velocityTracker.recycle();
		velocityTracker = null;
        doubleTapInProgress = false;
        stillDown = false;
        tapPending = false;
        stillInTapRange = false;
        if (longPressed) {
            longPressed = false;
        }
    }

    /**
     * A second pointer-down counts as a double tap only if the first tap stayed in tap range, came
     * within DOUBLE_TAP_TIMEOUT of the first up, and lands strictly inside doubleTapSlop of the
     * first down, measured in whole pixels.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        // A first tap that left the tap range does not start a double-tap.
        if (!stillInTapRange) return false;

        // Make sure the second tap hasn't happened too long after the first.
        if ((secondDown.getEventTime() - firstUp.getEventTime()) > DOUBLE_TAP_TIMEOUT) return false;

        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
    }

    /**
     * Removes the pending tap so no single tap is confirmed, then sets longPressed, which makes
     * later moves and the pointer-up skip their usual handling.
     */
    private void dispatchLongPress() {
        handler.removeMessages(TAP_MESSAGE_ID);
        longPressed = true;
        gestureListener.onLongPress(currentDownEvent);
    }

    /**
     * Messages are handled on this handler's Looper thread and read currentDownEvent when they
     * run.
     */
    private class GestureHandler extends Handler {
        GestureHandler() {
            super();
        }
        GestureHandler(Handler handler) {
            super(handler.getLooper());
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWPRESS_MESSAGE_ID:
                    dispatchLongPress();
                    break;

                case LONGPRESS_MESSAGE_ID:
                    gestureListener.onShowPress(currentDownEvent);
                    break;

                case TAP_MESSAGE_ID:
                    // stillDown is cleared on pointer-up, so a single tap is confirmed only after
                    // the gesture has ended and no second tap followed.
                    if (doubleTapListener != null && !stillDown) {
                        doubleTapListener.onSingleTapConfirmed(currentDownEvent);
                    }
                    break;

                default:
                    // Only the three message IDs above are ever sent; any other ID throws.
                    throw new RuntimeException("Unknown message " + msg);
            }
        }
    }

}
