/*
 * Builds and posts an Android notification for an incoming push message, driven mostly by string
 * resources looked up by name at run time. showPushMessageNotification exits unless
 * notify_push_msg reads "true". It then resolves the icon, the title and the text, trying
 * configured payload keys, fixed extra names, the first payload key and resource defaults in turn.
 * It reads the sound, vibration, lights, clear, priority, visibility and color settings and posts
 * the result under a cycling id. That id is persisted in SharedPreferences and bounded by a
 * configured maximum capped at 50, and on Android 8.0 and later a shared channel is created before
 * each post.
 */
package com.wellato.push.custom;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solvavo.gcm.KonyGCMBroadcastReceiver;

import java.util.Iterator;
import java.util.Set;

public class CustomPushNotificationReceiver extends KonyGCMBroadcastReceiver {

    public static final Integer ACTION_VISIBLEON_WATCH_ONLY = 0; // view on watch only
    public static final Integer ACTION_VISIBLEON_BOTH = 1; // view on phone & watch
    private static final String TAG = "KonyGCMBroadcastReceiver";

    /**
     * Used only as the default when no id has been stored yet; the stored preference value takes
     * precedence.
     */
    private static int pushMsgNotificationId = 0;
    private static int pushMsgActionId = 0;

    /**
     * Creates the push notification.
     */
    @Override
    public void showPushMessageNotification(Context context, Intent intent) {

        String packageName = context.getPackageName();

        // getIdentifier returns 0 for a missing resource, and getString(0) throws
        // Resources.NotFoundException, so this resource must exist. The match against "true"
        // ignores case.
        String notify_pushmsg = context.getString(context.getResources().getIdentifier("notify_push_msg", "string", packageName));
        if (null == notify_pushmsg || !(notify_pushmsg.equalsIgnoreCase("true"))) {
            return;
        }
        int iconId = 0;
        // API 21 and later use the transparent icon resource name; older versions use the plain
        // one.
        if (Build.VERSION.SDK_INT >= 21) {
            iconId = context.getResources().getIdentifier("notify_push_msg_icon_transparent", "string", packageName);
        }
        else {
            iconId = context.getResources().getIdentifier("notify_push_msg_icon", "string", packageName);
        }
        String notify_pushmsg_icon = null;
        // An id of 0 means the resource is absent; the name stays null and the app-level icon name
        // is used instead.
        if (iconId != 0) {
            notify_pushmsg_icon = context.getString(iconId);
        }
        // The literal value "icon" also counts as unset. The fallback resource is read without an
        // id check, so it must exist.
        if (notify_pushmsg_icon == null || notify_pushmsg_icon.equals("icon")) {
            int appIcon = context.getResources().getIdentifier("app_notify_push_msg_icon", "string", packageName);
            notify_pushmsg_icon = context.getString(appIcon);
        }
        // The resolved string names a drawable; when no drawable has that name, a fixed app
        // drawable is used.
        int drawableId = context.getResources().getIdentifier(notify_pushmsg_icon, "drawable", packageName);
        if (drawableId == 0) {
            int appIcon = context.getResources().getIdentifier("konymobilebankin_icon", "drawable", packageName);
            drawableId = appIcon;
        }
        // These two flags decide whether the title and text may come from the payload, and both
        // resources must exist.
        String pushMsgNotifiTitle = context.getString(context.getResources().getIdentifier("notify_push_msg_title_from_payload", "string", packageName));
        String pushMsgNotifiDesc  = context.getString(context.getResources().getIdentifier("notify_push_msg_desc_from_payload", "string", packageName));
        Boolean showCustomMessage = false;
        String title = null;
        String content = null;
        if (showCustomMessage) {
            title = intent.getExtras().getString("title");
            content = intent.getExtras().getString("content");
        }
        if(title == null){
            // Title order when the flag is "true": the first non-null extra among the
            // comma-separated keys, then the "title" extra, then the default title resource.
            // Example: keys "alert,msg" with extras holding only msg = "Hi" give "Hi".
            if (pushMsgNotifiTitle != null && pushMsgNotifiTitle.equalsIgnoreCase("true")) {
                int msgKeyId = context.getResources().getIdentifier("notify_push_msg_title_keys", "string",
                        packageName);
                String notify_pushmsg_keys = null;
                if (msgKeyId != 0) {
                    notify_pushmsg_keys = context.getString(msgKeyId);
                }
                if (null != notify_pushmsg_keys && notify_pushmsg_keys.trim().length() > 0) {
                    // Keys are split on commas but not trimmed, so "alert, msg" looks up " msg"
                    // with a leading space.
                    String[] keys = notify_pushmsg_keys.split(",");
                    Bundle extras = intent.getExtras();
                    String msg = null;
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        msg = extras.getString(key);
                        if (msg != null) {
                            break;
                        }
                    }
                    if (msg != null) {
                        title = msg;
                    }
                }
                if(title == null){
                    title = intent.getExtras().getString("title");
                }
            }

            if (title == null) {
                int defTitleId = context.getResources().getIdentifier("notify_push_msg_default_title",
                        "string", packageName);
                title = context.getString(defTitleId);
            }

        }
        if(content == null){
            // Text follows the same key-list then fixed-extra order as the title, with one more
            // payload fallback before the default resource.
            if (pushMsgNotifiDesc != null && pushMsgNotifiDesc.equalsIgnoreCase("true")) {
                int descKeyId = context.getResources().getIdentifier("notify_push_msg_desc_keys", "string",
                        packageName);
                String notify_pushmsg_keys = null;
                if (descKeyId != 0) {
                    notify_pushmsg_keys = context.getString(descKeyId);
                }
                if (null != notify_pushmsg_keys && notify_pushmsg_keys.trim().length() > 0) {
                    String[] keys = notify_pushmsg_keys.split(",");
                    Bundle extras = intent.getExtras();
                    String msg = null;
                    for (int i = 0; i < keys.length; i++) {
                        String key = keys[i];
                        msg = extras.getString(key);
                        if (msg != null) {
                            break;
                        }
                    }
                    if (msg != null) {
                        content = msg;
                    }
                }
                if(content == null){
                    content = intent.getExtras().getString("content");
                }
                    if(content == null) {
                        // last try to get notification content by the first key of the payload
                        Bundle extras = intent.getExtras();
                        // Uses whichever key the key set's iterator returns first. With an empty
                        // bundle, firstKey stays null.
                        Set<String> set = extras.keySet();
                        String firstKey = null;
                        if (set != null && !set.isEmpty()) {
                            Iterator<String> keyIterator = set.iterator();
                            if (keyIterator != null) {
                                if (keyIterator.hasNext()) {
                                    firstKey = keyIterator.next();
                                }
                            }
                        }
                        content = extras.getString(firstKey);
                    }
            }
            // The default description resource is read without an id check, so it must exist for
            // any push that resolves no text.
            if (content == null) {
                int defDescId = context.getResources().getIdentifier("notify_push_msg_default_desc",
                        "string", packageName);
                content = context.getString(defDescId);
            }

        }

