package com.solvavo.vm;

import com.solvavo.vmintf.KonyJSVM;

/**
 * A script function handed to native code: a callback, an event handler, a global function looked
 * up by name. Calls go back into the engine, on the thread the caller is on; callers that are not
 * on the VM thread post the Function to the VM handler (Message what=1, obj=this) instead.
 * Native code may also subclass it (anonymously) to hand the script a native function.
 */
public class Function {
    /**
     * The name the function was looked up under, for logging; null for anonymous callbacks.
     */
    public String jscallbackName;
    /**
     * The engine's reference to the script function; null for a native subclass.
     */
    protected Object jsCallback;
    /** Set by the widget code before a lifecycle callback (addWidgets) that runs inline. */
    public boolean inline;

    public Function() {
    }

    public Function(Object jsCallback, String name) {
        this.jsCallback = jsCallback;
        this.jscallbackName = name;
    }

    public void setInline(boolean inline) {
        this.inline = inline;
    }

    public Object getJSCallback() {
        return jsCallback;
    }

    /**
     * Calls the function with the given arguments and returns what it returns (null for none).
     */
    public synchronized Object[] execute(Object[] args) throws Exception {
        return invokeFunction(jsCallback, args, 0);
    }

    /**
     * Calls the function with the given arguments on behalf of a native object (a worker); the
     * engine binds no separate this for it.
     */
    public Object[] execute(Object[] args, Object thisObject) throws Exception {
        return execute(args);
    }

    /**
     * Calls the given engine function with the given arguments; flags are passed on to the engine.
     */
    public Object[] invokeFunction(Object jsCallback, Object[] args, int flags) throws Exception {
        if (jsCallback == null) {
            return null;
        }
        return KonyJSVM.invokeFunction(jsCallback, args, flags);
    }

    @Override
    public String toString() {
        return "function " + (jscallbackName != null ? jscallbackName : "anonymous");
    }
}
