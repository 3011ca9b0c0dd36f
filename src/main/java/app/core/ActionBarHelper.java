package app.core;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Skin;
import com.solvavo.api.util.CommonUtil;

import java.lang.reflect.Method;
import java.util.Properties;

/**
 * This class hides all ActionBar specific features.
 */

public class ActionBarHelper {

    /**
     * While this is false every setter is a no-op, except setTitle, which falls back to the
     * activity title.
     */
    public static boolean enabled;
    /**
     * Must be set with setActionBar before the setters run. Only setHomeButtonEnabled and
     * setHomeAsUpEnabled check it for null.
     */
    private static ActionBar actionBar;
    /**
     * Created lazily by setTitle, reused across calls and dropped by reset().
     */
    private static TextView titleView;

    /**
     * Sets whether Nativeactionbar is enabled or not
     *
     * @param enable
     */

    public static void setEnabled(final boolean enable) {
        enabled = enable;
    }

    /**
     * Sets the native ActionBar to work on
     *
     * @param bar
     */

    public static void setActionBar(final ActionBar bar) {
        actionBar = bar;
    }

    /**
     * Reset all the Actionbar properties for new form load
     */

    public static void reset() {
        // Clearing titleView too makes the next setTitle build a fresh view for the new form's
        // bar.
        actionBar = null;
        titleView = null;
    }

    /**
     * Returns whether native actionbar is enabled or not
     */

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the back ground for ActionBar.
     *
     * @param bg
     */

    public static void setActionBarBackground(final Drawable bg) {
        if (!enabled) {
            return;
        }
        actionBar.setBackgroundDrawable(bg);
    }

    /**
     * The function gives Title for actionbar according to the content alignment
     *
     * @param title
     * @param t
     */

    public static void setTitle(final String title, final Skin t) {
        if (!enabled) {
            KonyMain.getActivityContext().setTitle(title);
            return;
        }

        // update the action bar to show the bar
        if (t != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

            // create new text view
            if (titleView == null) {
                // Created only once and reused on later calls until reset().
                titleView = new TextView(KonyMain.getActivityContext());
                titleView.setGravity(Gravity.CENTER_VERTICAL);
                final ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                titleView.setLayoutParams(params);
            }

            titleView.setText(title);
            t.applyTextStyle(titleView);
            actionBar.setCustomView(titleView);
        } else {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
            KonyMain.getActivityContext().setTitle(title);
        }
    }

    /**
     * Get the Menu Icon for the actionbar from application.properties
     *
     * @return
     */
    public static String getMenuIcon() {
        final Properties props = CommonUtil.loadProperties("application.properties");
        // Returns null when appMenuIcon is not defined.
        if (props.getProperty("appMenuIcon") != null) {
            return props.getProperty("appMenuIcon").toString();
        }
        return null;
    }


