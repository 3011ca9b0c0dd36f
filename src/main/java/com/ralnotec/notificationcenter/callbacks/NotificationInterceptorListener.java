package com.ralnotec.notificationcenter.callbacks;

import com.ralnotec.notificationcenter.data.NotificationData;

/**
 * May hold a notification back: -1 lets it through, any other code stops it and is reported.
 */
public interface NotificationInterceptorListener {
    int showNotification(NotificationData notificationData);
}
