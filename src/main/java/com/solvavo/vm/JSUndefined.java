/*
 * Singleton for the script's undefined; readResolve returns the shared instance after
 * deserialising, so reference comparisons keep working.
 */
package com.solvavo.vm;

import java.io.Serializable;

/**
 * The script's undefined. One instance, {@link #jsUndefined}.
 */
public final class JSUndefined implements Serializable {
    public static final JSUndefined jsUndefined = new JSUndefined();

    private JSUndefined() {
    }

    private Object readResolve() {
        return jsUndefined;
    }

    @Override
    public String toString() {
        return "undefined";
    }
}
