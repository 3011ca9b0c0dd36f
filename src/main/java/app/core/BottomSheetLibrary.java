/*
 * Exposes bottom-sheet actions to the script layer under the kony.ui.BottomSheet namespace. The
 * method name is interned and matched by identity. In every handled branch, args[0] is cast to
 * BottomSheetWidget and one widget method is called. A name with no branch does nothing, and every
 * call returns null.
 */
package app.core;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.BottomSheetWidget;
import com.solvavo.libintf.JSLibrary;

public class BottomSheetLibrary extends JSLibrary {

    public static final String[] methodNames = {"show","setState", "setLayout", "dismiss", "destroy"};

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String method, Object[] args) {
        // Interning lets the == checks below match by content, because string literals are
        // interned too.
        String name = method.intern();
        if (name == "show") {
            // args[0] must be the BottomSheetWidget instance, or the cast throws.
            BottomSheetWidget bsw = (BottomSheetWidget) args[0];
            bsw.show();
        } else if (name == "setState") {
            BottomSheetWidget bsw = (BottomSheetWidget) args[0];
            // args[1] is passed to setExpandedHeight unchanged, without any type check here.
            bsw.setExpandedHeight(args[1]);
        } else if (name == "dismiss") {
            BottomSheetWidget bsw = (BottomSheetWidget) args[0];
            bsw.dismiss();
        } else if (name == "destroy") {
            BottomSheetWidget bsw = (BottomSheetWidget) args[0];
            // Cleanup is handed to KonyMain.runOnMainThread instead of running directly on the
            // calling thread.
            KonyMain.runOnMainThread(bsw::cleanup);
        }
        return null;
    }

    @Override
    public String getNameSpace() {
        return "kony.ui.BottomSheet";
    }
}
