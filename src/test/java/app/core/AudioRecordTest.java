package app.core;

import static org.junit.Assert.assertEquals;

import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** kony.media record: without the microphone permission, startRecording reports PermissionDenied to onFailure. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordTest {

    @Test
    public void startWithoutPermissionReportsPermissionDenied() throws Exception {
        RunningProgram.start();
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "memo");
        PaymentSafetyNetKeychainTest.Recorder failure = new PaymentSafetyNetKeychainTest.Recorder();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onFailure", failure);
        MediaRecordLibrary lib = new MediaRecordLibrary();
        AudioRecorder recorder = (AudioRecorder) lib.createInstance(new Object[]{new KonyFile(out, 0L), callbacks}, 1L);
        lib.execute("startRecording", new Object[]{recorder});
        long deadline = System.currentTimeMillis() + 15_000;
        while (failure.calls.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("PermissionDenied", failure.calls.get(0)[0]);
    }
}
