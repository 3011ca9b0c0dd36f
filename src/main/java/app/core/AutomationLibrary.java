/*
 * Handles calls made under the automation namespace by matching the interned method name against
 * string literals and checking each call's argument count and types first. Calls with unknown
 * names, and argument checks that fail, return null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

public class AutomationLibrary extends JSLibrary {

    @Override
    public Object[] execute(String methodName, Object[] parameters) {
        // Interning lets the == comparisons below match the string literals, which are interned as
        // well.
        String method = methodName.intern();
        boolean parametersValid;
        if (method == "start") {
            return null;
        }
        if (method == "startAutomationClient") {
            // Guards the two index reads below; with fewer than two arguments they would throw.
            if (parameters.length < 2) {
                return null;
            }
            parametersValid = parameters[0] instanceof String
                    && parameters[0] != LuaNil.nil
                    && parameters[1] instanceof Double
                    && parameters[1] != LuaNil.nil;
            return null;
        }

        if (method == "setIPAddress") {
            parametersValid = parameters.length == 1
                    && parameters[0] instanceof String;
            if (!parametersValid) {
                return null;
            }

            KonyApplication.isAutomationEnabled();
			String ipAddress = (String) parameters[0];
			throw null;
        }
		
        if (method == "getIPAddress") {
            KonyApplication.isAutomationEnabled();
			throw null;
        }
		
        // All three conditions must hold; otherwise control falls through to the final return of
        // null.
        if (method == "enableJSDebuggingInAutomationContext" &&
                parameters.length == 1 &&
                parameters[0] instanceof Boolean) {
            KonyApplication.isAutomationEnabled();
			boolean enable = ((Boolean) parameters[0]).booleanValue();
			((AutomationContext) null).enableJSDebugging();
			throw null;
        }
        return null;
    }

    @Override
    public String getNameSpace() {
        return "kony.automation";
    }
}
