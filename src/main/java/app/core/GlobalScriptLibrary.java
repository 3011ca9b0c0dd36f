/*
 * Serves two global script functions. alert turns its first argument into a message, packs it into
 * a configuration table and forwards it to a shared library as an "Alert" call, returning that
 * call's result. importScripts keeps the text after a "./" in a file name, asks the main script VM
 * to require it and, in the callback, logs the outcome and shows an error when an exception is
 * reported.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.KonyJSException;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

public class GlobalScriptLibrary extends JSLibrary {
    /**
     * Static, so the registry made by the first constructed instance serves every later one.
     */
    private static Library library;

    public GlobalScriptLibrary() {
        if (library != null) {
            return;
        }
        library = new LibraryRegistry();
    }

    @Override
    public final Object[] execute(String methodName, Object[] args) throws IntentSender.SendIntentException {
        String method = methodName.intern();
        if (method == "alert") {
            String alertMsg = "";
            // With no argument or a null first argument the message stays empty.
            if (args.length > 0 && args[0] != null) {
                // Widgets contribute their properties info instead of toString.
                if (args[0] instanceof LuaWidget) {
                    alertMsg = ((LuaWidget) args[0]).getPropertiesInfo();
                } else {
                    alertMsg = args[0].toString();
                }
            }
            LuaTable basicConfig = new LuaTable();
            basicConfig.setTable("message", alertMsg);
            String alertTypeName = com.solvavo.api.ui.AlertConfigKeys.ALERT_TYPE;
            basicConfig.setTable("alertType", new Double(0.0));
            Object[] parameterTable = {basicConfig, LuaNil.nil};
            return library.execute("Alert", parameterTable);
        } else if (method == "importScripts") {
            importScript(args);
            return null;
        }
        return null;
    }

    /**
     *
     * @param args specifies an array of arguments
     */
    private void importScript(final Object[] args) {
        if (args.length > 0 && args[0] instanceof String) {
            String fileForRequire = (String) args[0];
            // Splitting on "./" turns "./lib/util.js" into "" and "lib/util.js", so index 1 holds
            // the path; a name without "./" gives one part and is kept as is.
            String[] splittedScriptFileName = fileForRequire.split("\\./");

            if (splittedScriptFileName.length > 1) {
                fileForRequire = splittedScriptFileName[1];
            }
            KonyApplication.getLogger().log(0, "JSGlobalLib", "Script File = " + fileForRequire);

            KonyJavaScriptVM mainVM = (KonyJavaScriptVM) KonyMain.getScriptVm();
            mainVM.a("require", fileForRequire, new KonyJavaScriptVM.i() {

                @Override
                public void a(String statusMsg, int statusCode, KonyJSException expObj) {

                    KonyApplication.getLogger().log(0, "JSGlobalLib", "onFileCompiled(importScripts) : statusMsg=[" + statusMsg + "] statusCode=[" + statusCode + "] expObj=[" + expObj + "]");

                    if (expObj != null) {
                        com.solvavo.android.KonyStartupInitializer.getInstance().showError(statusCode, statusMsg, expObj);
                    }
                }
            });
        }
    }

    @Override
    public String getNameSpace() {
        return "";
    }
}
