package com.pelvinex.mobileEnablement.displayCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import com.pelvinex.mobileEnablement.displayCard.crash.CrashHandler;
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway;
import com.pelvinex.mobileEnablement.module.inAppCore.ApplicationContextProvider;
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The display card's correlation id, analytics event publisher and crash capture. */
@RunWith(RobolectricTestRunner.class)
public class DisplayCardRuntimeTest {

    private static String fetchCorrelationId(Context context) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                com.pelvinex.mobileEnablement.displayCard.decode2.StringDecoder.Companion.fetchCorrelationId(context, continuation));
    }

    @Test
    public void correlationIdFoundBeforeIsKeptAndANewLookupStopsAtTheHiddenOtherInfoKey() throws Exception {
        // The id found by an earlier start is answered again; the otherInfo entry that names a new one
        // is a hidden string, so a new lookup stops before the profiler runs.
        Context context = RuntimeEnvironment.getApplication();
        InAppCoreManager.Companion.setCorrelationId("corr-1");
        assertEquals("corr-1", fetchCorrelationId(context));

        InAppCoreManager.Companion.setCorrelationId("");
        assertThrows(RuntimeException.class, () -> fetchCorrelationId(context));
        assertEquals("", InAppCoreManager.Companion.getCorrelationId());
    }

    @Test
    public void eventRecorderStopsAtItsHiddenUserIdParameterName() {
        // The recorder names the user id among the default event parameters under a hidden string.
        assertThrows(ClassNotFoundException.class, () -> MepAnalyticsGateway.INSTANCE.createInstance("user-1"));
    }

    @Test
    public void crashHandlerIsNotInstalledWhileTheKeySeparatorIsHidden() {
        // The key's separator is a hidden char, so no key splits into component and correlation id.
        ApplicationContextProvider.INSTANCE.provideContext(RuntimeEnvironment.getApplication());
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.INSTANCE.register((thread, error) -> { }, "component:corr-1");
        assertSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }
}
