/*
 * Registers a script Function through AppUpdateManager, feeds a made-up Play InstallState into
 * AppUpdateListener.INSTANCE, and waits on a queue for the table the callback receives. The status
 * code is compared against AppUpdateManager's own mapping table, so the test does not depend on
 * the mapped values. A second test shows that a non-function argument is rejected with LuaError
 * 101.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * In-app update progress (kony.gms.registerAppUpdateListener -> AppUpdateManager): each install
 * state Play reports reaches the registered callback as {statusCode, downloadingInfo}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /**
     * An anonymous InstallState whose error code and package name are fixed; only status and byte
     * counts vary.
     */
    private static InstallState state(final int status, final long done, final long total) {
        return new InstallState() {
            public int installErrorCode() { return 0; }
            public int installStatus() { return status; }
            public long bytesDownloaded() { return done; }
            public long totalBytesToDownload() { return total; }
            public String packageName() { return "app"; }
        };
    }

    @Test
    public void downloadProgressReachesTheListener() throws Exception {
        RunningProgram.start();
        // A blocking queue because the callback may arrive on another thread. poll waits up to 10
        // seconds and returns null on timeout, which assertNotNull then reports.
        final LinkedBlockingQueue<LuaTable> calls = new LinkedBlockingQueue<>();
        new AppUpdateManager().registerAppUpdateListener(new Object[]{new Function() {
            @Override
            public Object[] execute(Object[] args) {
                calls.add((LuaTable) args[0]);
                return null;
            }
        }});
        // A download 50 of 200 bytes along.
        AppUpdateListener.INSTANCE.onStateUpdate(state(InstallStatus.DOWNLOADING, 50, 200));
        LuaTable status = calls.poll(10, TimeUnit.SECONDS);
        assertNotNull(status);
        assertEquals(AppUpdateManager.getAppUpdateStateMappingTable().get(InstallStatus.DOWNLOADING), status.getTable("statusCode"));
        // 200L because the total arrives as a Long, and assertEquals with an int 200 would compare
        // an Integer to a Long and fail.
        assertEquals(200L, ((LuaTable) status.getTable("downloadingInfo")).getTable("totalBytes"));
    }

    @Test
    public void registeringWithoutCallbackIsError101() {
        try {
            new AppUpdateManager().registerAppUpdateListener(new Object[]{"not a function"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }
}
