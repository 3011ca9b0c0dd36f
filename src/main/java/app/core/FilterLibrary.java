/*
 * Exposes a script namespace whose only recognised method, createFilter, builds a script-side
 * filter object from the caller's arguments; any other method name returns null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vmintf.KonyJSVM;

public class FilterLibrary extends JSLibrary {

    public FilterLibrary() {
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {

        KonyJSObject returnObj = null;
        // Interning lets the == comparison below match the string literal, because literals are
        // interned too.
        String method = methodName.intern();
        Object[] ret_null = null;

        KonyApplication.getLogger().log(1, "JSFilterFactoryLib", " ENTRY " + " kony.filter." + methodName);
        if (method == "createFilter") {
            returnObj = KonyJSVM.createJSObject("kony.filter.Filter", args);
            KonyApplication.getLogger().log(1, "JSFilterFactoryLib", " EXIT " + " kony.filter." + methodName);
        }
        return returnObj != null ? new Object[]{returnObj} : ret_null;
    }

    @Override
    public String getNameSpace() {
        return "kony.filter";
    }

}