    /**
     * The method Enable or disable the home button.
     *
     * @param enableHome true to show the home button, false to hide it
     */
    public static void setHomeButtonEnabled(final boolean enableHome) {
        if (!enabled) {
            return;
        } else {
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(enableHome);
            } else {
                KonyApplication.getLogger().log(0, "KonyActionBar", "actionBar is null");
            }
        }
    }

    /**
     * The method set icon for the app.
     *
     * @param icon string presents resource uri
     */
    public static void setActionBarIcon(final String icon) {
        if (!enabled) {
            return;
        }
        if (icon == null) {
            return;
        }
        final Drawable d = KonyMain.getActivityContext().getImageDrawable(icon);
        // setIcon is looked up by reflection. Any failure is swallowed and leaves the icon
        // unchanged, and so does a null drawable.
        if (KonyMain.deviceApiLevel >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && d != null) {
            try {

                // invoked through reflection
                final Method method = actionBar.getClass().getMethod("setIcon", Drawable.class);
                method.invoke(actionBar, d);

            } catch (Exception e) {
            }
        }
    }

    /**
     * to set home as up icon
     *
     * @param icon
     */

    public static void setHomeAsUpIcon(final String icon) {
        if (!enabled) {
            return;
        }
        if (icon == null || icon.length() <= 0) {
            Drawable d = KonyMain.getActivityContext().getImageDrawable(icon);
            if (KonyMain.deviceApiLevel >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && d == null) {
                try {
                    // invoked through reflection
                    final Method method = actionBar.getClass().getMethod("setHomeAsUpIndicator", Drawable.class);
                    method.invoke(actionBar, d);
                } catch (final Exception e) {
                }
            }
        } else {
            // A non-empty icon is applied only when it resolves to a drawable. Reflection failures
            // are ignored.
            final Drawable d = KonyMain.getActivityContext().getImageDrawable(icon);
            if (KonyMain.deviceApiLevel >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && d != null) {
                try {
                    // invoked through reflection
                    final Method method = actionBar.getClass().getMethod("setHomeAsUpIndicator", Drawable.class);
                    method.invoke(actionBar, d);
                } catch (final Exception e) {
                }
            }
        }
    }

    /**
     * to set the content description of the home action
     *
     * @param desc
     */

    public static void setHomeDescription(final String desc) {
        if (!enabled) {
            return;
        }
        // A null description is stored as an empty string.
        if (desc != null) {
            actionBar.setHomeActionContentDescription(desc);
        } else {
            actionBar.setHomeActionContentDescription("");
        }
    }

    /**
     * The method sets whether to hide the app actionbar or not
     */
    public static void setVisible(final boolean visibility) {
        if (!enabled) {
            return;
        } else if (visibility) {
            // Show or hide only when the visibility actually changes.
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
        } else {
            if (actionBar.isShowing()) {
                actionBar.hide();
            }
        }

    }

    /**
     * The method sets the home as upenabled
     *
     * @param enableHomeAsUp
     */

    public static void setHomeAsUpEnabled(final boolean enableHomeAsUp) {
        if (!enabled) {
            return;
        } else {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(enableHomeAsUp);
            } else {
                KonyApplication.getLogger().log(0, "KonyActionBar", "actionBar is null");
            }
        }
    }

    /**
     * To get the size of action bar form default hosting application
     *
     * @return - Returns actionbar Size which is specified(by default according to theme)
     */

    @SuppressLint("ResourceType")
    public static int getActionBarSize() {
        // The attribute is resolved by name in the app's package at runtime. The result is -1 when
        // the theme gives no size.
        final int[] attrs = new int[]{KonyMain.getAppContext().getResources().getIdentifier("actionBarSize", "attr", KonyMain.getAppContext().getPackageName())};
        final TypedArray values = KonyMain.getActivityContext().obtainStyledAttributes(attrs);

        final int size = values.getDimensionPixelSize(0, -1);
        // The TypedArray must be recycled once read, so the size is copied out first.
        values.recycle();
        return size;
    }

    /**
     * Updates the icon for overflow icon
     *
     * @param icon
     * @param newVal
     */

    public static void updateOverflowIcon(final boolean newVal, final String icon) {
        // Does nothing before Android M, while the bar is disabled, or when there is no active
        // context.
        if (KonyMain.deviceApiLevel >= Build.VERSION_CODES.M && enabled && KonyMain.getActContext() != null) {
            final Toolbar actionBar = KonyMain.getActContext().getToolbar();
            if (newVal) {
                setOverflowIcon(icon);
            } else {
                // restore the configured menu icon, or the default overflow icon
                String dIcon = MenuIconStore.getMenuIcon();
                if (dIcon != null) {
                    if (!(dIcon.equals(MenuIconStore.currentOverflowIcon))) {
                        setOverflowIcon(dIcon);
                    }
                } else if (MenuIconStore.defaultOverflowIcon != null) {
                    // With neither a configured icon nor a saved default, the current icon is left
                    // as is.
                    actionBar.setOverflowIcon(MenuIconStore.defaultOverflowIcon);
                    MenuIconStore.currentOverflowIcon = null;
                }
            }
        }

    }

    /**
     * sets overflow icon for the native action bar
     *
     * @param icon
     */
    private static void setOverflowIcon(final String icon) {
        KonyMain.getActContext().getToolbar().setOverflowIcon(
                KonyMain.getActivityContext().getImageDrawable(icon));
        // Recording the name lets updateOverflowIcon skip setting the same icon again.
        MenuIconStore.currentOverflowIcon = icon;
    }
}
