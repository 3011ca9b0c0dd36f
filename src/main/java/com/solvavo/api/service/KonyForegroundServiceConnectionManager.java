/*
 * Script-facing controller for the foreground notification service. start, updateNotification and
 * stop check the script arguments, turn the notification config into a plain notificationData
 * table plus a title-to-callback map, and send start or stop intents to KonyForegroundService.
 * Once started it registers as an activity lifecycle listener, so the service hides the
 * notification when the activity starts and shows it again when the activity stops. Button and
 * click events come back through the broadcast receiver or onActionType and post the stored script
 * callback to the main handler. The singleton's fields are shared state guarded by its monitor,
 * which start, stop, updateNotification and dispatchAction hold.
 */
package com.solvavo.api.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.ffi.KonyActivityLifeCycleListener;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import app.core.DeviceConfig;

public class KonyForegroundServiceConnectionManager extends KonyActivityLifeCycleListener {
    /**
     * These keys serve both as script config keys and as keys of the notificationData table that
     * KonyForegroundService reads.
     */
    static String titleKey = "title";
    static String bodyKey = "body";
    static String autoHideKey = "autoHideNotificationInForeground";
    static String actionsKey = "actions";

    private String actionTypeKey = "actionType";
    private String actionTextKey = "actionText";
    private String actionCallbackKey = "actionCallback";
    private String onNotificationClickKey = "onNotificationClick";

    /**
     * Rebuilt by each buildNotificationData call and attached to every START or UPDATE intent.
     */
    LuaTable notificationData;
    /**
     * Maps button titles, plus NOTIFICATION_CLICK_ACTION for body taps, to script callbacks in
     * config order.
     */
    LinkedHashMap<String, Object> actionCallbacks;

    /**
     * These values travel as the ForegroundServiceActionType extra and as FOREGROUND_SERVICE_KEY,
     * so sender and receiver must agree on them and they must stay distinct.
     */
    static class KonyServiceActionType {
        // mapped to KonyForegroundService's action types;
        static final int START = 1;
        static final int ACTIVITY_ON_START = 2;
        static final int UPDATE = 3;
        static final int GenericAction = 4;
        static final int LaunchActivity = 5;
        static final int NotificationOnClick = 6;
        static String IS_ACTIVITY_ACTIVE_FOREGROUND = "isActivityInForeground";
    }

    /**
     * The holder class creates the single instance on the first getInstance call, and class
     * initialization ensures concurrent first calls still see one instance.
     */
    private static class InstanceHolder {
        private static final KonyForegroundServiceConnectionManager INSTANCE = new KonyForegroundServiceConnectionManager();
    }

    private KonyForegroundServiceConnectionManager() {}

    public static KonyForegroundServiceConnectionManager getInstance() {
        return KonyForegroundServiceConnectionManager.InstanceHolder.INSTANCE;
    }

    @Override
    public void onStart() {
        // Sent each time the activity starts, so the service can hide the notification while the
        // app is visible.
        sendServiceIntent(true, KonyServiceActionType.ACTIVITY_ON_START);
    }

    @Override
    public void onStop() {
        // When the activity stops, START is resent with the current notificationData so the
        // service shows the notification again.
        sendServiceIntent(true, KonyServiceActionType.START);
    }

