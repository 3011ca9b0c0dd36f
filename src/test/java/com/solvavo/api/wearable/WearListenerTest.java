/*
 * Drives the wearable listener service with hand-built MessageEvent objects. It captures what the
 * service posts to the script VM by swapping the JS message router's handler for one that copies
 * each Message into a list. The listener and the pending flag are static on the service, so both
 * are reset after every test. The second test shows deferred delivery: a message that arrives with
 * no listener while the app is not active produces no VM message until setMessageItemListener is
 * called.
 */
package com.solvavo.api.wearable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.wearable.MessageEvent;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A message from the paired watch reaches the script's message listener as (path, payload,
 * source); one that comes while no listener is set and the app is not active waits for it.
 */
@RunWith(RobolectricTestRunner.class)
public class WearListenerTest {
    /**
     * Copies of the messages the router handled, kept in arrival order.
     */
    private final List<Message> vmMessages = new ArrayList<Message>();

    @Before
    public void routeVmMessages() {
        KonyMain.getJsMessageRouter().setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The message is copied because the looper recycles the original after
                // handleMessage returns, which would clear its fields before the asserts run.
                Message copy = Message.obtain();
                copy.copyFrom(msg);
                vmMessages.add(copy);
            }
        });
    }

    @After
    public void reset() {
        // Static fields outlive a single test in the same JVM, so they are cleared here.
        KonyWearableListenerService.messageListener = null;
        KonyWearableListenerService.pendingMessageDelivery = false;
    }

    /**
     * Builds an event with a fixed request id and source node; the body is sent as the string's
     * bytes in the platform default charset.
     */
    private static MessageEvent event(final String path, final String body) {
        return new MessageEvent() {
            public int getRequestId() { return 1; }
            public String getPath() { return path; }
            public byte[] getData() { return body.getBytes(); }
            public String getSourceNodeId() { return "watch-7"; }
        };
    }

    @Test
    public void watchMessageReachesTheScriptListener() {
        Function listener = new Function();
        KonyWearableListenerService.setMessageItemListener(listener);
        KonyWearableListenerService service = Robolectric.setupService(KonyWearableListenerService.class);
        service.onMessageReceived(event("/steps", "4200"));
        // Runs the main looper so the posted message reaches the capturing handler.
        ShadowLooper.idleMainLooper();

        assertEquals(1, vmMessages.size());
        Message msg = vmMessages.get(0);
        // The listener travels as obj, and the path, the payload decoded back to a string and the
        // source node travel under key0, key1 and key2.
        assertSame(listener, msg.obj);
        assertEquals("/steps", msg.getData().getSerializable("key0"));
        assertEquals("4200", msg.getData().getSerializable("key1"));
        assertEquals("watch-7", msg.getData().getSerializable("key2"));
    }

    @Test
    public void messageWaitsUntilAListenerIsSet() {
        // Puts the app in the not-active state so that the message waits for a listener.
        KonyMain.appState = 0;
        KonyWearableListenerService.setMessageItemListener(null);
        Robolectric.setupService(KonyWearableListenerService.class).onMessageReceived(event("/hr", "72"));
        ShadowLooper.idleMainLooper();
        assertEquals(0, vmMessages.size());

        Function listener = new Function();
        // Setting the listener releases the waiting message; idling the looper then lets it reach
        // the handler.
        KonyWearableListenerService.setMessageItemListener(listener);
        ShadowLooper.idleMainLooper();
        assertEquals(1, vmMessages.size());
        assertEquals("72", vmMessages.get(0).getData().getSerializable("key1"));
    }
}
