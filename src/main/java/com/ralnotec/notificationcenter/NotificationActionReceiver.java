/*
 * Handles the broadcasts that notifications send back: one carrying an expiry id cancels that
 * notification through NotificationCenter, and one carrying parcelled NotificationData passes it
 * to onSwipeNotification.
 */
package com.ralnotec.notificationcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnotec.notificationcenter.data.NotificationData;

import org.parceler.Parcels;

/**
 * Takes the notification's own broadcasts: an expiry cancels the notification; a swipe is told to
 * the listener.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The expiry extra is checked first, so an intent with both extras only cancels, and one
        // with neither extra is ignored.
        if (intent.hasExtra(NotificationCenter.NOTIFICATION_ID_EXPIRY)) {
            NotificationCenter.getInstance().cancelNotification(intent.getIntExtra(NotificationCenter.NOTIFICATION_ID_EXPIRY, 0));
        } else if (intent.hasExtra(NotificationCenter.NOTIFICATION_DATA)) {
            NotificationData data = Parcels.unwrap(intent.getParcelableExtra(NotificationCenter.NOTIFICATION_DATA));
            NotificationCenter.getInstance().onSwipeNotification(data);
        }
    }
}
