/*
 * Routes web widget calls from scripts under kony.ui.WebWidget to a browser library obtained from
 * LibraryRegistry. Most method names are forwarded by the same name, and their results are
 * returned unchanged. setSafeBrowsingResponse is handled here instead: it validates four arguments
 * and calls the widget directly. In that case, and for unrecognised names, the result is null.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;

public class WebWidgetLibrary extends JSLibrary {
    /**
     * Shared by every instance and filled on first construction, so execute relies on at least one
     * constructor having run.
     */
    private static Library library;

    public WebWidgetLibrary() {
        if (library == null) {
            library = LibraryRegistry.getBrowserLibrary();
        }
    }

    @Override
    public final Object[] execute(String methodName, Object[] args) throws IntentSender.SendIntentException {
        // Interning makes the == comparisons with string literals below work by reference.
        methodName = methodName.intern();
        Object[] results = null;
        if (methodName == "reload") {
            results = library.execute("reload", args);
        } else if (methodName == "goBack") {
            results = library.execute("goBack", args);
        } else if (methodName == "goForward") {
            results = library.execute("goForward", args);
        } else if (methodName == "canGoBack") {
            results = library.execute("canGoBack", args);
        } else if (methodName == "canGoForward") {
            results = library.execute("canGoForward", args);
        } else if (methodName == "clearHistory") {
            results = library.execute("clearHistory", args);
        } else if (methodName == "loadData") {
            results = library.execute("loadData", args);
        } else if (methodName == "evaluateJavaScript") {
            results = library.execute("evaluateJavaScript", args);
        } else if (methodName == "evaluateJavaScriptAsync") {
            results = library.execute("evaluateJavaScriptAsync", args);
        } else if (methodName == "setResponse") {
            results = library.execute("setResponse", args);
        } else if (methodName == "setSafeBrowsingResponse") {

            // The fourth argument is converted before the length check; validation then demands
            // exactly four arguments: the widget, a String threat type, a Double action and a
            // value whose boolean conversion is non-null.
            Object temp = args.length > 3 ? args[3] : null;
            temp = CommonUtil.toBoolean(temp);
            if (args.length == 4) {
                if (!(args[1] instanceof String) || !(args[2] instanceof Double) || temp == null) {
                    throw new LuaError("Invalid number of arguments or invalid type of arguments to " +
                            "browser widget setSafeBrowsingResponse() method", 11001);
                }
            } else {
                throw new LuaError("Invalid number of arguments or invalid type of arguments to " +
                        "browser widget setSafeBrowsingResponse() method", 11001);
            }
            // args[0] is cast without a type check, so a non-widget first argument fails with
            // ClassCastException.
            com.solvavo.api.ui.BrowserWidget wv = (com.solvavo.api.ui.BrowserWidget) args[0];
            String threatType = (String) args[1];
            // The action number is truncated, so 2.0 becomes action 2.
            int action = ((Double) args[2]).intValue();
            boolean reporting = (Boolean) temp;
            wv.resolveSafeBrowsing(threatType, action, reporting);
        } else if (methodName == "registerFileDownloadCallback") {
            results = library.execute("registerFileDownloadCallback", args);
        }
        return results;
    }

    @Override
    public String getNameSpace() {
        return "kony.ui.WebWidget";
    }

}
