package app.core;

import java.util.Hashtable;

/**
 * Gives a widget the table of layout flags it keeps (LuaWidget.layoutFlags, returned by
 * getProperties()). Each widget gets its own table, so flags set on one do not reach another.
 */
public final class LayoutFlagsProvider {

    private LayoutFlagsProvider() {
    }

    public static Hashtable getFlags() {
        return new Hashtable();
    }

    /** The same as {@link #getFlags()}, under the names the widgets call. */
    public static Hashtable getDefault() {
        return getFlags();
    }

    public static Hashtable defaultFlags() {
        return getFlags();
    }

    public static Hashtable getLayoutFlags() {
        return getFlags();
    }

    public static Hashtable scrollableFlags() {
        return getFlags();
    }
}
