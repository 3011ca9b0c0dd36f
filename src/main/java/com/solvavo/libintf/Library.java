/*
 * Serializable contract for a namespaced library whose methods can be listed and then run by name
 * or by index.
 */
package com.solvavo.libintf;

import android.content.IntentSender;

import java.io.Serializable;

public interface Library extends Serializable {
    String getNameSpace();

    String[] getMethods();

    Object[] execute(String name, Object[] objects) throws IntentSender.SendIntentException;

    Object[] execute(int methodIndex, Object[] objects);
}
