/*
 * Exposes the script namespace "kony", whose calls arrive as a method name plus an argument array.
 * Five names are forwarded unchanged to a shared Library built by KonyCoreImpl. Two run a script
 * Function on the main thread or the VM thread, and one ends the native splash screen. Only
 * forwarded calls return a result; all others, including unknown names, return null.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;

public class KonyCoreLibrary extends JSLibrary {

    /**
     * Static, so every instance shares the one delegate made by the first constructor call; later
     * constructions reuse it.
     */
    private static Library delegate;

    public KonyCoreLibrary() {
        if (delegate != null) {
            return;
        }
        delegate = new KonyCoreImpl(com.solvavo.android.KonyMain.getAppContext());
    }

    @Override public String getNameSpace() {
        return "kony";
    }

    @Override public Object[] execute(String method, Object[] args) throws IntentSender.SendIntentException {
        // Interning lets the branches below compare with == against string literals, which are
        // interned too.
        String m = method.intern();
        Object[] result = null;

        if (m == "convertToBase64") {
            KonyApplication.getLogger().log(1, "JSKonyLib", "ENTER kony.converttobase64");
            result = delegate.execute("convertToBase64", args);
            KonyApplication.getLogger().log(1, "JSKonyLib", "EXIT kony.converttobase64");
        } else if (m == "convertToRawBytes") {
            KonyApplication.getLogger().log(1, "JSKonyLib", "ENTER kony.converttorawbytes");
            result = delegate.execute("convertToRawBytes", args);
            KonyApplication.getLogger().log(1, "JSKonyLib", "EXIT kony.converttorawbytes");
        } else if (m == "print") {
            result = delegate.execute("print", args);
        } else if (m == "type") {
            KonyApplication.getLogger().log(1, "JSKonyLib", "ENTER kony.type");
            result = delegate.execute("type", args);
            KonyApplication.getLogger().log(1, "JSKonyLib", "EXIT kony.type");
        } else if (m == "convertRawBytes") {
            KonyApplication.getLogger().log(1, "JSKonyLib", "ENTER kony.convertrawbytes");
            result = delegate.execute("convertRawBytes", args);
            KonyApplication.getLogger().log(1, "JSKonyLib", "EXIT kony.convertrawbytes");
        } else if (m == "runOnMainThread") {
            // Nothing happens unless the first argument is a Function; an optional second argument
            // is handed on, e.g. [fn] passes null and [fn, x] passes x.
            if (args.length > 0 && args[0] instanceof Function) {
                KonyApplication.getLogger().log(1, "JSKonyLib", "ENTER kony.runOnMainThread");
                VmFunctionExecutor.postToMainThread((Function)args[0], args.length > 1 ? args[1] : null);
            }
        } else if (m == "runOnWorkerThread") {
            if (args.length > 0 && args[0] instanceof Function) {
                KonyApplication.getLogger().log(1, "JSKonyLib", "ENTER kony.runOnWorkerThread");
                VmFunctionExecutor.executeOnVmThread((Function)args[0], args.length > 1 ? args[1] : null);
            }
        } else if (m == "exitNativeSplashScreen") {
            KonyApplication.getLogger().log(1, "JSKonyLib", "ENTER kony.exitNativeSplashScreen");
            KonyMain.getActContext().exitNativeSplashScreen();
        }

        return result;
    }
}
