package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * Push registration behind kony.push. The platform part (getting and deleting the token) is done
 * by the subclass, FcmManager; this class keeps the script callbacks set by setCallbacks, the
 * registration status and the token, and reports the outcome to the callbacks.
 */
public abstract class PushManager {
    private static final String logTag = "KonyPushManager";
    private static final String PREFS = "konypush";

    /** Callback of requestPermission. */
    public interface PushCallback {
        void onSuccess();

        void onFailure(int result, String msg);
    }

    private static PushManager instance;
    private static LuaTable callbacks;
    private static LuaTable pendingMessage;

    public abstract void registerForRemoteNotifications(String senderID);

    public abstract void deregisterRemoteNotifications();

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new FcmManager();
        }
        return instance;
    }

    public void register(String senderId) {
        KonyApplication.getLogger().log(0, logTag, "register() senderId=" + senderId);
        registerForRemoteNotifications(senderId);
    }

    public void deRegister() {
        KonyApplication.getLogger().log(0, logTag, "deRegister()");
        deregisterRemoteNotifications();
    }

    /**
     * args[0] is a table of Functions: onsuccessfulregistration, onfailureregistration,
     * onlinenotification, offlinenotification, onsuccessfulderegistration,
     * onfailurederegistration. Returns 0, or 1400 / 1401 for a wrong count / type.
     */
    public static int setCallbacks(Object[] args) {
        if (args == null || args.length != 1) {
            return 1400;
        }
        if (!(args[0] instanceof LuaTable)) {
            return 1401;
        }
        callbacks = (LuaTable) args[0];
        if (pendingMessage != null) {
            invoke("offlinenotification", pendingMessage);
            pendingMessage = null;
        }
        return 0;
    }

    /**
     * A tapped push notification: its message (the string extras) goes to offlinenotification, or
     * is kept until setCallbacks when the script has set none yet.
     */
    public static void onNotificationTapped(Bundle extras) {
        LuaTable message = new LuaTable();
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof String) {
                message.setTable(key, extras.get(key));
            }
        }
        if (callbacks == null) {
            pendingMessage = message;
        } else {
            invoke("offlinenotification", message);
        }
    }

    /**
     * Asks for the notification permission (Android 13 and later) and reports the outcome.
     */
    public static void requestPermission(final PushCallback callback) {
        String permission = "android.permission.POST_NOTIFICATIONS";
        if (RuntimePermissions.checkSinglePermission(permission) == 50002) {
            callback.onSuccess();
            return;
        }
        RuntimePermissions.requestSinglePermission(permission, new RuntimePermissions.ResultCallback2() {
            public void onResult(int result) {
                if (result == 50002) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result, "Notification permission is not granted");
                }
            }
        });
    }

    private static SharedPreferences prefs() {
        return KonyMain.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 1 once a token has been registered, else 0. */
    public static int getRegistrationStatus() {
        return prefs().getString("token", null) != null ? 1 : 0;
    }

    public static void registerToken(Context context, String token) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("token", token).commit();
        invoke("onsuccessfulregistration", token);
    }

    public static void updateToken(String token) {
        prefs().edit().putString("token", token).commit();
        invoke("onsuccessfulregistration", token);
    }

    public static void onRegistrationFailed(String msg) {
        onRegisterFailure(msg);
    }

    public static void onRegisterFailure(String msg) {
        invoke("onfailureregistration", error(msg));
    }

    public static void onDeregistered() {
        prefs().edit().remove("token").commit();
        invoke("onsuccessfulderegistration", null);
    }

    public static void onDeregistrationFailed(String msg) {
        onDeRegisterFailure(msg);
    }

    public static void onDeRegisterFailure(String msg) {
        invoke("onfailurederegistration", error(msg));
    }

    /**
     * Channel importance for a notification priority (NotificationCompat.PRIORITY_MIN..MAX, -2..2),
     * so a channel shows its notifications as the priority asks.
     */
    public static int getImportance(int priority) {
        if (priority <= -2) {
            return android.app.NotificationManager.IMPORTANCE_MIN;
        } else if (priority == -1) {
            return android.app.NotificationManager.IMPORTANCE_LOW;
        } else if (priority == 0) {
            return android.app.NotificationManager.IMPORTANCE_DEFAULT;
        }
        return android.app.NotificationManager.IMPORTANCE_HIGH;
    }

    /** 1 while the app is in the foreground, else 0. */
    public static int getAppState() {
        return KonyMain.appState;
    }

    private static LuaTable error(String msg) {
        LuaTable t = new LuaTable();
        t.setTable("errormsg", msg != null ? msg : "");
        return t;
    }

    /** Runs the script's callback on the VM thread. */
    private static void invoke(final String name, final Object arg) {
        LuaTable cbs = callbacks;
        final Object fn = cbs == null ? null : cbs.getTable(name);
        if (!(fn instanceof Function)) {
            KonyApplication.getLogger().log(0, logTag, "no callback " + name);
            return;
        }
        KonyMain.getJsMessageRouter().post(new Runnable() {
            public void run() {
                try {
                    ((Function) fn).execute(arg == null ? new Object[0] : new Object[]{arg});
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, logTag, name + " failed: " + e);
                }
            }
        });
    }
}
