/*
 * Builds a dimmed popup window whose content is a fixed RelativeLayout (header, middle strip,
 * scrolling content column and footer) and places it relative to an anchor view. show() applies
 * padding and background, then calls layoutPopup. layoutPopup measures the content, computes
 * popupX, popupY, popupWidth and popupHeight clamped to the screen, and these are passed to
 * update(). On API 23 and later every update also runs updatePopupLayout, which moves rootLayout
 * out of PopupWindow's wrapper into its own WindowManager window and rewrites its flags, so
 * dismiss() removes that window as well. Outside touches and the back key dismiss through
 * ContentLayout or the wrapper's touch listener.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.lang.reflect.Method;

public class CustomPopup extends PopupWindow implements Labeled {
    public static int softInputMode = 2;
    /**
     * Holds contentLayout. When paddingOnScrollView is true, applyPadding pads this view rather
     * than the column inside it.
     */
    public ScrollableContainer scrollView = null;
    LinearLayout middleLayout;
    LinearLayout bottomLayout;
    /**
     * Places the scroll area below the middle strip (id 3) and above the footer (id 4);
     * setFullScreen(true) replaces these params and drops both rules.
     */
    private RelativeLayout.LayoutParams contentParams;
    /**
     * When true on SDK 17 or later, getScreenHeight reports the display's real size instead of the
     * metrics height.
     */
    private boolean useRealDisplaySize;
    private RelativeLayout rootLayout;
    /**
     * Built by setStyle and drawn on rootLayout by applyBackground; PopupWindow's own background
     * is set to null in show().
     */
    private Drawable background;
    /**
     * True when the anchor is the form root view. This switches alignment 5 to screen-based
     * centering, skips focusing the anchor in show() and caps the height in layoutPopup.
     */
    private boolean anchorIsRoot;
    private LinearLayout headerLayout;
    private LinearLayout contentLayout;
    private TextView titleView;
    public ProgressBar progressBar;
    /**
     * Supplies the border width used both as the background inset in setStyle and as extra padding
     * in applyPadding.
     */
    private com.solvavo.api.ui.Skin styleConfig;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    private DismissListener dismissListener;

    private View anchorView;
    /**
     * After show() the popup stops taking touches (setTouchable(false), plus FLAG_NOT_TOUCHABLE on
     * API 23+), yet the back key still dismisses even when keepOpenOnTouch is set.
     */
    private boolean touchBlocked;
    private Context context;
    /**
     * -1 means no override; any other value replaces the measured height in layoutPopup.
     */
    private int explicitHeight = -1;
    /**
     * Extra padding on each side, added to the style border width in applyPadding.
     */
    private Rect padding = new Rect(0, 0, 0, 0);
    /**
     * Results of layoutPopup, kept between calls; an alignment code with no switch case leaves
     * popupX and popupY at their last values.
     */
    int popupX;
    int popupY;
    int popupWidth;
    int popupHeight;
    /**
     * Returned by getSoftInputMode and passed to setSoftInputMode in show(). layoutPopup compares
     * it with Gravity.CENTER_VERTICAL and SOFT_INPUT_ADJUST_PAN to choose how height is set.
     */
    private int gravityMode = Gravity.CENTER_VERTICAL;
    /**
     * Set by layoutPopup when popupY starts within the screen. With a non-root anchor and
     * ADJUST_PAN, a bottom overflow then shrinks the height instead of moving the popup.
     */
    private boolean positionedInside = false;
    /**
     * Read only by applyWindowFlags, so it affects the window only on API 23 and later, where
     * setFocusable stores it here.
     */
    private boolean focusableState = true;
    /**
     * On every pre-draw, recomputes the width and refreshes the layout. The first call also queues
     * an idle handler that unregisters this listener from the anchor once the main queue goes
     * idle, so refreshes continue only through the frames before that point. Returning true lets
     * each draw proceed.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            updateWidth();
            refresh();
            // An idle handler is already queued; this stops a second one being added on each frame
            // before the queue idles.
            if (preDrawPending) {
                return true;
            }
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (anchorView != null) {
                        anchorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
                    }
                    preDrawPending = false;
                    // Returning false removes this idle handler after its single run.
                    return false;
                }
            });
            preDrawPending = true;
            return true;
        }
    };
    boolean preDrawPending;
    /**
     * Installed in the constructor; below API 23 dismiss() also calls it directly.
     */
    private PopupWindow.OnDismissListener dismissHandler = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Below API 16 focus is cleared from the content when the popup closes.
            if (KonyMain.deviceApiLevel < 16) {
                getContentView().clearFocus();
            }
            // A listener given to setDismissListener must also be a PopupWidget.DismissCallback,
            // or this cast throws ClassCastException.
            if (dismissListener != null) {
                ((PopupWidget.DismissCallback) dismissListener).onPopupDismissed();
            }
        }
    };
    /**
     * Dim strength behind the window, written into the window params by show() and
     * applyWindowFlags; setBlur derives it.
     */
    private float dimAmount = 0.25F;
    /**
     * -1 matches no case in layoutPopup, so until setAlignment is called the popup keeps its
     * previous or initial (0, 0) position.
     */
    private int anchorGravity = -1;
    /**
     * Time of the last show(), which the back-key handler compares against; it is reset to 0 after
     * a back press gets through.
     */
    private long lastShowTime = 0;
    private boolean keepOpenOnTouch = false;
    private int minWidth = 0;
    private boolean fullScreen = false;
    private boolean paddingOnScrollView = true;
    /**
     * Cleared by dismiss() and read by isShowing().
     */
    private boolean showing = true;

    /**
     * The views are built before setContentView(rootLayout), and the dismiss handler is attached
     * before the popup can be shown. On API 23+ setFocusable(true) here only records
     * focusableState.
     */
    public CustomPopup(Context context) {
        super(context);
        this.context = context;
        // Width 0 means the value from setWidth is used; height -2 is WRAP_CONTENT.
        setLayoutMode(0, -2);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setClippingEnabled(true);
        initViews();
        setOnDismissListener(dismissHandler);
        setContentView(rootLayout);
        setAnimationStyle(android.R.style.Animation_Dialog);
    }

    private void initViews() {
        // rootLayout is a ContentLayout, so back-key and outside-touch handling happen in the
        // content's own view.
        rootLayout = new ContentLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        headerLayout = new LinearLayout(context);
        headerLayout.setBackgroundColor(Color.GRAY);
        headerLayout.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, -2);
        headerLayout.setLayoutParams(headerParams);
        // Ids 1, 3, 4 and 5 are used by the RelativeLayout rules below and by findViewById in
        // layoutPopup, so changing one requires changing the others.
        headerLayout.setId(1);
        titleView = new TextView(context);
        titleView.setVisibility(View.GONE);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams horizontalParams = new LinearLayout.LayoutParams(-1, -2);
        horizontalParams.topMargin = com.solvavo.api.ui.DimenUtil.dpToPx(5);
        horizontalParams.bottomMargin = com.solvavo.api.ui.DimenUtil.dpToPx(5);
        horizontalParams.weight = 1;
        titleView.setLayoutParams(horizontalParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        headerLayout.addView(titleView);
        progressBar = new ProgressBar(context);
        LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        progressLayoutParams.gravity = Gravity.CENTER;
        progressBar.setBackgroundColor(Color.LTGRAY);
        progressBar.setIndeterminate(true);
        progressBar.setMinimumWidth(com.solvavo.api.ui.DimenUtil.dpToPx(20));
        progressBar.setMinimumHeight(com.solvavo.api.ui.DimenUtil.dpToPx(20));
        progressBar.setVisibility(View.GONE);
        progressBar.setLayoutParams(progressLayoutParams);
        headerLayout.addView(progressBar);

        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setId(4);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, -2);
        // The footer is pinned to the bottom of rootLayout and stays hidden until something makes
        // it visible.
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLayout.setLayoutParams(footerParams);
        bottomLayout.setVisibility(View.GONE);

        middleLayout = new LinearLayout(context);
        middleLayout.setId(3);
        middleLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(-1, -2);
        // The middle strip sits directly under the header (id 1).
        middleParams.addRule(RelativeLayout.BELOW, 1);
        middleLayout.setLayoutParams(middleParams);

        scrollView = new ScrollableContainer(context);
        contentParams = new RelativeLayout.LayoutParams(-1, -2);
        // The scroll area fills the space between the middle strip and the footer.
        contentParams.addRule(RelativeLayout.BELOW, 3);
        contentParams.addRule(RelativeLayout.ABOVE, 4);
        scrollView.setLayoutParams(contentParams);
        // fillViewport stretches the content column to the scroll area's height when its children
        // are shorter.
        scrollView.setFillViewport(true);
        scrollView.setScrollContainer(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setId(5);
        rootLayout.addView(headerLayout);
        rootLayout.addView(middleLayout);
        rootLayout.addView(scrollView);
        rootLayout.addView(bottomLayout);
        // Column that addContentView fills and getChildCount counts; refresh() does nothing while
        // it is empty.
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(contentLayout);
    }

    /**
     * A null style keeps the previously built background. When either the shadow or the background
     * drawable is missing, the background is used alone, without a shadow layer.
     */
    public void setStyle(com.solvavo.api.ui.Skin style) {
        this.styleConfig = style;
        if (style != null) {
            this.background = styleConfig.newBackgroundDrawable();
            Drawable shadow = styleConfig.getShadowDrawable();
            if ((shadow != null) && (background != null)) {
                Drawable[] arrayDrawable = {shadow, background};
                LayerDrawable layer = new LayerDrawable(arrayDrawable);
                // The background is inset by getBorderWidth() on every side so the shadow layer
                // shows around it. applyPadding adds the same width so content clears that ring.
                layer.setLayerInset(1, styleConfig.getBorderWidth(), styleConfig.getBorderWidth(), styleConfig.getBorderWidth(), styleConfig.getBorderWidth());
                background = layer;
            }
        }
    }

    /**
     * A null anchor falls back to the root view from getFormArea().getRootView() and switches to a
     * 0x0 layout mode. If getFormArea() is null, the previous anchor stays. Nothing here resets
     * anchorIsRoot to false once it is true.
     */
    public void setAnchor(View anchor) {
        if (anchor != null) {
            this.anchorView = anchor;
            if ((KonyMain.getActContext().getFormArea() != null) && (anchor.equals(KonyMain.getActContext().getFormArea().getRootView()))) {
                anchorIsRoot = true;
            }
        } else {
            if (KonyMain.getActContext().getFormArea() != null) {
                this.anchorView = KonyMain.getActContext().getFormArea().getRootView();
            }
            setLayoutMode(0, 0);
            anchorIsRoot = true;
        }
    }

    /**
     * Returns silently when there is no activity, the activity is finishing or no anchor has been
     * set, so setAnchor must run before this.
     */
    public void show() {
        AppCompatActivity activity = KonyMain.getActContext();
        if ((activity == null) || (activity.isFinishing())) {
            return;
        }
        if (anchorView == null) {
            return;
        }
        // Calls the public setSoftInputMode(int) reflectively with gravityMode; any failure is
        // only logged.
        if (KonyMain.deviceApiLevel > 3) {
            try {
                Class klass = getClass();
                Method softInputMethod = klass.getMethod("setSoftInputMode", int.class);
                softInputMethod.invoke(this, getSoftInputMode());
            } catch (Exception exp) {
                KonyApplication.getLogger().log(2, "KonyPopup", Log.getStackTraceString(exp));
            }
        }
        // Padding and background are applied before layoutPopup so the measured size includes
        // them.
        applyPadding();
        applyBackground();
        layoutPopup();
        // PopupWindow's own background is cleared; the styled drawable is drawn on rootLayout
        // instead.
        setBackgroundDrawable(null);
        // The window opens at (0, 0) and is moved and sized by the update() call below, using
        // layoutPopup's results.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        showing = true;
        if (touchBlocked) {
            setTouchable(false);
        }
        // The content's params are WindowManager.LayoutParams only when the content view is itself
        // the window root. The assignment replaces all existing flags with FLAG_DIM_BEHIND.
        ViewGroup.LayoutParams params = getContentView().getLayoutParams();
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) params;
            windowParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            windowParams.dimAmount = dimAmount;
        }
        // On API 23+ this override also runs updatePopupLayout.
        update(popupX, popupY, popupWidth, popupHeight, true);
        lastShowTime = System.currentTimeMillis();
        getContentView().clearFocus();
        // A root anchor is not given focus; any other anchor gets focus back after the content's
        // focus is cleared.
        if (!anchorIsRoot) {
            anchorView.requestFocus();
        }
        CommonUtil.updatePopup(this);
    }

    /**
     * dimAmount = |1 - value/100|: 25 gives 0.75, 100 gives 0, and 150 gives 0.5. It takes effect
     * at the next show() or window update.
     */
    public void setBlur(int value) {
        KonyApplication.getLogger().log(0, "KonyPopup", "SetBlur = " + value);
        dimAmount = Math.abs(1 - (value / 100.0f));
    }

    /**
     * The argument is not read. The animation style is set to 0 and pushed with update(), so the
     * following close runs without the dialog animation.
     */
    public void resetAnimation(int defaultSkewAnimation) {
        setAnimationStyle(0);
        update();
    }

    /**
     * Once dismiss() has cleared showing and deviceApiLevel is at least 11, this reports false without asking
     * PopupWindow.
     */
    @Override
    public boolean isShowing() {
        if ((!showing) && (KonyMain.deviceApiLevel >= 11)) {
            return showing;
        } else {
            return super.isShowing();
        }
    }

    /**
     * resetAnimation runs first so the window closes without an animation. From API 11 the views
     * are removed from WindowManager directly before PopupWindow's own dismiss.
     */
    @Override
    public void dismiss() {
        resetAnimation(2);
        if (KonyMain.deviceApiLevel > 10) {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if ((getContentView() != null) && (getContentView().getParent() != null)) {
                // On API 23+ rootLayout may have been added as a separate window by
                // updatePopupLayout, so it is removed on its own.
                if (KonyMain.deviceApiLevel >= 23) manager.removeView(rootLayout);
                manager.removeView(getContentView().getRootView());
            }
            // Below API 23 the dismiss handler is invoked directly from here.
            if (KonyMain.deviceApiLevel < 23) {
                if (dismissHandler != null) {
                    dismissHandler.onDismiss();
                }
                // Clearing showing here makes the overridden isShowing report false before
                // super.dismiss() runs.
                showing = false;
            }
        }
        super.dismiss();
        if (KonyMain.deviceApiLevel >= 23) {
            showing = false;
        }
    }

    /**
     * Both branches read the default display of the current activity's WindowManager, so an
     * activity must be present.
     */
    public int getScreenHeight() {
        int height;
        if ((useRealDisplaySize) && (Build.VERSION.SDK_INT >= 17)) {
            Point point = new Point();
            WindowManager manager = KonyMain.getActContext().getWindowManager();
            Display display = manager.getDefaultDisplay();
            display.getRealSize(point);
            height = point.y;
        } else {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            WindowManager wm = KonyMain.getActContext().getWindowManager();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displaymetrics);
            height = displaymetrics.heightPixels;
        }
        return height;
    }

    /**
     * Needs a non-null anchorView and writes its results to popupX, popupY, popupWidth and
     * popupHeight. The anchor size comes from its last measure pass.
     */
    private void layoutPopup() {
        View view = getContentView();
        view.setMinimumWidth(minWidth);
        int screenWidth = KonyMain.getActContext().getScreenWidth();
        int screenHeight = getScreenHeight();
        // Full screen forces exactly the screen size. Otherwise the height is capped at the screen
        // and the width is left free when minWidth is 0, or capped at minWidth otherwise.
        if (fullScreen) {
            view.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY));
        } else if (minWidth == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        } else {
            view.measure(View.MeasureSpec.makeMeasureSpec(minWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        }
        int anchorWidth = anchorView.getMeasuredWidth();
        int anchorHeight = anchorView.getMeasuredHeight();
        popupWidth = view.getMeasuredWidth();
        popupHeight = view.getMeasuredHeight();
        if (explicitHeight != -1) {
            if ((gravityMode == Gravity.CENTER_VERTICAL) && (explicitHeight >= popupHeight)
                    && (middleLayout.getMeasuredHeight() > 0) && (bottomLayout.getMeasuredHeight() > 0)) {
                // The window keeps WRAP_CONTENT height here, but popupHeight is still set to
                // explicitHeight below.
                setLayoutMode(0, -2);
            } else if ((gravityMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) && (!anchorIsRoot)) setLayoutMode(0, 0);
            popupHeight = explicitHeight;
        } else
            if (gravityMode == Gravity.CENTER_VERTICAL) {
                setLayoutMode(0, -2);
            } else if ((gravityMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) && (!anchorIsRoot)) {
                setLayoutMode(0, 0);
            } else {
                // The height becomes the sum of the measured header (1), middle (3), footer (4)
                // and scroll area (5).
                View parent = getContentView();
                popupHeight = parent.findViewById(1).getMeasuredHeight() +
                      parent.findViewById(3).getMeasuredHeight() +
                      parent.findViewById(4).getMeasuredHeight() +
                      parent.findViewById(5).getMeasuredHeight();
            }
        int[] editTextLocation = new int[2];
        anchorView.getLocationOnScreen(editTextLocation);
        // Place the popup relative to the anchor according to the alignment code.
        switch (anchorGravity) {
            // Case 1 uses the anchor's top-left corner. Case 3 uses its top-right, case 7 its
            // bottom-left and case 9 its bottom-right. Case 10 puts the popup above the anchor's
            // left edge, and case 11 puts it to the left of the anchor.
            case 1:
                popupX = editTextLocation[0];
                popupY = editTextLocation[1];
                break;
            case 3:
                popupX = editTextLocation[0] + anchorWidth;
                popupY = editTextLocation[1];
                break;
            // Centering example for a non-root anchor at (100, 200), sized 300x100, with a 200x60
            // popup: x = 100 + (300 - 200)/2 = 150 and y = 200 + (100 - 60)/2 = 220. For a root
            // anchor at x 0 on a 1080-wide screen with a 600-wide popup: x = (1080 - 600 + 0)/2 =
            // 240.
            case 5:
                if (anchorIsRoot) {
                    popupX = (screenWidth - popupWidth + editTextLocation[0]) / 2;
                    popupY = (screenHeight - popupHeight + editTextLocation[1]) / 2;
                } else {
                    popupX = editTextLocation[0] + (anchorWidth - popupWidth) / 2;
                    popupY = editTextLocation[1] + (anchorHeight - popupHeight) / 2;
                }
                break;
            case 7:
                popupX = editTextLocation[0];
                popupY = editTextLocation[1] + anchorHeight;
                break;
            case 9:
                popupX = editTextLocation[0] + anchorWidth;
                popupY = editTextLocation[1] + anchorHeight;
                break;
            case 10:
                popupX = editTextLocation[0];
                popupY = editTextLocation[1] - popupHeight;
                break;
            case 11:
                popupX = editTextLocation[0] - popupWidth;
                popupY = editTextLocation[1];
                break;
            default:
        }
        // A start left of the screen is pinned to 0. A start beyond the right edge is pulled back
        // so the popup ends at the edge, and the width is trimmed if it still does not fit.
        if (popupX < 0) {
            popupX = 0;
        } else if (popupX > screenWidth) {
            popupX = screenWidth - popupWidth;
            if (popupX < 0) {
                popupWidth += popupX;
                popupX = 0;
            }
        }
        // Example: screen 1080, x 900, width 300 overflows by 120, so x becomes 780. If the shift
        // makes x negative, the popup spans the full screen width from x 0.
        if ((popupX + popupWidth) > screenWidth) {
            popupX -= (popupX + popupWidth) - screenWidth;
            if (popupX < 0) {
                popupX = 0;
                popupWidth = screenWidth;
            }
        }
        int anchorPosition[] = new int[2];
        // Vertical clamping is skipped entirely when getFormArea() is null.
        if (KonyMain.getActContext().getFormArea() != null) {
            // anchorPosition receives the form root's screen position; its y is used below as the
            // floor for popupY.
            KonyMain.getActContext().getFormArea().getRootView().getLocationOnScreen(anchorPosition);
            if (popupY < 0) {
                // With a non-root anchor under ADJUST_PAN, a popup starting above the screen is
                // cut to the distance from the form root's top to the anchor's top.
                if ((!anchorIsRoot) && (gravityMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)) {
                    popupHeight = editTextLocation[1] - anchorPosition[1];
                }
                popupY = 0;
            } else if (popupY > screenHeight) {
                popupY = screenHeight - popupHeight;
                if (popupY < 0) {
                    popupHeight += popupY;
                    popupY = 0;
                }
            } else {
                positionedInside = true;
            }
            // Example: screen 1920, y 1500, height 600 gives diff 180, and 1500 - 180 = 1320 > 0,
            // so the popup moves up to y 1320.
            if ((popupY + popupHeight) > screenHeight) {
                int diff = (popupY + popupHeight) - screenHeight;
                // Moving up by diff would pass the top. The popup then fills the whole screen
                // height, except under pan, where it keeps its y and is cut at the bottom edge.
                if ((popupY - diff) < 0) {
                    if (positionedInside && (!anchorIsRoot) && (gravityMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)) {
                        setLayoutMode(0, 0);
                        popupHeight = screenHeight - popupY;
                    } else {
                        popupY = 0;
                        popupHeight = screenHeight;
                    }
                } else if ((popupY - diff) > 0) {
                    if (positionedInside && (!anchorIsRoot) && (gravityMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)) {
                        setLayoutMode(0, 0);
                        // Under pan, alignments 1, 3, 9 and 11 move the popup up by diff; every
                        // other alignment keeps y and cuts the height to the screen bottom.
                        if ((anchorGravity != 1) && (anchorGravity != 3) && (anchorGravity != 9) && (anchorGravity != 11)) {
                            popupHeight = screenHeight - popupY;
                        } else {
                            popupY -= diff;
                        }
                    } else {
                        popupY -= diff;
                    }
                } else {
                    if (positionedInside && (!anchorIsRoot) && (gravityMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)) {
                        setLayoutMode(0, 0);
                        if ((anchorGravity != 1) && (anchorGravity != 3) && (anchorGravity != 9) && (anchorGravity != 11)) {
                            popupHeight = screenHeight - popupY;
                        } else {
                            popupY -= diff;
                        }
                    } else {
                        popupHeight = screenHeight - (popupY);
                    }
                }
                // A root anchor caps the popup at the anchor's height and aligns it with the
                // anchor's top.
                if (anchorIsRoot && (popupHeight > anchorHeight)) {
                    popupHeight = anchorHeight;
                    popupY = editTextLocation[1];
                }
            }
            // A popup at y 0 is moved down to the form root's top, for example below a status bar.
            if (popupY == 0) popupY = anchorPosition[1];
        }
    }

    /**
     * The code chooses a case in layoutPopup's switch; only 1, 3, 5, 7, 9, 10 and 11 move the
     * popup.
     */
    public void setAlignment(int anchorAlignment) {
        anchorGravity = anchorAlignment;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    public int getChildCount() {
        if (contentLayout != null) {
            return contentLayout.getChildCount();
        }
        return 0;
    }

    public void addContentView(View view) {
        contentLayout.addView(view);
    }

    /**
     * The factor 0.0F makes minWidth 0 for any display width, so layoutPopup measures the width as
     * UNSPECIFIED and setWidth receives 0.
     */
    public void updateWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) KonyMain.getActContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displaymetrics);
        minWidth = (int) (displaymetrics.widthPixels * 0.0F);
        setWidth(minWidth);
    }

    /**
     * A null background leaves whatever drawable rootLayout already has.
     */
    public void applyBackground() {
        if (background != null) {
            rootLayout.setBackgroundDrawable(background);
        }
    }

    public void setKeepOpenOnTouch(boolean keepOpenOnTouch) {
        this.keepOpenOnTouch = keepOpenOnTouch;
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    public void setUseRealDisplaySize(boolean useRealDisplaySize) {
        this.useRealDisplaySize = useRealDisplaySize;
    }

    /**
     * The new params carry no BELOW or ABOVE rules, so the scroll area covers the whole root.
     * Passing false later does not restore contentParams.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            scrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * The padding Rect is added on top of the style inset getBorderWidth(), applied to the scroll area or to
     * the content column.
     */
    public void applyPadding() {
        int shadowSpace = (styleConfig != null) ? styleConfig.getBorderWidth() : 0;
        int bottom = padding.bottom + shadowSpace;
        int left = padding.left + shadowSpace;
        int right = padding.right + shadowSpace;
        int top = padding.top + shadowSpace;
        if (paddingOnScrollView) {
            scrollView.setPadding(left, top, right, bottom);
        } else {
            contentLayout.setPadding(left, top, right, bottom);
        }
    }

    public int getSoftInputMode() {
        return gravityMode;
    }

    /**
     * Repeats show()'s padding, background, layout and update steps on a window that is already
     * open; it is skipped while the content column is empty.
     */
    public void refresh() {
        if (getChildCount() <= 0) return;
        applyPadding();
        applyBackground();
        layoutPopup();
        update(popupX, popupY, popupWidth, popupHeight, true);
    }

    @Override
    public String getLabel() {
        return "KonyPopUp";
    }

    /**
     * When deviceApiLevel is 3 or less this does nothing. A null description hides the view from accessibility
     * where supported; otherwise it clears the text.
     */
    public void setContentDescription(String cd) {
        if (KonyMain.deviceApiLevel > 3) {
            if (cd != null) {
                rootLayout.setContentDescription(cd);
                if (KonyMain.deviceApiLevel >= 16)
                    this.rootLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else {
                if (KonyMain.deviceApiLevel >= 16)
                    this.rootLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                else this.rootLayout.setContentDescription("");
            }
        }
    }

    /**
     * On API 23+ every update is followed by updatePopupLayout, so the flags and dim level from
     * applyWindowFlags are applied again after PopupWindow writes its own.
     */
    @Override
    public void update() {
        super.update();
        if (KonyMain.deviceApiLevel >= 23) {
            updatePopupLayout();
        }
    }

    @Override
    public void update(int i, int i1, int i2, int i3, boolean b) {
        super.update(i, i1, i2, i3, b);
        if (KonyMain.deviceApiLevel >= 23) {
            updatePopupLayout();
        }
    }

    /**
     * Assigns the flags rather than adding to them, so any flag PopupWindow had set is replaced.
     * When the popup is not focusable, FLAG_ALT_FOCUSABLE_IM is added if an input method is
     * needed, so the keyboard can still work with the popup.
     */
    private void applyWindowFlags(WindowManager.LayoutParams layoutParams) {
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = dimAmount;
        if(!focusableState){
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            if (getInputMethodMode() == PopupWindow.INPUT_METHOD_NEEDED) {
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            }
        }else {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        if(touchBlocked){
            layoutParams.flags |=
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
    }

    /**
     * Does nothing until the content is attached to a window. The first branch handles a content
     * view that is already its own window root and updates it in place. The second lifts the
     * content out of PopupWindow's wrapper into a new window and takes over outside-touch
     * dismissal on the wrapper, so later calls take the first branch.
     */
    private void updatePopupLayout() {
        if (getContentView().getParent() == null) return;
        ViewGroup.LayoutParams params = getContentView().getLayoutParams();
        // In full screen the screen size overrides the window params before they are applied.
        if(fullScreen){
            params.width = KonyMain.getActContext().getScreenWidth();
            params.height = getScreenHeight();
        }
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (params instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) params;
            applyWindowFlags(layoutParams);
            windowManager.updateViewLayout(rootLayout, layoutParams);
        } else {
            View popupWrapper = (View) getContentView().getParent();
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) popupWrapper.getLayoutParams();
            if(fullScreen) {
                layoutParams.height = popupHeight;
                layoutParams.width = popupWidth;
            }
            applyWindowFlags(layoutParams);
            ((ViewGroup) popupWrapper).removeView(getContentView());
            windowManager.addView(rootLayout, layoutParams);
            popupWrapper.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    KonyMain.recordUserInteraction();
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
                        if (!keepOpenOnTouch) {
                            KonyMain.getActContext().beforePopupDismiss();
                            dismiss();
                        }
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (!keepOpenOnTouch) {
                            KonyMain.getActContext().beforePopupDismiss();
                            dismiss();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Below API 23 this goes to PopupWindow. From API 23 it is only recorded here and takes effect
     * through FLAG_NOT_FOCUSABLE in applyWindowFlags.
     */
    @Override
    public void setFocusable(boolean focusable) {
        if(KonyMain.deviceApiLevel < 23) {
            super.setFocusable(focusable);
        } else {
            focusableState = focusable;
        }
    }

    /**
     * Forwards to PopupWindow.setWindowLayoutMode, where 0 means using the values from setWidth
     * and setHeight, and -2 means WRAP_CONTENT.
     */
    private void setLayoutMode(int width, int height){
        setWindowLayoutMode(width,height);
    }

    /**
     * Carries no methods; the dismiss handler casts a listener to PopupWidget.DismissCallback
     * before calling it.
     */
    public interface DismissListener {

    }

    /**
     * Root view of the popup content; dismisses on the back key and on touches that land outside
     * its bounds.
     */
    private class ContentLayout extends RelativeLayout {

        public ContentLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                    event.getAction() == KeyEvent.ACTION_UP) {
                KonyApplication.getLogger().log(0, "KonyPopup", " dismissTS = " + System.currentTimeMillis() + " mLastShowTimeStamp = " + lastShowTime + " diff = " + (System.currentTimeMillis() - lastShowTime));
                // Back presses within 500 ms of show() are swallowed. For example, a press 300 ms
                // after opening does nothing, while one at 600 ms dismisses, unless
                // keepOpenOnTouch is set and touches are not blocked.
                if (System.currentTimeMillis() - lastShowTime > 500) {
                    if (!keepOpenOnTouch || touchBlocked) {
                        KonyMain.getActContext().beforePopupDismiss();
                        dismiss();
                    }
                    // With lastShowTime at 0, every later back press passes the 500 ms check.
                    lastShowTime = 0;
                }
                // The back key is consumed in every case, so it never reaches the activity while
                // the popup has focus.
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            final int x = (int) event.getX();
            final int y = (int) event.getY();
            KonyMain.recordUserInteraction();
            // A down event outside this view's bounds, or an ACTION_OUTSIDE event, closes the
            // popup unless keepOpenOnTouch is set; either way the event is consumed.
            if ((event.getAction() == MotionEvent.ACTION_DOWN)
                    && ((x < 0) || (x >= getWidth()) || (y < 0) || (y >= getHeight()))) {
                if (!keepOpenOnTouch) {
                    KonyMain.getActContext().beforePopupDismiss();
                    dismiss();
                }
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                if (!keepOpenOnTouch) {
                    KonyMain.getActContext().beforePopupDismiss();
                    dismiss();
                }
                return true;
            }
            return super.onTouchEvent(event);
        }
    }
}
