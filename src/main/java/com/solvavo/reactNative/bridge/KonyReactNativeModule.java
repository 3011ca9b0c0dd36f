package com.solvavo.reactNative.bridge;

import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;

import app.core.ReactNativeLib;
import app.core.ValueConverter;

/*
 * This is the bridge between React native and Kony.
 * Communication can be done in 2 ways.
 *      1. ) Kony to React-native
 *      2. ) React-native to Kony
 *
 *      1.) Kony to React-native
 *      React-Native registers a callback under an id using setCallback(). Kony sends its result
 *      with sendResultToReactNative() for that id, which invokes the callback once and removes it.
 *
 *      2. ) React-Native to Kony
 *      invokeKonyCallback() passes an id and a map to the Kony callback registered in ReactNativeLib.
 */

public class KonyReactNativeModule extends ReactContextBaseJavaModule {
    /**
     * Static, so it is shared by every module instance and guarded by its own lock. Each id holds
     * one callback, and a second setCallback() for the same id replaces the first.
     */
    public static String TAG = "KonyReactNativeModule";
    private static Hashtable<String, Callback> callbacks = new Hashtable<String, Callback>();

    public KonyReactNativeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // React Native exposes this module to JavaScript under this name.
        return "reactNative";
    }

    @ReactMethod
    public void invokeKonyCallback(final String id, final ReadableMap readableMap) {
        KonyApplication.getLogger().log(0, TAG, "invokeKonyCallback() is called");
        if(id == null) {
            KonyApplication.getLogger().log(2, TAG, "id parameter is null");
            return;
        }

        if(ReactNativeLib.callback ==  null) {
            KonyApplication.getLogger().log(2, TAG, "Kony callback is not registered");
            return;
        }

        //Pass the id and the converted map to the registered Kony callback
        final LuaTable table = ValueConverter.toLuaTable(readableMap);
        // The map is converted and the callback read on the calling thread, so the posted task
        // uses the callback as it was here even if ReactNativeLib.callback changes later.
        final Function function = ReactNativeLib.callback;

        // The Kony function runs on the Kony main thread, and its exceptions are logged there and
        // never reach React Native.
        KonyMain.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                try {
                    KonyApplication.getLogger().log(0, TAG, "Calling registered kony callback from reactnative ");
                    function.execute(new Object[] {id, table});
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, TAG, Log.getStackTraceString(e));
                }

            }
        });
    }
    /*
     * Registers a React Native callback under the given id.
     * The callback is invoked once when sendResultToReactNative() is called with the same id.
     */
    @ReactMethod
    public void setCallback(String id, Callback callback) {
        KonyApplication.getLogger().log(0, TAG, "setCallback() is called");
        if(id == null) {
            KonyApplication.getLogger().log(2, TAG, "id parameter is null");
            return;
        }

        if(callback == null) {
            KonyApplication.getLogger().log(2, TAG, "callback parameter is null");
            return;
        }

        synchronized (callbacks) {
            callbacks.put(id, callback);
        }

    }

    public static void sendResultToReactNative(String id, LuaTable table) {
        // A null id is dropped without logging.
        if(id != null) {
            Callback callback = null;
            synchronized (callbacks) {
                // Removing under the lock makes each registered callback fire at most once, even
                // when two sends for the same id race.
                callback = callbacks.remove(id);
            }
            if(callback != null) {
                final Callback finalCallback = callback;
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Object obj = ValueConverter.toReactObject(table);
                        finalCallback.invoke(obj);
                    }
                };
                // Conversion and invoke run on a new thread, so the caller returns without
                // waiting.
                Thread thread = new Thread(runnable);
                thread.start();
            } else {
                KonyApplication.getLogger().log(2, TAG, "no callback set for the id = " + id);
            }
        }
    }

}
