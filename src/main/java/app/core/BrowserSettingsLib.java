/*
 * Dispatches script calls in the kony.ui.BrowserSettings namespace to static BrowserWidget
 * methods, checking argument count and types first and raising LuaError code 11001 on a mismatch.
 * Only getSafeBrowsingPrivacyPolicyUrl returns a value; the other calls, and any unknown method
 * name, return null.
 */
package app.core;

import com.solvavo.api.ui.BrowserWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * Implements the kony.ui.BrowserSettings native APIs.
 */
public class BrowserSettingsLib extends JSLibrary {

	public final Object[] execute(String lpszMethod, Object[] funcParm) {

        switch (lpszMethod.intern()) {
            case "setSafeBrowsingWhitelist":
                if (null == funcParm || (2 != funcParm.length)
                        || !(funcParm[0] instanceof LuaTable) || !(funcParm[1] instanceof Function))

                {
                    throw new LuaError(
                            "Invalid number of arguments or invalid type of arguments to browser setttings setSafeBrowsingWhitelist() method",
                            11001);
                }
                LuaTable domains = (LuaTable) funcParm[0];
                // An empty domain list is ignored, so the callback is never passed on and is not
                // invoked from here.
                if (domains.list.size() > 0) {
                    Function callback = (Function) funcParm[1];
                    BrowserWidget.setSafeBrowsingWhitelist(domains.list, callback);
                }
                break;
            case "getSafeBrowsingPrivacyPolicyUrl":
                // Wraps the policy value in a one-element array, the result form handed back to
                // the script.
                return new Object[] {BrowserWidget.getSafeBrowsingPrivacyPolicy()};
            case "setOnSafeBrowsingInitializedCallback":
                // Only the first argument is checked; extra arguments are accepted and ignored.
                if (null == funcParm || (0 >= funcParm.length)
                        || !(funcParm[0] instanceof Function)) {
                    throw new LuaError(
                            "Invalid number of arguments or invalid type of arguments to browser setttings setOnSafeBrowsingInitializedCallback() method",
                            11001);
                }
                BrowserWidget.startSafeBrowsing((Function) funcParm[0]);
                break;
            default:
                return null;
        }
        return null;
	}

	/* (non-Javadoc)
	* @see com.solvavo.libintf.JSLibrary#getNameSpace()
	*/
	public String getNameSpace() {
		return "kony.ui.BrowserSettings";
	}
}
