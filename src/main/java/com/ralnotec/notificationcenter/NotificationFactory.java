/*
 * Turns collapsed and expanded notification data into platform notifications. Both kinds of
 * handler are made per type. The collapsed handler creates the NotificationCompat builder with
 * icon, texts, time, progress, actions and sound. The expanded handler takes that builder, adds a
 * big-text style, priority and actions, and builds the final Notification. Both use addActions,
 * which turns each call to action into a button that opens the intent resolved from its deeplink.
 */
package com.ralnotec.notificationcenter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.ralnotec.notificationcenter.data.CallToAction;
import com.ralnotec.notificationcenter.data.collapse.CollapseNotificationData;
import com.ralnotec.notificationcenter.data.expanded.ExpandedNotificationData;
import com.ralnotec.notificationcenter.utils.CommonUtils;

/**
 * Draws notifications: a collapsed handler makes the base builder from the collapsed data, an
 * expanded handler adds the expanded style and the call-to-action buttons.
 */
public final class NotificationFactory {

    /** Makes the base builder of a collapsed look. */
    public interface CollapsedHandler {
        NotificationCompat.Builder buildNotification(CollapseNotificationData data, Intent intent);
    }

    /** Adds an expanded look; null leaves the collapsed build. */
    public interface ExpandedHandler {
        Notification buildNotification(NotificationCompat.Builder builder, ExpandedNotificationData data, Intent intent);
    }

    private NotificationFactory() {
    }

    public static CollapsedHandler getCollapsedHandler(int type) {
        return (data, intent) -> {
            // Needs NotificationInitializer.init to have run: the context and the sound setting
            // come from it, and getInstance throws IllegalStateException otherwise.
            Context context = NotificationInitializer.getInstanceContext();
            // A small icon of 0 in the data falls back to the common icon; the time is shown only
            // when it is positive.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationInitializer.DEFAULT_CHANNEL)
                    .setSmallIcon(data.smallIcon != 0 ? data.smallIcon : CommonUtils.getSmallNotificationIcon())
                    .setContentTitle(CommonUtils.getUnicodeCompatibleString(data.title))
                    .setContentText(CommonUtils.getUnicodeCompatibleString(data.content))
                    .setWhen(data.time)
                    .setShowWhen(data.time > 0);
            // Every type except TITLE_ONLY gets the sub-text.
            if (type != CollapseNotificationData.TYPE_TITLE_ONLY && !TextUtils.isEmpty(data.subContent)) {
                builder.setSubText(CommonUtils.getUnicodeCompatibleString(data.subContent));
            }
            if (type == CollapseNotificationData.TYPE_PROGRESS) {
                // A determinate bar out of 100, so progress acts as a percentage: 40 fills 40%.
                builder.setProgress(100, data.progress, false);
            }
            if (type == CollapseNotificationData.TYPE_TITLE_WITH_CTA) {
                addActions(builder, data.callToActions);
            }
            // defaultSound wins over a custom sound URI; with neither, no sound is set here.
            if (data.defaultSound) {
                builder.setDefaults(Notification.DEFAULT_SOUND);
            } else if (NotificationInitializer.getInstance().getNotificationSoundUri() != null) {
                builder.setSound(NotificationInitializer.getInstance().getNotificationSoundUri());
            }
            return builder;
        };
    }

    public static ExpandedHandler getExpandedHandler(int type) {
        return (builder, data, intent) -> {
            // Null content becomes empty so the sub-content can still be appended. Example:
            // content "Sale" with sub-content "Ends today" gives "Sale", a line break, then "Ends
            // today".
            StringBuilder text = new StringBuilder(data.content == null ? "" : data.content);
            if (!TextUtils.isEmpty(data.subContent)) {
                text.append('\n').append(data.subContent);
            }
            // TITLE_ONLY shows only the sub-content as big text, while other types show the joined
            // text.
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle()
                    .setBigContentTitle(CommonUtils.getUnicodeCompatibleString(data.title))
                    .bigText(CommonUtils.getUnicodeCompatibleString(type == ExpandedNotificationData.TYPE_TITLE_ONLY
                            ? data.subContent : text.toString()));
            if (!TextUtils.isEmpty(data.caption)) {
                style.setSummaryText(CommonUtils.getUnicodeCompatibleString(data.caption));
            }
            // Priority is clamped to PRIORITY_MIN..PRIORITY_MAX (-2..2): 5 becomes 2 and -7
            // becomes -2.
            builder.setStyle(style).setPriority(Math.max(NotificationCompat.PRIORITY_MIN,
                    Math.min(NotificationCompat.PRIORITY_MAX, data.priority)));
            addActions(builder, data.callToActions);
            return builder.build();
        };
    }

    private static void addActions(NotificationCompat.Builder builder, CallToAction[] callToActions) {
        // A null array means no buttons; null entries and entries with empty text are skipped one
        // by one.
        if (callToActions == null) {
            return;
        }
        for (CallToAction cta : callToActions) {
            if (cta == null || TextUtils.isEmpty(cta.text)) {
                continue;
            }
            // A missing deeplink gives a null intent, which is still passed to
            // getNotificationClickIntent.
            Intent intent = TextUtils.isEmpty(cta.deepLink) ? null : NotificationCenter.getInstance().getIntentFromDeeplink(cta.deepLink);
            PendingIntent pendingIntent = NotificationUtil.getNotificationClickIntent(intent);
            builder.addAction(cta.iconId, CommonUtils.getUnicodeCompatibleString(cta.text), pendingIntent);
        }
    }
}
