package com.solvavo.js.api;

import java.io.Serializable;

/**
 * A native object that has a script-side twin. jsHandle holds the engine's handle of the script object
 * (0 while there is none); objects travel in message Bundles, hence Serializable; subclasses release it through KonyJSVM.disposePersistent.
 */
public class KonyJSObject implements Serializable {
    protected long jsHandle = 0L;

    public KonyJSObject() {
    }

    public void setJSObject(long handle) {
        this.jsHandle = handle;
    }

    public long getJSObject() {
        return jsHandle;
    }

    /** A property the script reads on the object; subclasses answer their own, else what setTable stored, else null. */
    public Object getTable(Object key) {
        return properties == null || key == null ? null : properties.get(key);
    }

    /** A property the script sets on the object; subclasses handle their own and pass the rest here. */
    public void setTable(Object key, Object value) {
        if (key == null) {
            return;
        }
        if (properties == null) {
            properties = new java.util.Hashtable<>();
        }
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }

    private transient java.util.Hashtable<Object, Object> properties;
}
