/*
 * Android service that shows the app's persistent notification and runs in the foreground while it
 * is shown. KonyForegroundServiceConnectionManager drives it with start intents whose
 * ForegroundServiceActionType extra selects the work, and START and UPDATE carry the notification
 * LuaTable built by that manager. Notification buttons either reopen the launcher activity or
 * broadcast to the manager's receiver, which runs the matching script callback. The
 * autoHideInForeground flag, refreshed from every START and UPDATE, decides whether the
 * notification is removed while the activity is in the foreground.
 */
package com.solvavo.api.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.Iterator;
import java.util.Vector;

public class KonyForegroundService extends Service {

    private NotificationManager notificationManager;

    public static String FOREGROUND_SERVICE_KEY = "foregroundService";
    public static String LAUNCH_ACTIVITY_ACTION = "Launch Activity";
    public static String NOTIFICATION_CLICK_ACTION = "Notification OnClick";
    /**
     * Stays true until a START or UPDATE payload sets it; it lives in the service instance, so a
     * newly created instance starts at true again.
     */
    private boolean autoHideInForeground = true; // flag to hide notification in foreground;


    @Override
    public void onCreate() {
        this.notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; this channel ID must match the one
        // buildNotification passes to the builder.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            CharSequence name = getString(android.R.string.unknownName);
            String CHANNEL_01_ID = "channel_01";
            NotificationChannel mChannelOne = new NotificationChannel(CHANNEL_01_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannelOne);

        }
    }

    private Notification buildNotification(LuaTable notificationData){
        Context currentActivity = KonyMain.getAppContext();
        String packageName = currentActivity.getPackageName();
        String CHANNEL_01_ID = "channel_01";
        // The small icon is looked up by name among the app's drawables; getIdentifier returns 0
        // when no drawable has that name.
        int smallIcon = currentActivity.getResources().getIdentifier(KonyMain.getAppIconName(), "drawable", packageName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,CHANNEL_01_ID)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(smallIcon)
                .setContentTitle(notificationData.getTable("title").toString())
                .setContentText(notificationData.getTable("body").toString());

        // onNotification Click

        Intent openActivity = new Intent();
        // Tapping the notification body opens the launcher activity with FOREGROUND_SERVICE_KEY
        // set to NotificationOnClick, 6.
        openActivity.setClassName(packageName, KonyMain.getLauncherClassName());
        openActivity.putExtra(KonyForegroundService.FOREGROUND_SERVICE_KEY, KonyForegroundServiceConnectionManager.KonyServiceActionType.NotificationOnClick);
        openActivity.setPackage(packageName);

        int flag = 0;
        // FLAG_IMMUTABLE exists only from API 23, so older versions pass 0.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        builder.setContentIntent(PendingIntent.getActivity(this, 0, openActivity, flag));

        Object actions = notificationData.getTable(KonyForegroundServiceConnectionManager.actionsKey);
        if(actions != LuaNil.nil && actions instanceof LuaTable){
            LuaTable allActionNames = (LuaTable) actions;
            int actionCallbackCounter= 0;
            Vector list = allActionNames.list;
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Object eachAction = iter.next();
                String actionName = eachAction.toString();
                // An action whose title equals the click action gets no button; the body tap
                // already covers that title.
                if(actionName.equals(NOTIFICATION_CLICK_ACTION))
                    continue;
                if(LAUNCH_ACTIVITY_ACTION.equals(actionName)){
                    Intent launchActivity = new Intent();
                    launchActivity.setClassName(packageName, KonyMain.getLauncherClassName());
                    launchActivity.putExtra(KonyForegroundService.FOREGROUND_SERVICE_KEY, KonyForegroundServiceConnectionManager.KonyServiceActionType.LaunchActivity);
                    launchActivity.setPackage(packageName);
                    int l_flag = 0;
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        l_flag = PendingIntent.FLAG_IMMUTABLE;
                    }
                    // Request code 1 keeps this PendingIntent apart from the content intent's code
                    // 0: both target the same activity and differ only in extras, which
                    // PendingIntent matching ignores, so a shared code would reuse one intent.
                    builder.addAction(0, actionName, PendingIntent.getActivity(this, 1, launchActivity, l_flag));

                }else{
                    Intent intent = new Intent(this, KonyForegroundServiceConnectionManager.KonyForegroundServiceBroadcastReceiver.class);
                    intent.putExtra("ForegroundServiceNotificationActionTitle", actionName);
                    intent.putExtra("ForegroundServiceActionType", KonyForegroundServiceConnectionManager.KonyServiceActionType.GenericAction);
                    intent.setPackage(packageName);
                    int l_flag = PendingIntent.FLAG_UPDATE_CURRENT;
                    if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        l_flag |= PendingIntent.FLAG_IMMUTABLE;
                    }
                    // Each broadcast takes the next request code, so buttons Pause and Stop get 0
                    // and 1 and each keeps its own title extra; FLAG_UPDATE_CURRENT lets a later
                    // build replace the extras of an existing PendingIntent with the same code.
                    builder.addAction(0,actionName, PendingIntent.getBroadcast(this, actionCallbackCounter++, intent, l_flag));

                }
            }

        }
        return builder.build();
    }

    /**
     * Returns true only when an instance of this class is among the running services and in the
     * foreground state; a missing ActivityManager counts as not running.
     */
    private boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        if(manager == null)
            return false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (getClass().getName().equals(service.service.getClassName())) {
                if (service.foreground) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null){
            // A missing extra yields 0, which matches no case, so such intents change nothing.
            switch (intent.getIntExtra("ForegroundServiceActionType", 0)) {
                case KonyForegroundServiceConnectionManager.KonyServiceActionType.ACTIVITY_ON_START:
                    if (this.autoHideInForeground) {
                        // Removes the foreground notification when the activity starts, unless the
                        // last payload turned auto-hide off.
                        stopForeground(true);
                    }
                    break;
                case KonyForegroundServiceConnectionManager.KonyServiceActionType.START:
                    LuaTable notificationData = (LuaTable) intent.getSerializableExtra("fgNotificationObject");
                    Object autoHideNotificationInForegroundVar = CommonUtil.getValueOfType(notificationData.getTable(KonyForegroundServiceConnectionManager.autoHideKey), 0);
                    // When getValueOfType yields null, the flag from the previous payload is kept.
                    if (autoHideNotificationInForegroundVar!=null)
                        autoHideInForeground = (boolean) autoHideNotificationInForegroundVar;
                    // The notification is shown when the activity is not in the foreground or
                    // auto-hide is off. Example: app in background with autoHide true shows it;
                    // app in foreground with autoHide true shows nothing.
                    if (!intent.getBooleanExtra(KonyForegroundServiceConnectionManager.KonyServiceActionType.IS_ACTIVITY_ACTIVE_FOREGROUND, false) || !this.autoHideInForeground) {
                        if (!isServiceRunning(this)) {
                            // The first show promotes the service to the foreground; when it is
                            // already there, notify with the same ID 12345678 replaces the visible
                            // notification instead.
                            startForeground(12345678, buildNotification(notificationData));
                        } else {
                            notificationManager.notify(12345678, buildNotification(notificationData));
                        }
                    }
                    break;
                case KonyForegroundServiceConnectionManager.KonyServiceActionType.UPDATE:
                    LuaTable updatedNotificationData = (LuaTable) intent.getSerializableExtra("fgNotificationObject");
                    Object autoHideVar = CommonUtil.getValueOfType(updatedNotificationData.getTable(KonyForegroundServiceConnectionManager.autoHideKey), 0);
                    if (autoHideVar!=null)
                        autoHideInForeground = (boolean) autoHideVar;
                    if (!intent.getBooleanExtra(KonyForegroundServiceConnectionManager.KonyServiceActionType.IS_ACTIVITY_ACTIVE_FOREGROUND, false) || !this.autoHideInForeground) {
                        // UPDATE never calls startForeground, so an update that arrives while the
                        // service is not in the foreground is ignored.
                        if (isServiceRunning(this)) {
                            notificationManager.notify(12345678, buildNotification(updatedNotificationData));
                        }
                    }
                    break;
            }
        }

        // The system does not recreate the service after killing it; a new START comes only from
        // the manager.
        return START_NOT_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
