/*
 * Forwards each script call in a fixed form namespace to one library taken from LibraryRegistry,
 * shared by every instance, after interning the event name.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class FormJSLibrary extends JSLibrary {
    private static Library delegate;

    public FormJSLibrary() {
        if (delegate != null) {
            return;
        }

        delegate = LibraryRegistry.getFormLibrary();
    }

    @Override
    public final Object[] execute(final String evt, final Object[] body) throws IntentSender.SendIntentException {
        return delegate.execute(evt.intern(), body);
    }

    @Override
    public String getNameSpace() {
        return "kony.ui.form";
    }
}
