/*
 * Controls the system bars of the current Android activity: status and navigation bar colors,
 * status bar visibility, and a numeric UI visibility mode covering low profile, fullscreen and
 * immersive combinations. Each public setter stores a value in static fields, marks it with an
 * override bit and asks AppRoot to update. The matching refresh method applies either the stored
 * value or a default through an apply method. Window work is wrapped in a Runnable given to
 * postToUiThread, which reads the activity from getActContext when it runs. Below Android 11 the
 * code uses View system UI flags; from Android 11 it uses WindowInsetsController, optionally with
 * a decor view insets listener.
 */
package com.solvavo.android;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.solvavo.api.ui.AppRoot;

/**
 * The class has no instance members, so one styling configuration is shared by every activity that
 * getActContext returns over time.
 */
public class WindowStyler
{
    /**
     * Custom colors count only while their override bit is set. uiVisibilityMode holds a mode
     * number (0 to 19 are mapped) that refreshUiVisibility reapplies. insetsTypes is the type mask
     * last passed to applyInsets and is read by the insets listener each time it runs. The two
     * defaults come from the package-private setters.
     */
    private static int      statusBarColor, navigationBarColor, uiVisibilityMode, insetsTypes,
                            defaultStatusBarColor, defaultNavigationBarColor;
    /**
     * Desired status bar state, honoured by refreshStatusBarVisibility only while FLAG_VISIBILITY
     * is set in visibilityOverrideFlags.
     */
    private static boolean  statusBarHidden;
    /**
     * The single decor view listener created by installInsetsListener, or null when none is
     * installed; keeping it lets later installs reattach the same object and lets
     * refreshUiVisibility tell whether removal is needed.
     */
    private static View.OnApplyWindowInsetsListener
                            insetsListener;

    /**
     * Each int carries one override bit that tells a refresh method whether a custom value was
     * stored. The set methods OR the bit in, and the color and status bar clear methods mask it
     * out.
     */
    private static int      colorOverrideFlags,
                            visibilityOverrideFlags,
                            navigationOverrideFlags,
                            hiddenOverrideFlags;

    /**
     * Only stores the default used by refreshStatusBarColor when no custom color is set; nothing
     * is repainted until a refresh runs.
     */
    static void setDefaultStatusBarColor(int statusBarColor) {
        WindowStyler.defaultStatusBarColor = statusBarColor;
    }

    /**
     * Only stores the default used by refreshNavigationBarColor when no custom color is set; the
     * window is not touched here.
     */
    static void setDefaultNavigationBarColor(int navigationBarColor) {
        WindowStyler.defaultNavigationBarColor = navigationBarColor;
    }

    /**
     * Apply provided status bar color to the window.
     */
    public static void applyStatusBarColor(final int color)
    {
        // Window.setStatusBarColor exists from API 21, so lower levels return without touching the
        // window.
        if (KonyMain.apiLevel < 21) {
            return;
        }

        // The window is looked up inside the Runnable, so the color goes to whichever activity
        // getActContext returns when it runs; a null activity or window skips the change without
        // error.
        KonyMain.postToUiThread(new Runnable()
        {
            public void run()
            {
                AppCompatActivity activity = KonyMain.getActContext();
                if (activity != null)
                {
                    Window window = activity.getWindow();
                    if (window != null)
                    {
                        // The window must draw the system bar backgrounds itself, or
                        // setStatusBarColor has no visible effect.
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(color);
                    }
                }
            }
        });
    }

    /**
     * Force reapply the current custom status bar color, if it is set.
     * Else reapply the default status bar color.
     */
    public static void refreshStatusBarColor()
    {
        if (KonyMain.apiLevel < 21) {
            return;
        }

        // Chooses the custom color only while FLAG_STATUS is set. For example, after
        // setStatusBarColor and then clearStatusBarColor the bit is off again, so
        // defaultStatusBarColor is applied.
        applyStatusBarColor((colorOverrideFlags & FLAG_STATUS) == FLAG_STATUS ?
                statusBarColor : defaultStatusBarColor);
    }

