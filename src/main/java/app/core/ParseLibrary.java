/*
 * Exposes a single callable method, parseFromString, with no namespace. execute takes an XmlParser
 * from the first parameter and an optional string from the second, and returns what its parse2
 * gives in a one-element array. createInstance makes a new XmlParser for each index it is given.
 */
package app.core;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaNil;

public class ParseLibrary extends JSLibrary {
    public static final String[] methodNames = {"parseFromString"};

    @Override
    public String getNameSpace() {
        return null;
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object[] execute(String methodName, Object[] params) {
        String str = null;
        String methodName2 = methodName.intern();
        // Interning the name lets == match the literal; any other method name returns null, as
        // does a null or nil first parameter.
        if (methodName2 != "parseFromString") {
            return null;
        }
        if (params[0] == null || params[0] == LuaNil.nil) {
            return null;
        }
        if (!(params[1] == null || params[1] == LuaNil.nil)) {
            str = (String) params[1];
        }
        if (!(params[2] == null || params[2] == LuaNil.nil)) {
            String str2 = (String) params[2];
        }
        return new Object[]{((XmlParser) params[0]).parse2(str)};
    }

    @Override
    public Object createInstance(Object[] params, long index) {
        return new XmlParser(index);
    }
}
