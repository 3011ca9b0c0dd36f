package com.solvavo.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solvavo.android.KonyMain;

/**
 * Receives the push messages (GCM/FCM "RECEIVE" broadcasts) and shows each as a notification.
 * Apps change how a message is shown by overriding showPushMessageNotification; tapping the
 * notification opens the launcher activity with the message's extras.
 */
public class KonyGCMBroadcastReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "push_channel";
    /** The id of the last notification shown; each message gets the next, so none replaces another. */
    private static int lastId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        showPushMessageNotification(context, intent);
    }

    /**
     * Shows the message's "title" and "content" extras (else "message") as a notification.
     */
    public void showPushMessageNotification(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        if (content == null) {
            content = intent.getStringExtra("message");
        }
        int id = nextNotificationId(context);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setAutoCancel(true)
                .setContentText(content)
                .setContentIntent(createNotificationPendingIntent(context, intent, id));
        if (title != null) {
            builder.setContentTitle(title);
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    private static synchronized int nextNotificationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_notification_ids", Context.MODE_PRIVATE);
        lastId = Math.max(lastId, prefs.getInt("lastId", 0)) + 1;
        prefs.edit().putInt("lastId", lastId).commit();
        return lastId;
    }

    /**
     * An intent to the launcher activity that carries the push message's extras; requestCode keeps
     * the intents of separate notifications apart.
     */
    protected PendingIntent createNotificationPendingIntent(Context context, Intent intent, int requestCode) {
        Intent open = new Intent();
        String launcher = KonyMain.getLauncherClassName();
        if (launcher != null) {
            open.setClassName(context.getPackageName(), launcher);
        } else {
            open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (open == null) {
                open = new Intent();
            }
        }
        open.setPackage(context.getPackageName());
        open.putExtras(intent.getExtras());
        open.putExtra("isPushNotification", true);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, open, flags);
    }
}