        // Unlike priority, visibility and color, these four resources are read without an id
        // check, so each must exist.
        int soundId = context.getResources().getIdentifier("notify_push_msg_sound", "string", packageName);
        String soundEnabled = context.getString(soundId);
        int vibrateId = context.getResources().getIdentifier("notify_push_msg_vibrate", "string", packageName);
        String vibrateEnabled = context.getString(vibrateId);
        int lightId = context.getResources().getIdentifier("notify_push_msg_lights", "string", packageName);
        String lightsEnabled = context.getString(lightId);
        int clearId = context.getResources().getIdentifier("notify_push_msg_clear", "string", packageName);
        String clearEnabled = context.getString(clearId);

        int priorityId = context.getResources().getIdentifier("notify_push_msg_priority", "string", packageName);
        // An empty string marks priority, visibility and color as unset when their resource is
        // absent.
        String priority = "";

        if (priorityId != 0) {
            priority = context.getString(priorityId);
        }

        int visibilityId = context.getResources().getIdentifier("notify_push_msg_visibility", "string", packageName);
        String visibility = "";

        if (visibilityId != 0) {
            visibility = context.getString(visibilityId);
        }

        int colorId = context.getResources().getIdentifier("notify_push_msg_background_color", "string", packageName);
        String color = "";

        if (colorId != 0) {
            color = context.getString(colorId);
        }

        // creating Notification with newly generated id to show each notification seperate
        int newId = generatePushMessageNotificationId(context);

        // Intent is created to ensure the activity is opened when the notification is clicked
        PendingIntent resultPendingIntent = createNotificationPendingIntent(context, intent, newId);

