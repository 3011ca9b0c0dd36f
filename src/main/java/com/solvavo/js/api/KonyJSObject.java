package com.solvavo.js.api;

import java.io.Serializable;

/**
 * A native object that has a script-side twin. b_3 holds the engine's handle of the script object
 * (0 while there is none); objects travel in message Bundles, hence Serializable; subclasses release it through KonyJSVM.disposePersistent.
 */
public class KonyJSObject implements Serializable {
    protected long b_3 = 0L;

    public KonyJSObject() {
    }

    public void setJSObject(long handle) {
        this.b_3 = handle;
    }

    public long getJSObject() {
        return b_3;
    }

    /** A property the script reads on the object; subclasses answer their own, else null. */
    public Object getTable(Object key) {
        return null;
    }
}
