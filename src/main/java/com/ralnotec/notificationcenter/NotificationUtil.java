package com.ralnotec.notificationcenter;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnotec.notificationcenter.data.NotificationImage;
import com.ralnotec.notificationcenter.utils.CommonUtils;

/**
 * Intents and checks of the notifications.
 */
public final class NotificationUtil {

    private NotificationUtil() {
    }

    /** Opens intent when the notification is tapped; null (nothing opens) without an intent. */
    public static PendingIntent getNotificationClickIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        return PendingIntent.getActivity(NotificationInitializer.getInstanceContext(), CommonUtils.randomInt(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static boolean isValidNotificationImage(NotificationImage image) {
        return image != null && !TextUtils.isEmpty(image.imageUrl);
    }
}