    /**
     * Store custom status bar color and apply it to the window.
     * @param color Custom status bar color
     */
    public static void setStatusBarColor(int color)
    {
        // The window is not changed here; AppRoot is asked to update, and with no AppRoot instance
        // the color is only stored until a later refresh.
        statusBarColor = color;
        // set flag so the custom color is used on refresh
        colorOverrideFlags |= FLAG_STATUS;
        AppRoot root = AppRoot.getInstance();
        if (root != null)
        {
            root.updateStatusBarColor();
        }
    }

    /**
     * Unset custom status bar color and reapply default status bar color to the window.
     */
    public static void clearStatusBarColor()
    {
        // Zeroing the value is not what restores the default; the cleared FLAG_STATUS bit makes
        // refreshStatusBarColor fall back to defaultStatusBarColor.
        statusBarColor = 0;
        // reset flag so the custom color is not used on refresh
        colorOverrideFlags &= ~FLAG_STATUS;

        AppRoot root = AppRoot.getInstance();
        if (root != null)
        {
            root.updateStatusBarColor();
        }
    }

    /**
     * Apply provided navigation bar color to the on-screen navigation bar.
     */
    public static void applyNavigationBarColor(final int color)
    {
        // Window.setNavigationBarColor also needs API 21, so lower levels return early.
        if (KonyMain.apiLevel < 21) {
            return;
        }

        // The same deferred lookup as for the status bar: the activity current when the Runnable
        // runs receives the color, and null steps are skipped.
        KonyMain.postToUiThread(new Runnable()
        {
            public void run()
            {
                AppCompatActivity activity = KonyMain.getActContext();
                if (activity != null)
                {
                    Window window = activity.getWindow();

                    if (window != null)
                    {
                        // Without this flag the navigation bar color set below would not be drawn.
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setNavigationBarColor(color);
                    }
                }
            }
        });
    }

    /**
     * Force reapply the current custom navigation bar color, if it is set.
     * Else reapply the default navigation bar color.
     */
    public static void refreshNavigationBarColor()
    {
        if (KonyMain.apiLevel < 21) {
            return;
        }

        // Same choice as refreshStatusBarColor, using navigationOverrideFlags, the stored
        // navigation color and its default.
        applyNavigationBarColor((navigationOverrideFlags & FLAG_NAVIGATION) == FLAG_NAVIGATION ?
                navigationBarColor : defaultNavigationBarColor);
    }

    /**
     * Store custom navigation bar color and apply it to the on-screen navigation bar.
     * @param color Custom navigation bar color
     */
    public static void setNavigationBarColor(int color)
    {
        // Only stores the color and bit; the repaint depends on AppRoot being present.
        navigationBarColor = color;
        // set flag so the custom color is used on refresh
        navigationOverrideFlags |= FLAG_NAVIGATION;

        AppRoot root = AppRoot.getInstance();
        if (root != null)
        {
            root.updateNavigationBarColor();
        }
    }

    /**
     * Unset custom navigation bar color and reapply default navigation bar color to the on-screen navigation bar.
     */
    public static void clearNavigationBarColor()
    {
        // Clearing FLAG_NAVIGATION makes the next refresh use defaultNavigationBarColor.
        navigationBarColor = 0;
        // reset flag so the custom color is not used on refresh
        navigationOverrideFlags &= ~FLAG_NAVIGATION;

        AppRoot root = AppRoot.getInstance();
        if (root != null)
        {
            root.updateNavigationBarColor();
        }
    }

