/*
 * Routes the three script methods to the HttpRequestObject passed first: execute checks argument
 * count and types, then calls open, setRequestHeader or send on it.
 */
package app.core;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;

/**
 * kony.net.HttpRequest: each new object is an HttpRequestObject, which the methods get as their
 * first argument: open(request, method, url[, async]), setRequestHeader(request, name, value),
 * send(request[, formData]). Wrong arguments are errors 100 (count) and 101 (type); send before
 * open is 101.
 */
public class HttpRequestLibrary extends JSLibrary {

    private static final String[] methodNames = {"open", "setRequestHeader", "send"};

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object createInstance(Object[] params, long handle) {
        return new HttpRequestObject(handle);
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        // Interning lets the name be compared with string literals by ==, since literals are
        // interned.
        String name = methodName.intern();
        // Minimum argument counts: send 1, open and setRequestHeader 3; any other name returns
        // null without error.
        int needed = name == "send" ? 1 : name == "open" || name == "setRequestHeader" ? 3 : -1;
        if (needed < 0) {
            return null;
        }
        if (args == null || args.length < needed) {
            throw new LuaError(100, "Error", "Invalid number of arguments to kony.net.HttpRequest." + name);
        }
        // For open and setRequestHeader, the second and third arguments must be strings.
        if (!(args[0] instanceof HttpRequestObject) || (needed == 3 && !(args[1] instanceof String && args[2] instanceof String))) {
            throw new LuaError(101, "Error", "Invalid type of parameters to kony.net.HttpRequest." + name);
        }
        HttpRequestObject request = (HttpRequestObject) args[0];
        if (name == "open") {
            // Async unless a fourth argument is exactly Boolean.FALSE; a missing, nil or other
            // value keeps the request asynchronous.
            request.open((String) args[1], (String) args[2], !(args.length > 3 && Boolean.FALSE.equals(args[3])));
        } else if (name == "setRequestHeader") {
            request.setRequestHeader((String) args[1], (String) args[2]);
        } else {
            // Script nil counts as no form, so send(request, nil) sends without form data.
            Object form = args.length > 1 && args[1] != LuaNil.nil ? args[1] : null;
            if ((form != null && !(form instanceof RequestParams)) || !request.isOpened()) {
                throw new LuaError(101, "Error", "Invalid type of parameters to kony.net.HttpRequest.send");
            }
            request.send((RequestParams) form);
        }
        return null;
    }

    @Override
    public String getNameSpace() {
        return "kony.net.HttpRequest";
    }
}
