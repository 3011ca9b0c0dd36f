/*
 * Implements Library, plus class, property and instance hooks, entirely as stubs: every method
 * returns null and configureInstance does nothing, so callers get no namespace, no method names
 * and no results.
 */
package com.solvavo.libintf;

import android.content.IntentSender;

public class JSLibrary implements Library {
    @Override
    public String getNameSpace() {
        return null;
    }

    @Override
    public String[] getMethods() {
        return null;
    }

    @Override
    public Object[] execute(String name, Object[] objects) throws IntentSender.SendIntentException {
        return null;
    }

    @Override
    public Object[] execute(int methodIndex, Object[] objects) {
        return null;
    }

    public Library[] getClasses() {
        return null;
    }

    public String[] getProperties() {
        return null;
    }

    public Object createInstance(Object[] params) {
        return null;
    }

    /**
     * The overload that takes a long methodIndex behaves like the single-argument createInstance
     * and also returns null.
     */
    public Object createInstance(Object[] params, long methodIndex) {
        return null;
    }

    public void configureInstance(Object instance) {
    }
}