    /**
     * Show or hide the status bar area based on the provided bool value.
     * @param hide Check if status bar needs to be hidden
     */
    public static void applyStatusBarVisibility(final boolean hide)
    {
        // The level check is 19 rather than 21 because the flag path below uses IMMERSIVE_STICKY,
        // which exists from KitKat.
        if (KonyMain.apiLevel < 19) {
            return;
        }

        KonyMain.postToUiThread(new Runnable()
        {
            public void run()
            {
                // From Android 11 only the status bar type is hidden or shown, so navigation bar
                // state is left as it is. Hidden bars reappear transiently on swipe, and showing
                // resets the behavior to show-by-touch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    final Window window = getActivityWindow();
                    if (window != null) {
                        final WindowInsetsController insetsController = window.getInsetsController();
                        if (insetsController != null) {
                            if (hide) {
                                insetsController.hide(WindowInsets.Type.statusBars());
                                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                            } else {
                                insetsController.show(WindowInsets.Type.statusBars());
                                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH);
                            }
                        }
                    }
                    // Returns so the flag path below is not applied as well on Android 11 and
                    // newer.
                    return;
                }

                // Hiding combines IMMERSIVE_STICKY with FULLSCREEN, so a swipe reveals the bar
                // only briefly; showing uses SYSTEM_UI_FLAG_VISIBLE, which is 0.
                int flags = hide ?
                        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN)
                        : View.SYSTEM_UI_FLAG_VISIBLE;

                View decorView = getDecorView();
                if (decorView != null) {
                    // setSystemUiVisibility replaces the whole flag set, so this also drops any
                    // navigation hiding or layout flags that applySystemUiVisibility applied
                    // earlier.
                    decorView.setSystemUiVisibility(flags);
                }
            }
        });
    }

    /**
     * Apply statusbar visibility based on current value of statusBarHidden.
     *  Applies to flag based fullscreen method of hiding status bar.
     */
    public static void refreshStatusBarVisibility()
    {
        if (KonyMain.apiLevel < 19) {
            return;
        }

        // With no visibility override stored, the status bar is shown rather than left in its
        // current state.
        applyStatusBarVisibility((visibilityOverrideFlags & FLAG_VISIBILITY) == FLAG_VISIBILITY ?
                statusBarHidden : false);
    }

    /**
     * Store statusbar visibility status and applies it.
     * @param hidden Status bar to be hidden or not
     */
    public static void setStatusBarHidden(boolean hidden)
    {
        // Only stores the state and bit; AppRoot decides when the refresh runs.
        statusBarHidden = hidden;
        // set flag so the custom visibility is used on refresh
        visibilityOverrideFlags |= FLAG_VISIBILITY;

        AppRoot root = AppRoot.getInstance();
        if (root != null)
        {
            root.updateStatusBarVisibility();
        }
    }

    /**
     * Ensure status bar is visible by clearing relevant flags.
     *  Applies to flag based fullscreen method of hiding status bar.
     */
    public static void clearStatusBarHidden()
    {
        // Clearing FLAG_VISIBILITY means a later refresh shows the status bar by default.
        statusBarHidden = false;
        // reset flag so the custom visibility is not used on refresh
        visibilityOverrideFlags &= ~FLAG_VISIBILITY;

        AppRoot root = AppRoot.getInstance();
        if (root != null)
        {
            root.updateStatusBarVisibility();
        }
    }

    /**
     * Map and apply the UI visibility mode to the window.
     *  Modes: 0 none, 1 low profile, 2-4 hide status bar / navigation bar / both,
     *  5-7 the same with stable layout, 8-13 immersive, 14-19 sticky immersive.
     * @param mode Appropriate System ui Flags constant compliant with the Window specifications
     */
    public static void applySystemUiVisibility(final int mode) {
        // Branches on the platform level: Android 11 and newer go to applyInsetsMode, and older
        // versions translate the mode into View system UI flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            final int sdkInt = Build.VERSION.SDK_INT;
            // Below API 14 none of the flags used here exist, so nothing is applied.
            if (sdkInt < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                return;
            }
            KonyMain.postToUiThread(new Runnable() {
                public void run() {
                    // Starts at 0, so mode 0, any number outside 1 to 19, or a mode whose API
                    // guard fails sets no flags, and the call clears every flag, leaving both bars
                    // visible.
                    int flags = 0;
                    switch (mode) {
                        case 1: {
                            flags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                            break;
                        }
                        case 2: {
                            // SYSTEM_UI_FLAG_FULLSCREEN exists from Jelly Bean (API 16); on API 14
                            // and 15 mode 2 sets no flags.
                            if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                                flags = View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        case 3: {
                            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            break;
                        }
                        case 4: {
                            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            break;
                        }
                        // Modes 5 to 7 are modes 2 to 4 plus LAYOUT_STABLE, so content keeps the
                        // insets of the bars while they are hidden.
                        case 5: {
                            if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        case 6: {
                            if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            }
                            break;
                        }
                        case 7: {
                            if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN) {
                                flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        // Modes 8 to 13 add IMMERSIVE, which needs KitKat (API 19): 8 and 9 hide
                        // the status bar, 10 and 11 the navigation bar, and 12 and 13 both, with
                        // the odd mode of each pair adding LAYOUT_STABLE.
                        case 8: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        case 9: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        case 10: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            }
                            break;
                        }
                        case 11: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            }
                            break;
                        }
                        case 12: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        case 13: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        // Modes 14 to 19 repeat the 8 to 13 pattern with IMMERSIVE_STICKY; for
                        // example, mode 19 yields IMMERSIVE_STICKY, LAYOUT_STABLE, HIDE_NAVIGATION
                        // and FULLSCREEN together.
                        case 14: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        case 15: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        case 16: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            }
                            break;
                        }
                        case 17: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                            }
                            break;
                        }
                        case 18: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        case 19: {
                            if (sdkInt >= Build.VERSION_CODES.KITKAT) {
                                flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                            }
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // The flags replace whatever the decor view had, including the status bar
                    // flags set by applyStatusBarVisibility; a null activity, window or decor view
                    // skips the call.
                    final AppCompatActivity activity = KonyMain.getActContext();
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            View decorView = window.getDecorView();
                            if (decorView != null) {
                                decorView.setSystemUiVisibility(flags);
                            }
                        }
                    }
                }
            });
        }
        else {
            // On Android 11 and newer there is no posted Runnable at this level: applyInsetsMode
            // installs or removes the listener on the calling thread and posts only the controller
            // calls.
            applyInsetsMode(mode);
        }
    }

    /**
     * Store UI visibility mode and apply it to the window
     *  via platform specific APIs below API30 or via insets not lower than Android11.
     * @param mode Appropriate System ui Flags constant compliant with the Window specifications
     */
    public static void setUiVisibilityMode(int mode) {
        // The mode is stored unchecked; numbers outside 0 to 19 are handled by the default
        // branches of the two mapping methods.
        uiVisibilityMode = mode;
        // set flag so the custom mode is used on refresh
        hiddenOverrideFlags |= FLAG_HIDDEN;

        AppRoot root = AppRoot.getInstance();
        if (root != null)
        {
            root.updateUiVisibility();
        }
    }

    /**
     * Ensure status bar and navigation bar are visible by clearing relevant flags.
     */
    public static void clearUiVisibilityMode() {
        // A refresh that applies mode 0 shows both bars, and on Android 11 and newer it also
        // removes the insets listener.
        uiVisibilityMode = 0;
        // sets every flag bit, so refreshing still applies the cleared mode
        hiddenOverrideFlags |= ~FLAG_HIDDEN;

        AppRoot root = AppRoot.getInstance();
        if (root != null)
        {
            root.updateUiVisibility();
        }
    }

    /**
     * Apply UIVisibility mode to the window based on the current stored mode.
     *  Platform specific implementations for API level below 30 or insets for Android 11.
     */
    public static void refreshUiVisibility() {
        // Below API 14 no mode can be applied, so the refresh does nothing.
        if (KonyMain.apiLevel < 14) {
            return;
        }
        // With FLAG_HIDDEN set the stored mode is reapplied; otherwise only a leftover insets
        // listener is removed, and bar visibility is left unchanged.
        if ((hiddenOverrideFlags & FLAG_HIDDEN) == FLAG_HIDDEN) {
            applySystemUiVisibility(uiVisibilityMode);
        } else if (insetsListener != null) {
            removeInsetsListener();
        }
    }

    /**
     * Translate the provided UI visibility mode and apply it using Window Insets.
     *  Applies to Android 11 and higher.
     * @param mode Appropriate UI Visibility constant compliant with the Window specifications
     */
    public static void applyInsetsMode(final int mode) {
        // This check repeats the caller's, so direct calls on older platforms do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            // This local shadows the static insetsTypes field; the field changes only when
            // applyInsets receives the final value. The starting values are both bars,
            // transient-swipe behavior and an installed listener; modes 14 to 19 keep that
            // behavior, and the default branch keeps these types.
            int insetsTypes = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
            boolean hide = false;
            int typeFlags = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
            boolean installListener = true;

            switch (mode) {
                // Mode 0 is the only case that shows bars, because hide stays false: both bars
                // come back with show-by-touch behavior and no listener.
                case 0: {
                    insetsTypes = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    installListener = false;
                    break;
                }
                // Low profile has no insets counterpart, so mode 1 hides all system bars instead.
                case 1: {
                    insetsTypes = WindowInsets.Type.systemBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    installListener = false;
                    break;
                }
                case 2: {
                    insetsTypes = WindowInsets.Type.statusBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    installListener = false;
                    break;
                }
                case 3: {
                    insetsTypes = WindowInsets.Type.navigationBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    installListener = false;
                    break;
                }
                case 4: {
                    insetsTypes = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    installListener = false;
                    break;
                }
                // The stable-layout modes 5, 6, 7, 9, 11, 13, 15, 17 and 19 leave installListener
                // true, so the listener lays content out as if the hidden bars were still there;
                // every other mode removes the listener.
                case 5: {
                    insetsTypes = WindowInsets.Type.statusBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    break;
                }
                case 6: {
                    insetsTypes = WindowInsets.Type.navigationBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    break;
                }
                case 7: {
                    insetsTypes = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    break;
                }
                // Modes 8 to 13 use show-by-swipe behavior, under which bars revealed by a swipe
                // stay visible.
                case 8: {
                    insetsTypes = WindowInsets.Type.statusBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE;
                    installListener = false;
                    break;
                }
                case 9: {
                    insetsTypes = WindowInsets.Type.statusBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE;
                    break;
                }
                case 10: {
                    insetsTypes = WindowInsets.Type.navigationBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE;
                    installListener = false;
                    break;
                }
                case 11: {
                    insetsTypes = WindowInsets.Type.navigationBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE;
                    break;
                }
                case 12: {
                    insetsTypes = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE;
                    installListener = false;
                    break;
                }
                case 13: {
                    insetsTypes = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE;
                    break;
                }
                // Modes 14 to 19 keep the initial transient-swipe behavior, the insets counterpart
                // of IMMERSIVE_STICKY: bars appear briefly on swipe and hide again.
                case 14: {
                    insetsTypes = WindowInsets.Type.statusBars();
                    hide = true;
                    installListener = false;
                    break;
                }
                case 15: {
                    insetsTypes = WindowInsets.Type.statusBars();
                    hide = true;
                    break;
                }
                case 16: {
                    insetsTypes = WindowInsets.Type.navigationBars();
                    hide = true;
                    installListener = false;
                    break;
                }
                case 17: {
                    insetsTypes = WindowInsets.Type.navigationBars();
                    hide = true;
                    break;
                }
                case 18: {
                    insetsTypes = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    hide = true;
                    installListener = false;
                    break;
                }
                case 19: {
                    insetsTypes = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    hide = true;
                    break;
                }
                // Any other number hides both bars with show-by-touch behavior and removes the
                // listener. For example, mode 25 hides both bars here, while the flag path below
                // Android 11 sets no flags for it.
                default: {
                    hide = true;
                    typeFlags = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    installListener = false;
                    break;
                }
            }

            applyInsets(hide, insetsTypes, typeFlags, installListener);
        }
    }

    /**
     * Apply provided type mode via Window Insets to the Window.
     * Underlying Implementation method for all Window Insets implementations.
     * Applies to Android 11 and higher.
     * @param hidden Desired visibility status
     * @param types Window types to be affected by the visibility flag
     * @param behavior Behavior of the system bars when shown
     * @param installListener Install the Window Insets listener, else remove it
     */
    private static void  applyInsets( final boolean hidden, final int types, final int behavior, boolean
            installListener) {
        // Stored before the listener is installed, so the listener's next call measures the same
        // types that are being hidden or shown.
        insetsTypes = types;
        // The listener change happens at once on the calling thread, while the controller calls
        // below run later in the posted Runnable.
        if (installListener) {
            installInsetsListener();
        } else {
            removeInsetsListener();
        }
        KonyMain.postToUiThread(new Runnable() {
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    final Window window = getActivityWindow();
                    WindowInsetsController insetsController = window != null ?
                            window.getInsetsController() : null;
                    if (insetsController != null) {
                        if (hidden) {
                            insetsController.hide(types);
                            // The behavior is set in both branches, so the behavior of a previous
                            // mode never lingers.
                            insetsController.setSystemBarsBehavior(behavior);
                        }
                        else {
                            insetsController.show(types);
                            insetsController.setSystemBarsBehavior(behavior);
                        }
                    }
                }
            }
        });
    }

    private static void installInsetsListener() {
       // Only one listener exists at a time; repeated installs reattach the existing one to the
       // current decor view.
       if (insetsListener != null) {
           final View currentDecorView = getDecorView();
           if (currentDecorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
               currentDecorView.setOnApplyWindowInsetsListener(insetsListener);
           }
           return;
       }
       // On a first install with no decor view yet, the field stays null and nothing is attached,
       // so a later call tries again.
       View decorView = getDecorView();
       if (decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
           // Assigning inside the call stores the listener only when it is actually attached to a
           // decor view.
           decorView.setOnApplyWindowInsetsListener(insetsListener = new View.OnApplyWindowInsetsListener() {
               public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

                   // Below Android 11, or when the activity, window manager or metrics are
                   // missing, the platform's insets are returned unchanged at the end.
                   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                       final AppCompatActivity activity = KonyMain.getActContext();
                       if (activity != null) {
                           final WindowManager manager = activity.getWindowManager();
                           if (manager != null) {
                               final WindowMetrics metrics = manager.getCurrentWindowMetrics();
                               if (metrics != null) {
                                   // getInsetsIgnoringVisibility gives the sizes the stored types
                                   // would take if visible, so content keeps the padding of bars
                                   // that are hidden.
                                   final Insets currentInsets =  metrics.getWindowInsets()
                                           .getInsetsIgnoringVisibility(insetsTypes);
                                   WindowInsets.Builder builder = new WindowInsets.Builder(insets);
                                   // Only the system window insets are replaced; the other values
                                   // copied into the builder stay as the platform delivered them.
                                   builder.setSystemWindowInsets(
                                                   Insets.of(currentInsets.left, currentInsets.top,
                                                           currentInsets.right, currentInsets.bottom));
                                   return builder.build();
                               }
                           }
                       }
                   }
                   return insets;
               }
           });
       }
    }

    private static void removeInsetsListener() {
        // setOnApplyWindowInsetsListener exists from API 20, so below that the method returns
        // before the field is cleared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return;
        }
        final View decorView = getDecorView();
        if (decorView != null) {
            decorView.setOnApplyWindowInsetsListener(null);
        }
        // Dropping the reference makes the next install build a new listener instead of
        // reattaching this one.
        insetsListener = null;
    }

    /**
     *  Get the current activity window.
     * @return Window of current activity
     */
    private static Window getActivityWindow() {
        // Returns null when there is no current activity; every caller treats null as a reason to
        // skip its work.
        AppCompatActivity activity = KonyMain.getActContext();
        return activity != null ? activity.getWindow() : null;
    }

    /**
     * Get decor view of the window.
     * @return Decor View of current activity window
     */
    private static View getDecorView() {
        // Null propagates from getActivityWindow, so callers need a single null check.
        Window window = getActivityWindow();
        return window != null ? window.getDecorView() : null;
    }

    // internal constants to determine customized status bar
    private static final int FLAG_STATUS = 1;
    /**
     * Distinct bits, but each is checked in its own int field, so each field only ever uses its
     * one bit.
     */
    private static final int FLAG_NAVIGATION = 1 << 1;
    private static final int FLAG_VISIBILITY = 1 << 2;
    private static final int FLAG_HIDDEN = 1 << 3;
}
