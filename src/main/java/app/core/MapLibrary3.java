/*
 * Dispatches four script method names in the kony.map namespace to MapUtils helpers. searchRoutes
 * returns nothing to the script, the other three return their result wrapped in a one-element
 * array, and an unrecognised name returns null. Each recognised call logs an entry and an exit
 * line.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class MapLibrary3 extends JSLibrary {
    public static boolean ready;

    @Override
    public final Object[] execute(final String mthdName, final Object[] args) {
        KonyApplication.getLogger().log(1, "JSMapServiceLib", " ENTER kony.map." + mthdName);
        // Interning makes the == checks against string literals below behave like equals.
        final String method = mthdName.intern();
        Object rets[] = null;

        if (method == "searchRoutes") {
            // The result of searchRoutes2 is not kept, so rets stays null for this method.
            MapUtils.searchRoutes2(args);
            KonyApplication.getLogger().log(1, "JSMapServiceLib", " EXIT kony.map." + mthdName);
        } else if (method == "containsLocation") {
            rets = new Object[] { MapUtils.getInstance().isSupported(args) };
            KonyApplication.getLogger().log(1, "JSMapServiceLib", " EXIT kony.map." + mthdName);

        } else if (method == "decode") {
            rets = new Object[] { MapUtils.decode2(args) };
            KonyApplication.getLogger().log(1, "JSMapServiceLib", " EXIT kony.map." + mthdName);

        } else if (method == "distanceBetween") {
            rets = new Object[] { MapUtils.getInstance().invoke(args) };
            KonyApplication.getLogger().log(1, "JSMapServiceLib", " EXIT kony.map." + mthdName);

        }
        return rets;
    }

    @Override
    public String getNameSpace() {
        return "kony.map";
    }

}
