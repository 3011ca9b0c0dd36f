/*
 * Binds the script namespace "kony.ui.textbox2": createInstance builds a TextBox2Widget from the
 * first argument, setSelection and getSelection are forwarded to a shared delegate from
 * LibraryRegistry, and any other method returns null.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

public class KonyTextBoxLibrary extends JSLibrary {
    /**
     * Static and set once by the first constructor, then shared by all instances.
     */
    private static Library delegate;

    public KonyTextBoxLibrary() {
        if (delegate != null) {
            return;
        }
        delegate = LibraryRegistry.getTextBoxLibrary();
    }

    /** The text box widget of the script's property table. */
    @Override
    public Object createInstance(Object[] args, long handle) {
        return new com.solvavo.api.ui.TextBox2Widget((LuaTable) args[0]);
    }

    @Override
    public String getNameSpace() {
        return "kony.ui.textbox2";
    }

    @Override
    public final Object[] execute(String method, Object[] args) throws IntentSender.SendIntentException {
        String m = method.intern();
        Object[] result = null;
        if (m == "setSelection") {
            result = delegate.execute("setSelection", args);
        } else if(m == "getSelection") {
            result = delegate.execute("getSelection", args);
        }

        return result;
    }
}
