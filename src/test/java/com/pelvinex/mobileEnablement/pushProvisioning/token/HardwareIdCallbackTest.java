/*
 * Checks that HardwareIdCallback resumes its coroutine even when the Google Play services Task has
 * failed. A hand-written Continuation stores whatever resumeWith receives, and a Task built with
 * Tasks.forException is passed to onComplete.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.token;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stable hardware id callback that resumes getStableHardwareId. */
@RunWith(RobolectricTestRunner.class)
public class HardwareIdCallbackTest {

    @Test
    public void aFailedTaskStillResumesTheCallerWithAnEmptyId() {
        AtomicReference<Object> resumed = new AtomicReference<>();
        Continuation<String> continuation = new Continuation<String>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                resumed.set(result);
            }
        };
        new HardwareIdCallback(continuation).onComplete(Tasks.forException(new IllegalStateException("no wallet")));
        // Kotlin hands a successful result to resumeWith as the bare value and a failure as a
        // Result.Failure object, so finding an empty String here means the caller resumed normally
        // with an empty id, not with the exception.
        assertEquals("", resumed.get());
    }
}
