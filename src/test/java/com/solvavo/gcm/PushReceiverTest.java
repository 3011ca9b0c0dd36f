package com.solvavo.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J23: a push message broadcast becomes a notification that opens the app with its extras. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void pushMessageIsShownAsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Payment received").putExtra("content", "100 OMR credited");
        new KonyGCMBroadcastReceiver().onReceive(app, push);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Payment received", shadowOf(n).getContentTitle().toString());
        assertEquals("100 OMR credited", shadowOf(n).getContentText().toString());
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("100 OMR credited", opened.getStringExtra("content"));
        assertNotNull(opened.getComponent());
    }

    @Test
    public void broadcastWithoutExtrasShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new KonyGCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }
}
