/*
 * Schedules a local notification through LocalNotificationManager and takes the alarm recorded by
 * Robolectric's AlarmManager shadow. It then hands the alarm's saved Intent to the receiver by
 * hand, because the shadow only records alarms. The test checks the title, text, channel and
 * importance. It also checks that a tap resolves to the main activity and that the delete intent
 * carries the notification id on a package-specific clear action. A second test pins how
 * priorities map to channel importance.
 */
package com.solvavo.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solvavo.android.KonyMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.core.LocalNotificationManager;
import app.core.PushManager;

/**
 * A local notification scheduled by the runtime fires as an alarm whose broadcast the receiver
 * turns into a notification on the local channel; dismissing it routes back to the receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {

    @Test
    public void scheduledAlarmBecomesANotification() {
        // the app is not shown (a shown app gets the script's online callback instead)
        Robolectric.buildActivity(KonyMain.class).setup().pause();
        Application app = RuntimeEnvironment.getApplication();
        // The text is passed as the second argument and the title as the third, as the asserts
        // show; the fire time is now.
        LocalNotificationManager.scheduleAlarm("n1", "Your bill is due", "Reminder", null,
                System.currentTimeMillis(), 1, 1.0, null, null, null);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Taking the next scheduled alarm yields the PendingIntent the system would fire.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // Delivered by hand, as the system would do when the alarm goes off.
        new KonyLocalNotificationBroadcastReceiver().onReceive(app, fired);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Reminder", shadowOf(n).getContentTitle().toString());
        assertEquals("Your bill is due", shadowOf(n).getContentText().toString());
        assertEquals("local_" + app.getPackageName(), n.getChannelId());
        // The local channel is created with high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                nm.getNotificationChannel(n.getChannelId()).getImportance());
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        // Resolving the tap intent checks that it targets the main activity.
        assertEquals(KonyMain.class.getName(),
                app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        Intent dismissed = shadowOf(n.deleteIntent).getSavedIntent();
        // Dismissal sends a broadcast on the package name plus .localnotificationclear, carrying
        // the id given at scheduling.
        assertEquals(app.getPackageName() + ".localnotificationclear", dismissed.getAction());
        assertEquals("n1", dismissed.getStringExtra("notificationId"));
    }

    @Test
    public void priorityMapsToChannelImportance() {
        assertEquals(NotificationManager.IMPORTANCE_MIN, PushManager.getImportance(-2));
        assertEquals(NotificationManager.IMPORTANCE_LOW, PushManager.getImportance(-1));
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, PushManager.getImportance(0));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, PushManager.getImportance(2));
    }
}
