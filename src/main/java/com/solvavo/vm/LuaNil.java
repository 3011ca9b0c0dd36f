package com.solvavo.vm;

import java.io.Serializable;

/**
 * The script's nil. There is one instance, {@link #nil}; callers compare against it by reference.
 * A table holds no nil values: setting a key to nil removes the key.
 */
public final class LuaNil implements Serializable {
    public static final LuaNil nil = new LuaNil();

    private LuaNil() {
    }

    /**
     * Deserialising gives back the one instance, so reference comparisons keep working.
     */
    private Object readResolve() {
        return nil;
    }

    @Override
    public String toString() {
        return "nil";
    }
}
