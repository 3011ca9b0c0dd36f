/*
 * Tests the media library on Robolectric's ShadowMediaPlayer, which plays each registered data
 * source for a set duration and can inject errors at an offset. Each test starts the program,
 * registers MediaInfo for a URI, builds a MediaPlayerWrapper, attaches callbacks with setCallbacks
 * and calls play. It then keeps idling the main looper while polling a latch, because the shadow
 * player's progress and callbacks advance with looper time, not wall-clock time. Counts held in
 * AtomicIntegers are checked only once the latch is released or the 15-second deadline passes.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.media.MediaPlayer;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * kony.media: a Media object made from a URI plays its loops and reports each completion, or the
 * error; played before it is prepared, it starts once it is.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackTest {
    /**
     * A loopback URI; the shadow player answers from the MediaInfo registered for this data
     * source.
     */
    private static final String SONG = "http://127.0.0.1/song.mp3";

    /**
     * Returns a callback that counts each invocation and releases one latch permit, so a latch of
     * N lets a test wait for N calls.
     */
    private static Function counting(final AtomicInteger count, final CountDownLatch latch) {
        return new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                count.incrementAndGet();
                latch.countDown();
                return null;
            }
        };
    }

    @Test
    public void playTwiceCompletesTwice() throws Exception {
        RunningProgram.start();
        // MediaInfo(1000, 0) registers a 1000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SONG), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaLib media = new MediaLib();
        // kony.media.createFromUri makes the Media object through the engine
        MediaPlayerWrapper song = (MediaPlayerWrapper) new KonyLibraryProxy("media").execute("createFromUri", new Object[]{SONG})[0];
        AtomicInteger completions = new AtomicInteger();
        CountDownLatch twice = new CountDownLatch(2);
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onMediaCompleted", counting(completions, twice));
        media.execute("setCallbacks", new Object[]{song, callbacks});
        // Drains the main looper so work queued while creating the media and setting callbacks
        // runs before play.
        ShadowLooper.idleMainLooper();
        // 2.0 is the number of loops, matching the latch of two completions.
        media.execute("play", new Object[]{song, 2.0});
        long deadline = System.currentTimeMillis() + 15_000;
        // Each pass advances the looper by 500 ms of virtual time and then waits briefly on the
        // latch; the wall-clock deadline ends the loop if the completions never come.
        while (twice.getCount() > 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            twice.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, completions.get());
        media.execute("releaseMedia", new Object[]{song});
    }

    @Test
    public void aPlaybackErrorReachesTheErrorCallback() throws Exception {
        RunningProgram.start();
        String broken = "http://127.0.0.1/broken.mp3";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // The IO error is scheduled 300 ms into the 1000 ms track, so it fires before playback
        // would complete.
        info.scheduleErrorAtOffset(300, MediaPlayer.MEDIA_ERROR_IO, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), info);
        MediaLib media = new MediaLib();
        // createInstance with id 1L builds the wrapper directly on MediaLib instead of going
        // through the proxy.
        MediaPlayerWrapper song = (MediaPlayerWrapper) media.createInstance(new Object[]{broken}, 1L);
        AtomicInteger errors = new AtomicInteger();
        CountDownLatch failed = new CountDownLatch(1);
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onMediaFailed", counting(errors, failed));
        playUntilFailed(media, song, callbacks, failed);
        assertEquals(1, errors.get());
    }

    @Test
    public void aNetworkErrorIsReportedByItsName() throws Exception {
        RunningProgram.start();
        String broken = "http://127.0.0.1/cut.mp3";
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
        // the player reports what went wrong in extra, under the general MEDIA_ERROR_UNKNOWN
        info.scheduleErrorAtOffset(300, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), info);
        MediaLib media = new MediaLib();
        MediaPlayerWrapper song = (MediaPlayerWrapper) media.createInstance(new Object[]{broken}, 1L);
        // A holder for the callback's first argument, which the callback writes and the test reads
        // after the latch is released.
        final Object[] reported = new Object[1];
        CountDownLatch failed = new CountDownLatch(1);
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onMediaFailed", new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                reported[0] = args[0];
                failed.countDown();
                return null;
            }
        });
        playUntilFailed(media, song, callbacks, failed);
        // The error was raised under MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO as the extra, and the
        // name reported is that of the extra.
        assertEquals("MEDIA_ERROR_IO", reported[0]);
    }

    @Test
    public void playRightAfterCreatingStartsOncePrepared() throws Exception {
        RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        String tone = "http://127.0.0.1/tone.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tone), new ShadowMediaPlayer.MediaInfo(1000, 0));
        AtomicInteger completions = new AtomicInteger();
        CountDownLatch once = new CountDownLatch(1);
        LuaTable callbacks = new LuaTable();
        callbacks.setTable("onMediaCompleted", counting(completions, once));
        // one script function: the media is made, and played while it still prepares
        RunningProgram.onVmThread(() -> {
            // All three calls run in one VM-thread task, so play is issued before the main looper
            // has run anything for the new player; the completion still has to arrive once
            // preparation is done.
            Object song = vm.callLibrary("kony.media", "createFromUri", new Object[]{tone})[0];
            vm.callLibrary("kony.media.Media", "setCallbacks", new Object[]{song, callbacks});
            return vm.callLibrary("kony.media.Media", "play", new Object[]{song, 1.0});
        });
        long deadline = System.currentTimeMillis() + 15_000;
        while (once.getCount() > 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            once.await(20, TimeUnit.MILLISECONDS);
        }
        // One loop gives exactly one completion.
        assertEquals(1, completions.get());
    }

    /** Sets the callbacks, plays, and waits up to 15 s for the failure callback. */
    private static void playUntilFailed(MediaLib media, MediaPlayerWrapper song, LuaTable callbacks, CountDownLatch failed) throws InterruptedException {
        media.execute("setCallbacks", new Object[]{song, callbacks});
        ShadowLooper.idleMainLooper();
        // play is called here with no loop count.
        media.execute("play", new Object[]{song});
        long deadline = System.currentTimeMillis() + 15_000;
        while (failed.getCount() > 0 && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            failed.await(20, TimeUnit.MILLISECONDS);
        }
    }
}
