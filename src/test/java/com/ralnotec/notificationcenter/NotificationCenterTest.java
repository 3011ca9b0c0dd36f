/*
 * Initializes the notification center before each test with recording callbacks and a deeplink
 * listener, hands it push payloads as a host would, and reads the results through Robolectric's
 * notification shadow. Events logs each receive, intercept and view callback as a short string of
 * kind and campaign. Links turns a deeplink into an ACTION_VIEW intent. The tests cover a full
 * payload with a button and an encoded symbol, and payloads held back as expired, as silent or by
 * an added interceptor. They also cover removal by the expiry alarm and the SDK wrapper's own
 * handling of pushes with and without a deeplink.
 */
package com.ralnotec.notificationcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ralnotec.notificationcenter.callbacks.NotificationCallbackListener;
import com.ralnotec.notificationcenter.callbacks.NotificationDeeplinkIntentListener;
import com.ralnotec.notificationcenter.data.NotificationData;
import com.ralnotec.sdk.helpsupport.activity.HelpSupportActivity;
import com.ralnotec.sdk.notification.NucleiNotificationHandlerWrapper;
import com.ralnotec.test.NucleiSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import stubs.superapp.NucleiGrpcServer;

/** Push payloads become system notifications; expired and silent ones are held back and reported. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    /**
     * Shared by Events and the assertions; it starts empty in every test because JUnit creates a
     * new test instance for each test method.
     */
    private final List<String> events = new ArrayList<>();
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The two drawables and the string "123" are passed as given; the Events and Links
        // instances made here are the listeners whose output the tests read.
        NotificationInitializer.init(app, new Events(), new Links(), android.R.drawable.stat_notify_chat,
                android.R.drawable.sym_def_app_icon, "123");
        // The shadow reads posted notifications by id and counts them.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void pushPayloadIsPostedWithItsTextAndButtons() {
        Map<String, String> push = new HashMap<>();
        // notificationId 7 becomes the posted notification's id. The <%=0x1F69A=%> in the message
        // must come out as code point U+1F69A, which UTF-16 writes as the surrogate pair D83D
        // DE9A. The arithmetic is 0x1F69A − 0x10000 = 0xF69A; its top ten bits 0x3D give 0xD800 +
        // 0x3D, and its low ten bits 0x29A give 0xDC00 + 0x29A.
        push.put("data", "{\"notificationId\":7,\"title\":\"Order shipped\",\"message\":\"Arrives <%=0x1F69A=%> today\","
                + "\"deeplink\":\"torverio://torverio/orders/9\",\"expandedType\":3,"
                + "\"cta\":[{\"text\":\"Track\",\"deeplink\":\"torverio://torverio/orders/9/track\"}]}");
        // campaignId sits next to data in the push map rather than inside the JSON, and it is the
        // value the callbacks report.
        push.put("campaignId", "c-1");

        NotificationInitializer.getInstance().handleNotification(push);

        Notification posted = notifications.getNotification(7);
        assertEquals("Order shipped", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Arrives \uD83D\uDE9A today", String.valueOf(posted.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(1, posted.actions.length);
        assertEquals("Track", posted.actions[0].title.toString());
        // The content intent carries the main deeplink, which Links turned into an ACTION_VIEW
        // intent, not the button's tracking link.
        assertEquals("torverio://torverio/orders/9",
                shadowOf(posted.contentIntent).getSavedIntent().getData().toString());
        // Receive is reported before view, and the lists are compared in order.
        assertEquals(List.of("receive:c-1", "view:c-1"), events);
    }

    @Test
    public void expiredAndSilentNotificationsAreNotPosted() {
        Map<String, String> expired = new HashMap<>();
        // An expiryTime of 1000 lies long before the current clock time, which counts in
        // milliseconds as the later test shows, so this payload is already expired.
        expired.put("data", "{\"notificationId\":8,\"title\":\"Sale\",\"message\":\"ends\",\"deeplink\":\"torverio://torverio/sale\",\"expiryTime\":1000}");
        Map<String, String> silent = new HashMap<>();
        silent.put("data", "{\"notificationId\":9,\"title\":\"Sync\",\"message\":\"quiet\",\"deeplink\":\"torverio://torverio/home\",\"isSilent\":true}");

        NotificationInitializer.getInstance().handleNotification(expired);
        NotificationInitializer.getInstance().handleNotification(silent);

        assertEquals(0, notifications.size());
        // Neither payload has a campaignId, so both events print null; contains is used because
        // the check does not tie each event to one of the two payloads.
        assertTrue(events.toString(), events.contains("intercept4:null"));
        assertTrue(events.toString(), events.contains("view:null"));
    }

    @Test
    public void anAddedInterceptorHoldsANotificationBack() {
        // The interceptor answers 5 for id 13 and -1 for any other id, and the 5 shows up again in
        // the intercept event.
        NotificationCenter.getInstance().addNotificationInterceptorListener(data -> data.getId() == 13 ? 5 : -1);
        Map<String, String> promo = new HashMap<>();
        promo.put("data", "{\"notificationId\":13,\"title\":\"Promo\",\"message\":\"held\",\"deeplink\":\"torverio://torverio/home\"}");

        NotificationInitializer.getInstance().handleNotification(promo);

        assertNull(notifications.getNotification(13));
        assertTrue(events.toString(), events.contains("intercept5:null"));
    }

    @Test
    public void aPostedNotificationIsRemovedWhenItExpires() throws Exception {
        // The expiry is sixty seconds ahead, so the payload is still live when handled and the
        // alarm gets a trigger time in the future.
        long expiry = System.currentTimeMillis() + 60_000;
        Map<String, String> sale = new HashMap<>();
        sale.put("data", "{\"notificationId\":10,\"title\":\"Sale\",\"message\":\"ends soon\","
                + "\"deeplink\":\"torverio://torverio/sale\",\"expiryTime\":" + expiry + "}");

        NotificationInitializer.getInstance().handleNotification(sale);
        assertEquals(1, notifications.size());

        // the shared NotificationCenter keeps the alarm service of the application it was made with
        Field service = NotificationCenter.class.getDeclaredField("alarmManager");
        // The field is private, so reflection opens it to reach the same AlarmManager whose shadow
        // holds the scheduled alarm.
        service.setAccessible(true);
        AlarmManager alarms = (AlarmManager) service.get(NotificationCenter.getInstance());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm is set for exactly the payload's expiryTime.
        assertEquals(expiry, alarm.getTriggerAtMs());
        // Sending the PendingIntent does what the alarm would do at that time; idling the main
        // looper then lets the resulting work run before the count is checked.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
        assertEquals(0, notifications.size());
    }

    @Test
    public void sdkShowsAPushWithoutADeeplinkAndOpensTheLinkOfOneWithIt() throws Exception {
        // try-with-resources closes the stub server when the block ends, even if an assertion
        // fails.
        try (NucleiGrpcServer server = new NucleiGrpcServer().start()) {
            NucleiSDK.bind(RuntimeEnvironment.getApplication()).setBaseUrl("http://" + server.baseUrl()).init();
            Map<String, String> plain = new HashMap<>();
            plain.put("data", "{\"notificationId\":11,\"title\":\"Welcome\",\"message\":\"Hello\"}");
            Map<String, String> linked = new HashMap<>();
            linked.put("data", "{\"notificationId\":12,\"title\":\"Help\",\"message\":\"Read\","
                    + "\"deeplink\":\"torverio://torverio/common/help\"}");

            // as a host hands the SDK its pushes
            NucleiNotificationHandlerWrapper.getInstance().handleNotification(plain);
            NucleiNotificationHandlerWrapper.getInstance().handleNotification(linked);

            assertEquals("Welcome", notifications.getNotification(11).extras.getString(Notification.EXTRA_TITLE));
            // A push with no deeplink is still shown but gets no content intent, so tapping it
            // opens nothing.
            assertNull(notifications.getNotification(11).contentIntent);
            // This content intent names HelpSupportActivity as its component, unlike the implicit
            // ACTION_VIEW intent that Links builds, so the SDK routed the help deeplink itself.
            assertEquals(HelpSupportActivity.class.getName(),
                    shadowOf(notifications.getNotification(12).contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }

    /**
     * Only receive, intercept and view are recorded, each as the kind, the intercept code where
     * there is one, and the campaign id; clicks, swipes and cancels are ignored.
     */
    private final class Events implements NotificationCallbackListener {
        @Override
        public void onReceiveNotification(NotificationData data) {
            events.add("receive:" + data.campaignId);
        }

        @Override
        public void onInterceptNotification(int interceptCode, NotificationData data) {
            events.add("intercept" + interceptCode + ":" + data.campaignId);
        }

        @Override
        public void onViewNotification(NotificationData data) {
            events.add("view:" + data.campaignId);
        }

        @Override
        public void onClickNotification(NotificationData data) {
        }

        @Override
        public void onClickPrimaryCtaNotification(NotificationData data) {
        }

        @Override
        public void onClickSecondaryCtaNotification(NotificationData data) {
        }

        @Override
        public void onClickTertiaryCtaNotification(NotificationData data) {
        }

        @Override
        public void onSwipeNotification(NotificationData data) {
        }

        @Override
        public void onCancelNotification(int notificationId) {
        }
    }

    /**
     * Holds no state; every deeplink gets component type 3, passed as given.
     */
    private static final class Links implements NotificationDeeplinkIntentListener {
        @Override
        public Intent getIntentFromDeeplink(String deepLink) {
            // Builds an implicit intent whose data URI is the deeplink, which the first test reads
            // back from the content intent.
            return new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        }

        @Override
        public int getComponentTypeOfDeeplink(String deepLink) {
            return 3;
        }
    }
}
