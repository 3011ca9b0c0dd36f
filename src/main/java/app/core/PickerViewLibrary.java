/*
 * Forwards every call made under the kony.ui.PickerView namespace to a Library taken from
 * LibraryRegistry. That Library is fetched by the first instance constructed and kept in a static
 * field. Later instances reuse it. The function name is interned before it is handed on.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class PickerViewLibrary extends JSLibrary {
    private static Library delegate;

    public PickerViewLibrary() {
        if(delegate != null) {
            return;
        }

        delegate = LibraryRegistry.getLibrary();
    }

    @Override
    public final Object[] execute(String functionName, Object[] args) throws IntentSender.SendIntentException {
        functionName = functionName.intern();
        return delegate.execute(functionName, args);
    }

    @Override
    public String getNameSpace() {
        return "kony.ui.PickerView";
    }
}
