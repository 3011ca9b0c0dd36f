/*
 * Checks the order and timing of the callbacks that TokenExpiryRefresh makes on a session for a
 * token lifetime of one second. A stub SessionCallbacks logs only refresh and expiry into a list.
 * runBlocking runs the refresher to completion on the test thread, so the test really waits out
 * the lifetime.
 */
package com.pelvinex.mobileEnablement.mepAnalytics;

import static org.junit.Assert.assertEquals;

import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionCallbackData;
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionCallbacks;
import com.pelvinex.mobileEnablement.mepAnalytics.session.TokenExpiryRefresh;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The analytics session's token: refreshed once 90 % of its lifetime has passed, before it expires. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTokenTest {

    @Test
    public void refreshesTheTokenBeforeItExpires() throws Exception {
        List<String> calls = new ArrayList<>();
        // getActiveSessionCallback returns the stub itself, so any call routed through it lands on
        // the same recorder; start, stop and onSessionCallback do nothing.
        SessionCallbacks session = new SessionCallbacks() {
            @Override public Object start(Continuation<? super Unit> c) { return Unit.INSTANCE; }
            @Override public Object stop(Continuation<? super Unit> c) { return Unit.INSTANCE; }
            @Override public Object onTokenExpired(Continuation<? super Unit> c) { calls.add("expired"); return Unit.INSTANCE; }
            @Override public Object refresh(Continuation<? super Unit> c) { calls.add("refresh"); return Unit.INSTANCE; }
            public SessionCallbacks getActiveSessionCallback() { return this; }
            public Object onSessionCallback(SessionCallbackData data, Continuation<? super Unit> c) { return Unit.INSTANCE; }
        };
        // With a 1000 ms lifetime, the assertions check only that refresh came before expiry and
        // that the whole run lasted at least the full 1000 ms, not when the refresh itself
        // happened.
        TokenExpiryRefresh refresh = new TokenExpiryRefresh(1000L, session);
        long start = System.currentTimeMillis();
        // runBlocking holds the test thread until the refresher's suspend function returns, so
        // both callbacks have already run when the list is checked.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> refresh.runSuspended(scope, continuation));
        assertEquals(Arrays.asList("refresh", "expired"), calls);
        assertEquals(true, System.currentTimeMillis() - start >= 1000L);
    }
}