        // The builder starts without a channel id; on Android 8.0 and later the id is added below,
        // before build.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setSmallIcon(drawableId);
            // Color.parseColor throws IllegalArgumentException on a malformed value. An empty
            // resource falls back to a fixed default color.
            mBuilder.setColor(Color.parseColor(color.isEmpty() ? "#0A7DE5" : color));
        } else {
            mBuilder.setSmallIcon(drawableId);
        }

        // A title equal to "New Push Message" in any case, or an empty title, is left off, so no
        // content title is set.
        if (title != null && !title.equalsIgnoreCase("New Push Message") && !title.isEmpty()) {
            mBuilder.setContentTitle(title);
        }

        int defaults = 0;
        boolean isVibrate = false;
        if (clearEnabled != null && clearEnabled.equalsIgnoreCase("true")) {
            defaults |= 32;
        }

        if (null != soundEnabled && soundEnabled.equalsIgnoreCase("true")) {
            defaults |= Notification.DEFAULT_SOUND;
        }

        if (null != vibrateEnabled && vibrateEnabled.equalsIgnoreCase("true")) {
            defaults |= Notification.DEFAULT_VIBRATE;
            // isVibrate also sets the channel's vibration on Android 8.0 and later.
            isVibrate = true;
        }

        if (null != lightsEnabled && lightsEnabled.equalsIgnoreCase("true")) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        // Every value added to the mask is positive, so zero means no flag was enabled, and
        // setDefaults is then skipped.
        if (defaults > 0) {
            mBuilder.setDefaults(defaults);
        }

        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();

        mBuilder.setNumber(5);
        mBuilder.setStyle(style);
        mBuilder.setContentIntent(resultPendingIntent);
        // Priority and visibility must be integer strings; Integer.parseInt throws
        // NumberFormatException otherwise, and nothing here catches it.
        if (priority != null && !priority.equalsIgnoreCase("")) {
            mBuilder.setPriority(Integer.parseInt(priority));
        }

        if (visibility != null && !visibility.equalsIgnoreCase(""))
            mBuilder.setVisibility(Integer.parseInt(visibility)); // visible on lock screen or all

        // notificationId is a unique int for each notification that you must define
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // One channel id per package, so every push shares the same channel.
            String chdId = "push_" + context.getPackageName();//fixed constant for application

            int channelName = context.getResources().getIdentifier("notify_push_msg_channel_title", "string", packageName);
            String channelTitle;
            if (channelName != 0) {
                channelTitle = context.getString(channelName);
            } else {
                channelTitle = "Remote Notifications";
            }

            int channelDesc = context.getResources().getIdentifier("notify_push_msg_channel_desc", "string", packageName);
            String channelDescription;
            if (channelDesc != 0) {
                channelDescription = context.getString(channelDesc);
            } else {
                channelDescription = "All remote notifications will be displayed under this category";
            }
            NotificationChannel nc = new NotificationChannel(chdId, channelTitle, NotificationManager.IMPORTANCE_DEFAULT);
            nc.setDescription(channelDescription);
            nc.enableLights(true);
            nc.enableVibration(isVibrate);
            nc.setShowBadge(true);
            // Re-creating an existing channel updates only its name and description, so the
            // vibration and light settings here take effect only when the channel is first
            // created.
            nm.createNotificationChannel(nc);
            mBuilder.setChannelId(chdId);
        }
        notification = mBuilder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Posting with an id already in use replaces that notification, which is how id cycling
        // limits how many notifications stay visible.
        notificationManager.notify(newId, notification);
    }
    // method to generate unique numbers for the Push Notification.
    // These numbers cycle up to the configured maximum notification count.

    private final int generatePushMessageNotificationId(Context context) {
        // Ids run from 1 to the max, then wrap. With a max of 3, the fourth push reuses id 1 and
        // replaces that notification. The last id is kept in preferences, so a new process goes
        // on from it.
        int maxSupported = getMaxNotificationsCount(context);
        SharedPreferences prefs = context.getSharedPreferences("push_notification_ids", Context.MODE_PRIVATE);
        // Each call advances the stored id by one, so ids keep counting across process restarts.
        pushMsgNotificationId = prefs.getInt("lastCustomId", pushMsgNotificationId) + 1;
        // A lowered maximum also resets the cycle. Example: stored 7 and a new max of 3 give 8,
        // which exceeds 3, so the id becomes 1.
        if (pushMsgNotificationId > maxSupported) {
            pushMsgNotificationId = 1; // recycle data
        }
        // commit() writes synchronously, so the new id is stored before the notification is
        // posted.
        prefs.edit().putInt("lastCustomId", pushMsgNotificationId).commit();
        return pushMsgNotificationId;
    }

    private final int generatePushMessageActionId(Context context) {
        int startId = getMaxNotificationsCount(context) + 1; // notif + 1 to get action id start
        int maxSupported =  3 * getMaxNotificationsCount(context) +1; // 3 * max notif + 1 to get action end id
        if (pushMsgActionId > getMaxNotificationsCount(context)) {
            ++pushMsgActionId;
        } else {
            pushMsgActionId = startId;
        }
        if (pushMsgActionId > maxSupported) {
            pushMsgActionId = startId; // recycle data
        }
        return pushMsgActionId;
    }

    /**
     * Values above 50 are capped to 50, and a missing or non-numeric resource gives 1. For
     * example, "80" yields 50 and "abc" yields 1. Zero or negative values pass through unchanged,
     * and with them every generated notification id becomes 1.
     */
    private final int getMaxNotificationsCount(Context context) {

        String packageName = context.getPackageName();

        int notification_max_id = context.getResources().getIdentifier("notify_push_msg_notifications_count", "string",
                packageName);
        int count;
        String notify_pushmsg_max_notification = null;
        if(notification_max_id != 0)
        {
            notify_pushmsg_max_notification = context.getString(notification_max_id);
            try{
                count = Integer.parseInt(notify_pushmsg_max_notification);
                if (count > 50) {
                    count = 50;
                }
            }catch(Exception e){
                count = 1;
            }

        } else{
            count = 1;
        }
        return count;
    }
}
