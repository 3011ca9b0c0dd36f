/*
 * Handles three broadcasts for local notifications: a notification falling due, a notification
 * being dismissed, and device boot. A due notification goes to
 * LocalNotificationManager.notifyOnline when PushManager reports app state 1. Otherwise it is
 * built and posted from string resources, intent extras and category data held in NotificationDb.
 * A dismissal deletes the matching record from LocalNotificationStore, and a boot reads every
 * stored record back and schedules it again. Two static counters, shared by all instances in the
 * process, hand out cycling request codes: one set also serves as notification ids, and the other
 * keeps action PendingIntents separate from them.
 */
package com.solvavo.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.android.KonyStartupInitializer;
import com.solvavo.vm.LuaTable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import app.core.ColorUtil;
import app.core.LocalNotificationManager;
import app.core.LocalNotificationStore;
import app.core.NotificationDb;
import app.core.NotificationSettingsManager;
import app.core.PushManager;
import app.core.ViewUtils2;

public class KonyLocalNotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Last request code handed out. It cycles through 1..max and is also the id of the posted
     * notification. Being static, it is shared across receiver instances and starts at 0 again
     * when the class is next loaded.
     */
    private static int requestCodeCounter = 0;
    /**
     * Last request code given to an action PendingIntent. It is 0 until the first action is built,
     * then cycles from max+1 to 3*max+1.
     */
    private static int notificationIdCounter = 0;

    static {
        Integer.valueOf(1);
    }

    /**
     * Compared with each action's type in showLocalNotification; a type of 0 puts the action only
     * on the wearable extender.
     */
    public static final Integer zeroValue = 0;

    public KonyLocalNotificationBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The custom actions are prefixed with the package name, so they match only intents built
        // for this app, such as the clear intent set up in showLocalNotification.
        if (intent.getAction().equals(context.getPackageName() + ".localnotifications")) {
            // Records whether KonyMain.appStatus was 1 at the moment the notification fell due;
            // the flag is rewritten on every due notification, whichever branch follows.
            if (KonyMain.appStatus == 1) {
                KonyMain.appActiveOnLocalNotification = true;
            } else {
                KonyMain.appActiveOnLocalNotification = false;
            }

            // With app state 1, no system notification is posted; only the id and category are
            // passed to notifyOnline as a LuaTable.
            if (PushManager.getAppState() == 1) {
                Bundle extras = intent.getExtras();
                String notificationId = extras.getString("notificationId");
                String categoryId = extras.getString("categoryId");
                LuaTable table = new LuaTable();
                table.setTable("notificationId", notificationId);
                table.setTable("categoryId", categoryId);
                LocalNotificationManager.notifyOnline(table);
            } else {
                this.showLocalNotification(context, intent);
            }
        } else {
            Object store;
            // Arrives when the user dismisses a posted notification. The delete intent carries the
            // original extras, so notificationId names the stored record to remove.
            if (intent.getAction().equals(context.getPackageName() + ".localnotificationclear")) {
                String notificationId = intent.getExtras().getString("notificationId");
                store = new LocalNotificationStore();
                ((LocalNotificationStore) store).deleteNotification(notificationId);
                ((LocalNotificationStore) store).close();
            } else if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                // Each stored record is read back and passed to scheduleAlarm again; the store is
                // closed once the loop ends.
                store = new LocalNotificationStore();
                String[] notificationIds = ((LocalNotificationStore) store).getNotificationIds();
                if (notificationIds != null) {
                    String[] ids = notificationIds;
                    int count = notificationIds.length;

                    // Reschedule every stored notification after a reboot
                    for (int index = 0; index < count; ++index) {
                        String notificationId = ids[index];
                        // A record is a string array. Entries 0 to 2 are passed through unchanged,
                        // 3 is the due date as text, 4 is the SimpleDateFormat pattern it was
                        // written with, and 5 is an integer in text form. Records longer than 6
                        // must also carry entries 6 to 9; shorter records get nulls in their
                        // place.
                        String[] notification = ((LocalNotificationStore) store).getNotification(notificationId);
                        if (notification != null) {
                            String first = notification[0];
                            String second = notification[1];
                            String third = notification[2];
                            String dateText = notification[3];
                            String datePattern = notification[4];
                            SimpleDateFormat format = new SimpleDateFormat(datePattern);

                            Date date;
                            // The date is parsed with the record's own pattern and turned into
                            // epoch milliseconds; a record whose date does not parse is skipped
                            // and not scheduled again.
                            try {
                                date = format.parse(dateText);
                            } catch (ParseException e) {
                                continue;
                            }

                            long time = date.getTime();
                            int fifth = Integer.parseInt(notification[5]);
                            if (notification.length > 6) {
                                LocalNotificationManager.scheduleAlarm(notificationId, first, second, third, time, fifth, notification[6], notification[7], notification[8], notification[9]);
                            } else {
                                LocalNotificationManager.scheduleAlarm(notificationId, first, second, third, time, fifth, (String) null, (String) null, (String) null, (String) null);
                            }
                        }
                    }
                }

                ((LocalNotificationStore) store).close();
            }
        }

    }

    /**
     * Builds and posts a system notification, but only when the notify_local_msg resource reads
     * "true" in any case. Settings come from resources first. Category data from NotificationDb
     * and the intent's priority, vibrate and visibility extras then override them.
     */
    public void showLocalNotification(Context context, Intent intent) {
        String packageName = context.getPackageName();
        Bundle extras = intent.getExtras();
        String message = extras.getString("message");
        String title = extras.getString("title");
        String categoryId = extras.getString("categoryId");
        String backgroundColor = extras.getString("backgroundColor");
        // getString is called on the looked-up id with no check for 0, so this resource must
        // exist, as must the sound, vibrate, lights and clear resources below.
        String notifyEnabled = context.getString(context.getResources().getIdentifier("notify_local_msg", "string", packageName));
        if (notifyEnabled != null && notifyEnabled.equalsIgnoreCase("true")) {
            // The icon is resolved in steps. The notify_local_msg_icon string names a drawable. If
            // it is missing or is the literal "icon", app_notify_local_msg_icon is used instead.
            // If the named drawable still resolves to 0, the app icon named by
            // KonyMain.getAppIconName is used.
            int iconId = context.getResources().getIdentifier("notify_local_msg_icon", "string", packageName);
            String iconName = null;
            if (iconId != 0) {
                iconName = context.getString(iconId);
            }

            if (iconName == null || iconName.equals("icon")) {
                iconName = context.getString(context.getResources().getIdentifier("app_notify_local_msg_icon", "string", packageName));
            }

            iconId = context.getResources().getIdentifier(iconName, "drawable", packageName);
            if (iconId == 0) {
                iconId = context.getResources().getIdentifier(KonyMain.getAppIconName(), "drawable", packageName);
            }

            String sound = context.getString(context.getResources().getIdentifier("notify_local_msg_sound", "string", packageName));
            String vibrate = context.getString(context.getResources().getIdentifier("notify_local_msg_vibrate", "string", packageName));
            // Priority, visibility and the default background colour are optional. A missing
            // resource gives an empty string, which skips the matching builder setting below.
            int priorityId = context.getResources().getIdentifier("notify_local_msg_priority", "string", packageName);
            String priorityValue;
            if (priorityId != 0) {
                priorityValue = context.getString(priorityId);
            } else {
                priorityValue = "";
            }

            int visibilityId = context.getResources().getIdentifier("notify_local_msg_visibility", "string", packageName);
            String visibilityValue;
            if (visibilityId != 0) {
                visibilityValue = context.getString(visibilityId);
            } else {
                visibilityValue = "";
            }

            int backgroundColorId = context.getResources().getIdentifier("notify_local_msg_background_color", "string", packageName);
            String defaultBackgroundColor;
            if (backgroundColorId != 0) {
                defaultBackgroundColor = context.getString(backgroundColorId);
            } else {
                defaultBackgroundColor = "";
            }

            String lights = context.getString(context.getResources().getIdentifier("notify_local_msg_lights", "string", packageName));
            String clear = context.getString(context.getResources().getIdentifier("notify_local_msg_clear", "string", packageName));
            // The request code has three uses: the PendingIntent code for the tap and delete
            // intents, the requestCode extra, and the id passed to notify. Example with a maximum
            // of 3: successive notifications use 1, 2, 3, 1, so the fourth replaces the first.
            int requestCode = this.nextRequestCode(context);
            Intent viewIntent = new Intent();
            // The tap intent copies every incoming extra, so the activity handling LOCAL_MSG_VIEW
            // sees the notification's own data plus requestCode.
            viewIntent.putExtras(intent.getExtras());
            viewIntent.putExtra("requestCode", requestCode);
            viewIntent.setAction(packageName + ".LOCAL_MSG_VIEW");
            viewIntent.addCategory("android.intent.category.DEFAULT");
            viewIntent.setPackage(packageName);
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on API 23+, else FLAG_UPDATE_CURRENT
            int flags;
            if (Build.VERSION.SDK_INT >= 23) {
                flags = 201326592;
            } else {
                flags = 134217728;
            }

            PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, viewIntent, flags);
            // The incoming intent is reused as the delete intent. Switched to the clear action, it
            // comes back to onReceive with its extras when the user dismisses the notification. It
            // shares the tap intent's request code, so both PendingIntents replace earlier ones
            // for the same slot.
            intent.setAction(KonyMain.getAppContext().getPackageName() + ".localnotificationclear");
            intent.setPackage(packageName);
            PendingIntent deleteIntent = PendingIntent.getBroadcast(KonyMain.getAppContext(), requestCode, intent, flags);
            // The timestamp is the moment of display, not the scheduled time; auto-cancel removes
            // the notification once it is tapped.
            NotificationCompat.Builder builder = (new NotificationCompat.Builder(context)).setSmallIcon(iconId).setContentTitle(title).setAutoCancel(true).setContentText(message).setWhen(System.currentTimeMillis()).setContentIntent(contentIntent).setDeleteIntent(deleteIntent);
            ArrayList<NotificationCompat.Action> wearableActions = new ArrayList<>();
            ArrayList<NotificationCompat.Action> visibleActions = new ArrayList<>();
            NotificationDb notificationDb = new NotificationDb();
            int priority;
            // A priority resource that is not an integer is logged, leaves priority at 0 and never
            // reaches setPriority.
            if (priorityValue != null && !priorityValue.equalsIgnoreCase("")) {
                priority = 0;

                try {
                    priority = Integer.parseInt(priorityValue);
                    builder.setPriority(priority);
                } catch (NumberFormatException e) {
                    KonyApplication.getLogger().log(0, "KonyLocalNotificationBroadcastReceiver", "NumberFormatException in priority");
                }
            } else {
                priority = 0;
            }

            if (visibilityValue != null && !visibilityValue.equalsIgnoreCase("")) {
                try {
                    builder.setVisibility(Integer.parseInt(visibilityValue));
                } catch (NumberFormatException e) {
                    KonyApplication.getLogger().log(0, "KonyLocalNotificationBroadcastReceiver", "NumberFormatException in visibility");
                }
            }

            // A missing or empty backgroundColor extra falls back to the resource default, which
            // may itself be empty.
            if (backgroundColor == null || backgroundColor.equalsIgnoreCase("")) {
                backgroundColor = defaultBackgroundColor;
            }

            NotificationCompat.Action action;
            // Only a non-empty categoryId pulls actions and properties from NotificationDb; the
            // database is closed on both branches.
            if (categoryId != null && categoryId.length() > 0) {
                String[] actionIds;
                if ((actionIds = notificationDb.getCategoryActions(categoryId)) != null) {
                    int actionCount = actionIds.length;

                    for (int index = 0; index < actionCount; ++index) {
                        String actionId = actionIds[index];
                        if (actionId.length() > 0) {
                            String[] actionInfo;
                            if ((actionInfo = notificationDb.getAction(actionId)) != null) {
                                // Action rows read as title, icon file name, then type. The icon
                                // name is cut at its first dot, so "reply.png" resolves the
                                // drawable "reply". A name with no dot makes substring throw, and
                                // the action gets icon 0.
                                Integer actionType = Integer.valueOf(actionInfo[2]);
                                // Each action gets its own PendingIntent code from
                                // nextNotificationId. Actions differ only by the actionId extra,
                                // and Android matches PendingIntents by intent and request code
                                // while ignoring extras. With one shared code, all buttons would
                                // carry the last actionId.
                                PendingIntent actionIntent = this.createActionPendingIntent(context, intent, actionId, requestCode);
                                int actionIconId;
                                try {
                                    actionIconId = context.getResources().getIdentifier(actionInfo[1].substring(0, actionInfo[1].indexOf(".")), "drawable", context.getPackageName());
                                } catch (Exception e) {
                                    actionIconId = 0;
                                }
                                action = (new NotificationCompat.Action.Builder(actionIconId, actionInfo[0], actionIntent)).build();
                                // Type 0 actions appear only on wearables; any other type is added
                                // both to the wearable extender and to the phone notification.
                                if (actionType == zeroValue) {
                                    wearableActions.add(action);
                                } else {
                                    wearableActions.add(action);
                                    visibleActions.add(action);
                                }
                            }
                        }
                    }

                    builder.extend((new NotificationCompat.WearableExtender()).addActions(wearableActions));
                    Iterator<NotificationCompat.Action> actionIterator = visibleActions.iterator();

                    while (actionIterator.hasNext()) {
                        NotificationCompat.Action visibleAction = actionIterator.next();
                        builder.addAction(visibleAction);
                    }
                }

                // Category properties can override priority. A "priority" key, in any case, holds
                // text that is parsed as a double and truncated, so "1.0" and "1.9" both give 1.
                // Other keys are ignored.
                HashMap<String, Object> properties = notificationDb.getProperties(categoryId);
                notificationDb.close();
                if (properties != null && properties.size() > 0) {
                    Iterator<String> keyIterator = properties.keySet().iterator();

                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        Object value = properties.get(key);
                        if (key.equalsIgnoreCase("priority")) {
                            String priorityText = (String) value;
                            double priorityNumber = Double.parseDouble(priorityText);
                            priority = (int) priorityNumber;
                            builder.setPriority(priority);
                        }
                    }
                }
            } else {
                notificationDb.close();
            }

            // An integer priority extra wins over both the resource and the category value; the
            // final priority also sets the channel importance below.
            if (intent.hasExtra("priority")) {
                priority = extras.getInt("priority");
                builder.setPriority(priority);
            }

            // Defaults are built as a bit set: 1 for sound, 2 for vibrate and 4 for lights, plus
            // 32 when the clear resource is "true". Example: clear false, sound true, vibrate true
            // and lights false give 3; a vibrate extra of false then clears bit 2 by ANDing with
            // -3, leaving 1.
            byte flag;
            if (clear != null && clear.equalsIgnoreCase("true")) {
                flag = 32;
            } else {
                flag = 0;
            }

            int defaults = flag;
            if (sound != null && sound.equalsIgnoreCase("true")) {
                defaults = flag | 1;
            }

            flag = 0;
            boolean vibrationEnabled = false;
            if (vibrate != null && vibrate.equalsIgnoreCase("true")) {
                flag = 2;
                vibrationEnabled = true;
            }

            defaults |= flag;
            flag = 0;
            if (lights != null && lights.equalsIgnoreCase("true")) {
                flag = 4;
            }

            defaults |= flag;
            // A vibrate extra overrides the resource either way, and it also decides whether the
            // channel below enables vibration.
            if (intent.hasExtra("vibrate")) {
                vibrationEnabled = extras.getBoolean("vibrate");
                if (vibrationEnabled) {
                    defaults |= 2;
                } else {
                    defaults &= -3;
                }
            }

            // With no bit set, setDefaults is skipped and the builder keeps its own defaults.
            if (defaults > 0) {
                builder.setDefaults(defaults);
            }

            // From API 26 the notification needs a channel. If
            // use_same_channel_details_for_local_notifications is "true", it goes on the push
            // channel with the push badge setting; otherwise it goes on a separate local channel.
            // Example for package p: the channel id is "push_p" or "local_p".
            if (KonyMain.apiLevel >= 26) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                int sameChannelId = context.getResources().getIdentifier("use_same_channel_details_for_local_notifications", "string", packageName);
                String sameChannel;
                if (sameChannelId != 0) {
                    sameChannel = context.getString(sameChannelId);
                } else {
                    sameChannel = "false";
                }

                String channelType;
                Boolean showBadge = NotificationSettingsManager.ALWAYS_TRUE;
                if (sameChannel == null || !sameChannel.equalsIgnoreCase("true")) {
                    showBadge = KonyStartupInitializer.appStorage.getBoolean("key_local_notification_show_badge", NotificationSettingsManager.ALWAYS_TRUE.booleanValue());
                    channelType = "local";
                } else {
                    showBadge = KonyStartupInitializer.appStorage.getBoolean("key_push_notification_show_badge", NotificationSettingsManager.ALWAYS_TRUE.booleanValue());
                    channelType = "push";
                }

                String channelId = channelType + "_" + context.getPackageName();
                String channelTitle;
                // Title and description resources are looked up per channel type, e.g.
                // notify_local_msg_channel_title; the built-in local fallback texts are also used
                // for the push type when its resources are missing.
                int channelTitleId = context.getResources().getIdentifier("notify_" + channelType + "_msg_channel_title", "string", packageName);
                if (channelTitleId != 0) {
                    channelTitle = context.getString(channelTitleId);
                } else {
                    channelTitle = "Local Notifications";
                }

                String channelDescription;
                int channelDescriptionId = context.getResources().getIdentifier("notify_" + channelType + "_msg_channel_desc", "string", packageName);
                if (channelDescriptionId != 0) {
                    channelDescription = context.getString(channelDescriptionId);
                } else {
                    channelDescription = "All local notifications will be displayed under this category";
                }

                // The channel is created on every display. For an id that already exists, Android
                // keeps the user-visible importance and vibration and updates only the name and
                // description, so priority and vibration matter only when the channel is first
                // created.
                NotificationChannel channel = new NotificationChannel(channelId, channelTitle, PushManager.getImportance(priority));
                channel.setDescription(channelDescription);
                channel.enableLights(true);
                channel.enableVibration(vibrationEnabled);
                channel.setShowBadge(showBadge);
                notificationManager.createNotificationChannel(channel);

                builder.setChannelId(channelId);
            }

            // Applied after channel setup, a visibility extra overrides the value taken from the
            // resource earlier.
            if (intent.hasExtra("visibility")) {
                builder.setVisibility(extras.getInt("visibility"));
            }

            // Colour parse failures are swallowed, and the notification then has no accent colour.
            if (backgroundColor != null && ViewUtils2.isValidValue(backgroundColor)) {
                try {
                    int color = ColorUtil.parseColor(backgroundColor);
                    builder.setColor(color);
                } catch (Exception e) {
                }
            }

            Notification notification = builder.build();
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // Because the request code is the id, this replaces any notification still showing
            // with the same code.
            notificationManagerCompat.notify(requestCode, notification);
        }
    }

    /**
     * Builds the PendingIntent for one action button. It opens the same LOCAL_MSG_VIEW activity as
     * a tap, with all original extras plus actionId and the notification's requestCode, so the
     * handler can tell which button was pressed and which notification it belongs to.
     */
    protected final PendingIntent createActionPendingIntent(Context context, Intent intent, String actionId, int requestCode) {
        Intent actionIntent = new Intent();
        actionIntent.putExtras(intent.getExtras());
        String packageName = context.getPackageName();
        actionIntent.setAction(packageName + ".LOCAL_MSG_VIEW");
        actionIntent.putExtra("actionId", actionId);
        actionIntent.addCategory("android.intent.category.DEFAULT");
        int actionRequestCode = this.nextNotificationId(context);
        actionIntent.putExtra("requestCode", requestCode);
        actionIntent.setPackage(packageName);
        int flags;
        // Same flag choice as the tap intent in showLocalNotification.
        if (Build.VERSION.SDK_INT >= 23) {
            flags = 201326592;
        } else {
            flags = 134217728;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, actionRequestCode, actionIntent, flags);
        return pendingIntent;
    }

    // Configured number of notifications, capped at 50, defaulting to 1
    private final int getMaxNotificationCount(Context context) {
        String packageName = context.getPackageName();
        int countId = context.getResources().getIdentifier("notify_local_msg_notifications_count", "string", packageName);
        int count = 1;
        if (countId != 0) {
            String countText = context.getString(countId);

            try {
                // Text that is not an integer keeps the default of 1. Values of 0 or below pass
                // through, and nextRequestCode then always yields 1.
                int parsed = Integer.parseInt(countText);
                if (parsed > 50) {
                    parsed = 50;
                }

                count = parsed;
            } catch (Exception e) {
            }
        }

        return count;
    }

    /**
     * Increments first, then wraps back to 1 once past the maximum, so codes run 1..max; the
     * maximum is read from resources again on every call.
     */
    private final int nextRequestCode(Context context) {
        ++requestCodeCounter;
        if (requestCodeCounter > this.getMaxNotificationCount(context)) {
            requestCodeCounter = 1;
        }

        return requestCodeCounter;
    }

    // Request codes for action intents cycle above the range used by notifications
    private final int nextNotificationId(Context context) {
        // Example with a maximum of 5: the first call, with the counter at 0, gives 6; later calls
        // give 7, 8 and so on up to 16, then wrap back to 6. A counter at or below the maximum,
        // including its starting 0, is treated as unstarted and reset to the lowest value.
        int lowest = this.getMaxNotificationCount(context) + 1;
        int highest = this.getMaxNotificationCount(context) * 3 + 1;
        if (notificationIdCounter > this.getMaxNotificationCount(context)) {
            ++notificationIdCounter;
        } else {
            notificationIdCounter = lowest;
        }

        if (notificationIdCounter > highest) {
            notificationIdCounter = lowest;
        }

        return notificationIdCounter;
    }
}
