/*
 * Exposes two script functions under kony.hybrid. execute checks each call's argument types,
 * throws LuaError 101 on any mismatch, and passes the typed arguments to HybridLuaBridge. Only
 * callLuaFunction returns the bridge's result; executeJavaScriptFunction and any unknown name
 * return null.
 */
package app.core;

import com.solvavo.api.ui.BrowserWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

/**
 * kony.hybrid: runs a function in a browser widget's page (executeJavaScriptFunction(browser, name,
 * args)) and calls an app function by name with a list of arguments (callLuaFunction(name, args)),
 * through HybridLuaBridge.
 */
public class HybridLibrary extends JSLibrary {
    private static final String[] methodNames = {"executeJavaScriptFunction", "callLuaFunction"};

    @Override
    public String getNameSpace() {
        return "kony.hybrid";
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Interning lets the == comparisons below match the string literals, which are interned
        // themselves.
        String name = methodName.intern();
        if (name == "executeJavaScriptFunction") {
            // The third argument is optional but must be a table when given, so (browser, "f")
            // passes with null arguments.
            if (args.length < 2 || !(args[0] instanceof BrowserWidget) || !(args[1] instanceof String)
                    || (args.length > 2 && !(args[2] instanceof LuaTable))) {
                throw new LuaError(101, "Error", "Invalid types of parameters passed to kony.hybrid." + name);
            }
            HybridLuaBridge.executeJavaScriptFunction((BrowserWidget) args[0], (String) args[1], args.length > 2 ? (LuaTable) args[2] : null);
        } else if (name == "callLuaFunction") {
            // A call with only a name passes null as the argument list.
            if (args.length < 1 || !(args[0] instanceof String) || (args.length > 1 && !(args[1] instanceof LuaTable))) {
                throw new LuaError(101, "Error", "Invalid types of parameters passed to kony.hybrid." + name);
            }
            return HybridLuaBridge.callLuaFunction((String) args[0], args.length > 1 ? (LuaTable) args[1] : null);
        }
        return null;
    }
}
