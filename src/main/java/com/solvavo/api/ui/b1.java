package com.solvavo.api.ui;

/**
 * The TextBox2 script widget as its containers see it: they count the text boxes that s() says
 * are CIL text boxes and tell the form (o0) how many they hold.
 */
public abstract class b1 extends LuaWidget {

    /** True for a CIL text box. */
    public abstract boolean s();
}
