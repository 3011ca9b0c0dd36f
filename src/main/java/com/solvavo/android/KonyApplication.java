package com.solvavo.android;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvavo.vm.Function;

import java.io.Serializable;
import java.util.Properties;

import app.core.KonyLogger;

/**
 * The application object (manifest android:name) and the runtime's static facade: the application
 * context, the properties and build type read at startup, the device flags, and the logger.
 * The application object is its own logger: getLogger() returns it.
 */
public class KonyApplication extends Application implements KonyLogger {
    private static final String LOG_TAG = "KonyApplication";

    private static KonyApplication instance;
    /** Logger used while no application object has been created (library mode, tools). */
    private static KonyApplication fallbackLogger;
    private static Context appContext;
    private static Properties appProperties;
    private static String build;
    private static String buildType;
    /** Set by the device checks of a protected build (KonyStartupInitializer.onDeviceCheck). */
    static boolean securityCompromised = false;

    public static boolean isRootDetectionPending = false;
    public static boolean isWearDevice = false;
    public static boolean isUniversalApp = false;
    public static boolean isTabletDevice = false;
    public static boolean automationEnabled = false;
    /** Screen diagonal from which a universal app loads the tablet properties. */
    public static double tabDefaultDiagonalInches = 7.0;
    public static int pushNotificationType = 0;

    public KonyApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
    }

    /**
     * The logger; this is the application object once it has been created.
     */
    public static KonyLogger getLogger() {
        if (instance != null) {
            return instance;
        }
        if (fallbackLogger == null) {
            fallbackLogger = new KonyApplication();
        }
        return fallbackLogger;
    }

    @Override
    public void log(int level, String tag, String message) {
        String text = message == null ? "null" : message;
        switch (level) {
            case 0:
                Log.d(tag, text);
                break;
            case 1:
                Log.i(tag, text);
                break;
            case 2:
                Log.e(tag, text);
                break;
            case 3:
                Log.w(tag, text);
                break;
            default:
                Log.v(tag, text);
                break;
        }
    }

    /**
     * Whether automation (test ids in the script context) is on.
     */
    public static boolean isAutomationEnabled() {
        return automationEnabled;
    }

    public static Context getAppContext() {
        if (appContext == null && instance != null) {
            appContext = instance.getApplicationContext();
        }
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static void setAppProperties(Properties properties) {
        appProperties = properties;
    }

    public static void setBuild(String value) {
        build = value;
    }

    public static void setBuildType(String value) {
        buildType = value;
    }

    public static boolean isSecurityCompromised() {
        return securityCompromised;
    }

    /**
     * Delivers an event from the script engine to its destination: a script Function gets the
     * value as its argument on the VM thread (message what=1, key0); other destinations are
     * only logged.
     */
    public static void dispatchEvent(Object destination, Object value) {
        Handler vm = KonyMain.getHandler();
        if (destination instanceof Function && vm != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = destination;
            Bundle data = new Bundle(1);
            if (value instanceof Serializable) {
                data.putSerializable("key0", (Serializable) value);
            }
            data.putSerializable("hideProgress", true);
            msg.setData(data);
            vm.sendMessage(msg);
        } else {
            getLogger().log(0, LOG_TAG, "event " + value + " for " + destination);
        }
    }
}
