/*
 * Feeds push broadcasts straight to the receiver's onReceive and inspects the notifications
 * recorded by Robolectric's NotificationManager shadow. Notification ids involve the static
 * counter lastId, which one test resets by reflection before each message to act as a fresh
 * process. Another test resolves the receiver the manifest declares for the push action, then
 * checks that it reads the title and content and posts on a per-package push channel.
 */
package com.solvavo.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A push message broadcast becomes a notification that opens the app with its extras; the
 * app's own receiver (the manifest's, CustomPushNotificationReceiver) takes title and text from
 * the payload keys its settings name.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Test
    public void pushMessageIsShownAsANotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The title and content extras become the notification's title and text, and they are also
        // carried in the intent it opens.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Payment received").putExtra("content", "100 OMR credited");
        new KonyGCMBroadcastReceiver().onReceive(app, push);
        // a second message at once, with only a message: shown beside the first, not over it
        new KonyGCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Statement ready"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two entries mean the second message got its own id rather than replacing the first.
        assertEquals(2, shadowOf(nm).size());
        Notification n = null, second = null;
        // The two notifications are told apart by whether a title is set, not by position; the
        // message-only push has none.
        for (Notification each : shadowOf(nm).getAllNotifications()) {
            if (shadowOf(each).getContentTitle() != null) {
                n = each;
            } else {
                second = each;
            }
        }
        assertEquals("Statement ready", shadowOf(second).getContentText().toString());
        assertEquals("Payment received", shadowOf(n).getContentTitle().toString());
        assertEquals("100 OMR credited", shadowOf(n).getContentText().toString());
        // The content intent carries the push extras and an explicit component, so a tap opens the
        // app.
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("100 OMR credited", opened.getStringExtra("content"));
        assertNotNull(opened.getComponent());
    }

    @Test
    public void aPushInANewProcessIsShownBesideTheEarlierOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // each message comes to a new process, where the receiver's counter starts again
        Field lastId = KonyGCMBroadcastReceiver.class.getDeclaredField("lastId");
        lastId.setAccessible(true);
        // The field is static, so set takes a null target.
        lastId.set(null, 0);
        new KonyGCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Statement ready"));
        lastId.set(null, 0);
        new KonyGCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message", "Card blocked"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // There are two notifications even though the counter held the same value both times.
        assertEquals(2, shadowOf(nm).size());
    }

    @Test
    public void broadcastWithoutExtrasShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // With no title, content or message extra, nothing is posted.
        new KonyGCMBroadcastReceiver().onReceive(app, new Intent("com.google.android.c2dm.intent.RECEIVE"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void theAppsOwnReceiverShowsThePushFromItsPayloadKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this app's own receivers, of which exactly one is
        // declared for the action.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("title", "Card blocked").putExtra("content", "Your card ending 4421 was blocked");
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        assertEquals(1, receivers.size());
        // The receiver is created from the class name in the manifest, so the test follows
        // whichever receiver is declared there.
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance();
        receiver.onReceive(app, push);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // The channel id is the package name behind a push_ prefix.
        assertEquals("push_" + app.getPackageName(), n.getChannelId());
        assertEquals("Card blocked", shadowOf(n).getContentTitle().toString());
        assertEquals("Your card ending 4421 was blocked", shadowOf(n).getContentText().toString());
    }
}
