package com.solvavo.vm;

import java.io.Serializable;

/**
 * The script's null, as distinct from undefined and from nil. One instance, {@link #jsNull}.
 */
public final class JSNull implements Serializable {
    public static final JSNull jsNull = new JSNull();

    private JSNull() {
    }

    private Object readResolve() {
        return jsNull;
    }

    @Override
    public String toString() {
        return "null";
    }
}
