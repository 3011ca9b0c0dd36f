/*
 * Lays out children at pixel frames kept in their FlexLayoutParams, after measuring itself from
 * packed dimension values and letting a FlexLayoutEngine picked by layoutMode compute those
 * frames. The nested Units class packs a number and its unit into one long and resolves it to
 * pixels. In scroll-container mode the container becomes the only child of a lazily built
 * ScrollWrapper, which measures for it, takes its background and settings, and reports scroll
 * events. Scroll requests made before the first draw are recorded and replayed by a pre-draw
 * listener. Keyboard changes are tracked through the wrapper's scrolling and a global layout
 * listener.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.JSNull;
import com.solvavo.vm.JSUndefined;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class FlexContainer2 extends ViewGroup
        implements FlexContainer, StateAware, StyledView, SizedWidget, ExpandableView, Skinnable {

    /**
     * A negated attribute id means "state absent", so this set matches a view that is not enabled.
     * applySkin uses it as the disabled entry of the state list, so a disabled container still
     * shows the normal drawable.
     */
    private static final int[] DISABLED_STATE = {-android.R.attr.state_enabled};
    /**
     * Receives the measured content size and the scroll offset under the keys used in
     * measureContent and ScrollWrapper; null means nothing is published. It must be set before the
     * wrapper is created for the wrapper's starting offset of zero to be published.
     */
    private StateStore stateStore;
    /**
     * When it yields a non-null drawable, applySkin uses that drawable alone, makes the view
     * clickable, and skips the state list and the tinting.
     */
    private RippleSkin backgroundSpec;
    /**
     * Sees every intercepted touch event: through onInterceptTouchEvent here for plain containers,
     * and through the wrapper's onInterceptTouchEvent for scroll containers.
     */
    private TouchEventListener touchInterceptor;
    private Handler postHandler;
    private KeyboardListener keyboardListener;
    private RefreshCallback refreshCallback;
    protected Drawable normalDrawable;
    protected Drawable pressedDrawable;
    /**
     * Must be set through setLayoutSpec before the first measure, since measuring, drawing and
     * spacing read it and its frame without null checks.
     */
    protected FlexLayoutParams layoutSpec;
    /**
     * Which scroll request waits for the pre-draw replay: 0 none, 1 to the beginning, 2 to the
     * end, 3 to a widget, 4 to an offset, as the scroll methods below set it. pendingScrollValue
     * holds the axis for types 1 and 2.
     */
    private int pendingScrollType;
    private int pendingScrollValue;
    private View pendingScrollView;
    /**
     * matchWidth and matchHeight are read only under a BoxLayout parent, where they keep the size
     * the parent offers, and by ensureMinHeight.
     */
    protected boolean matchWidth;
    protected boolean matchHeight;
    private StateListDrawable stateDrawable;
    /**
     * Left, top, right and bottom as last given to setMargins, kept so ensureMinHeight can add
     * them to a height.
     */
    private int[] margins;
    private ColorStateList tintList;
    /**
     * Set by the first scroll change of a sequence and cleared when ScrollEndHandler reports the
     * end, so onScrollStart fires once per sequence.
     */
    private boolean userScrolling;
    /**
     * Set whenever a child is added or removed through addChild or removeChild; buildChildOrder
     * then discards the zIndex groups and rebuilds them.
     */
    public boolean childrenDirty;
    private boolean touchDown;
    private boolean scrollAnimated;
    private ScrollListener scrollCallback;
    private LayoutCallback layoutCallback;
    private long pendingScrollX;
    private String contentDescription;
    private long pendingScrollY;
    protected com.solvavo.api.ui.Skin normalBackground = null;
    protected com.solvavo.api.ui.Skin focusedBackground = null;
    /**
     * Maps a zIndex to a group, and the group maps insertion order to child index;
     * getChildDrawingOrder walks it to choose the child for each drawing position.
     */
    public SparseArray<SparseIntArray> childOrderGroups = new SparseArray<>();
    /**
     * Maps a detector type to a map from increasing keys to detectors. Every detector of every
     * type sees each event the container or its wrapper intercepts. scaleDetectors is kept the
     * same way.
     */
    private SparseArray<SparseArray<GestureDetector>> gestureDetectors = new SparseArray<>();
    private SparseArray<SparseArray<ScaleGestureDetector>> scaleDetectors = new SparseArray<>();
    protected Rect padding = null;
    /**
     * Chooses the FlexLayoutEngine used to measure and to reverse. It also steers reverse handling
     * and content measurement; mode 4 measures content as flow rows.
     */
    protected int layoutMode = 1;
    /**
     * Guard for applySkinOnce; reapplySkin clears it to force one more application.
     */
    boolean backgroundApplied = false;
    /**
     * True once setScrollContainerEnabled(true) is called. The container is then the content of
     * scrollWrapper and gets its size from measureContent. Its background, margins, visibility and
     * accessibility text go to the wrapper instead of to itself.
     */
    private boolean scrollContainer = false;
    private boolean scrollable = true;
    private boolean flingEnabled = true;
    private boolean overScrollEnabled = true;
    private boolean nestedEnabled = true;
    private int edgeEffectMode = 1;
    private int scrollBarMode = 1;
    /**
     * Passed to Units.resolve as the default unit for values that carry none. The constructor sets
     * the percent unit, so a bare number counts as a percentage of the reference size.
     */
    private long percentBase;
    private boolean clipEnabled;
    private boolean accessibilityOverride;
    /**
     * Set by the constructor and by either forceLayout, and cleared only at the end of the
     * wrapper's onMeasure. While it is false, a plain container under a FlexContainer2 parent
     * reuses its last measured size and skips the engine.
     */
    private boolean needsRemeasure;
    private boolean keyboardHandlingEnabled;
    /**
     * The blur overlay set up by enableOverlay. While it exists, dispatchDraw turns drawing caches
     * off around the draw and onLayout stretches its blur view over the container.
     */
    public com.solvavo.api.ui.DrawCallback highlightOverlay;
    public boolean accessibilityFocus;
    /**
     * The FloatingWrapper built around scrollWrapper when hasFloatingWrapper is set at wrapper
     * creation; the header, footer and refresh setters talk to it.
     */
    private FloatingWrapper wrapperView;
    public boolean hasFloatingWrapper;
    private String hintText;
    private String valueText;
    private String titleText;
    private String detailText;
    private com.solvavo.api.ui.Skin selectedBackground;
    private com.solvavo.api.ui.Skin focusBackground;
    private boolean absolutePadding;
    private Rect scaledPadding;
    public boolean childrenHidden;
    boolean expandable;
    /**
     * 1 and 3 mean reversed (1 handled by reverseVertical, 3 by reverseHorizontal); 0 and 2 are
     * their non-reversed forms. setReversed picks the pair from layoutMode.
     */
    private int reverseMode;
    /**
     * Created lazily by getScrollWrapper. Until then the scroll setters only store their values,
     * and getScrollWrapper copies them onto the new wrapper.
     */
    private ScrollWrapper scrollWrapper;
    /**
     * Passed to the wrapper as its scroll direction; setScrollingEnabled(false) parks the current
     * value in previousScrollMode and switches to 4.
     */
    private int scrollMode;
    private int previousScrollMode;
    private boolean horizontalScrollIndicator;
    private boolean verticalScrollIndicator;
    private boolean pagingEnabled;
    private boolean fadingEdgeEnabled;
    private int fadingEdgeLength;
    /**
     * Only an explicit setFadingEdgeSize makes a new wrapper receive fadingEdgeLength; otherwise
     * the wrapper keeps its own default.
     */
    private boolean fadingEdgeLengthSet;
    /**
     * False until the first pre-draw pass finishes. Before that, scroll requests run at once and
     * scrolls to the beginning or end jump; afterwards they are posted to the wrapper and
     * animated.
     */
    private boolean preDrawDone;
    /**
     * Last value given to setContainerVisibility, copied onto the wrapper when it is created.
     */
    private int containerVisibility;
    /**
     * Cleared by the first onLayout. While KonyMain.h0 is true, the pre-draw listener stays
     * registered until then.
     */
    private boolean awaitingLayout;
    InputMethodManager inputMethodManager;
    /**
     * -1 means none. Otherwise a set height resolves against this value instead of the offered
     * width, both here and in the wrapper's onMeasure.
     */
    private int referenceHeight;
    /**
     * Set by the wrapper when content scrolls during a touch and cleared on the next down; it
     * decides whether lifting the finger reports onScrollTouchReleased.
     */
    private boolean scrolledDuringTouch;
    private boolean segmentTemplate;
    private boolean useScreenHeight;
    private boolean inSectionTemplate;
    private boolean dynamicHeight;
    private boolean inCollectionTemplate;
    private boolean inTableTemplate;
    ViewGroup contentRoot;
    /**
     * keyboardAdjusting is true between a detected keyboard change and the delayed global layout
     * step that clears it. Meanwhile the wrapper's scrollTo and requestChildRectangleOnScreen do
     * not react again.
     */
    boolean keyboardAdjusting;
    int keyboardHeight;
    int lastKeyboardHeight;
    /**
     * Registered on the content root when the wrapper notices a keyboard change. It is removed
     * again by its own delayed runnable or by release.
     */
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    Vector<TouchEventListener> touchListeners;
    public boolean accessibilityActionsEnabled;
    /**
     * Layout params handed to the wrapper. For scroll containers, setMargins and setWeight write
     * here instead of to the container's own params.
     */
    private LinearLayout.LayoutParams wrapperLayoutParams;
    private int defaultLayerType;
    /**
     * When it is 1, the next dispatchDraw marks the overlay's blur view as not drawn and sets this
     * back to 0.
     */
    public int overlayState;

    public FlexContainer2(Context context) {
        super(context);
        int flags = Units.DEFAULT_FLAGS;
        // The percent unit from Units, so unitless values resolve as percentages until
        // setPercentBase changes it.
        percentBase = 536870912L;
        clipEnabled = true;
        accessibilityOverride = false;
        needsRemeasure = true;
        keyboardHandlingEnabled = false;
        highlightOverlay = null;
        accessibilityFocus = false;
        wrapperView = null;
        hasFloatingWrapper = false;
        hintText = null;
        valueText = null;
        titleText = null;
        detailText = null;
        selectedBackground = null;
        focusBackground = null;
        absolutePadding = false;
        scaledPadding = null;
        childrenHidden = false;
        expandable = false;
        reverseMode = 0;
        scrollWrapper = null;
        scrollMode = 1;
        previousScrollMode = 1;
        horizontalScrollIndicator = true;
        verticalScrollIndicator = true;
        pagingEnabled = false;
        fadingEdgeEnabled = true;
        // Default fade length of 12dp in pixels; it reaches a wrapper only after setFadingEdgeSize
        // sets fadingEdgeLengthSet.
        fadingEdgeLength = com.solvavo.api.ui.DimenUtil.dpToPx(12);
        fadingEdgeLengthSet = false;
        preDrawDone = false;
        containerVisibility = 0;
        awaitingLayout = true;
        inputMethodManager = null;
        referenceHeight = -1;
        scrolledDuringTouch = false;
        segmentTemplate = false;
        useScreenHeight = false;
        inSectionTemplate = false;
        dynamicHeight = false;
        inCollectionTemplate = false;
        inTableTemplate = false;
        contentRoot = null;
        keyboardAdjusting = false;
        keyboardHeight = 0;
        lastKeyboardHeight = 0;
        // Runs after each layout of the content root while registered. Each pass notifies the
        // keyboard listener and measures the keyboard. It then schedules a check 100 ms later on
        // the wrapper's queue, which notifies again, unregisters the listener and clears
        // keyboardAdjusting so a later keyboard change can be noticed.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (keyboardHandlingEnabled) {
                    KeyboardListener listener = keyboardListener;
                    if (listener != null) {
                        // Without a wrapper there is nothing to scroll, so the listener only
                        // unregisters itself.
                        if (scrollWrapper == null) {
                            ViewGroup root = contentRoot;
                            if (root != null && root.getViewTreeObserver().isAlive()) {
                                contentRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                            }
                            return;
                        }
                        listener.onKeyboardChange();
                        keyboardHeight = getKeyboardHeight();
                        // A height of zero or less is read as the keyboard being gone. An extra
                        // delayed notification then also resets keyboardHeight to 0.
                        if (keyboardHeight <= 0) {
                            scrollWrapper.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    keyboardListener.onKeyboardChange();
                                    keyboardAdjusting = false;
                                    keyboardHeight = 0;
                                }
                            }, 100L);
                        }
                        // Unregistering here limits each registration to one keyboard change. The
                        // wrapper's scrollTo or requestChildRectangleOnScreen registers the
                        // listener again for the next change.
                        scrollWrapper.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                keyboardListener.onKeyboardChange();
                                ViewGroup root = contentRoot;
                                if (root != null && root.getViewTreeObserver().isAlive()) {
                                    contentRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                                }
                                keyboardAdjusting = false;
                            }
                        }, 100L);
                    }
                }
            }
        };
        touchListeners = null;
        accessibilityActionsEnabled = false;
        // Registered here so a scroll request made before the first frame is replayed, and so the
        // default scroll to the beginning happens on the first draw.
        addPreDrawListener();
        // Required for getChildDrawingOrder to be called, which is what draws children in zIndex
        // order.
        setChildrenDrawingOrderEnabled(true);
        wrapperLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        // Remembered so setLayerTypeMode can return to it for modes other than 1 and 2.
        defaultLayerType = getLayerType();
        // The activity's content view. getKeyboardHeight measures against its height, and the
        // global layout listener is registered on its observer.
        contentRoot = (ViewGroup) KonyMain.getActContext().getWindow().getDecorView().findViewById(android.R.id.content);
        inputMethodManager = (InputMethodManager) KonyMain.getActContext().getSystemService("input_method");
        overlayState = 0;
        // Forces left-to-right layout direction (0) when both the device and the target API level
        // are 17 or higher.
        if (KonyMain.deviceApiLevel >= 17 && KonyMain.targetApiLevel >= 17) {
            setLayoutDirection(0);
        }
    }

    /**
     * Stores the flag and applies it to this view and its parents at once. The pre-draw listener
     * applies it again before each draw while it stays registered.
     */
    public void setClipEnabled(boolean clip) {
        this.clipEnabled = clip;
        applyClipping(clip);
    }

    public boolean isClipEnabled() {
        return clipEnabled;
    }

    public void setLayoutCallback(LayoutCallback callback) {
        this.layoutCallback = callback;
    }

    /**
     * Mode 1 asks for a software layer and mode 2 for a hardware layer (View's LAYER_TYPE values);
     * any other mode restores the layer type found at construction. setLayerType is skipped when
     * nothing changes.
     */
    public void setLayerTypeMode(int mode) {
        int layerType = defaultLayerType;
        if (mode == 1) {
            layerType = 1;
        } else if (mode == 2) {
            layerType = 2;
        }
        if (layerType != getLayerType()) {
            setLayerType(layerType, null);
        }
    }

    /**
     * Only layoutModes 2, 3 and 4 change reverseMode; in mode 1 the call leaves it as it was.
     * Example: layoutMode 3 with reversed true gives 1, which onLayout handles with
     * reverseVertical.
     */
    public void setReversed(boolean reversed) {
        int mode = layoutMode;
        if (mode == 3) {
            reverseMode = 0;
            if (reversed) {
                reverseMode = 1;
            }
        } else if (mode == 2 || mode == 4) {
            reverseMode = 2;
            if (reversed) {
                reverseMode = 3;
            }
        }
    }

    /**
     * Acts only on scroll containers, and then needs the wrapper to exist. In scroll mode 2 with
     * reverseMode 1, the content offset becomes (0, measured height), for example (0, 1500) for
     * content 1500 px tall; with any other reverseMode it becomes (current x, 0). Scroll mode 1
     * does the same along x when reverseMode is 3.
     */
    public void applyReverseScroll() {
        if (scrollContainer) {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int direction = this.scrollMode;
            int offset = 0;
            if (direction == 2) {
                if (reverseMode == 1) {
                    offset = getMeasuredHeight();
                    scrollX = 0;
                }
                scrollWrapper.setContentOffset(scrollX, offset);
            } else if (direction == 1) {
                if (reverseMode == 3) {
                    offset = getMeasuredWidth();
                    scrollY = 0;
                }
                scrollWrapper.setContentOffset(offset, scrollY);
            }
        }
    }

    /**
     * Each call registers a new listener, so setContainerVisibility can stack several. Before each
     * draw the listener reapplies clipping and replays the pending scroll with preDrawDone false.
     * With nothing pending, it scrolls to the beginning unless the layout is reversed. It
     * unregisters itself and clears the pending type once KonyMain.h0 is false or onLayout has
     * run; otherwise it replays again on the next draw.
     */
    private void addPreDrawListener() {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                boolean clip = isClipEnabled();
                applyClipping(clip);
                preDrawDone = false;
                int type = pendingScrollType;
                if (type == 1) {
                    scrollToBeginning(pendingScrollValue);
                } else if (type == 2) {
                    scrollToEnd(pendingScrollValue);
                } else if (type == 3) {
                    scrollToWidget(pendingScrollView, scrollAnimated);
                } else if (type == 4) {
                    scrollToOffset(pendingScrollX, pendingScrollY, scrollAnimated);
                } else {
                    int mode = reverseMode;
                    if (mode != 1 && mode != 3) {
                        scrollToBeginning(pendingScrollValue);
                    }
                }
                preDrawDone = true;
                ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                if (!KonyMain.h0 || !awaitingLayout) {
                    viewTreeObserver.removeOnPreDrawListener(this);
                    pendingScrollType = 0;
                }
                return true;
            }
        });
    }

    /**
     * For a scroll container, the parent-side work is done by the wrapper's setClipping. A plain
     * container updates its parent and then itself.
     */
    private void applyClipping(boolean clip) {
        if (scrollContainer) {
            if (!clip) {
                setClipChildren(clip);
                setClipToPadding(clip);
            }
            ViewParent parent = getParent();
            if (parent instanceof ScrollWrapper) {
                ((ScrollWrapper) parent).setClipping(clip);
            }
        } else {
            setParentClipping(getParent(), clip);
            setClipChildren(clip);
            setClipToPadding(clip);
        }
    }

    /**
     * Turning clipping off always reaches the parent, since a child drawing outside its bounds
     * needs its parent to stop clipping too. Turning it back on is skipped when the parent is a
     * FlexContainer2 with clipping off, when any of its children still has clipping off, or when
     * KonyMain.deviceApiLevel > 17 and a non-flex parent already clips.
     */
    private void setParentClipping(ViewParent parent, boolean clip) {
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (!clip) {
                group.setClipChildren(clip);
            } else if (!parentRequiresClipping(group) && !hasClippedChild(group)) {
                group.setClipChildren(clip);
            }
        }
    }

    private boolean parentRequiresClipping(ViewGroup group) {
        if (group instanceof FlexContainer2) {
            if (!((FlexContainer2) group).isClipEnabled()) {
                return true;
            }
        } else if (KonyMain.deviceApiLevel > 17 && group.getClipChildren()) {
            return true;
        }
        return false;
    }

    /**
     * Looks only at direct children and stops at the first match.
     */
    private boolean hasClippedChild(ViewGroup group) {
        for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            if (child instanceof FlexContainer2) {
                if (!((FlexContainer2) child).isClipEnabled()) {
                    return true;
                }
            } else if (child instanceof ScrollWrapper && KonyMain.deviceApiLevel > 17 && !((ScrollWrapper) child).getClipChildren()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A fresh Frame replaces any frame the spec carried. Measuring fills it with this container's
     * position and size, and the children's frames are placed from the same params type.
     */
    public void setLayoutSpec(FlexLayoutParams spec) {
        layoutSpec = spec;
        spec.frame = new Frame();
    }

    public FlexLayoutParams getLayoutSpec() {
        return layoutSpec;
    }

    /**
     * The skin's drawable becomes the normal background on the next applySkin; a SkinDrawable is
     * flagged as a container background first. Passing null clears it.
     */
    @Override
    public void setNormalSkin(com.solvavo.api.ui.Skin skin) {
        normalBackground = skin;
        if (skin != null) {
            Drawable drawable = skin.getDrawable();
            normalDrawable = drawable;
            if (drawable instanceof SkinDrawable) {
                ((SkinDrawable) drawable).setContainerBackground(true);
            }
        } else {
            normalDrawable = null;
        }
    }

    /**
     * A focus skin also makes the container focusable so the focused state can occur. Clearing the
     * skin leaves focusability as it was.
     */
    @Override
    public void setFocusSkin(com.solvavo.api.ui.Skin skin) {
        focusedBackground = skin;
        if (skin != null) {
            Drawable drawable = skin.getDrawable();
            pressedDrawable = drawable;
            if (drawable instanceof SkinDrawable) {
                ((SkinDrawable) drawable).setContainerBackground(true);
            }
            setFocusable(true);
        } else {
            pressedDrawable = null;
        }
    }

    /**
     * Picks one of three backgrounds: the ripple spec's drawable if there is one, else a state
     * list when a focus skin exists, else the normal drawable. A StateListDrawable shows the first
     * entry whose states match, so the focused and pressed entries come before the enabled and
     * disabled ones. For a scroll container with a wrapper, the background goes on the wrapper,
     * the container's own is cleared, and overlayBackgroundApplied is reset so the wrapper's next
     * draw reconsiders the blur.
     */
    @Override
    public void applySkin() {
        RippleSkin spec = backgroundSpec;
        Drawable drawable;
        if (spec != null) {
            drawable = spec.getDrawable();
        } else {
            drawable = null;
        }
        if (drawable != null) {
            setBackgroundDrawable(drawable);
            setClickable(true);
            return;
        }
        if (pressedDrawable != null) {
            (stateDrawable = new StateListDrawable()).addState(ViewGroup.FOCUSED_STATE_SET, pressedDrawable);
            stateDrawable.addState(ViewGroup.PRESSED_ENABLED_STATE_SET, pressedDrawable);
            stateDrawable.addState(ViewGroup.ENABLED_STATE_SET, normalDrawable);
            stateDrawable.addState(DISABLED_STATE, normalDrawable);
            if (scrollContainer) {
                ScrollWrapper wrapper = this.scrollWrapper;
                if (wrapper != null) {
                    wrapper.overlayBackgroundApplied = false;
                    wrapper.setBackgroundDrawable(stateDrawable);
                    setBackgroundDrawable(null);
                } else {
                    setBackgroundDrawable(stateDrawable);
                }
            } else {
                setBackgroundDrawable(stateDrawable);
            }
        } else if (scrollContainer) {
            ScrollWrapper wrapper = this.scrollWrapper;
            if (wrapper != null) {
                wrapper.overlayBackgroundApplied = false;
                wrapper.setBackgroundDrawable(normalDrawable);
                setBackgroundDrawable(null);
            } else {
                setBackgroundDrawable(normalDrawable);
            }
        } else {
            setBackgroundDrawable(normalDrawable);
        }
        com.solvavo.api.ui.Skin normal = normalBackground;
        // Tinting applies only when either skin's hasPlainBackground() holds.
        if (normal == null || !normal.hasPlainBackground()) {
            com.solvavo.api.ui.Skin focused = focusedBackground;
            if (focused == null || !focused.hasPlainBackground()) {
                return;
            }
        }
        // The enabled state maps to the normal skin's colour and the focused state to the focus
        // skin's colour. Without a focus skin, the normal colour is used for both; without a
        // normal skin, the normal colour is 0.
        int[][] states = {ViewGroup.ENABLED_STATE_SET, ViewGroup.FOCUSED_STATE_SET};
        com.solvavo.api.ui.Skin normalSkin = normalBackground;
        int normalColor;
        if (normalSkin != null) {
            normalColor = normalSkin.getBackgroundColor();
        } else {
            normalColor = 0;
        }
        com.solvavo.api.ui.Skin focusedSkin = focusedBackground;
        int[] colors = {normalColor, focusedSkin != null ? focusedSkin.getBackgroundColor() : normalColor};
        tintList = new ColorStateList(states, colors);
        com.solvavo.api.ui.Skin modeSkin = normalBackground;
        PorterDuff.Mode mode;
        if (modeSkin != null) {
            mode = modeSkin.getTintMode();
        } else {
            mode = PorterDuff.Mode.SRC_OVER;
        }
        // A scroll container without a wrapper gets no tint here; getScrollWrapper calls applySkin
        // again after it creates the wrapper.
        if (scrollContainer) {
            ScrollWrapper wrapper = this.scrollWrapper;
            if (wrapper != null) {
                ViewCompat.setBackgroundTintList(wrapper, tintList);
                ViewCompat.setBackgroundTintMode(this.scrollWrapper, mode);
            }
        } else {
            ViewCompat.setBackgroundTintList(this, tintList);
            ViewCompat.setBackgroundTintMode(this, mode);
        }
    }

    /**
     * Marks the drawing order stale so it is rebuilt before the next measure or draw.
     */
    public void removeChild(View view) {
        super.removeView(view);
        childrenDirty = true;
    }

    /**
     * Each addChild variant marks the order stale. While childrenHidden is set, it also hides the
     * new child from accessibility, as updateChildrenHidden would.
     */
    public void addChild(View view) {
        super.addView(view);
        childrenDirty = true;
        if (childrenHidden) {
            hideFromAccessibility(view);
        }
    }

    public void addChild(View view, int index) {
        // An index past the end is clamped to the child count; for example, 7 with 3 children
        // inserts at position 3.
        super.addView(view, index > getChildCount() ? getChildCount() : index);
        childrenDirty = true;
        if (childrenHidden) {
            hideFromAccessibility(view);
        }
    }

    public void addChild(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index > getChildCount() ? getChildCount() : index, params);
        childrenDirty = true;
        if (childrenHidden) {
            hideFromAccessibility(view);
        }
    }

    public void addChild(View view, ViewGroup.LayoutParams params) {
        super.addView(view, params);
        childrenDirty = true;
        getChildCount();
        if (childrenHidden) {
            hideFromAccessibility(view);
        }
    }

    public void setAccessibilityFocus(boolean focus) {
        accessibilityFocus = focus;
    }

    /**
     * A scroll container shows or hides its wrapper instead and registers another pre-draw
     * listener, so the pending scroll is replayed on the next draw; before the wrapper exists only
     * the stored value changes. A plain container that becomes visible with accessibilityFocus
     * turns the modal accessibility state on and sends the accessibility-focused (32768) and
     * focused (8) events. Any other change ends the modal state and sends those events to the view
     * recorded by onPopulateAccessibilityEvent.
     */
    public void setContainerVisibility(int visibility) {
        this.containerVisibility = visibility;
        if (scrollContainer) {
            FrameLayout wrapper = this.scrollWrapper;
            if (wrapper != null) {
                wrapper.setVisibility(visibility);
                addPreDrawListener();
            }
        } else {
            super.setVisibility(visibility);
            if (accessibilityFocus && visibility == 0) {
                AccessibilityState.modalActive = true;
                sendAccessibilityEvent(32768);
                sendAccessibilityEvent(8);
            } else {
                AccessibilityState.modalActive = false;
                View lastFocused = AccessibilityState.lastFocusedView;
                if (lastFocused != null) {
                    lastFocused.sendAccessibilityEvent(32768);
                    AccessibilityState.lastFocusedView.sendAccessibilityEvent(8);
                }
            }
        }
    }

    /**
     * Takes effect only under a LinearLayout; setting the params again requests a new layout.
     */
    public void setLayoutGravity(int gravity) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = gravity;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * SparseArray keys iterate in ascending order, so children draw group by group from the lowest
     * zIndex up, and in add order within a group. Example: children 0, 1 and 2 with zIndex 1, 5
     * and -1 give group 1 = {0, 2} and group 5 = {1}, so drawing positions 0, 1 and 2 draw
     * children 0, 2 and 1. With no groups, the default order is used.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        if (childrenDirty) {
            buildChildOrder();
        }
        SparseArray<SparseIntArray> groups = childOrderGroups;
        if (groups != null && groups.size() > 0) {
            com.solvavo.api.ui.FormRootView form;
            if (com.solvavo.api.ui.BaseForm.getCurrentForm() != null) {
                form = com.solvavo.api.ui.BaseForm.getCurrentForm().getFormRoot();
            } else {
                form = null;
            }
            int position = 0;
            for (int groupIndex = 0; groupIndex < childOrderGroups.size(); groupIndex++) {
                int key = childOrderGroups.keyAt(groupIndex);
                SparseIntArray group = childOrderGroups.get(key);
                if (group != null) {
                    for (int index = 0; index < group.size(); index++) {
                        if (drawingPosition == position) {
                            View child = getChildAt(group.get(index));
                            // For a visible accessibility-focused container outside a segment
                            // template, its window rect relative to the form is passed to
                            // form.setAccessibilityFocus(rect, child). Zero-sized children are skipped.
                            if (form != null && child instanceof FlexContainer2) {
                                FlexContainer2 container = (FlexContainer2) child;
                                if (container.accessibilityFocus && container.containerVisibility == 0 && !container.segmentTemplate) {
                                    Rect rect = new Rect();
                                    int[] childLocation = new int[2];
                                    int[] formLocation = new int[2];
                                    child.getLocationInWindow(childLocation);
                                    form.getLocationInWindow(formLocation);
                                    int left = childLocation[0] - formLocation[0];
                                    int top = childLocation[1] - formLocation[1];
                                    if (child.getWidth() > 0 || child.getHeight() > 0) {
                                        rect.set(left, top, child.getWidth() + left, child.getHeight() + top);
                                        form.setAccessibilityFocus(rect, child);
                                    }
                                }
                            }
                            return group.get(index);
                        }
                        position++;
                    }
                }
            }
            // Reached only when drawingPosition lies beyond the grouped children: the form's focus
            // rect is cleared and child 0 is drawn.
            if (form != null) {
                form.setAccessibilityFocus(null, null);
            }
            return 0;
        }
        return super.getChildDrawingOrder(childCount, drawingPosition);
    }

    /**
     * A GONE child is not measured and reports its previous measured size. Any other child is
     * measured exactly at the frame the engine computed. The result is written into the params'
     * width and height, which a plain container under a FlexContainer2 reuses when it skips
     * remeasuring.
     */
    @Override
    public int[] measureFlexChild(View view, FlexLayoutParams params) {
        if (view.getVisibility() != 8) {
            Frame frame = params.frame;
            view.measure(View.MeasureSpec.makeMeasureSpec(frame.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(frame.height, View.MeasureSpec.EXACTLY));
        }
        params.width = view.getMeasuredWidth();
        int height = params.height = view.getMeasuredHeight();
        return new int[]{params.width, height};
    }

    /**
     * A null view runs this container's own delegate. Otherwise the child's params must be
     * FlexLayoutParams, or the cast fails.
     */
    @Override
    public void performLayout(View view) {
        if (view != null) {
            LayoutDelegate delegate = ((FlexLayoutParams) view.getLayoutParams()).layoutDelegate;
            if (delegate != null) {
                delegate.doLayout();
            }
        } else {
            LayoutDelegate delegate = layoutSpec.layoutDelegate;
            if (delegate != null) {
                delegate.doLayout();
            }
        }
    }

    /**
     * Groups are rebuilt only when empty, so a dirty flag forces a rebuild by clearing them first.
     * Any zIndex of 1 or less, including the default -1, joins group 1; each higher value gets its
     * own group. It runs from onMeasure and from getChildDrawingOrder, so the order is current
     * before drawing.
     */
    protected void buildChildOrder() {
        SparseArray<SparseIntArray> groups = childOrderGroups;
        int index = 0;
        if (groups != null && childrenDirty) {
            groups.clear();
            childrenDirty = false;
        }
        SparseArray<SparseIntArray> current = childOrderGroups;
        if (current != null && current.size() == 0) {
            for (; index < getChildCount(); index++) {
                FlexLayoutParams layoutParams = (FlexLayoutParams) getChildAt(index).getLayoutParams();
                int zIndex = layoutParams.zIndex;
                if (zIndex > 1) {
                    SparseIntArray group = childOrderGroups.get(zIndex);
                    if (group == null) {
                        group = new SparseIntArray();
                    }
                    group.append(group.size(), index);
                    childOrderGroups.put(layoutParams.zIndex, group);
                } else {
                    SparseIntArray group = childOrderGroups.get(1);
                    if (group == null) {
                        group = new SparseIntArray();
                    }
                    group.append(group.size(), index);
                    childOrderGroups.put(1, group);
                }
            }
        }
    }

    /**
     * Stored, and passed on if the wrapper exists; getScrollWrapper applies it to a wrapper made
     * later.
     */
    public void setScrollDirection(int direction) {
        this.scrollMode = direction;
        TwoWayScrollView wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setScrollDirection(direction);
        }
    }

    /**
     * Sizes a plain container. Under a FlexContainer2 parent, a size offered exactly
     * (MeasureSpec.EXACTLY, 1073741824) is kept; otherwise the packed width or height is resolved
     * against the offered size. Under any other parent the packed values are resolved by the rules
     * below, the frame gets the position and size, and the layout delegate runs. Anchor points are
     * applied on API 11 and later in every path.
     */
    private void measureContainer(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup parent = (ViewGroup) getParent();
        // The fast path: the parent already measured this child through measureFlexChild, which
        // left the size in the params.
        if (!needsRemeasure && parent instanceof FlexContainer2) {
            ViewGroup.LayoutParams params = layoutSpec;
            setMeasuredDimension(params.width, params.height);
            if (KonyMain.deviceApiLevel >= 11) {
                FlexLayoutParams spec = layoutSpec;
                AnchorPointUtil.apply(this, spec.anchorX, spec.anchorY);
            }
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (parent instanceof FlexContainer2) {
            if (widthMode != 1073741824) {
                width = (int) Units.resolve(layoutSpec.widthValue, percentBase, width);
            }
            if (heightMode != 1073741824) {
                height = (int) Units.resolve(layoutSpec.heightValue, percentBase, height);
            }
        } else {
            long specWidth = layoutSpec.widthValue;
            // An unset width falls back to the theme's FlexContainerWidth.
            int resolvedWidth = (int) (specWidth == 9221120237041090560L ? Units.resolve(getDefaultWidth(), percentBase, width)
                    : Units.resolve(specWidth, percentBase, width));
            long specHeight = layoutSpec.heightValue;
            int resolvedHeight = 0;
            if (specHeight == 9221120237041090560L) {
                // An unset height resolves the theme default against the width, not the height.
                // Inside templates with dynamic height, a provisional measured size is set first
                // so the engine's adjustHeight can read it, and its result becomes the height.
                resolvedHeight = (int) Units.resolve(getDefaultHeight(), percentBase, width);
                if (dynamicHeight && (expandable || segmentTemplate || inCollectionTemplate || inTableTemplate || inSectionTemplate)) {
                    setMeasuredDimension(resolvedWidth, resolvedHeight);
                    resolvedHeight = FlexLayoutEngine.forMode(layoutMode).adjustHeight(this, resolvedHeight);
                }
            } else {
                int reference = referenceHeight;
                if (reference != -1) {
                    resolvedHeight = (int) Units.resolve(specHeight, percentBase, reference);
                } else if (segmentTemplate) {
                    if (specHeight != 9221120237041090560L) {
                        long unit = Units.unitOf(specHeight);
                        resolvedHeight = (int) (unit != 536870912L && (unit != 0L || percentBase != 536870912L)
                                ? Units.resolve(layoutSpec.heightValue, percentBase, referenceHeight)
                                : useScreenHeight
                                ? Units.resolve(layoutSpec.heightValue, percentBase, KonyMain.getAppContext().getResources().getDisplayMetrics().heightPixels)
                                : Units.resolve(ThemeDefaults.getDimension("SegUITemplateHeight"), percentBase, 0));
                    }
                } else {
                    // Collection and table templates resolve against the offered height.
                    // Everything else resolves heights against the offered width, so 10% under a
                    // parent 360 px wide gives 36 px.
                    resolvedHeight = (int) (!inCollectionTemplate && !inTableTemplate ? Units.resolve(specHeight, percentBase, width)
                            : Units.resolve(specHeight, percentBase, height));
                }
            }
            // Under a BoxLayout, both sizes resolve against the box's measured width, after
            // ensureMeasured gives it one. The offered width is kept when matchWidth is set or the
            // box has orientation 1. The offered height is kept only when matchHeight is set and
            // the height was offered exactly.
            if (parent instanceof BoxLayout) {
                BoxLayout box = (BoxLayout) parent;
                box.ensureMeasured();
                int parentWidth = parent.getMeasuredWidth();
                long boxWidthValue = layoutSpec.widthValue;
                int boxWidth = (int) (boxWidthValue == 9221120237041090560L ? Units.resolve(getDefaultWidth(), percentBase, parentWidth)
                        : Units.resolve(boxWidthValue, percentBase, parentWidth));
                long boxHeightValue = layoutSpec.heightValue;
                int boxHeight = (int) (boxHeightValue == 9221120237041090560L ? Units.resolve(getDefaultHeight(), percentBase, parentWidth)
                        : Units.resolve(boxHeightValue, percentBase, parentWidth));
                if (!matchWidth && box.getOrientation() != 1) {
                    width = boxWidth;
                }
                if (!matchHeight || heightMode != 1073741824) {
                    height = boxHeight;
                }
            } else if (referenceHeight == -1 && !segmentTemplate && heightMode == 1073741824) {
                width = resolvedWidth;
            } else {
                width = resolvedWidth;
                height = resolvedHeight;
            }
            // The frame is filled with this pass's position and size before performLayout runs the
            // delegate. Reversed layouts skip the delegate here and are reversed in onLayout
            // instead.
            layoutSpec.frame.x = getLeft();
            layoutSpec.frame.y = getTop();
            Frame frame = layoutSpec.frame;
            frame.height = height;
            frame.width = width;
            if (!isReversed()) {
                performLayout((View) null);
            }
        }
        setMeasuredDimension(width, height);
        if (KonyMain.deviceApiLevel >= 11) {
            FlexLayoutParams spec = layoutSpec;
            AnchorPointUtil.apply(this, spec.anchorX, spec.anchorY);
        }
    }

    /**
     * A scroll container skips measureContainer; its size comes from measureContent after the
     * engine has measured. Clearing the form's accessibility focus here lets getChildDrawingOrder
     * report it afresh during the next draw; segment templates leave it alone.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!this.scrollContainer) {
            measureContainer(widthMeasureSpec, heightMeasureSpec);
        }
        buildChildOrder();
        if (com.solvavo.api.ui.BaseForm.getCurrentForm() != null && !segmentTemplate) {
            com.solvavo.api.ui.BaseForm.getCurrentForm().getFormRoot().setAccessibilityFocus(null, null);
        }
        boolean scrollContainer = this.scrollContainer;
        // Equivalent to needsRemeasure || scrollContainer: scroll containers always run the
        // engine, and plain ones only when a remeasure was requested.
        if (!scrollContainer && needsRemeasure || scrollContainer) {
            FlexLayoutEngine engine = FlexLayoutEngine.forMode(layoutMode);
            if (engine != null) {
                engine.measure(this);
            }
        }
        if (this.scrollContainer) {
            measureContent();
        }
    }

    /**
     * Gives the scroll content the size the wrapper scrolls over. When both contentWidth and
     * contentHeight are set, they are resolved against the wrapper (the parent) and used
     * unchanged. Otherwise the size comes from the children's frames and is raised to at least the
     * wrapper's size. Either way the size is published to the state store.
     */
    private void measureContent() {
        FlexLayoutParams spec = layoutSpec;
        if (spec.contentWidth != 9221120237041090560L && spec.contentHeight != 9221120237041090560L) {
            ViewGroup parent = (ViewGroup) getParent();
            int width = (int) Units.resolve(layoutSpec.contentWidth, percentBase, parent.getMeasuredWidth());
            int height = (int) Units.resolve(layoutSpec.contentHeight, percentBase, parent.getMeasuredHeight());
            setMeasuredDimension(width, height);
            StateStore store = stateStore;
            if (store != null) {
                String name = ScrollContainerWidget.WIDGET_NAME;
                store.updateState("contentMeasuredWidth", width);
                stateStore.updateState("contentMeasuredHeight", height);
            }
            return;
        }
        int mode = layoutMode;
        int index = 0;
        int contentWidth;
        int contentHeight;
        // Flow layouts measure whole rows instead of single frames.
        if (mode == 4) {
            int[] size = measureFlowContent(0, 0);
            contentWidth = size[0];
            contentHeight = size[1];
        } else {
            contentWidth = 0;
            contentHeight = 0;
            // Layout mode 1 takes the furthest right or bottom edge, mode 2 adds widths with their
            // horizontal margins, and mode 3 adds heights with their vertical margins. Scroll mode
            // 1 applies these only to width and takes the furthest bottom edge; scroll mode 2
            // applies them only to height and takes the furthest right edge. Scroll modes 3 and 4
            // apply them to both, and other scroll modes ignore the children. Example: scroll mode
            // 2, layout mode 3, heights 100 and 150 with top margins of 10 give 270.
            for (; index < getChildCount(); index++) {
                View child = getChildAt(index);
                FlexLayoutParams layoutParams = (FlexLayoutParams) child.getLayoutParams();
                if (layoutParams != null && layoutParams.frame != null && child.getVisibility() != 8) {
                    Frame frame = layoutParams.frame;
                    int x = frame.x;
                    int width = frame.width;
                    int right = x + width;
                    int y = frame.y;
                    int height = frame.height;
                    int bottom = y + height;
                    int direction = this.scrollMode;
                    if (direction != 1) {
                        if (direction == 2) {
                            int childMode = layoutMode;
                            if (childMode != 1 && childMode != 2) {
                                if (childMode == 3) {
                                    int extent = frame.marginTop + height + frame.marginBottom;
                                    if (extent > 0) {
                                        contentHeight += extent;
                                    }
                                }
                            } else if (bottom > contentHeight) {
                                contentHeight = bottom;
                            }
                            if (right > contentWidth) {
                                contentWidth = right;
                            }
                            continue;
                        }
                        if (direction != 3 && direction != 4) {
                            continue;
                        }
                        int childMode = layoutMode;
                        if (childMode != 1) {
                            if (childMode != 2) {
                                if (childMode != 3) {
                                    continue;
                                }
                                if (right > contentWidth) {
                                    contentWidth = right;
                                }
                                int extent = frame.marginTop + height + frame.marginBottom;
                                if (extent > 0) {
                                    contentHeight += extent;
                                }
                                continue;
                            }
                            int extent = frame.marginLeft + width + frame.marginRight;
                            if (extent > 0) {
                                contentWidth += extent;
                            }
                            if (bottom <= contentHeight) {
                                continue;
                            }
                        } else {
                            if (right > contentWidth) {
                                contentWidth = right;
                            }
                            if (bottom <= contentHeight) {
                                continue;
                            }
                        }
                    } else {
                        int childMode = layoutMode;
                        horizontal: {
                            if (childMode != 1) {
                                if (childMode == 2) {
                                    int extent = frame.marginLeft + width + frame.marginRight;
                                    if (extent > 0) {
                                        contentWidth += extent;
                                    }
                                    break horizontal;
                                }
                                if (childMode != 3) {
                                    break horizontal;
                                }
                            }
                            if (right > contentWidth) {
                                contentWidth = right;
                            }
                        }
                        if (bottom <= contentHeight) {
                            continue;
                        }
                    }
                    contentHeight = bottom;
                }
            }
        }
        View parent = (View) getParent();
        // Raised to the wrapper's measured size; for example, a content height of 270 becomes 800
        // under a wrapper 800 px tall.
        if (contentWidth < parent.getMeasuredWidth()) {
            contentWidth = parent.getMeasuredWidth();
        }
        if (contentHeight < parent.getMeasuredHeight()) {
            contentHeight = parent.getMeasuredHeight();
        }
        setMeasuredDimension(contentWidth, contentHeight);
        StateStore store = stateStore;
        if (store != null) {
            String name = ScrollContainerWidget.WIDGET_NAME;
            store.updateState("contentMeasuredWidth", contentWidth);
            stateStore.updateState("contentMeasuredHeight", contentHeight);
        }
    }

    /**
     * Rows come from FlowRowCalculator. A row's width is the sum of its children's widths and
     * horizontal margins. Its height is its tallest child plus the vertical spacing, written back
     * into the row. Scroll mode 2 sums row heights, mode 1 keeps the widest row, and modes 3 and 4
     * do both; an axis that is not tracked stays 0 and is later raised to the wrapper's size.
     * Example: rows 300 and 250 wide and 40 and 60 tall, with spacing 10 in scroll mode 3, give
     * 300 by 120 before padding.
     */
    private int[] measureFlowContent(int totalHeight, int maxWidth) {
        ArrayList<FlowRowCalculator.Row> rows = new FlowRowCalculator().getRows(this);
        int spacing = getVerticalSpacing();
        Iterator<FlowRowCalculator.Row> iterator = rows.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            int rowWidth = 0;
            if (!hasNext) {
                break;
            }
            FlowRowCalculator.Row row = iterator.next();
            for (View view : row.views) {
                Frame frame = ((FlexLayoutParams) view.getLayoutParams()).frame;
                rowWidth += frame.marginLeft + frame.width + frame.marginRight;
                int height = frame.height;
                if (row.height < height) {
                    row.height = height;
                }
            }
            int rowHeight = row.height + spacing;
            row.height = rowHeight;
            int direction = this.scrollMode;
            if (direction != 1) {
                if (direction == 2) {
                    if (rowHeight > 0) {
                        totalHeight += rowHeight;
                    }
                    continue;
                }
                if (direction != 3 && direction != 4) {
                    continue;
                }
                if (rowHeight > 0) {
                    totalHeight += rowHeight;
                }
                if (maxWidth >= rowWidth) {
                    continue;
                }
            } else if (maxWidth >= rowWidth) {
                continue;
            }
            maxWidth = rowWidth;
        }
        // Padding is added on both sides of each axis.
        Rect rect = getScaledPadding();
        if (rect != null) {
            totalHeight += rect.top + rect.bottom;
            maxWidth += rect.left + rect.right;
        }
        return new int[]{maxWidth, totalHeight};
    }

    /**
     * Only plain containers are marked here; a scroll container is remeasured through its
     * wrapper's forceLayout.
     */
    @Override
    public void forceLayout() {
        if (!scrollContainer) {
            needsRemeasure = true;
        }
        super.forceLayout();
    }

    /**
     * Children are placed at their frame positions. GONE children are skipped, and blur views (DrawCallback.BlurView)
     * keep their own bounds. layoutCallback must be a ScrollContainerWidget. Clearing
     * awaitingLayout lets the pre-draw listener unregister.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Reversal runs before the children are placed from their frames; scroll containers are
        // reversed by their wrapper's onLayout instead.
        if (!scrollContainer) {
            int mode = reverseMode;
            if (mode == 1) {
                FlexLayoutEngine.forMode(layoutMode).reverseVertical(this);
            } else if (mode == 3) {
                FlexLayoutEngine.forMode(layoutMode).reverseHorizontal(this);
            }
        }
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != 8) {
                FlexLayoutParams layoutParams = (FlexLayoutParams) child.getLayoutParams();
                Frame frame = layoutParams.frame;
                if (frame != null) {
                    if (!(child instanceof com.solvavo.api.ui.DrawCallback.BlurView)) {
                        int x = frame.x;
                        int y = frame.y;
                        child.layout(x, y, frame.width + x, frame.height + y);
                    }
                    if (KonyMain.deviceApiLevel >= 11) {
                        AnchorPointUtil.apply(child, layoutParams.anchorX, layoutParams.anchorY);
                    }
                }
            }
        }
        LayoutCallback callback = this.layoutCallback;
        if (callback != null) {
            ((ScrollContainerWidget) callback).onContainerLayout();
        }
        awaitingLayout = false;
        // The blur view is sized to the whole container and marked as not drawn, so it renders
        // again with the new layout.
        com.solvavo.api.ui.DrawCallback overlay = highlightOverlay;
        if (overlay != null) {
            overlay.getBlurView().drawn = false;
            highlightOverlay.getBlurView().layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /**
     * Walks the whole subtree; blur views that are leaves keep their cache setting.
     */
    void disableDrawingCache(ViewGroup group) {
        group.setDrawingCacheEnabled(false);
        for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            if (child instanceof ViewGroup) {
                disableDrawingCache((ViewGroup) child);
            } else if (!(child instanceof com.solvavo.api.ui.DrawCallback.BlurView)) {
                child.setDrawingCacheEnabled(false);
            }
        }
    }

    /**
     * intern() makes the == comparisons against these literals valid, since string literals are
     * interned. Only these six widget types count.
     */
    boolean isCacheableWidget(View view) {
        boolean isWidget = view instanceof WidgetView;
        boolean cacheable = false;
        if (isWidget) {
            String type = ((WidgetView) view).getWidgetType().intern();
            if (type == "KonyButton" || type == "KonyLabel" || type == "KonyRichText" || type == "KonyCollapsibleWidget"
                    || type == "KonyBoxLayout" || type == "KonyGridCalendar") {
                cacheable = true;
            }
        }
        return cacheable;
    }

    /**
     * Turns the cache on only for this group, when it is a cacheable widget, and for its cacheable
     * direct leaf children; nested groups have their caches turned off instead.
     */
    void enableDrawingCache(ViewGroup group) {
        if (isCacheableWidget(group)) {
            group.setDrawingCacheEnabled(true);
        }
        for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            if (child instanceof ViewGroup) {
                disableDrawingCache((ViewGroup) child);
            } else if (isCacheableWidget(child)) {
                child.setDrawingCacheEnabled(true);
            }
        }
    }

    /**
     * Plain containers clip their children to the background skin's clip path. They fall back to
     * the frame rectangle when there is no SkinDrawable or when clipPath throws. A state list is
     * first unwrapped to its current drawable. Scroll containers are clipped by their wrapper.
     * With an overlay, caches are off during the draw and turned back on afterwards for cacheable
     * widgets.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isClipEnabled() && !scrollContainer) {
            Drawable background = getBackground();
            if (background != null && background instanceof StateListDrawable) {
                background = background.getCurrent();
            }
            if (background != null && background instanceof SkinDrawable) {
                Path path = ((SkinDrawable) background).getClipPath();
                try {
                    canvas.clipPath(path);
                } catch (Exception e) {
                    Frame frame = getLayoutSpec().frame;
                    canvas.clipRect(new Rect(0, 0, frame.width, frame.height));
                }
            } else {
                Frame frame = getLayoutSpec().frame;
                canvas.clipRect(new Rect(0, 0, frame.width, frame.height));
            }
        }
        if (highlightOverlay != null) {
            disableDrawingCache(this);
            if (overlayState == 1) {
                highlightOverlay.getBlurView().drawn = false;
                overlayState = 0;
            }
        }
        super.dispatchDraw(canvas);
        if (highlightOverlay != null) {
            enableDrawingCache(this);
        }
    }

    /**
     * Reports user activity first. When the form's accessibility focus is on this non-clickable
     * container, the event is consumed and nothing else happens. A plain container with touch
     * listeners gives the event to each of them and consumes it, so super's handling does not run.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        UserActivityTracker.onUserActivity();
        com.solvavo.api.ui.FormRootView form;
        if (com.solvavo.api.ui.BaseForm.getCurrentForm() != null) {
            form = com.solvavo.api.ui.BaseForm.getCurrentForm().getFormRoot();
        } else {
            form = null;
        }
        if (form != null && form.hasAccessibilityFocus() && form.getAccessibilityFocusView() == this && !isClickable()) {
            return true;
        }
        if (!scrollContainer) {
            Vector<TouchEventListener> listeners = touchListeners;
            if (listeners != null) {
                int size = listeners.size();
                if (size > 0) {
                    for (int index = 0; index < size; index++) {
                        touchListeners.elementAt(index).handleTouch(event);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Never intercepts beyond what the base class decides. It only lets the interceptor and the
     * detectors observe each event on its way to the children; scroll containers do this in their
     * wrapper instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(event);
        int gestureCount = gestureDetectors.size();
        int scaleCount = scaleDetectors.size();
        if (!scrollContainer) {
            TouchEventListener interceptor = touchInterceptor;
            if (interceptor != null) {
                interceptor.handleTouch(event);
            }
        }
        if (!scrollContainer && (gestureCount > 0 || scaleCount > 0)) {
            for (int index = 0; index < gestureCount; index++) {
                SparseArray<GestureDetector> detectors = gestureDetectors.valueAt(index);
                for (int position = 0; position < detectors.size(); position++) {
                    detectors.valueAt(position).onTouchEvent(event);
                }
            }
            for (int index = 0; index < scaleCount; index++) {
                SparseArray<ScaleGestureDetector> detectors = scaleDetectors.valueAt(index);
                for (int position = 0; position < detectors.size(); position++) {
                    detectors.valueAt(position).onTouchEvent(event);
                }
            }
        }
        return onInterceptTouchEvent;
    }

    /**
     * On API 24 and later, post on a detached view waits until the view is attached. Here the
     * runnable goes straight to a Handler on the calling thread's looper, so it runs even if the
     * container is never attached. The handler is replaced on each such call.
     */
    @Override
    public boolean post(Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 24 && runnable != null && !isAttachedToWindow()) {
            return (postHandler = new Handler(Looper.myLooper())).post(runnable);
        }
        return super.post(runnable);
    }

    public void setMatchWidth(boolean match) {
        matchWidth = match;
    }

    public void setMatchHeight(boolean match) {
        matchHeight = match;
    }

    /**
     * Acts only under a LinearLayout, where a zero width with a weight shares space by weight. For
     * a scroll container the values go into wrapperLayoutParams, the object handed to the wrapper.
     */
    public void setWeight(float weight) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            if (scrollContainer) {
                LinearLayout.LayoutParams params = this.wrapperLayoutParams;
                params.width = 0;
                params.weight = weight;
            } else {
                layoutParams.width = 0;
                ((LinearLayout.LayoutParams) layoutParams).weight = weight;
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Forces applySkin to run again even if it already ran.
     */
    public void reapplySkin() {
        backgroundApplied = false;
        applySkinOnce();
    }

    /**
     * Lets callers apply the skin once without tracking it themselves.
     */
    public void applySkinOnce() {
        if (backgroundApplied) {
            return;
        }
        applySkin();
        backgroundApplied = true;
    }

    /**
     * Expects at least four values in left, top, right, bottom order. A scroll container puts them
     * on the wrapper's params, applied now if the wrapper exists or else at its creation. A plain
     * container needs MarginLayoutParams for them to apply.
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
        int left = margins[0];
        int top = margins[1];
        int right = margins[2];
        int bottom = margins[3];
        if (scrollContainer) {
            wrapperLayoutParams.setMargins(left, top, right, bottom);
            FrameLayout wrapper = this.scrollWrapper;
            if (wrapper != null) {
                wrapper.setLayoutParams(wrapperLayoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(left, top, right, bottom);
                setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Values are in left, top, right, bottom order. Unless setAbsolutePadding(true) was called,
     * they are percentages that getScaledPadding scales.
     */
    public void setPaddingValues(int[] values) {
        Rect rect = new Rect();
        padding = rect;
        rect.left = values[0];
        rect.top = values[1];
        rect.right = values[2];
        rect.bottom = values[3];
    }

    public void setAbsolutePadding(boolean absolute) {
        absolutePadding = absolute;
    }

    /**
     * Under a FormRootView parent, that parent's getFormPadding() is used. Otherwise a percent
     * padding is recomputed on every call. With no padding set, the last scaled result is
     * returned, which may be null.
     */
    public Rect getScaledPadding() {
        FrameLayout wrapper = this.scrollWrapper;
        if (wrapper != null && wrapper.getParent() instanceof com.solvavo.api.ui.FormRootView) {
            return ((com.solvavo.api.ui.FormRootView) this.scrollWrapper.getParent()).getFormPadding();
        }
        if (absolutePadding) {
            return padding;
        }
        if (padding != null) {
            int parentWidth;
            if (this.scrollWrapper != null) {
                // For a scroll container, the percentages are of the width of whatever holds the
                // wrapper, which must be a FlexContainer2.
                parentWidth = ((FlexContainer2) getScrollWrapper().getParent()).getContentWidth();
            } else {
                if (!(getParent() instanceof FlexContainer2)) {
                    return null;
                }
                parentWidth = ((FlexContainer2) getParent()).getContentWidth();
            }
            // Integer arithmetic truncates: a left value of 3 under a parent 350 px wide gives 3 *
            // 350 / 100 = 10. The result is cached in scaledPadding.
            Rect rect = new Rect();
            scaledPadding = rect;
            Rect source = padding;
            int left = source.left;
            int top = source.top;
            int right = source.right;
            int bottom = source.bottom;
            // padding values are percentages of the parent's width
            rect.left = left * parentWidth / 100;
            rect.top = top * parentWidth / 100;
            rect.right = right * parentWidth / 100;
            rect.bottom = bottom * parentWidth / 100;
        }
        return scaledPadding;
    }

    /**
     * Unset spacing is 0. Vertical spacing resolves against this container's content height and
     * horizontal spacing against its content width, so 5% of a container 400 px tall gives 20 px.
     */
    public int getVerticalSpacing() {
        long spacing = layoutSpec.verticalSpacing;
        return spacing != 9221120237041090560L ? (int) Units.resolve(spacing, percentBase, getContentHeight()) : 0;
    }

    public int getHorizontalSpacing() {
        long spacing = layoutSpec.horizontalSpacing;
        return spacing != 9221120237041090560L ? (int) Units.resolve(spacing, percentBase, getContentWidth()) : 0;
    }

    /**
     * Cuts the container's links to its drawables, overlay, wrapper, content root and children.
     * Drawable callbacks are cleared, the overlay is detached, and the wrapper is emptied, which
     * also removes this container from it. The keyboard listener is unregistered and every child
     * removed. contentRoot is dropped only while its observer is still alive.
     */
    public void release() {
        Drawable normal = normalDrawable;
        if (normal != null) {
            normal.setCallback(null);
            com.solvavo.api.ui.DimenUtil.releaseDrawable(normalDrawable);
        }
        Drawable pressed = pressedDrawable;
        if (pressed != null) {
            pressed.setCallback(null);
        }
        removeOverlay();
        setBackgroundDrawable(null);
        normalDrawable = null;
        pressedDrawable = null;
        highlightOverlay = null;
        FrameLayout wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.removeAllViews();
        }
        ViewGroup root = contentRoot;
        if (root != null && root.getViewTreeObserver().isAlive()) {
            contentRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            contentRoot = null;
        }
        if (inputMethodManager != null) {
            inputMethodManager = null;
        }
        pendingScrollView = null;
        this.scrollWrapper = null;
        removeAllViews();
    }

    /**
     * For a scroll container this builds the wrapper if needed and returns the outermost view to
     * add to a parent: the FloatingWrapper when there is one, else the ScrollWrapper.
     */
    public View getContainerView() {
        return scrollContainer ? getScrollWrapper() : this;
    }

    /**
     * Re-reads the drawables from the current skins and applies them without the applySkinOnce
     * guard.
     */
    public void refreshSkins() {
        setNormalSkin(normalBackground);
        setFocusSkin(focusedBackground);
        applySkin();
    }

    /**
     * A disabled container swallows every touch, so its children never see it; dispatchKeyEvent
     * below follows the same rule for keys.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (isEnabled()) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    public void setFlexLayoutMode(int mode) {
        layoutMode = mode;
    }

    public int getFlexLayoutMode() {
        return layoutMode;
    }

    /**
     * This and the paging, fading-edge and behaviour setters below store their value for a wrapper
     * made later and pass it on to a wrapper that already exists.
     */
    public void setHorizontalScrollIndicator(boolean enabled) {
        this.horizontalScrollIndicator = enabled;
        FrameLayout wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setHorizontalScrollBarEnabled(enabled);
        }
    }

    public void setVerticalScrollIndicator(boolean enabled) {
        verticalScrollIndicator = enabled;
        FrameLayout wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setVerticalScrollBarEnabled(enabled);
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
        TwoWayScrollView wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setPagingEnabled(enabled);
        }
    }

    /**
     * Scrolls to the child's top-left corner within the content. With automation enabled, only the
     * axis of the scroll mode moves (y in mode 2, x in mode 1, both in mode 3) and the other keeps
     * its current offset. Animation depends on scrollAnimated alone. Each scroll made here clears
     * the pending request.
     */
    private void scrollToView(TwoWayScrollView scrollView, View view) {
        if (view == null) {
            return;
        }
        int left = view.getLeft();
        int top = view.getTop();
        if (KonyApplication.automationEnabled) {
            left = scrollView.getScrollX();
            top = scrollView.getScrollY();
            int direction = this.scrollMode;
            if (direction == 2) {
                top = view.getTop();
            } else if (direction == 1) {
                left = view.getLeft();
            } else if (direction == 3) {
                left = view.getLeft();
                top = view.getTop();
            }
        }
        if (scrollView != null && scrollWrapper != null) {
            if (preDrawDone && scrollAnimated) {
                scrollView.animateScrollTo(left, top);
            } else if (scrollAnimated) {
                scrollView.animateScrollTo(left, top);
            } else {
                scrollView.scrollTo(left, top);
            }
            pendingScrollType = 0;
        }
    }

    /**
     * Records the request for replay by the pre-draw listener, then acts now if the wrapper
     * exists. Before the first draw it scrolls directly; afterwards it posts to the wrapper's
     * queue, invalidating first. Without a wrapper, the request only waits.
     */
    public void scrollToWidget(final View view, boolean animated) {
        pendingScrollType = 3;
        pendingScrollView = view;
        scrollAnimated = animated;
        final TwoWayScrollView scrollView = scrollWrapper;
        if (scrollView == null) {
            return;
        }
        if (!preDrawDone) {
            scrollToView(scrollView, view);
        } else {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null) {
                        FlexContainer2.this.invalidate();
                        FlexContainer2.this.scrollToView(scrollView, view);
                    }
                }
            });
        }
    }

    /**
     * In scroll mode 3, axis 1 resets only x, axis 2 resets only y, and any other axis resets
     * both; other modes reset both. After the first draw it animates and clears the pending
     * request. Before it, it jumps and leaves the request pending, so the pre-draw replay repeats
     * it.
     */
    private void performScrollToBeginning(TwoWayScrollView scrollView, int axis) {
        if (scrollView != null && scrollWrapper != null) {
            int scrollY;
            int scrollX;
            if (scrollMode == 3) {
                if (axis == 1) {
                    scrollY = scrollView.getScrollY();
                    scrollX = 0;
                } else {
                    if (axis == 2) {
                        scrollX = scrollView.getScrollX();
                    } else {
                        scrollX = 0;
                    }
                    scrollY = 0;
                }
            } else {
                scrollX = 0;
                scrollY = 0;
            }
            if (preDrawDone) {
                scrollView.animateScrollTo(scrollX, scrollY);
                pendingScrollType = 0;
            } else {
                scrollView.scrollTo(scrollX, scrollY);
            }
        }
    }

    /**
     * Follows the same immediate-or-posted scheme as scrollToWidget, with the axis kept in
     * pendingScrollValue.
     */
    public void scrollToBeginning(final int axis) {
        pendingScrollType = 1;
        pendingScrollValue = axis;
        final TwoWayScrollView scrollView = scrollWrapper;
        if (scrollView == null) {
            return;
        }
        if (!preDrawDone) {
            performScrollToBeginning(scrollView, axis);
        } else {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView != null) {
                        FlexContainer2.this.invalidate();
                        FlexContainer2.this.performScrollToBeginning(scrollView, axis);
                    }
                }
            });
        }
    }

    /**
     * The end is the content child's measured size. Nothing happens when the viewport's far edge,
     * scroll position plus wrapper size, already equals it: content 2000 tall in an 800 px wrapper
     * at scrollY 1200 gives 2000. Modes 1 and 4 target (end x, 0) and mode 2 targets (0, end y).
     * In mode 3, axis 1 keeps the current y, axis 2 keeps the current x, axis 3 goes to both ends
     * and other axes go to (0, 0); other modes go to (0, 0).
     */
    private void performScrollToEnd(TwoWayScrollView scrollView, int axis) {
        if (scrollView != null && scrollView.getChildCount() != 0 && scrollWrapper != null) {
            int endX = scrollView.getChildAt(0).getMeasuredWidth();
            int endY = scrollView.getChildAt(0).getMeasuredHeight();
            int right = scrollView.getScrollX() + scrollView.getMeasuredWidth();
            int bottom = scrollView.getScrollY() + scrollView.getMeasuredHeight();
            int direction = this.scrollMode;
            if (direction != 1 && direction != 4) {
                if (direction == 2) {
                    if (bottom == endY) {
                        return;
                    }
                    endX = 0;
                } else if (direction == 3) {
                    if (axis == 1) {
                        if (right == endX) {
                            return;
                        }
                        endY = scrollView.getScrollY();
                    } else if (axis == 2) {
                        if (bottom == endY) {
                            return;
                        }
                        endX = scrollView.getScrollX();
                    } else if (axis == 3) {
                        if (right == endX && bottom == endY) {
                            return;
                        }
                    } else {
                        endX = 0;
                        endY = 0;
                    }
                } else {
                    endX = 0;
                    endY = 0;
                }
            } else {
                if (right == endX) {
                    return;
                }
                endY = 0;
            }
            if (preDrawDone) {
                scrollView.animateScrollTo(endX, endY);
                pendingScrollType = 0;
            } else {
                scrollView.scrollTo(endX, endY);
            }
        }
    }

    /**
     * Follows the same immediate-or-posted scheme as scrollToBeginning.
     */
    public void scrollToEnd(final int axis) {
        pendingScrollType = 2;
        pendingScrollValue = axis;
        final TwoWayScrollView scrollView = scrollWrapper;
        if (scrollView == null) {
            return;
        }
        if (!preDrawDone) {
            performScrollToEnd(scrollView, axis);
        } else {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    FlexContainer2.this.invalidate();
                    FlexContainer2.this.performScrollToEnd(scrollView, axis);
                }
            });
        }
    }

    public void setShowFadingEdges(boolean enabled) {
        this.fadingEdgeEnabled = enabled;
        FrameLayout wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setHorizontalFadingEdgeEnabled(enabled);
            this.scrollWrapper.setVerticalFadingEdgeEnabled(enabled);
        }
    }

    /**
     * The size is in dp and is converted to pixels once, here.
     */
    public void setFadingEdgeSize(int size) {
        int length = fadingEdgeLength = com.solvavo.api.ui.DimenUtil.dpToPx(size);
        fadingEdgeLengthSet = true;
        FrameLayout wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setFadingEdgeLength(length);
        }
    }

    /**
     * x and y are packed dimensions resolved against the wrapper's measured size with the
     * container's default unit, so 50% across a 400 px wrapper gives 200. They are also stored as
     * request type 4 for the pre-draw replay, which animates according to scrollAnimated.
     */
    public void scrollToOffset(long x, long y, boolean animated) {
        pendingScrollType = 4;
        this.pendingScrollX = x;
        this.pendingScrollY = y;
        FrameLayout wrapper = this.scrollWrapper;
        if (wrapper != null) {
            int left = (int) Units.resolve(x, percentBase, wrapper.getMeasuredWidth());
            int top = (int) Units.resolve(y, percentBase, this.scrollWrapper.getMeasuredHeight());
            if (animated) {
                this.scrollWrapper.animateScrollTo(left, top);
            } else {
                this.scrollWrapper.scrollTo(left, top);
            }
        }
    }

    /**
     * Ignored when unchanged, so a second disable cannot overwrite the saved mode with 4.
     * Disabling parks the mode and switches to 4; enabling restores the parked mode.
     */
    public void setScrollingEnabled(boolean enabled) {
        if (this.scrollable == enabled) {
            return;
        }
        this.scrollable = enabled;
        if (!enabled) {
            previousScrollMode = scrollMode;
            scrollMode = 4;
            TwoWayScrollView wrapper = this.scrollWrapper;
            if (wrapper != null) {
                wrapper.setScrollDirection(4);
            }
        } else {
            int direction = scrollMode = previousScrollMode;
            TwoWayScrollView wrapper = this.scrollWrapper;
            if (wrapper != null) {
                wrapper.setScrollDirection(direction);
            }
        }
    }

    /**
     * As with the other behaviour setters, a repeated value is ignored. Fling, over-scroll and
     * nesting reach a new wrapper only when they are turned off.
     */
    public void setFlingEnabled(boolean enabled) {
        if (this.flingEnabled == enabled) {
            return;
        }
        this.flingEnabled = enabled;
        TwoWayScrollView wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setFlingEnabled(enabled);
        }
    }

    public void setOverScrollEnabled(boolean enabled) {
        if (this.overScrollEnabled == enabled) {
            return;
        }
        this.overScrollEnabled = enabled;
        TwoWayScrollView wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setOverScrollEnabled(enabled);
        }
    }

    public void setNestedEnabled(boolean enabled) {
        if (this.nestedEnabled == enabled) {
            return;
        }
        this.nestedEnabled = enabled;
        TwoWayScrollView wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setNestedEnabled(enabled);
        }
    }

    public void setEdgeEffectMode(int mode) {
        if (this.edgeEffectMode == mode) {
            return;
        }
        this.edgeEffectMode = mode;
        TwoWayScrollView wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setEdgeEffectMode(mode);
        }
    }

    public void setScrollBarMode(int mode) {
        if (this.scrollBarMode == mode) {
            return;
        }
        this.scrollBarMode = mode;
        TwoWayScrollView wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.setScrollBarMode(mode);
        }
    }

    @Override
    public int getChildCount() {
        return super.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return super.getChildAt(index);
    }

    /**
     * For a scroll container this is the height of the wrapper, the viewport, not of the content;
     * vertical spacing resolves against it.
     */
    @Override
    public int getContentHeight() {
        if (scrollContainer) {
            FrameLayout wrapper = this.scrollWrapper;
            if (wrapper != null) {
                return wrapper.getMeasuredHeight();
            }
        }
        return getMeasuredHeight();
    }

    /**
     * Falls back to the frame width before the first measure, so children scaling padding against
     * this width get the computed size instead of 0.
     */
    @Override
    public int getContentWidth() {
        if (scrollContainer) {
            FrameLayout wrapper = this.scrollWrapper;
            if (wrapper != null) {
                return wrapper.getMeasuredWidth();
            }
        }
        if (getLayoutParams() instanceof FlexLayoutParams && getMeasuredWidth() == 0) {
            return ((FlexLayoutParams) getLayoutParams()).frame.width;
        }
        return getMeasuredWidth();
    }

    /**
     * Only a scroll container with a wrapper falls back to the frame width while unmeasured.
     */
    @Override
    public int getLayoutWidth() {
        if (scrollContainer && scrollWrapper != null && getLayoutParams() instanceof FlexLayoutParams && getMeasuredWidth() == 0) {
            return ((FlexLayoutParams) getLayoutParams()).frame.width;
        }
        return getMeasuredWidth();
    }

    @Override
    public int getLayoutHeight() {
        return getMeasuredHeight();
    }

    public boolean isReversed() {
        int mode = reverseMode;
        return mode == 1 || mode == 3;
    }

    public boolean isHorizontallyReversed() {
        return reverseMode == 3;
    }

    /**
     * Acts only with matchHeight. The height is first adjusted by the stored margins through
     * MarginUtil. The container only ever grows: when its measured height is smaller, it gets a
     * minimum height and, under a LinearLayout, a params height as well.
     */
    public void ensureMinHeight(int height) {
        if (!matchHeight) {
            return;
        }
        int[] margins = this.margins;
        if (margins != null) {
            height = MarginUtil.applyMargins(height, margins);
        }
        if (getMeasuredHeight() >= height) {
            return;
        }
        setMinimumHeight(height);
        if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            layoutParams.height = height;
            setLayoutParams(layoutParams);
        }
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollCallback = listener;
    }

    /**
     * Built once. Settings stored before creation are copied on, then applySkin runs again so the
     * background moves to the wrapper. This container is then added as the wrapper's only child;
     * it must have no parent yet, since addView throws for a view that already has one. When a
     * refresh callback was set in scroll mode 1 or 2, the wrapper goes inside a FloatingWrapper
     * with bounce off, and that outer view is returned from then on.
     */
    public ViewGroup getScrollWrapper() {
        ViewGroup wrapper = this.scrollWrapper;
        if (wrapper != null) {
            return hasFloatingWrapper ? wrapperView : wrapper;
        }
        (this.scrollWrapper = new ScrollWrapper(KonyMain.getActivityContext())).setId(333);
        this.scrollWrapper.setScrollContainer(true);
        this.scrollWrapper.setVisibility(containerVisibility);
        String description = this.contentDescription;
        if (description != null) {
            setAccessibilityText(description, accessibilityOverride);
        }
        // A container hidden from accessibility (2) passes that on to the wrapper, raised to
        // hiding descendants (4) when hideDescendants was set.
        if (KonyMain.deviceApiLevel >= 16 && getImportantForAccessibility() == 2) {
            this.scrollWrapper.setImportantForAccessibility(2);
            if (accessibilityOverride) {
                this.scrollWrapper.setImportantForAccessibility(4);
            }
        }
        if (horizontalScrollIndicator) {
            this.scrollWrapper.setHorizontalScrollBarEnabled(true);
        }
        if (verticalScrollIndicator) {
            this.scrollWrapper.setVerticalScrollBarEnabled(true);
        } else {
            this.scrollWrapper.setHorizontalScrollBarEnabled(false);
            this.scrollWrapper.setVerticalScrollBarEnabled(false);
        }
        if (fadingEdgeEnabled) {
            this.scrollWrapper.setVerticalFadingEdgeEnabled(true);
            this.scrollWrapper.setHorizontalFadingEdgeEnabled(true);
        } else {
            this.scrollWrapper.setVerticalFadingEdgeEnabled(false);
            this.scrollWrapper.setHorizontalFadingEdgeEnabled(false);
        }
        if (fadingEdgeLengthSet) {
            this.scrollWrapper.setFadingEdgeLength(fadingEdgeLength);
        }
        if (!flingEnabled) {
            this.scrollWrapper.setFlingEnabled(false);
        }
        if (!overScrollEnabled) {
            this.scrollWrapper.setOverScrollEnabled(false);
        }
        if (!nestedEnabled) {
            this.scrollWrapper.setNestedEnabled(false);
        }
        this.scrollWrapper.setEdgeEffectMode(edgeEffectMode);
        this.scrollWrapper.setScrollBarMode(scrollBarMode);
        applySkin();
        this.scrollWrapper.setPagingEnabled(pagingEnabled);
        this.scrollWrapper.setScrollDirection(this.scrollMode);
        this.scrollWrapper.setLayoutParams(wrapperLayoutParams);
        this.scrollWrapper.addView(this);
        ViewGroup result = this.scrollWrapper;
        if (hasFloatingWrapper) {
            int direction = this.scrollMode;
            if (direction == 1 || direction == 2) {
                FloatingWrapper floating = new FloatingWrapper(KonyMain.getActivityContext(), true, true, wrapperLayoutParams);
                result = floating;
                wrapperView = floating;
                this.scrollWrapper.setBounceEnabled(false);
                if (this.scrollMode == 1) {
                    wrapperView.setScrollDirection(1);
                }
                wrapperView.setContent(this.scrollWrapper);
                wrapperView.setRefreshCallback(refreshCallback);
            }
        }
        return result;
    }

    /**
     * Axis 2 in scroll mode 3 resets only y; other modes reset both axes.
     */
    public void scrollToTop() {
        scrollToBeginning(2);
    }

    public void scrollToBottom() {
        scrollToEnd(2);
    }

    /**
     * Bypasses the pending-request bookkeeping, so a pre-draw replay can still move the content
     * afterwards.
     */
    public void scrollContentTo(int x, int y) {
        ScrollWrapper wrapper = this.scrollWrapper;
        if (wrapper != null) {
            wrapper.scrollTo(x, y);
        }
    }

    @Override
    public void setStateStore(StateStore store) {
        stateStore = store;
    }

    /**
     * The default unit for unitless values, not a size; it starts as the percent unit.
     */
    public void setPercentBase(long percentBase) {
        this.percentBase = percentBase;
    }

    @Override
    public long getPercentBase() {
        return percentBase;
    }

    /**
     * Keys grow from the last key: after keys 0, 1 and 2 and the removal of 1, the next key is 3,
     * so iteration keeps insertion order. Adding the same detector twice feeds it each event
     * twice.
     */
    public void addGestureDetector(GestureDetector detector, int type) {
        SparseArray<GestureDetector> detectors;
        if (gestureDetectors.indexOfKey(type) < 0) {
            detectors = new SparseArray<>();
        } else {
            detectors = gestureDetectors.get(type);
        }
        int key = detectors.size() == 0 ? 0 : detectors.keyAt(detectors.size() - 1) + 1;
        detectors.put(key, detector);
        gestureDetectors.put(type, detectors);
    }

    /**
     * SparseArray.indexOfValue compares by identity, so the same instance must be passed in. A
     * type whose map becomes empty is dropped.
     */
    public void removeGestureDetector(GestureDetector detector, int type) {
        SparseArray<GestureDetector> detectors = gestureDetectors.get(type);
        if (detectors != null) {
            int index = detectors.indexOfValue(detector);
            if (index >= 0) {
                detectors.remove(detectors.keyAt(index));
            }
            if (detectors.size() == 0) {
                gestureDetectors.remove(type);
            }
        }
    }

    /**
     * Must be set before getScrollWrapper, applySkin and the routing setters run, since they read
     * it to choose between the wrapper and the container.
     */
    public void setScrollContainerEnabled(boolean enabled) {
        this.scrollContainer = enabled;
    }

    public void addScaleDetector(ScaleGestureDetector detector, int type) {
        SparseArray<ScaleGestureDetector> detectors;
        if (scaleDetectors.indexOfKey(type) < 0) {
            detectors = new SparseArray<>();
        } else {
            detectors = scaleDetectors.get(type);
        }
        int key = detectors.size() == 0 ? 0 : detectors.keyAt(detectors.size() - 1) + 1;
        detectors.put(key, detector);
        scaleDetectors.put(type, detectors);
    }

    public void removeScaleDetector(ScaleGestureDetector detector, int type) {
        SparseArray<ScaleGestureDetector> detectors = scaleDetectors.get(type);
        if (detectors != null) {
            int index = detectors.indexOfValue(detector);
            if (index >= 0) {
                detectors.remove(detectors.keyAt(index));
            }
            if (detectors.size() == 0) {
                scaleDetectors.remove(type);
            }
        }
    }

    /**
     * Theme default used when the width is unset; getDefaultHeight below does the same for height.
     */
    @Override
    public long getDefaultWidth() {
        return ThemeDefaults.getDimension("FlexContainerWidth");
    }

    @Override
    public long getDefaultHeight() {
        return ThemeDefaults.getDimension("FlexContainerHeight");
    }

    public void setTouchInterceptor(TouchEventListener interceptor) {
        touchInterceptor = interceptor;
    }

    public void setSegmentTemplate(boolean value) {
        segmentTemplate = value;
    }

    public void setUseScreenHeight(boolean value) {
        useScreenHeight = value;
    }

    public void setInSectionTemplate(boolean value) {
        inSectionTemplate = value;
    }

    public void setReferenceHeight(int height) {
        referenceHeight = height;
    }

    /** The names the list, pager and tab widgets call setReferenceHeight, setDynamicHeight and setUseScreenHeight by. */
    public void setFixedHeight(int height) {
        setReferenceHeight(height);
    }

    public void setWrapContentHeight(boolean value) {
        setDynamicHeight(value);
    }

    /** The tab pane's name: a width that wraps the content is one that does not match the parent's. */
    public void setWrapContentWidth(boolean value) {
        setMatchWidth(!value);
    }

    public void setUsesDisplayHeight(boolean value) {
        setUseScreenHeight(value);
    }

    @Override
    public boolean isDynamicHeight() {
        return dynamicHeight;
    }

    public void setDynamicHeight(boolean value) {
        dynamicHeight = value;
    }

    public void setExpandable(boolean value) {
        expandable = value;
    }

    public void setInCollectionTemplate(boolean value) {
        inCollectionTemplate = value;
    }

    public void setInTableTemplate(boolean value) {
        inTableTemplate = value;
    }

    /**
     * The text is stored so a wrapper made later gets it. With text, the target (the wrapper for
     * scroll containers, skipped while none exists) gets the description and becomes important for
     * accessibility on API 16+, or focusable below 16. Without text on API 16+, the target becomes
     * not important (2), or hides its descendants (4) when hideDescendants is set. Below API 16
     * its description is emptied and it loses focusability. Nothing happens at API 3 or lower.
     */
    public void setAccessibilityText(String text, boolean hideDescendants) {
        this.contentDescription = text;
        accessibilityOverride = hideDescendants;
        int sdkVersion = KonyMain.deviceApiLevel;
        if (sdkVersion > 3) {
            if (text != null) {
                if (scrollContainer) {
                    FrameLayout wrapper = this.scrollWrapper;
                    if (wrapper != null) {
                        wrapper.setContentDescription(text);
                    }
                } else {
                    setContentDescription(text);
                }
                if (KonyMain.deviceApiLevel >= 16) {
                    if (scrollContainer) {
                        FrameLayout wrapper = this.scrollWrapper;
                        if (wrapper != null) {
                            wrapper.setImportantForAccessibility(1);
                        }
                    } else {
                        setImportantForAccessibility(1);
                    }
                }
                if (KonyMain.deviceApiLevel < 16) {
                    if (scrollContainer) {
                        FrameLayout wrapper = this.scrollWrapper;
                        if (wrapper != null) {
                            wrapper.setFocusable(true);
                        }
                    } else {
                        setFocusable(true);
                    }
                }
            } else if (sdkVersion >= 16) {
                if (scrollContainer) {
                    FrameLayout wrapper = this.scrollWrapper;
                    if (wrapper != null) {
                        wrapper.setImportantForAccessibility(2);
                        if (accessibilityOverride) {
                            this.scrollWrapper.setImportantForAccessibility(4);
                        }
                    }
                } else {
                    setImportantForAccessibility(2);
                    if (accessibilityOverride) {
                        setImportantForAccessibility(4);
                    }
                }
                if (KonyMain.deviceApiLevel < 16) {
                    if (scrollContainer) {
                        FrameLayout wrapper = this.scrollWrapper;
                        if (wrapper != null) {
                            wrapper.setFocusable(false);
                        }
                    } else {
                        setFocusable(false);
                    }
                }
            } else {
                if (scrollContainer) {
                    FrameLayout wrapper = this.scrollWrapper;
                    if (wrapper != null) {
                        wrapper.setContentDescription("");
                    }
                } else {
                    setContentDescription("");
                }
                if (KonyMain.deviceApiLevel < 16) {
                    if (scrollContainer) {
                        FrameLayout wrapper = this.scrollWrapper;
                        if (wrapper != null) {
                            wrapper.setFocusable(false);
                        }
                    } else {
                        setFocusable(false);
                    }
                }
            }
        }
    }

    public void setBackgroundSpec(RippleSkin spec) {
        backgroundSpec = spec;
    }

    public void setKeyboardListener(boolean enabled, KeyboardListener listener) {
        keyboardHandlingEnabled = enabled;
        keyboardListener = listener;
    }

    /**
     * The content root's height minus the bottom of the visible window frame: 1900 minus 1100
     * gives 800 while a keyboard covers the lower part. Zero or less is read as no keyboard.
     */
    private int getKeyboardHeight() {
        int height = contentRoot.getHeight();
        Rect rect = new Rect();
        KonyMain.getActContext().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return height - rect.bottom;
    }

    /**
     * Reuses one overlay across calls. Resetting the wrapper's flag makes its next dispatchDraw
     * blur its bitmap background.
     */
    public void enableOverlay(float value) {
        if (highlightOverlay == null) {
            highlightOverlay = new com.solvavo.api.ui.DrawCallback();
        }
        highlightOverlay.attachToContainer(this, value);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof ScrollWrapper) {
            ((ScrollWrapper) parent).overlayBackgroundApplied = false;
        }
    }

    /**
     * Resetting the flag lets the wrapper put back the background it saved before blurring.
     */
    public void removeOverlay() {
        com.solvavo.api.ui.DrawCallback overlay = highlightOverlay;
        if (overlay != null) {
            overlay.detachFromContainer(this);
            highlightOverlay = null;
            ViewGroup parent = (ViewGroup) getParent();
            if (parent instanceof ScrollWrapper) {
                ((ScrollWrapper) parent).overlayBackgroundApplied = false;
            }
        }
    }

    /**
     * Ignored outside scroll modes 1 and 2. It takes effect only before the wrapper exists, since
     * the FloatingWrapper is built at wrapper creation.
     */
    public void setRefreshCallback(RefreshCallback callback) {
        int direction = this.scrollMode;
        if (direction == 1 || direction == 2) {
            refreshCallback = callback;
            hasFloatingWrapper = true;
        }
    }

    /**
     * Returns the localized text for the key, or null when none is found.
     */
    public String localize(String key) {
        String text = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).getLocalizedString(new Object[]{key});
        return text == null || text.length() < 0 ? null : text;
    }

    /**
     * The four text setters act only in scroll mode 2 with a floating wrapper. Hint sets the
     * header pull text, value the header release text, title the footer pull text, and detail the
     * footer release text. Each is localized first and also kept, because setHeaderText and
     * setFooterText check them.
     */
    public void setHintText(String text) {
        if (scrollMode == 2 && hasFloatingWrapper) {
            if (text != null) {
                hintText = localize(text);
            } else {
                hintText = null;
            }
            FloatingWrapper wrapper = wrapperView;
            if (wrapper != null) {
                wrapper.setHeaderPullText(hintText);
            }
        }
    }

    public void setTitleText(String text) {
        if (scrollMode == 2 && hasFloatingWrapper) {
            if (text != null) {
                titleText = localize(text);
            } else {
                titleText = null;
            }
            FloatingWrapper wrapper = wrapperView;
            if (wrapper != null) {
                wrapper.setFooterPullText(titleText);
            }
        }
    }

    public void setValueText(String text) {
        if (scrollMode == 2 && hasFloatingWrapper) {
            if (text != null) {
                valueText = localize(text);
            } else {
                valueText = null;
            }
            FloatingWrapper wrapper = wrapperView;
            if (wrapper != null) {
                wrapper.setHeaderReleaseText(valueText);
            }
        }
    }

    public void setDetailText(String text) {
        if (scrollMode == 2 && hasFloatingWrapper) {
            if (text != null) {
                detailText = localize(text);
            } else {
                detailText = null;
            }
            if (hasFloatingWrapper) {
                FloatingWrapper wrapper = wrapperView;
                if (wrapper != null) {
                    wrapper.setFooterReleaseText(detailText);
                }
            }
        }
    }

    /**
     * In scroll mode 2 with a floating wrapper, this skin styles the header; setFocusBackground's
     * skin styles the footer.
     */
    public void setSelectedBackground(com.solvavo.api.ui.Skin skin) {
        if (scrollMode == 2) {
            boolean enabled = hasFloatingWrapper;
            if (enabled) {
                selectedBackground = skin;
                if (enabled) {
                    FloatingWrapper wrapper = wrapperView;
                    if (wrapper != null) {
                        wrapper.setHeaderSkin(skin);
                    }
                }
            }
        }
    }

    public void setFocusBackground(com.solvavo.api.ui.Skin skin) {
        boolean vertical = scrollMode == 2;
        boolean enabled = hasFloatingWrapper;
        if (vertical & enabled) {
            focusBackground = skin;
            if (enabled) {
                FloatingWrapper wrapper = wrapperView;
                if (wrapper != null) {
                    wrapper.setFooterSkin(skin);
                }
            }
        }
    }

    /**
     * In scroll mode 2, a plain header text applies only while no header pull or release text is
     * set, so those take precedence; in scroll mode 1 it always applies. setFooterText follows the
     * same rule with the title and detail texts.
     */
    public void setHeaderText(String text) {
        int direction = this.scrollMode;
        if (direction == 2 && hasFloatingWrapper && hintText == null && valueText == null || direction == 1 && hasFloatingWrapper) {
            FloatingWrapper wrapper = wrapperView;
            if (wrapper != null) {
                wrapper.setHeaderText(text);
            }
        }
    }

    public void setFooterText(String text) {
        int direction = this.scrollMode;
        if (direction == 2 && hasFloatingWrapper && titleText == null && detailText == null || direction == 1 && hasFloatingWrapper) {
            FloatingWrapper wrapper = wrapperView;
            if (wrapper != null) {
                wrapper.setFooterText(text);
            }
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        FloatingWrapper wrapper = wrapperView;
        if (wrapper != null) {
            wrapper.setRefreshEnabled(enabled);
        }
    }

    /**
     * While any listener is present, onTouchEvent consumes a plain container's touches instead of
     * running the default handling.
     */
    public void addTouchListener(TouchEventListener listener) {
        if (touchListeners == null) {
            touchListeners = new Vector<>();
        }
        touchListeners.add(listener);
    }

    public void removeTouchListener(TouchEventListener listener) {
        Vector<TouchEventListener> listeners = touchListeners;
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void setChildrenHidden(boolean hidden) {
        childrenHidden = hidden;
    }

    /**
     * Groups hide themselves and their subtree (4); other views hide only themselves (2).
     */
    public void hideFromAccessibility(View view) {
        if (view instanceof ViewGroup) {
            view.setImportantForAccessibility(4);
        } else {
            view.setImportantForAccessibility(2);
        }
    }

    /**
     * Only direct children change: hiding gives 4 to groups and 2 to other views, and showing
     * restores 1 to each. The container itself is set to important (1) either way.
     */
    public void updateChildrenHidden(boolean hidden) {
        if (childrenHidden == hidden) {
            return;
        }
        childrenHidden = hidden;
        int childCount = getChildCount();
        int importance = 1;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (childrenHidden) {
                importance = child instanceof ViewGroup ? 4 : 2;
            }
            child.setImportantForAccessibility(importance);
        }
        setImportantForAccessibility(1);
    }

    /**
     * While a modal container is active, only containers with accessibility focus or with actions
     * enabled perform accessibility actions; the others report failure.
     */
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        if (!AccessibilityState.modalActive) {
            return super.performAccessibilityAction(action, arguments);
        }
        if (!accessibilityFocus && !accessibilityActionsEnabled) {
            return false;
        }
        return super.performAccessibilityAction(action, arguments);
    }

    /**
     * Outside the modal state, the last view that populated an event is remembered, so closing a
     * modal can send focus back to it.
     */
    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        if (!AccessibilityState.modalActive) {
            AccessibilityState.lastFocusedView = this;
        }
    }

    public void setAccessibilityActionsEnabled(boolean enabled) {
        accessibilityActionsEnabled = enabled;
    }

    public ViewGroup asViewGroup() {
        return this;
    }

    @Override
    public String getWidgetType() {
        return "KonyFlexLayout";
    }

    public void setContentAlignment(int alignment) {}

    /**
     * Dimension values packed into a long: the value is stored as double bits and
     * the unit (none, dp, percent, px) in bits 28-29. NaN bits mean "not set".
     */
    public static class Units {
        /**
         * The percent unit, the same value the constructor gives percentBase.
         */
        public static long defaultUnit = 536870912L;
        public static final int DEFAULT_FLAGS;
        public static long defaultSize;

        static {
            DEFAULT_FLAGS = 0;
            // A default size of 200 in the dp unit.
            defaultSize = withUnit(Double.doubleToLongBits(200.0), 268435456L);
        }

        /**
         * Doubles are rounded to whole numbers (12.6 becomes 13) and integers are kept as they
         * are. NaN or any other type gives the unset value. The caller's unit is packed in.
         */
        public static long fromNumber(Object value, long unit) {
            if (value instanceof Double) {
                Double number = (Double) value;
                if (!Double.isNaN(number.doubleValue())) {
                    return withUnit(Double.doubleToLongBits(Double.valueOf(Math.round(number.doubleValue())).doubleValue()), unit);
                }
            } else if (value instanceof Integer) {
                return withUnit(Double.doubleToLongBits(((Integer) value).doubleValue()), unit);
            }
            return 9221120237041090560L;
        }

        /**
         * Accepts JS or Lua numbers, and strings with a "dp", "%" or "px" suffix in any case.
         * Undefined, null and nil give the unset sentinel, and so does a string that CommonUtil.convertToType
         * cannot read. Any other type fails the String cast with a ClassCastException.
         */
        public static long parse(Object value) {
            JSUndefined undefined = JSUndefined.jsUndefined;
            long result = 9221120237041090560L;
            if (value != undefined && value != JSNull.jsNull) {
                if (value instanceof Double) {
                    return withUnit(Double.doubleToLongBits(Double.valueOf(Math.round(((Double) value).doubleValue()))
                            .doubleValue()), 0L);
                }
                if (value instanceof Integer) {
                    return withUnit(Double.doubleToLongBits(((Integer) value).doubleValue()), 0L);
                }
                if (value == LuaNil.nil) {
                    return 9221120237041090560L;
                }
                // Lowercasing accepts "12DP". dp and px values are rounded ("12.4dp" gives 12 dp),
                // but percentages are not ("33.5%" stays 33.5). A string without a suffix, such as
                // "30", is unitless and resolves with the caller's default unit.
                String text = ((String) value).toLowerCase();
                if (text.endsWith("dp")) {
                    Object number = CommonUtil.convertToType(text.substring(0, text.length() - 2), 1);
                    if (number != null) {
                        result = withUnit(Double.doubleToLongBits(Double.valueOf(Math.round(((Double) number).doubleValue()))
                                .doubleValue()), 268435456L);
                    }
                } else if (text.endsWith("%")) {
                    Object number = CommonUtil.convertToType(text.substring(0, text.length() - 1), 1);
                    if (number != null) {
                        result = withUnit(Double.doubleToLongBits(Double.valueOf(((Double) number).doubleValue()).doubleValue()),
                                536870912L);
                    }
                } else if (text.endsWith("px")) {
                    Object number = CommonUtil.convertToType(text.substring(0, text.length() - 2), 1);
                    if (number != null) {
                        result = withUnit(Double.doubleToLongBits(Double.valueOf(Math.round(((Double) number).doubleValue()))
                                .doubleValue()), 805306368L);
                    }
                } else {
                    Object number = CommonUtil.convertToType(value, 1);
                    if (number != null) {
                        result = withUnit(Double.doubleToLongBits(Double.valueOf(Math.round(((Double) number).doubleValue()))
                                .doubleValue()), 0L);
                    }
                }
            }
            return result;
        }

        /**
         * Resolves a packed value to pixels against a size. 2147483647 and -2147483648 are passed
         * through as -1 and -2 before any unpacking. The value's own unit wins, and only unitless
         * values take the given default. dp converts a whole number of dp; percent takes a share
         * of the size through MeasureSpec.getSize, so 25% of 480 gives 120; other units keep the
         * number. The result is rounded, and an unset value returns the unset bits.
         */
        public static long resolve(long value, long unit, int measureSpec) {
            if (value == 2147483647L) {
                return -1L;
            }
            if (value == -2147483648L) {
                return -2L;
            }
            double number = Double.longBitsToDouble(stripUnit(value));
            if (Double.isNaN(number)) {
                return 9221120237041090560L;
            }
            long valueUnit = unitOf(value);
            if (valueUnit != 0L) {
                unit = valueUnit;
            }
            if (unit == 268435456L) {
                number = com.solvavo.api.ui.DimenUtil.dpToPx((int) number);
            } else if (unit == 536870912L) {
                number = number * View.MeasureSpec.getSize(measureSpec) / 100.0;
            }
            return Math.round(number);
        }

        /**
         * Reads bits 28 and 29: 0 for none, otherwise the dp, percent or px codes that parse
         * assigns.
         */
        public static long unitOf(long value) {
            return value & 0x30000000L;
        }

        /**
         * Clears bits 28 and 29 of the value and sets them from the unit, ignoring any other bits
         * of the unit.
         */
        private static long withUnit(long value, long unit) {
            return value & ~0x30000000L | unit & 0x30000000L;
        }

        private static long stripUnit(long value) {
            return value & ~0x30000000L;
        }
    }

    /** Units under the names the widgets call them by (FlexLayout.FlexMath adds more). */
    public static class UnitUtil extends Units {
        /** A widget's default unit when it names none: percent, as for a bare number. */
        public static final long NONE = 536870912L;

        public static long parseDimension(Object value) {
            return parse(value);
        }

        public static long resolveDimension(long value, long unit, int measureSpec) {
            return resolve(value, unit, measureSpec);
        }
    }

    /** Units.fromNumber under the names the widgets call it by. */
    public static class FlexValue {
        public static long of(Object value, long unit) {
            return Units.fromNumber(value, unit);
        }

        public long encode(Object value, long unit) {
            return Units.fromNumber(value, unit);
        }
    }

    /**
     * A shared instance for callers that use the instance method encode.
     */
    public static final FlexValue sizeCodec = new FlexValue();

    /**
     * Receives the wrapper's scroll events by name ("onScrollStart", "onScrolling", "onScrollEnd",
     * "onScrollTouchReleased"), plus changes of the scrolling and touch states.
     */
    public interface ScrollListener {
        void onScrollEvent(String event);

        void onScrollingChanged(boolean scrolling);

        void onTouchActive(boolean touching);

        /** The name the scroll wrapper calls onTouchActive by. */
        default void onTouchChanged(boolean touching) {
            onTouchActive(touching);
        }
    }

    public interface ContainerTag {}

    /**
     * Every packed value starts unset, and zIndex -1 puts the child in drawing group 1. frame
     * holds the pixel result written during measure.
     */
    public static class FlexLayoutParams extends ViewGroup.LayoutParams {
        public long widthValue = 9221120237041090560L;
        public long heightValue = 9221120237041090560L;
        public long left = 9221120237041090560L;
        public long top = 9221120237041090560L;
        public long right = 9221120237041090560L;
        public long bottom = 9221120237041090560L;
        public long centerX = 9221120237041090560L;
        public long centerY = 9221120237041090560L;
        public long minWidth = 9221120237041090560L;
        public long maxWidth = 9221120237041090560L;
        public int zIndex = -1;
        public long minHeight = 9221120237041090560L;
        public long maxHeight = 9221120237041090560L;
        public long contentWidth = 9221120237041090560L;
        public long contentHeight = 9221120237041090560L;
        public short leftMode = 0;
        public short topMode = 0;
        public short rightMode = 0;
        public short bottomMode = 0;
        public long horizontalSpacing = 9221120237041090560L;
        public long verticalSpacing = 9221120237041090560L;
        /** The container weight, packed like the sizes (unset by default). */
        public long weight = 9221120237041090560L;
        public float anchorX = 0.5F;
        public float anchorY = 0.5F;
        public Frame frame;
        public Dimensions dimensions;
        public LayoutDelegate layoutDelegate;

        public FlexLayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Frame and Dimensions are copied into new objects so the copy can change on its own; the
         * layout delegate is shared.
         */
        public FlexLayoutParams(FlexLayoutParams source) {
            super(source);
            widthValue = source.widthValue;
            heightValue = source.heightValue;
            left = source.left;
            top = source.top;
            right = source.right;
            bottom = source.bottom;
            centerX = source.centerX;
            centerY = source.centerY;
            minWidth = source.minWidth;
            maxWidth = source.maxWidth;
            minHeight = source.minHeight;
            maxHeight = source.maxHeight;
            zIndex = source.zIndex;
            minHeight = source.minHeight;
            maxHeight = source.maxHeight;
            contentWidth = source.contentWidth;
            contentHeight = source.contentHeight;
            leftMode = source.leftMode;
            topMode = source.topMode;
            rightMode = source.rightMode;
            bottomMode = source.bottomMode;
            horizontalSpacing = source.horizontalSpacing;
            verticalSpacing = source.verticalSpacing;
            weight = source.weight;
            anchorX = source.anchorX;
            anchorY = source.anchorY;
            Frame sourceFrame = source.frame;
            if (sourceFrame != null) {
                this.frame = new Frame(sourceFrame);
            }
            Dimensions sourceDimensions = source.dimensions;
            if (sourceDimensions != null) {
                dimensions = new Dimensions(sourceDimensions);
            }
            layoutDelegate = source.layoutDelegate;
        }

        public void setLayoutDelegate(LayoutDelegate layoutDelegate) {
            this.layoutDelegate = layoutDelegate;
        }
    }

    public interface KeyboardListener {
        void onKeyboardChange();
    }

    /**
     * Pixel results of layout: the position relative to the parent, the size, and the margins that
     * content and flow measurement add around the size.
     */
    public static class Frame {
        public int x;
        public int y;
        public int marginLeft;
        public int marginTop;
        public int marginRight;
        public int marginBottom;
        public int width;
        public int height;

        public Frame(Frame source) {
            x = source.x;
            y = source.y;
            marginLeft = source.marginLeft;
            marginTop = source.marginTop;
            marginRight = source.marginRight;
            marginBottom = source.marginBottom;
            width = source.width;
            height = source.height;
        }

        public Frame() {}
    }

    /**
     * Packed dimension values as Units encodes them.
     */
    public static class Dimensions {
        public long width;
        public long height;
        public long left;
        public long top;
        public long right;
        public long bottom;
        public long centerX;
        public long centerY;
        public long minWidth;
        public long maxWidth;
        public long minHeight;
        public long maxHeight;

        public Dimensions(Dimensions source) {
            width = source.width;
            height = source.height;
            left = source.left;
            top = source.top;
            right = source.right;
            bottom = source.bottom;
            centerX = source.centerX;
            centerY = source.centerY;
            minWidth = source.minWidth;
            maxWidth = source.maxWidth;
            minHeight = source.minHeight;
            maxHeight = source.maxHeight;
        }

        public Dimensions() {}
    }

    /**
     * An inner class bound to its container. It scrolls the container, measures on its behalf,
     * carries its background and clipping, and turns scroll changes into listener events and state
     * updates.
     */
    public class ScrollWrapper extends TwoWayScrollView implements SizedWidget {
        private Handler scrollEndHandler;
        Drawable savedBackground;
        private boolean scrolling;
        private boolean flung;
        private boolean overlayBackgroundApplied;
        private LuaTable contentOffset;

        /**
         * The starting offset (0, 0) is published only if the container had a state store when the
         * wrapper was made.
         */
        public ScrollWrapper(Context context) {
            super(context);
            Integer zero = 0;
            scrolling = false;
            flung = false;
            overlayBackgroundApplied = false;
            contentOffset = null;
            if (FlexContainer2.this.stateStore != null) {
                (contentOffset = new LuaTable()).setTable("x", zero);
                contentOffset.setTable("y", zero);
                StateStore store = FlexContainer2.this.stateStore;
                String name = ScrollContainerWidget.WIDGET_NAME;
                store.updateState("contentOffsetMeasured", contentOffset);
            }
        }

        /**
         * Remembered so that the scroll changes that follow a fling queue the end message even
         * without a finger lift.
         */
        @Override
        public void onFling(int velocityX, int velocityY) {
            super.onFling(velocityX, velocityY);
            flung = true;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // super.onMeasure runs only when a remeasure was requested. The content child is
            // measured again at the end with the wrapper's incoming specs, once the wrapper's size is set.
            if (FlexContainer2.this.needsRemeasure) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            ViewGroup parent = (ViewGroup) getParent();
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
            // Under a FlexContainer2, the same rules as in measureContainer apply: exact sizes are
            // kept, and other sizes are resolved from the container's packed size.
            if (parent instanceof FlexContainer2) {
                if (widthMode != 1073741824) {
                    FlexContainer2 container = FlexContainer2.this;
                    width = (int) Units.resolve(container.layoutSpec.widthValue, container.percentBase, width);
                }
                if (heightMode != 1073741824) {
                    FlexContainer2 container = FlexContainer2.this;
                    height = (int) Units.resolve(container.layoutSpec.heightValue, container.percentBase, height);
                }
            } else if (!(parent instanceof FloatingWrapper) || !(parent.getParent() instanceof FlexContainer2)) {
                // a FloatingWrapper in a flex container has its frame's size; elsewhere (a form) this resolves it
                FlexContainer2 container = FlexContainer2.this;
                long specWidth = container.layoutSpec.widthValue;
                int resolvedWidth = (int) (specWidth == 9221120237041090560L ? Units.resolve(getDefaultWidth(), container.percentBase, width)
                        : Units.resolve(specWidth, container.percentBase, width));
                long specHeight = container.layoutSpec.heightValue;
                long resolved;
                // As in measureContainer, an unset height resolves the theme default against the
                // width, and a reference height replaces the width for set heights. The
                // template-specific rules do not apply here.
                if (specHeight == 9221120237041090560L) {
                    resolved = Units.resolve(getDefaultHeight(), container.percentBase, width);
                } else {
                    int reference = container.referenceHeight;
                    resolved = reference != -1 ? Units.resolve(specHeight, container.percentBase, reference)
                            : Units.resolve(specHeight, container.percentBase, width);
                }
                int resolvedHeight = (int) resolved;
                // BoxLayout parents follow the same rules as in measureContainer.
                if (parent instanceof BoxLayout) {
                    BoxLayout box = (BoxLayout) parent;
                    box.ensureMeasured();
                    int parentWidth = parent.getMeasuredWidth();
                    long boxWidthValue = container.layoutSpec.widthValue;
                    int boxWidth = (int) (boxWidthValue == 9221120237041090560L ? Units.resolve(getDefaultWidth(), container.percentBase, parentWidth)
                            : Units.resolve(boxWidthValue, container.percentBase, parentWidth));
                    long boxHeightValue = container.layoutSpec.heightValue;
                    resolvedHeight = (int) (boxHeightValue == 9221120237041090560L ? Units.resolve(getDefaultHeight(), container.percentBase, parentWidth)
                            : Units.resolve(boxHeightValue, container.percentBase, parentWidth));
                    if (!container.matchWidth && box.getOrientation() != 1) {
                        width = boxWidth;
                    }
                    if (!container.matchHeight || heightMode != 1073741824) {
                        height = resolvedHeight;
                    }
                } else if (container.referenceHeight == -1 && heightMode == 1073741824) {
                    width = resolvedWidth;
                } else {
                    width = resolvedWidth;
                    height = resolvedHeight;
                }
                if (parent instanceof FloatingWrapper) {
                    // an exact size offered under a FloatingWrapper is already the container's own
                    width = widthMode == 1073741824 ? View.MeasureSpec.getSize(widthMeasureSpec) : width;
                    height = heightMode == 1073741824 ? View.MeasureSpec.getSize(heightMeasureSpec) : height;
                }
                if (KonyMain.deviceApiLevel >= 11) {
                    FlexLayoutParams spec = container.layoutSpec;
                    AnchorPointUtil.apply(this, spec.anchorX, spec.anchorY);
                }
                // The container's frame records the wrapper's position and size, and the
                // container's delegate runs unless the layout is reversed.
                container.layoutSpec.frame.x = getLeft();
                container.layoutSpec.frame.y = getTop();
                Frame frame = container.layoutSpec.frame;
                frame.height = height;
                frame.width = width;
                if (!container.isReversed()) {
                    container.performLayout((View) null);
                }
            }
            setMeasuredDimension(width, height);
            // The content container is measured with the wrapper's own incoming specs; its
            // onMeasure then sizes the scrollable area through measureContent. Under a
            // FloatingWrapper the child is asked to lay out again first.
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                if (parent instanceof FloatingWrapper) {
                    child.requestLayout();
                }
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
            // Cleared once the whole pass is done; the next forceLayout on either view sets it
            // again.
            FlexContainer2.this.needsRemeasure = false;
        }

        /**
         * The content container is reversed before the base class positions it, using the
         * container's layout mode and reverse mode.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            FlexContainer2 child = (FlexContainer2) getChildAt(0);
            FlexContainer2 container = FlexContainer2.this;
            int mode = container.reverseMode;
            if (mode == 1) {
                FlexLayoutEngine.forMode(container.layoutMode).reverseVertical(child);
            } else if (mode == 3) {
                FlexLayoutEngine.forMode(container.layoutMode).reverseHorizontal(child);
            }
            super.onLayout(changed, left, top, right, bottom);
        }

        /**
         * Any layout request through the wrapper makes its next onMeasure run the base measure.
         */
        @Override
        public void forceLayout() {
            FlexContainer2.this.needsRemeasure = true;
            super.forceLayout();
        }

        /**
         * Each change removes a queued end message, so the end is reported only after changes stop
         * for one tap timeout. The first change of a sequence sends onScrollStart and
         * onScrollingChanged(true). Every change then publishes the offset and sends onScrolling.
         * The end message is queued here only after a fling or once the base class's touchReleased
         * is set; the up event in dispatchTouchEvent queues it too.
         */
        @Override
        protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
            super.onScrollChanged(left, top, oldLeft, oldTop);
            if (FlexContainer2.this.stateStore != null) {
                Handler handler = scrollEndHandler;
                if (handler != null && handler.hasMessages(1)) {
                    scrollEndHandler.removeMessages(1);
                }
                if (contentOffset == null) {
                    contentOffset = new LuaTable();
                }
                FlexContainer2 container = FlexContainer2.this;
                ScrollListener listener = container.scrollCallback;
                // With a state store but no scroll listener, the method returns here, so the edge,
                // keyboard and blur steps below are skipped as well.
                if (listener == null) {
                    return;
                }
                if (!container.userScrolling && !scrolling) {
                    container.userScrolling = true;
                    String name = ScrollContainerWidget.WIDGET_NAME;
                    listener.onScrollEvent("onScrollStart");
                    FlexContainer2.this.scrollCallback.onScrollingChanged(FlexContainer2.this.userScrolling);
                }
                contentOffset.setTable("x", CommonUtil.toCoordinate(FlexContainer2.this.scrollWrapper.getScrollX()));
                contentOffset.setTable("y", CommonUtil.toCoordinate(FlexContainer2.this.scrollWrapper.getScrollY()));
                StateStore store = FlexContainer2.this.stateStore;
                String name = ScrollContainerWidget.WIDGET_NAME;
                store.updateState("contentOffsetMeasured", contentOffset);
                scrolling = true;
                FlexContainer2.this.scrolledDuringTouch = true;
                FlexContainer2.this.scrollCallback.onScrollEvent("onScrolling");
                if (scrollEndHandler == null) {
                    scrollEndHandler = new ScrollEndHandler();
                }
                if (flung || touchReleased) {
                    scrollEndHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getTapTimeout());
                }
            }
            // each is told once, when the content arrives at its end or its beginning
            RefreshCallback edges = FlexContainer2.this.refreshCallback;
            boolean across = FlexContainer2.this.scrollMode == 1;
            int at = across ? left : top;
            // Only a change along the tracked axis counts: x in scroll mode 1, y otherwise.
            // Reaching rangeX or rangeY reports the end and reaching 0 reports the beginning, each
            // only when that callback is enabled.
            if (edges != null && at != (across ? oldLeft : oldTop)) {
                if (at == (across ? rangeX() : rangeY()) && edges.isReachingEndEnabled()) {
                    edges.onReachEnd();
                } else if (at == 0 && edges.isReachingBeginningEnabled()) {
                    edges.onReachBeginning();
                }
            }
            FlexContainer2 container = FlexContainer2.this;
            // With keyboard handling on, every scroll change also notifies the keyboard listener.
            if (container.keyboardHandlingEnabled) {
                KeyboardListener keyboard = container.keyboardListener;
                if (keyboard != null) {
                    keyboard.onKeyboardChange();
                }
            }
            // While any blur is active, the nearest ancestor overlay is redrawn so its blur
            // matches the scrolled content.
            if (com.solvavo.api.ui.AppRoot.activeBlurCount > 0) {
                invalidateParentOverlay();
            }
        }

        /**
         * Climbs from the parent of the outermost wrapper and redraws the first FlexContainer2
         * overlay it finds. It stops at a form root or when the chain leaves View parents.
         */
        private void invalidateParentOverlay() {
            for (View parent = (View) FlexContainer2.this.getScrollWrapper().getParent(); parent != null; parent = (View) parent.getParent()) {
                if (parent instanceof FlexContainer2) {
                    FlexContainer2 container = (FlexContainer2) parent;
                    if (container.highlightOverlay != null) {
                        container.highlightOverlay.getBlurView().drawn = false;
                        container.highlightOverlay.getBlurView().invalidate();
                        return;
                    }
                }
                if (!(parent.getParent() instanceof View) || parent instanceof com.solvavo.api.ui.FormRootView) {
                    break;
                }
            }
        }

        /**
         * Action 0 (down) starts a touch: the fling and scrolled flags reset and the listener
         * hears touch true. Up (1) or cancel (3) ends it. After a scrolled touch,
         * onScrollingChanged(false) and onScrollTouchReleased are sent. The listener then hears
         * touch false, and a scroll still in progress gets its end message queued. Other actions
         * only pass through.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int action = event.getAction();
            if (action != 0) {
                if (action == 1 || action == 3) {
                    FlexContainer2 container = FlexContainer2.this;
                    if (container.scrolledDuringTouch) {
                        container.scrolledDuringTouch = false;
                        ScrollListener listener = container.scrollCallback;
                        if (listener != null) {
                            listener.onScrollingChanged(false);
                            ScrollListener current = FlexContainer2.this.scrollCallback;
                            String name = ScrollContainerWidget.WIDGET_NAME;
                            current.onScrollEvent("onScrollTouchReleased");
                        }
                    }
                    FlexContainer2 owner = FlexContainer2.this;
                    owner.touchDown = false;
                    ScrollListener listener = owner.scrollCallback;
                    if (listener != null) {
                        listener.onTouchChanged(false);
                    }
                    Handler handler = scrollEndHandler;
                    if (handler != null && scrolling) {
                        handler.sendEmptyMessageDelayed(1, ViewConfiguration.getTapTimeout());
                    }
                }
            } else {
                FlexContainer2 container = FlexContainer2.this;
                container.touchDown = true;
                flung = false;
                container.scrolledDuringTouch = false;
                ScrollListener listener = container.scrollCallback;
                if (listener != null) {
                    listener.onTouchChanged(true);
                }
            }
            return super.dispatchTouchEvent(event);
        }

        /**
         * The scroll-container counterpart of the container's onInterceptTouchEvent: it observes
         * events and never changes the result.
         */
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            boolean onInterceptTouchEvent = super.onInterceptTouchEvent(event);
            int gestureCount = FlexContainer2.this.gestureDetectors.size();
            int scaleCount = FlexContainer2.this.scaleDetectors.size();
            FlexContainer2 container = FlexContainer2.this;
            if (container.scrollContainer) {
                TouchEventListener interceptor = container.touchInterceptor;
                if (interceptor != null) {
                    interceptor.handleTouch(event);
                }
            }
            if (FlexContainer2.this.scrollContainer && (gestureCount > 0 || scaleCount > 0)) {
                for (int index = 0; index < gestureCount; index++) {
                    SparseArray<GestureDetector> detectors = FlexContainer2.this.gestureDetectors.valueAt(index);
                    for (int position = 0; position < detectors.size(); position++) {
                        detectors.valueAt(position).onTouchEvent(event);
                    }
                }
                for (int index = 0; index < scaleCount; index++) {
                    SparseArray<ScaleGestureDetector> detectors = FlexContainer2.this.scaleDetectors.valueAt(index);
                    for (int position = 0; position < detectors.size(); position++) {
                        detectors.valueAt(position).onTouchEvent(event);
                    }
                }
            }
            return onInterceptTouchEvent;
        }

        /**
         * Every event the wrapper handles itself also reaches all detectors, whatever the
         * container mode.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            UserActivityTracker.onUserActivity();
            boolean onTouchEvent = super.onTouchEvent(event);
            int gestureCount = FlexContainer2.this.gestureDetectors.size();
            int scaleCount = FlexContainer2.this.scaleDetectors.size();
            for (int index = 0; index < gestureCount; index++) {
                SparseArray<GestureDetector> detectors = FlexContainer2.this.gestureDetectors.valueAt(index);
                for (int position = 0; position < detectors.size(); position++) {
                    detectors.valueAt(position).onTouchEvent(event);
                }
            }
            for (int index = 0; index < scaleCount; index++) {
                SparseArray<ScaleGestureDetector> detectors = FlexContainer2.this.scaleDetectors.valueAt(index);
                for (int position = 0; position < detectors.size(); position++) {
                    detectors.valueAt(position).onTouchEvent(event);
                }
            }
            return onTouchEvent;
        }

        @Override
        public long getDefaultWidth() {
            return ThemeDefaults.getDimension("FlexContainerWidth");
        }

        @Override
        public long getDefaultHeight() {
            return ThemeDefaults.getDimension("FlexContainerHeight");
        }

        /**
         * Applies the container's clip flag to the wrapper's parent and to the wrapper itself.
         */
        private void setClipping(boolean clip) {
            FlexContainer2.this.setParentClipping(getParent(), clip);
            setClipChildren(clip);
            setClipToPadding(clip);
        }

        /**
         * The wrapper's canvas is in scrolled content coordinates, so the clip path and the
         * fallback rectangle are offset by the scroll position to cover the visible area. A
         * wrapper directly under a form root is not clipped.
         */
        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (FlexContainer2.this.isClipEnabled() && !(getParent() instanceof com.solvavo.api.ui.FormRootView)) {
                Drawable background = getBackground();
                if (background != null && background instanceof StateListDrawable) {
                    background = background.getCurrent();
                }
                if (background != null && background instanceof SkinDrawable) {
                    Path path = ((SkinDrawable) background).getClipPath(getScrollX(), getScrollY());
                    try {
                        canvas.clipPath(path);
                    } catch (Exception e) {
                        Frame frame = FlexContainer2.this.getLayoutSpec().frame;
                        canvas.clipRect(new Rect(0, 0, getScrollX() + frame.width, getScrollY() + frame.height));
                    }
                } else {
                    Frame frame = FlexContainer2.this.getLayoutSpec().frame;
                    canvas.clipRect(new Rect(0, 0, getScrollX() + frame.width, getScrollY() + frame.height));
                }
            }
            // Acts once per flag reset. With an overlay, a bitmap background is saved and replaced
            // by a blurred copy; without one, a saved background is put back.
            if (!overlayBackgroundApplied) {
                if (((FlexContainer2) getChildAt(0)).highlightOverlay != null) {
                    if ((savedBackground = getBackground()) instanceof BitmapDrawable) {
                        Bitmap bitmap = ((FlexContainer2) getChildAt(0)).highlightOverlay.getBlurView().blurBitmap(((BitmapDrawable) getBackground()).getBitmap());
                        setBackgroundDrawable(new BitmapDrawable(bitmap));
                        overlayBackgroundApplied = true;
                    }
                } else {
                    Drawable drawable = savedBackground;
                    if (drawable != null) {
                        setBackgroundDrawable(drawable);
                        savedBackground = null;
                        overlayBackgroundApplied = true;
                    }
                }
            }
            super.dispatchDraw(canvas);
        }

        /**
         * Checks the keyboard before scrolling. A keyboard taller than a third of the content root
         * (more than 600 of 1800), with a height different from the last one seen, notifies the
         * listener and registers the global layout listener. It also sets keyboardAdjusting, which
         * blocks further checks until that listener clears it.
         */
        @Override
        public void scrollTo(int x, int y) {
            FlexContainer2 container = FlexContainer2.this;
            if (container.keyboardHandlingEnabled && container.keyboardListener != null && !container.keyboardAdjusting) {
                container.keyboardHeight = container.getKeyboardHeight();
                if (container.keyboardHeight > container.contentRoot.getHeight() / 3) {
                    if (container.lastKeyboardHeight != container.keyboardHeight) {
                        container.keyboardListener.onKeyboardChange();
                        container.contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(container.globalLayoutListener);
                        container.lastKeyboardHeight = container.keyboardHeight;
                        container.keyboardAdjusting = true;
                    }
                }
            }
            super.scrollTo(x, y);
        }

        /**
         * A child asking to be shown, such as a focused input, notifies the keyboard listener and
         * registers the global layout listener unless an adjustment is already under way.
         */
        @Override
        public boolean requestChildRectangleOnScreen(View view, Rect rect, boolean immediate) {
            boolean requestChildRectangleOnScreen = super.requestChildRectangleOnScreen(view, rect, immediate);
            FlexContainer2 container = FlexContainer2.this;
            if (container.keyboardHandlingEnabled) {
                KeyboardListener listener = container.keyboardListener;
                if (listener != null && !container.keyboardAdjusting) {
                    listener.onKeyboardChange();
                    container.contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(container.globalLayoutListener);
                }
            }
            return requestChildRectangleOnScreen;
        }

        // Reports the end of a scroll once no further scroll events arrive.
        private class ScrollEndHandler extends Handler {
            ScrollEndHandler() {
                super(Looper.myLooper());
            }

            /**
             * Message 1 ends a scroll: both scrolling flags are cleared and onScrollEnd is sent.
             */
            @Override
            public void handleMessage(Message message) {
                if (message.what == 1) {
                    ScrollWrapper wrapper = ScrollWrapper.this;
                    wrapper.scrolling = false;
                    FlexContainer2 container = FlexContainer2.this;
                    container.userScrolling = false;
                    ScrollListener listener = container.scrollCallback;
                    if (listener != null) {
                        String name = ScrollContainerWidget.WIDGET_NAME;
                        listener.onScrollEvent("onScrollEnd");
                    }
                }
            }
        }
    }

    /**
     * Extending ScrollContainerWidget lets onLayout's cast succeed for every implementation.
     */
    public interface LayoutCallback extends ScrollContainerWidget {}

    /**
     * Run by performLayout, from measureContainer and from the wrapper's onMeasure once the frame
     * holds this pass's size.
     */
    public interface LayoutDelegate {
        void doLayout();
    }
}
