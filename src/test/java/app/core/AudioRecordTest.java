/*
 * Runs kony.media record and Record's startRecording through the script VM while the test thread
 * plays the user, answering the microphone prompt through the activity's
 * onRequestPermissionsResult. Because startRecording waits for that answer, it is posted as a
 * FutureTask and awaited only after the answer is given; waiting first would block until the
 * timeout. The two recorders collect the onSuccess and onFailure calls, which firstCall polls for
 * while idling the main looper.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * kony.media record through the engine: startRecording asks for the microphone and waits for the
 * user's answer, which Android hands to the activity; granted, it records to the file, denied, it
 * reports PermissionDenied to onFailure.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordTest {
    /**
     * Recorders from PaymentSafetyNetKeychainTest; their calls lists receive the arguments of each
     * onSuccess and onFailure call.
     */
    private final PaymentSafetyNetKeychainTest.Recorder success = new PaymentSafetyNetKeychainTest.Recorder();
    private final PaymentSafetyNetKeychainTest.Recorder failure = new PaymentSafetyNetKeychainTest.Recorder();
    private KonyMain main;
    private KonyJavaScriptVM vm;

    /**
     * Posts the call to KonyMain's handler and returns the task, so the caller can wait for its
     * result with a timeout.
     */
    private static <T> FutureTask<T> onVmThread(Callable<T> call) {
        FutureTask<T> task = new FutureTask<>(call);
        KonyMain.getHandler().post(task);
        return task;
    }

    /** kony.media.record(file, callbacks), then startRecording with the user's answer to the prompt. */
    private AudioRecorder recordAnswering(File file, int answer) throws Exception {
        main = RunningProgram.start();
        vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onSuccess", success);
        callbacks.setTable("onFailure", failure);
        // record returns the recorder as its first result; the file goes in as a kony.io.File
        // script object built from its path.
        AudioRecorder recorder = (AudioRecorder) onVmThread(() -> vm.callLibrary("kony.media", "record",
                new Object[]{KonyJSVM.createJSObject("kony.io.File", new Object[]{file.getPath()}), callbacks}))
                .get(10, TimeUnit.SECONDS)[0];
        // Not awaited yet: startRecording waits for the permission answer, which this thread has
        // to give first.
        FutureTask<Object[]> start = onVmThread(() -> vm.callLibrary("kony.media.Record", "startRecording",
                new Object[]{recorder}));
        ShadowActivity.PermissionsRequest asked;
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls until the activity has recorded a permission request, failing the test after ten
        // seconds.
        while ((asked = shadowOf(main).getLastRequestedPermission()) == null) {
            assertTrue("the microphone is asked for", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        assertArrayEquals(new String[]{"android.permission.RECORD_AUDIO"}, asked.requestedPermissions);
        // For a grant the application's permissions are granted as well, so a later permission
        // check passes too; a denial is carried only by the result array.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // Delivers the answer with the request code and permissions the activity recorded, and a
        // single result for the single permission.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer});
        start.get(10, TimeUnit.SECONDS);
        return recorder;
    }

    /**
     * Waits up to ten seconds for the first callback, idling the main looper each round so
     * callbacks posted there can run; on timeout get(0) throws IndexOutOfBoundsException.
     */
    private static Object[] firstCall(List<Object[]> calls) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return calls.get(0);
    }

    @Test
    public void grantedRecordingStartsAndStopsWithItsFile() throws Exception {
        File memo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "memo");
        // createNewFile must succeed, so the file did not exist before this test.
        assertTrue(memo.createNewFile());
        AudioRecorder recorder = recordAnswering(memo, PackageManager.PERMISSION_GRANTED);
        onVmThread(() -> vm.callLibrary("kony.media.Record", "stopRecording", new Object[]{recorder}))
                .get(10, TimeUnit.SECONDS);
        File recorded = ((KonyFile) firstCall(success.calls)[0]).getFile();
        // The recording is written to the given path with ".m4a" appended, e.g. files/memo becomes
        // files/memo.m4a.
        assertEquals(new File(memo.getPath() + ".m4a"), recorded);
        assertTrue(recorded.exists());
        assertTrue(failure.calls.isEmpty());
    }

    @Test
    public void deniedMicrophoneReportsPermissionDenied() throws Exception {
        recordAnswering(new File(RuntimeEnvironment.getApplication().getFilesDir(), "memo"),
                PackageManager.PERMISSION_DENIED);
        assertEquals("PermissionDenied", firstCall(failure.calls)[0]);
        assertTrue(success.calls.isEmpty());
    }
}
