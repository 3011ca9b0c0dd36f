package app.core;

import android.graphics.drawable.Drawable;

/**
 * The action bar's menu (overflow) icon: the one configured in application.properties, the name
 * of the one now shown, and the toolbar's own icon to go back to.
 */
public class MenuIconStore {
    /** Name of the icon set last; null while the toolbar's own icon shows. */
    public static String currentOverflowIcon;
    /** The toolbar's own overflow icon, recorded when the activity creates its toolbar. */
    public static Drawable defaultOverflowIcon;

    /** The configured menu icon (appMenuIcon), or null. */
    public static String getMenuIcon() {
        return ActionBarHelper.getMenuIcon();
    }
}
