/*
 * Receives one callback per event in a notification's life: arrival, interception with its code,
 * display, taps on the body or on one of three buttons, swipe-away and cancel.
 */
package com.ralnotec.notificationcenter.callbacks;

import com.ralnotec.notificationcenter.data.NotificationData;

/**
 * Told what happens to each notification.
 */
public interface NotificationCallbackListener {
    void onReceiveNotification(NotificationData notificationData);

    void onInterceptNotification(int interceptCode, NotificationData notificationData);

    void onViewNotification(NotificationData notificationData);

    void onClickNotification(NotificationData notificationData);

    void onClickPrimaryCtaNotification(NotificationData notificationData);

    void onClickSecondaryCtaNotification(NotificationData notificationData);

    void onClickTertiaryCtaNotification(NotificationData notificationData);

    void onSwipeNotification(NotificationData notificationData);

    /**
     * This is the only callback that gets the bare notification id rather than the whole data.
     */
    void onCancelNotification(int notificationId);
}
