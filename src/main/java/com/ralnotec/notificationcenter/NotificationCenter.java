/*
 * Runs the display of NotificationData through a shared instance. sendNotification reports receipt
 * to the callback listener, then asks each interceptor in registration order; the first code other
 * than -1 stops display and is reported. Otherwise it creates the channel on Android O and later,
 * builds the notification, reports already-expired data with code 4, and else posts it unless
 * silent, sets an expiry alarm and reports the view. The callback listener must be set before
 * sending or cancelling, as it is called without a check.
 */
package com.ralnotec.notificationcenter;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralnotec.notificationcenter.callbacks.NotificationCallbackListener;
import com.ralnotec.notificationcenter.callbacks.NotificationDeeplinkIntentListener;
import com.ralnotec.notificationcenter.callbacks.NotificationInterceptorListener;
import com.ralnotec.notificationcenter.data.NotificationData;
import com.ralnotec.notificationcenter.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class NotificationCenter {
    static final String NOTIFICATION_DATA = "notification_data";
    public static final String ACTION_TYPE = "action_type";
    static final String NOTIFICATION_ACTION_DATA = "notification_action_data";
    static final String NOTIFICATION_ACTION = "notification_action";
    static final String NOTIFICATION_ID_EXPIRY = "notification_id_expiry";

    private static NotificationCenter notificationCenter;
    /**
     * Both system services are fetched when the instance is created, so NotificationInitializer's
     * context must already exist before the first getInstance call.
     */
    private final NotificationManager notificationManager = (NotificationManager) NotificationInitializer.getInstanceContext().getSystemService(Context.NOTIFICATION_SERVICE);
    private final AlarmManager alarmManager = (AlarmManager) NotificationInitializer.getInstanceContext().getSystemService(Context.ALARM_SERVICE);
    private NotificationCallbackListener notificationCallbackListener;
    /**
     * Kept in registration order; interceptNotification stops at the first one that returns
     * something other than -1.
     */
    private final List<NotificationInterceptorListener> interceptorListeners = new ArrayList<>();
    private NotificationDeeplinkIntentListener notificationDeeplinkIntentListener;

    /**
     * Creates the instance on first use and returns the same one afterwards; there is no way to
     * replace it.
     */
    public static NotificationCenter getInstance() {
        if (notificationCenter == null) {
            notificationCenter = new NotificationCenter();
        }
        return notificationCenter;
    }

    private NotificationCenter() {

    }

    public void setNotificationCallbackListener(NotificationCallbackListener notificationCallbackListener) {
        this.notificationCallbackListener = notificationCallbackListener;
    }

    public void addNotificationInterceptorListener(NotificationInterceptorListener interceptorListener) {
        interceptorListeners.add(interceptorListener);
    }

    public void setNotificationDeeplinkIntentListener(NotificationDeeplinkIntentListener notificationDeeplinkIntentListener) {
        this.notificationDeeplinkIntentListener = notificationDeeplinkIntentListener;
    }

    /**
     * The deeplink listener is asked twice with the same link, once for the Intent and once for
     * the component type, and must be set beforehand.
     */
    public IntentAction getIntentActionFromDeeplink(String deepLink) {
        Intent intent = notificationDeeplinkIntentListener.getIntentFromDeeplink(deepLink);
        int componentType = notificationDeeplinkIntentListener.getComponentTypeOfDeeplink(deepLink);
        return new IntentAction(componentType, deepLink, intent);
    }

    public Intent getIntentFromDeeplink(String deepLink) {
        return notificationDeeplinkIntentListener.getIntentFromDeeplink(deepLink);
    }

    public void sendNotification(NotificationData notificationData) {
        onReceiveNotification(notificationData);
        int interceptCode = interceptNotification(notificationData);
        // -1 means "show it"; any other code ends the send before a channel is created or anything
        // is built.
        if (interceptCode != -1) {
            onInterceptNotification(interceptCode, notificationData);
            return;
        }

        // Notification channels exist only from Android O, so older versions skip this and rely on
        // the builder alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(notificationData.getChannelId(), notificationData.getChannelName(), notificationData.getChannelPriority());
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = buildNotification(notificationData);
        long currentTimeStamp = System.currentTimeMillis();
        // An expiryTime of 0 or less means no expiry. Example: expiryTime 1000 and now 2000
        // reports code 4 and never posts.
        if (notificationData.expiryTime > 0 && currentTimeStamp > notificationData.expiryTime) {
            onInterceptNotification(4, notificationData);
        } else {
            // Silent data is never posted and gets no expiry alarm, yet still falls through to
            // onViewNotification below.
            if (!notificationData.isSilent) {
                notificationManager.notify(notificationData.getId(), notification);
                if (notificationData.expiryTime > 0) {
                    // FLAG_IMMUTABLE exists only from Android M, so older versions use
                    // FLAG_UPDATE_CURRENT alone.
                    int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                            : PendingIntent.FLAG_UPDATE_CURRENT;
                    // The notification id doubles as the request code, so sending the same id
                    // again updates the pending alarm intent instead of adding a second one.
                    PendingIntent expiryIntent = PendingIntent.getBroadcast(NotificationInitializer.getInstanceContext(),
                            notificationData.getId(), buildExpiryIntent(notificationData), flags);
                    // RTC uses wall-clock time matching expiryTime's System.currentTimeMillis
                    // base, and does not wake a sleeping device.
                    alarmManager.set(AlarmManager.RTC, notificationData.expiryTime, expiryIntent);
                }
            }
            onViewNotification(notificationData);
        }
    }

    /**
     * The listener hears about the cancel before the system notification is removed.
     */
    public void cancelNotification(int id) {
        notificationCallbackListener.onCancelNotification(id);
        notificationManager.cancel(id);
    }

    public void cancelAllNotifications() {
        notificationManager.cancelAll();
    }

    private int interceptNotification(NotificationData notificationData) {
        for (NotificationInterceptorListener interceptorListener : interceptorListeners) {
            int interceptResult = interceptorListener.showNotification(notificationData);
            if (interceptResult != -1) {
                return interceptResult;
            }
        }
        return -1;
    }

    /**
     * The collapse handler for the layout type makes the base builder; the settings after it
     * override what that handler set for click intent, ongoing state, channel, alerting and
     * auto-cancel.
     */
    private Notification buildNotification(NotificationData notificationData) {
        NotificationCompat.Builder notificationBuilder =
                NotificationFactory.getCollapsedHandler(notificationData.getCollapseNotificationData().getType()).
                        buildNotification(notificationData.getCollapseNotificationData(), notificationData.intent);
        notificationBuilder.setContentIntent(NotificationUtil.getNotificationClickIntent(notificationData.intent));
        // A positive stickyType or the isSticky flag makes it ongoing; only isSticky also changes
        // alerting, icon and auto-cancel below.
        notificationBuilder.setOngoing(notificationData.stickyType > 0 || notificationData.isSticky);
        if (notificationData.channelId != null) {
            notificationBuilder.setChannelId(notificationData.getChannelId());
        }
        notificationBuilder.setOnlyAlertOnce(notificationData.isSticky);
        if (notificationData.isSticky) {
            notificationBuilder.setSmallIcon(CommonUtils.getSmallNotificationIcon());
            notificationBuilder.setAutoCancel(false);
        } else {
            notificationBuilder.setAutoCancel(true);
        }
        Notification notification = null;
        // An expanded handler may return null; the check below then falls back to the
        // collapsed-only notification.
        if (notificationData.getExpandedNotificationData() != null) {
            notification = NotificationFactory.getExpandedHandler(notificationData.getExpandedNotificationData().getType()).
                    buildNotification(notificationBuilder, notificationData.getExpandedNotificationData(), notificationData.intent);
        }
        if (notification == null) {
            notification = notificationBuilder.build();
        }
        return notification;
    }

    /**
     * Targets NotificationActionReceiver with action -1 and the whole NotificationData wrapped by
     * Parceler.
     */
    private static Intent buildIntent(NotificationData notificationData) {
        Context context = NotificationInitializer.getInstanceContext();
        Intent intent = new Intent(context, NotificationActionReceiver.class);
        intent.putExtra(NOTIFICATION_ACTION, -1);
        intent.putExtra(NOTIFICATION_DATA, Parcels.wrap(notificationData));
        return intent;
    }

    /**
     * Carries only the notification id, which is what the receiver gets when the expiry alarm
     * fires.
     */
    private static Intent buildExpiryIntent(NotificationData notificationData) {
        Context context = NotificationInitializer.getInstanceContext();
        Intent intent = new Intent(context, NotificationActionReceiver.class);
        intent.putExtra(NOTIFICATION_ACTION, -1);
        intent.putExtra(NOTIFICATION_ID_EXPIRY, notificationData.getId());
        return intent;
    }

    //callback methods
    private void onReceiveNotification(NotificationData notificationData) {
        notificationCallbackListener.onReceiveNotification(notificationData);
    }

    private void onInterceptNotification(int interceptCode, NotificationData notificationData) {
        notificationCallbackListener.onInterceptNotification(interceptCode, notificationData);
    }

    private void onViewNotification(NotificationData notificationData) {
        notificationCallbackListener.onViewNotification(notificationData);
    }

    public void onClickNotification(NotificationData notificationData) {
        notificationCallbackListener.onClickNotification(notificationData);
    }

    public void onClickPrimaryCtaNotification(NotificationData notificationData) {
        notificationCallbackListener.onClickPrimaryCtaNotification(notificationData);
    }

    public void onClickSecondaryCtaNotification(NotificationData notificationData) {
        notificationCallbackListener.onClickSecondaryCtaNotification(notificationData);
    }

    public void onSwipeNotification(NotificationData notificationData) {
        notificationCallbackListener.onSwipeNotification(notificationData);
    }

    public void onClickTertiaryCtaNotification(NotificationData notificationData) {
        notificationCallbackListener.onClickTertiaryCtaNotification(notificationData);
    }
}
