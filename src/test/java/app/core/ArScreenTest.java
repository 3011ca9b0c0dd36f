/*
 * Drives the ARRenderer library against an ArCanvasWidget attached to the activity's content view,
 * then searches the fragment manager for the KonyArFragment it adds. Each test forces
 * ArCanvasWidget.glSupported, a static field shared by every test, and the @After method clears it
 * so one test's answer does not carry into the next. After each start or stop the main looper is
 * idled so posted work, such as fragment transactions, runs before the fragment is looked up. The
 * cloud-anchor test runs the whole program so results come back through the script VM, and it
 * advances the scene by calling onUpdate on the fragment itself.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The AR screen: rendering an AR canvas ("ARRenderer") puts the AR fragment KonyArFragment into the
 * canvas's view with the augmented images to detect; stopping takes it out; cloud anchors are
 * hosted and resolved. ARCore sends no camera frame here, so nothing is tracked.
 */
@RunWith(RobolectricTestRunner.class)
public class ArScreenTest {

    @After
    public void forgetDeviceCheck() {
        // Reset after every test: glSupported is static, so a value forced by one test would
        // otherwise answer the device check in later ones.
        ArCanvasWidget.glSupported = null;
    }

    /**
     * Returns the first attached KonyArFragment, or null when there is none; the null case is how
     * the stop path is checked.
     */
    private static KonyArFragment arFragment(KonyMain main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof KonyArFragment) {
                return (KonyArFragment) f;
            }
        }
        return null;
    }

    @Test
    public void renderingHostsTheArFragmentWithItsAugmentedImages() throws Exception {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        // AR needs a GL ES 3 renderer, which this host lacks: the device check is answered here
        ArCanvasWidget.glSupported = Boolean.TRUE;
        LuaTable props = new LuaTable();
        // The widget id is the only property this canvas is given.
        props.setTable(LuaWidget.ATTR_WIDGET_ID, "ar1");
        ArCanvasWidget canvas = new ArCanvasWidget(props);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(canvas.getWidget());
        // One augmented-image entry; its "image" value is the key expected in the fragment's
        // augmentedConfigs afterwards.
        LuaTable image = new LuaTable();
        image.setTable("image", "poster.png");
        image.setTable("type", "image");
        LuaTable images = new LuaTable();
        images.add(image);
        ArRendererLib renderer = new ArRendererLib();
        // Image detection is registered before startRendering, and the assertions below expect the
        // image in the fragment once rendering has started; Results receives nothing here because
        // no frame arrives.
        renderer.execute("startARImageDetection", new Object[]{canvas, images, new Results()});
        renderer.execute("startRendering", new Object[]{canvas});
        // Runs the posted work; without it the fragment might not yet be attached or resumed.
        ShadowLooper.idleMainLooper();
        KonyArFragment fragment = arFragment(main);
        assertTrue(fragment != null && fragment.isResumed());
        // Exactly one key, the image's name, shows the images list reached the fragment keyed by
        // image.
        assertEquals(Collections.singleton("poster.png"), fragment.augmentedConfigs.keySet());

        renderer.execute("stopRendering", new Object[]{canvas});
        ShadowLooper.idleMainLooper();
        assertNull(arFragment(main));
    }

    @Test
    public void aTapHandlerOfAShownCanvasIsUnregisteredByItsIdentifier() {
        KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        LuaTable props = new LuaTable();
        props.setTable(LuaWidget.ATTR_WIDGET_ID, "ar3");
        ArCanvasWidget canvas = new ArCanvasWidget(props);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(canvas.getWidget());
        // The returned string is the identifier that unregisterTouchHandler takes; nil and an
        // empty Function fill the other arguments.
        String tap = canvas.registerTouchHandler(com.solvavo.api.ui.GestureWidgetGroup.TAP.intValue(),
                LuaNil.nil, new Function());
        canvas.unregisterTouchHandler(tap);
        // touchSlots must be empty afterwards, so the registration made one slot and removing it
        // by identifier leaves none.
        assertEquals(0, canvas.touchSlots.size());
    }

    /** A script callback that keeps the result tables and the thread it ran on. */
    static class Results extends Function {
        /**
         * Both lists are read and written under this object's monitor, because execute and await
         * are synchronized.
         */
        final List<LuaTable> tables = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Override
        public synchronized Object[] execute(Object[] args) {
            // args[0] is cast to a table, so a non-table first argument throws ClassCastException
            // on the calling thread.
            tables.add((LuaTable) args[0]);
            // The thread is kept so a test can check which thread delivered each result.
            threads.add(Thread.currentThread());
            return null;
        }

        /**
         * Waits up to five seconds for count tables, polling every 20 ms because execute never
         * calls notify, and returns the count-th one (1-based). If the deadline passes short, get
         * throws IndexOutOfBoundsException and the test fails.
         */
        synchronized LuaTable await(int count) throws InterruptedException {
            long deadline = System.currentTimeMillis() + 5_000;
            while (tables.size() < count && System.currentTimeMillis() < deadline) {
                wait(20);
            }
            return tables.get(count - 1);
        }
    }

    /**
     * Builds the one-entry request list that hostCloudAnchor and resolveCloudAnchor take; for
     * example request("desk", "z", -1.0, r) gives a list holding {id: "desk", z: -1.0, callback:
     * r}.
     */
    private static LuaTable request(String id, String key, Object value, Function callback) {
        LuaTable request = new LuaTable();
        request.setTable("id", id);
        request.setTable(key, value);
        request.setTable("callback", callback);
        LuaTable list = new LuaTable();
        list.add(request);
        return list;
    }

    @Test
    public void aCloudAnchorIsHostedThenResolvedAndEachAnswersOnTheVmThread() throws Exception {
        // The running program is needed so the VM and its message router exist for callLibrary and
        // the thread check below.
        KonyMain main = RunningProgram.start();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        ArCanvasWidget.glSupported = Boolean.TRUE;
        LuaTable props = new LuaTable();
        props.setTable(LuaWidget.ATTR_WIDGET_ID, "ar2");
        props.setTable(ArCanvasWidget.ENABLE_CLOUD_ANCHORS_KEY, Boolean.TRUE);
        ArCanvasWidget canvas = new ArCanvasWidget(props);
        ((ViewGroup) main.findViewById(android.R.id.content)).addView(canvas.getWidget());
        vm.callLibrary("ARRenderer", "startRendering", new Object[]{canvas});
        ShadowLooper.idleMainLooper();
        KonyArFragment fragment = arFragment(main);

        Results results = new Results();
        // The host request gets z = -1.0 and placeAnchor, after which the scene is expected to
        // hold one child.
        LuaTable host = request("desk", "z", -1.0, results);
        ((LuaTable) host.list.get(0)).setTable("placeAnchor", Boolean.TRUE);
        vm.callLibrary("ARRenderer", "hostCloudAnchor", new Object[]{canvas, host});
        // the stand-in sends no camera frame: the test gives the frame that polls the anchor
        fragment.onUpdate(null);
        LuaTable hosted = results.await(1);
        assertEquals(0.0, hosted.getTable("status"));
        assertEquals("desk", hosted.getTable("id"));
        // The callback must run on the router's second thread, not on the test thread that called
        // onUpdate.
        assertSame(KonyMain.getJsMessageRouter().getThread2(), results.threads.get(0));
        assertEquals(1, fragment.getArSceneView().getScene().getChildren().size());

        // Both resolves are queued before one frame: one with the id just hosted, one with an
        // unknown id, so a single onUpdate polls both.
        vm.callLibrary("ARRenderer", "resolveCloudAnchor", new Object[]{canvas, request("again", "cloudAnchorId", hosted.getTable("cloudAnchorId"), results)});
        vm.callLibrary("ARRenderer", "resolveCloudAnchor", new Object[]{canvas, request("lost", "cloudAnchorId", "no-such-anchor", results)});
        fragment.onUpdate(null);
        results.await(3);
        // Results are matched by id rather than by position: "again" resolves with status 0.0,
        // "lost" reports 1.0.
        for (LuaTable resolved : results.tables.subList(1, 3)) {
            assertEquals("again".equals(resolved.getTable("id")) ? 0.0 : 1.0, resolved.getTable("status"));
        }
        // Two children: the hosted anchor's and the resolved one's, with none added for the
        // unknown id.
        assertEquals(2, fragment.getArSceneView().getScene().getChildren().size());
    }
}