    public synchronized void start(final Object args[]){
        if (args != null && args.length >= 2 ) {
            Object foregroundServiceType = CommonUtil.getValueOfType(args[0], 1);
            // args[0] must be the number 1001, read as a double and truncated, so 1001.5 also
            // passes; any other value throws.
            if (foregroundServiceType != null && ((int)(double)foregroundServiceType == 1001)){
                if(!(args[1] instanceof LuaTable)){
                    throw new LuaError(100, "Error", "Invalid type of notification config passed to kony.application.startForegroundService()");
                }
                // On API 33+ with target 33+, the call returns quietly when notification
                // permission is missing, starting nothing and throwing nothing.
                if(KonyMain.targetSdkVersion >= 33 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // notifications need the runtime permission
                    if (!ForegroundPermissions.hasNotificationPermission())
                        return;
                }
                // On API 34+, the service starts only from onGranted, which may run later, and
                // start returns at once; when location permission is missing neither callback
                // runs, so nothing starts.
                if(KonyMain.targetSdkVersion >= 34 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                    ForegroundPermissions.checkAndRequest(new ForegroundPermissions.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The callback runs outside the synchronized start call, so it takes
                            // the same monitor before changing shared fields.
                            synchronized (KonyForegroundServiceConnectionManager.this) {
                                LuaTable notificationConfig = (LuaTable) args[1];
                                buildNotificationData(notificationConfig);
                                sendServiceIntent(true, KonyServiceActionType.START);
                                KonyMain.addActivityLifeCycleListener(KonyForegroundServiceConnectionManager.this);
                            }
                        }
                        @Override
                        public void onDenied(int status,String message) {
                            // Status 4 is BACKGROUND_MISSING_TYPE. This runs on the UI thread outside
                            // any script call, so the denial is logged rather than thrown.
                            if(status == 4){
                                KonyApplication.getLogger().log(0,"KonyForegroundService", "PermissionError 2300: GeoLocation : Permission Denied : Missing android.permission.ACCESS_BACKGROUND_LOCATION permission in AndroidManifest.xml");
                            }else{
                                KonyApplication.getLogger().log(0,"KonyForegroundService", message);
                            }
                        }
                    });
                    return;
                }
                LuaTable notificationConfig = (LuaTable) args[1];
                buildNotificationData(notificationConfig);
                sendServiceIntent(true, KonyServiceActionType.START);
                // Registering as a lifecycle listener makes later activity starts and stops reach
                // the service; stop removes the listener again.
                KonyMain.addActivityLifeCycleListener(this);
            }else{
                throw new LuaError(100, "Error", "Invalid type of foregroundServiceType passed to kony.application.startForegroundService()");
            }
        }else
            throw new LuaError(100, "Error", "Insufficient number of parameters passed to kony.application.startForegroundService()");
    }
    public synchronized void stop(Object args[]){
        if(args != null && args.length >= 1) {
            // Stopping needs no notification permission, so the call proceeds whatever the
            // permission state.
            Object foregroundServiceType = CommonUtil.getValueOfType(args[0], 1);
            if (foregroundServiceType != null && ((int)(double)foregroundServiceType == 1001)) {
                // stopService needs no action type, and the null type also skips attaching
                // notification data.
                sendServiceIntent(false,null);
                KonyMain.removeActivityLifeCycleListener(this);
            }else{
                throw new LuaError(100, "Error", "Invalid type of foregroundServiceType passed to kony.application.stopForegroundService()");
            }
        }else{
            throw new LuaError(100, "Error", "Insufficient number of parameters passed to kony.application.stopForegroundService()");
        }
    }
    public synchronized void updateNotification(Object args[]){
        if(args != null && args.length >= 2) {
            Object foregroundServiceType = CommonUtil.getValueOfType(args[0], 1);
            if(foregroundServiceType != null && (int)(double)foregroundServiceType == 1001) {
                if(!(args[1] instanceof LuaTable)) {
                    throw new LuaError(100, "Error", "Invalid type of foregroundService notificationCofig passed to kony.application.updateForegroundNotification()");
                }
                if(KonyMain.targetSdkVersion >= 33 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // notifications need the runtime permission
                    if (!ForegroundPermissions.hasNotificationPermission())
                        return;
                }
                LuaTable notificationConfig = (LuaTable) args[1];
                buildNotificationData(notificationConfig);
                // Unlike start, this checks no location permission and adds no listener; the
                // service ignores UPDATE unless it is already in the foreground.
                sendServiceIntent(true, KonyServiceActionType.UPDATE);
            } else {
                throw new LuaError(100, "Error", "Invalid type of foregroundServiceType passed to kony.application.updateForegroundNotification()");
            }
        } else {
            throw new LuaError(100, "Error", "Insufficient number of parameters passed to kony.application.updateForegroundNotification()");
        }
    }

    private void sendServiceIntent(boolean isStart, Integer serviceType) {
        Intent serviceIntent = new Intent(KonyMain.getAppContext(), KonyForegroundService.class);
        if(serviceType != null ) {
            serviceIntent.putExtra("ForegroundServiceActionType", serviceType.intValue());
            // serviceType is unboxed for these comparisons, so they compare values, not
            // references.
            if(serviceType == KonyServiceActionType.START || serviceType == KonyServiceActionType.UPDATE){
                serviceIntent.putExtra("fgNotificationObject", this.notificationData);
                // isAppInForeground is read at send time; the service combines it with auto-hide
                // to decide whether to show the notification.
                serviceIntent.putExtra(KonyServiceActionType.IS_ACTIVITY_ACTIVE_FOREGROUND, KonyMain.isAppInForeground);
            }
        }
        if(isStart)
            KonyMain.getAppContext().startService(serviceIntent);
        else
            KonyMain.getAppContext().stopService(serviceIntent);
    }
    public static void onActionType(int actionType){
        // Any type other than LaunchActivity, including NotificationOnClick, runs the body-click
        // callback.
        if(actionType == KonyServiceActionType.LaunchActivity){
            dispatchAction(KonyForegroundService.LAUNCH_ACTIVITY_ACTION);
        }else{
            dispatchAction(KonyForegroundService.NOTIFICATION_CLICK_ACTION);
        }
    }
    public static void dispatchAction(String actionTitle){
        // Locking the singleton keeps buildNotificationData from swapping the map while it is read
        // here.
        synchronized (getInstance()) {
            if(getInstance().actionCallbacks != null) {
                Object callback = getInstance().actionCallbacks.get(actionTitle);
                if (callback != null) {
                    // The callback is posted as message what=1 to the main handler; when no
                    // callback matches the title or no handler exists, the action is dropped
                    // without notice.
                    Message addID = Message.obtain();
                    addID.what = 1;
                    addID.obj = callback;
                    Context currentActivity = KonyMain.getActContext();
                    Handler handler = KonyMain.getMainHandler();
                    if (handler != null)
                        handler.sendMessage(addID);
                }
            }
        }
    }
    private void buildNotificationData(LuaTable notificationInfo) {
        if(notificationInfo != null){
            // The title is required and must come back from getValueOfType with type 2; otherwise
            // a LuaError reaches the script before any stored state is replaced.
            Object title = CommonUtil.getValueOfType(notificationInfo.getTable(titleKey), 2);
            if(title==null){
                throw new LuaError(100,"Error","Mandatory property notification title is missing or Invalid for to start Foreground Service");
            }
            this.notificationData = new LuaTable();
            // Each text goes through getLocalizedString and falls back to the raw value when that
            // returns null; body and action texts follow the same pattern.
            String notificationTitle = (String)DeviceConfig.getInstance(KonyMain.getAppContext()).getLocalizedString(new Object[]{title});
            notificationTitle= notificationTitle == null ? (String) title : notificationTitle;
            this.notificationData.setTable(titleKey, notificationTitle);

            Object body= CommonUtil.getValueOfType(notificationInfo.getTable(bodyKey), 2);
            String notificationBody= "";
            if(body!=null){
                notificationBody = (String)DeviceConfig.getInstance(KonyMain.getAppContext()).getLocalizedString(new Object[]{body});
                notificationBody=notificationBody == null ? (String) body : notificationBody;
            }
            this.notificationData.setTable(bodyKey, notificationBody);

            Object autoHideVar = CommonUtil.getValueOfType(notificationInfo.getTable(autoHideKey), 0);
            // Auto-hide defaults to true when the config omits it.
            boolean autoHideNotificationInForeground = true;
            if(autoHideVar!=null)
                autoHideNotificationInForeground = (boolean) autoHideVar;
            this.notificationData.setTable(autoHideKey, autoHideNotificationInForeground);
            // Callbacks from the previous config are discarded here, so only the latest config's
            // buttons dispatch.
            this.actionCallbacks = new LinkedHashMap<String, Object>();
            // onNotification Click
            Object notificationClickCallback = notificationInfo.getTable(onNotificationClickKey);
            if(notificationClickCallback != LuaNil.nil){
                this.actionCallbacks.put(KonyForegroundService.NOTIFICATION_CLICK_ACTION, notificationClickCallback);
                this.notificationData.setTable(onNotificationClickKey, KonyForegroundService.NOTIFICATION_CLICK_ACTION);
            }

            // Action callback
            Object actions = notificationInfo.getTable(actionsKey);
            if(actions != LuaNil.nil) {
                if(!(actions instanceof LuaTable)){
                    KonyApplication.getLogger().log(1,"KonyForegroundService","Invalid notification actions provided for Foreground Service");
                    // A non-table actions value is logged and ends the method; title, body,
                    // auto-hide and click callback are already stored, so the notification is
                    // still built, without buttons.
                    return;
                }
                LuaTable allActions = (LuaTable) actions;
                if (allActions != null) {
                    Vector allActionsVector = allActions.list;
                    LuaTable allActionNames = new LuaTable();
                    this.notificationData.setTable(actionsKey, allActionNames);
                    for (Iterator iter = allActionsVector.iterator(); iter.hasNext(); ) {
                        // Each entry of the actions list is read as a table holding actionText,
                        // actionType and actionCallback.
                        LuaTable eachAction = (LuaTable) iter.next();

                        Object actionTextObject= CommonUtil.getValueOfType(eachAction.getTable(actionTextKey), 2);
                        // Entries without usable text are logged and skipped, so they get neither
                        // a button nor a callback.
                        if(actionTextObject==null){
                            KonyApplication.getLogger().log(1,"KonyForegroundService","Mandatory property notification action text is missing or Invalid for to start Foreground Service");
                            continue;
                        }
                        String actionText = (String)DeviceConfig.getInstance(KonyMain.getAppContext()).getLocalizedString(new Object[]{actionTextObject});
                        actionText=actionText == null ? (String) actionTextObject : actionText;

                        Object actionTypeObject = CommonUtil.getValueOfType(eachAction.getTable(actionTypeKey), 1);
                        // 11002 is the default type; only 11001 changes how the action is handled
                        // below.
                        int actionType = 11002;
                        if(actionTypeObject != null)
                            actionType = (int) (double) actionTypeObject;
                        Object actionCallback = eachAction.getTable(actionCallbackKey);

                        // launch-activity actions use the fixed launch title
                        if(actionType == 11001){
                            // Each 11001 action is renamed to LAUNCH_ACTIVITY_ACTION, which the
                            // service turns into a button that opens the launcher activity instead
                            // of broadcasting.
                            actionText = KonyForegroundService.LAUNCH_ACTIVITY_ACTION;
                        }

                        allActionNames.add(actionText);
                        // Duplicate titles each add a button, but the map keeps only the last
                        // callback, so two actions both titled Stop would both run the second
                        // callback.
                        this.actionCallbacks.put(actionText, actionCallback);
                    }
                }
            }
        }
    }

    /**
     * Receives the broadcasts of generic notification buttons, and the title extra selects the
     * callback; other action types are ignored.
     */
    public static class KonyForegroundServiceBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null){
                int actionType = intent.getIntExtra("ForegroundServiceActionType", 0);
                if(actionType == KonyServiceActionType.GenericAction){
                    String actionTitle = intent.getStringExtra("ForegroundServiceNotificationActionTitle");
                    KonyForegroundServiceConnectionManager.dispatchAction(actionTitle);
                }
            }
        }
    }
}
