/*
 * openUqudo stores the parameter table and callback in static fields that MainActivity reads in
 * onCreate, then starts that activity; the fields must be set before startActivity runs.
 */
package com.example.uqodopoc;

import android.content.Context;
import android.content.Intent;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

public class Wrapper extends KonyApplication {

    public static Object paramDictGlobal;
    public static Function callbackGlobal;

    public static void openUqudo(Object paramDictArgs, Function callback) {
        Context context = KonyMain.getActivityContext();
        paramDictGlobal = paramDictArgs;
        callbackGlobal = callback;
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
