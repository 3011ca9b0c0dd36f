package app.core;

import com.solvavo.api.ui.a_2;
import com.solvavo.libintf.JSLibrary;

public class BottomSheetLibrary extends JSLibrary {

    public static final String[] methodNames = {"show","setState", "setLayout", "dismiss", "destroy"};

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String method, Object[] args) {
        // Interned so the == branches match. Unknown names do nothing.
        String name = method.intern();
        if (name == "show") {
            // args[0] must be the a_2 instance, or the cast throws.
            a_2 bsw = (a_2) args[0];
            bsw.v();
        } else if (name == "setState") {
            a_2 bsw = (a_2) args[0];
            bsw.e(args[1]);
        } else if (name == "dismiss") {
            a_2 bsw = (a_2) args[0];
            bsw.u();
        } else if (name == "destroy") {
            a_2 bsw = (a_2) args[0];
            bsw.t();
        }
        // Every method returns null to the caller.
        return null;
    }

    @Override
    public String getNameSpace() {
        return "kony.ui.BottomSheet";
    }
}
