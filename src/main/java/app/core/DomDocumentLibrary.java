/*
 * Exposes one script method that looks up elements by tag name. createInstance wraps the first
 * parameter in a DOMNodeWrapper tied to the sandbox id, and execute expects that wrapper as its
 * first parameter and the tag as its second. The matches come back in a one-element array.
 */
package app.core;

import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class DomDocumentLibrary extends JSLibrary {
    private static final String[] methodNames = new String[]{"getElementsByTagName"};
    
    @Override
    public Object createInstance(Object[] parameters, long sandboxId) {
        return new DOMNodeWrapper(parameters[0], sandboxId);
    }
    
    @Override
    public Object[] execute(String methodName, Object[] parameters) {
        Object[] result = null;
        DOMNodeWrapper documentNode = (DOMNodeWrapper) parameters[0];
        // Interning lets == match the literal, because Java interns string literals; an unknown
        // name returns null.
        if (methodName.intern() == "getElementsByTagName") {
            String queryString = (String) parameters[1];
            if (!TextUtils.isEmpty(queryString)) {
                result = new Object[]{documentNode.getElementsByTagName2(queryString)};
            } else {
                // An empty or null tag is only logged, and the call returns null.
                KonyApplication.getLogger().log(0, "DOMDocumentLibrary", "element tag query is null");
            }
        }
        return result;
    }
    
    @Override
    public String[] getMethods() {
        return methodNames;
    }
    
    @Override
    public String getNameSpace() {
        return "kony.net.DOMDocument";
    }
}
