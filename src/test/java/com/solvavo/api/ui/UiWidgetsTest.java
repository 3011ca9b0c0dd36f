/*
 * Runs widgets of the UI package inside a Robolectric activity, driving them both from the test
 * thread and from the script VM's thread. Tests that need the VM start it with startProgram.
 * onVmThread then posts a call to KonyMain's handler and blocks until the call finishes, so the
 * steps run one after another. ShadowLooper.idleMainLooper runs the main-thread work those calls
 * queued. shownForm and hideFromVmThread show a widget on a form and then hide it through script
 * calls. The tab tests replace Robolectric's TabHost shadows so the platform TabHost builds real
 * tab views.
 */
package com.solvavo.api.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import app.core.FlexContainer3;
import app.core.MapFragment;
import app.core.MapLibrary2;

import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The widgets of com.solvavo.api.ui that run here: the switch (a slide reaches the script's
 * onSlide through the VM thread, a value the script sets does not), the tab pane (contents are
 * built and selections reported by tab index; kony.ui.TabPane, called on the VM thread, adds tabs to
 * the tab pane widget), the video camera (kony.ui.Camera starts a recording on the camera widget's
 * view; with no camera frames on this host it ends in recorder error 6, reported to onFailure, and
 * the view goes back to idle; with a camera profile, a recording started and stopped on the VM
 * thread becomes the widget's rawBytes) and the map
 * (kony.ui.Map's calls reach its Huawei map view, also before its form is shown; without Huawei
 * Mobile Services no map becomes ready, so the pins are kept and the bounds are empty).
 */
@RunWith(RobolectricTestRunner.class)
public class UiWidgetsTest {

    /**
     * Builds the activity with System.out and System.err restored afterwards, then polls every 20
     * ms, for up to 10 seconds, until the script VM is a started KonyJavaScriptVM.
     */
    private static KonyMain startProgram() throws Exception {
        PrintStream out = System.out, err = System.err;
        KonyMain main;
        try {
            main = Robolectric.buildActivity(KonyMain.class).setup().get();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(KonyMain.getScriptVm() instanceof KonyJavaScriptVM && ((KonyJavaScriptVM) KonyMain.getScriptVm()).isStarted())) {
            assertTrue("VM started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        return main;
    }

    /** Runs the call on the VM thread, as the engine runs a script's call, and waits for its result. */
    private static Object[] onVmThread(Callable<Object[]> call) throws Exception {
        // The FutureTask carries the call's result or exception from the VM thread back to get,
        // which blocks up to 20 seconds and throws TimeoutException past that.
        FutureTask<Object[]> task = new FutureTask<Object[]>(call);
        KonyMain.getHandler().post(task);
        try {
            return task.get(20, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // The cause is rethrown so that, for example, a LuaError raised on the VM thread
            // reaches the test as itself rather than wrapped.
            throw (Exception) e.getCause();
        }
    }

    /** A form holding the widget, shown by mvc.showForm from the VM thread. */
    private static void shownForm(LuaWidget widget) throws Exception {
        LuaTable basic = new LuaTable();
        basic.setTable("id", "frmTest");
        // Each call builds a new form with id frmTest and adds the widget to it with 0 and null.
        Form form = new Form(basic, new LuaTable(), null);
        form.addWidget(widget, 0, null);
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // showForm runs on the VM thread and is awaited; the idle then runs what it queued on the
        // main looper, so the widget is on screen when this returns.
        onVmThread(() -> vm.callLibrary("mvc", "showForm", new Object[]{form}));
        ShadowLooper.idleMainLooper();
    }

    /** The widget hidden by the script (kony.ui.Form passes setVisibility on to it) from the VM thread. */
    private static void hideFromVmThread(LuaWidget widget) throws Exception {
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // setVisibility with false goes through kony.ui.Form on the VM thread; the idle that
        // follows lets the view's change take effect.
        onVmThread(() -> vm.callLibrary("kony.ui.Form", "setVisibility", new Object[]{widget, false}));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void slidingTheSwitchRunsOnSlideAndAScriptValueDoesNot() throws Exception {
        startProgram();
        // Copy-on-write list, because onSlide appends on the VM thread while the test thread
        // reads.
        final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();
        LuaTable basic = new LuaTable();
        basic.setTable("id", "switch1");
        // selectedIndex 1.0 starts the switch unchecked, as the first assert shows; a click then
        // checks it and sets selectedIndex to 0.0.
        basic.setTable("selectedIndex", 1.0);
        basic.setTable("onSlide", new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                calls.add(args);
                return null;
            }
        });
        SwitchWidgetModel widget = new SwitchWidgetModel(basic, null, null);
        ViewGroup layout = (ViewGroup) widget.getWidget();
        SwitchView view = (SwitchView) layout.getChildAt(0);
        assertFalse(view.isChecked());

        // performClick stands for a user slide: the model's selectedIndex changes at once, while
        // onSlide arrives later through the VM thread, so the test polls for up to 10 seconds.
        view.performClick();
        assertEquals(0.0, widget.getTable("selectedIndex"));
        long deadline = System.currentTimeMillis() + 10_000;
        while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, calls.size());
        // onSlide's first argument is the switch widget itself.
        assertSame(widget, calls.get(0)[0]);

        // A value set from script, back to 1.0, unchecks the view but must not call onSlide.
        widget.setTable("selectedIndex", 1.0);
        assertFalse(view.isChecked());
        // a message queued behind any onSlide the script value might have sent
        final CountDownLatch drained = new CountDownLatch(1);
        // The marker carries what 1, a Function as obj and an empty Bundle; when the main handler
        // runs it, the Function releases drained, so calls is counted only after everything queued
        // before the marker.
        Message marker = Message.obtain();
        marker.what = 1;
        marker.obj = new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                drained.countDown();
                return null;
            }
        };
        marker.setData(new Bundle());
        KonyMain.getMainHandler().sendMessage(marker);
        assertTrue(drained.await(10, TimeUnit.SECONDS));
        // Still one call: the value set from script sent no onSlide.
        assertEquals(1, calls.size());
        // shown on a form, the switch hides from the VM thread
        shownForm(widget);
        assertTrue(layout.isShown());
        hideFromVmThread(widget);
        assertFalse(layout.isShown());
    }

    @Test
    public void shownWidgetsHideFromTheVmThread() throws Exception {
        startProgram();
        LuaTable config = new LuaTable();
        // The ReactNativeContainer is built from a config carrying an app id as well; the other
        // widgets get only an id.
        config.setTable("id", "rn1");
        config.setTable("reactNativeAppID", "cart");
        LuaWidget[] widgets = {new NativeContainer(props("native1")), new CordovaBrowserWidget(props("web1")),
                new app.core.MLCameraWidget(props("camScan"), new LuaTable(), null), new app.core.ArCanvasWidget(props("arCanvas")),
                new ReactNativeContainer(config, null, null)};
        // Each widget goes on a new form built by shownForm; it must be shown there and no longer
        // shown once the script hides it.
        for (LuaWidget widget : widgets) {
            shownForm(widget);
            assertTrue(widget.getWidget().isShown());
            hideFromVmThread(widget);
            assertFalse(widget.getWidget().isShown());
        }
    }

    @Test
    public void aUserWidgetSwitchedToAnotherViewShowsTheNewOne() {
        // No VM is started; the form and the user widget are built and changed on the test thread.
        Robolectric.buildActivity(KonyMain.class).setup();
        LuaTable basic = new LuaTable();
        basic.setTable("id", "frmCards");
        Form form = new Form(basic, new LuaTable(), null);
        FlexContainer3 first = new FlexContainer3(props("flxFirst"), new LuaTable(), null);
        FlexContainer3 second = new FlexContainer3(props("flxSecond"), new LuaTable(), null);
        // The user widget starts with first as its content and is added to the form; getWidget
        // builds its view before the switch.
        UserWidget card = new UserWidget(first, new Object[]{props("card")});
        form.addWidget(card, 0, null);
        card.getWidget();

        // After replaceWidget and an idle main looper, second sits directly under the form, as its
        // parent shows.
        card.replaceWidget(second);
        ShadowLooper.idleMainLooper();
        assertSame(form, second.getParent());
    }

    private static LuaTable props(String id) {
        LuaTable props = new LuaTable();
        props.setTable("id", id);
        return props;
    }

    /** Robolectric's own TabHost keeps tabs in a list and adds no tab views: the platform's TabHost runs instead. */
    @Implements(TabHost.class)
    public static class PlatformTabHost extends ShadowViewGroup {
    }

    /**
     * Shadow for TabSpec with no methods, so the real TabSpec code runs as well.
     */
    @Implements(TabHost.TabSpec.class)
    public static class PlatformTabSpec {
    }

    @Test
    @Config(shadows = {PlatformTabHost.class, PlatformTabSpec.class})
    public void tabPaneBuildsContentsAndReportsTheTouchedTab() {
        final KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        final List<String> events = new ArrayList<String>();
        // events records content creation and tab selection, each by tab index.
        KonyTabWidget tabs = new KonyTabWidget(activity, new TabContainerApi.ContentCreatedListener() {
            public void onContentCreated(int index) { events.add("content " + index); }
        }, new TabContainerApi.TabSelectListener() {
            public void onTabSelected(int index) { events.add("selected " + index); }
        });
        for (int i = 0; i < 2; i++) {
            final TextView content = new TextView(activity);
            content.setText("page " + i);
            // TabEntry is an inner class of KonyTabWidget, so each entry is created through the
            // tabs instance, with index i.
            KonyTabWidget.TabEntry entry = tabs.new TabEntry("tab" + i, "Tab " + i, null, i);
            // The holder returns the page's TextView as the content; applyFillHeight does nothing
            // here.
            entry.setContentHolder(new TabContainerApi.TabContentHolder() {
                public View getContentView() { return content; }
                public void applyFillHeight() { }
            });
            tabs.addTab(entry);
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(tabs.getView());

        // The second tab's view comes from the platform TabWidget with id android.R.id.tabs.
        View secondTab = ((TabWidget) tabs.findViewById(android.R.id.tabs)).getChildTabViewAt(1);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP at 1,1 is dispatched to that tab view; the selection is then also set
        // to tab 1 by index.
        secondTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        tabs.setSelectedTabs(new int[]{1});
        ShadowLooper.idleMainLooper();

        // The first tab's content is created before any other event; content 1 and selected 1 are
        // checked without fixing their order.
        assertEquals("content 0", events.get(0));
        assertTrue(events.toString(), events.contains("selected 1"));
        assertTrue(events.toString(), events.contains("content 1"));
        assertArrayEquals(new int[]{1}, tabs.getSelectedTabs());
    }

    @Test
    @Config(shadows = {PlatformTabHost.class, PlatformTabSpec.class})
    public void konyUiTabPaneAddsTabsThatShowTheirContainers() throws Exception {
        KonyMain activity = startProgram();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        LuaTable props = new LuaTable();
        props.setTable("id", "tabPane1");
        TabPaneWidget pane = new TabPaneWidget(props);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(pane.getWidget());
        List<FlexContainer3> pages = new ArrayList<FlexContainer3>();
        for (int i = 0; i < 2; i++) {
            LuaTable basic = new LuaTable();
            basic.setTable("id", "flxPage" + i);
            basic.setTable("layoutType", 1.0);
            pages.add(new FlexContainer3(basic, new LuaTable(), null));
            // The args are built anew on each pass, so each lambda posts the arguments for its own
            // tab.
            Object[] args = {pane, "tab" + i, "Tab " + i, null, pages.get(i)};
            // Each addTab runs on the VM thread and is awaited, so tab0 is added before tab1.
            onVmThread(() -> vm.callLibrary("kony.ui.TabPane", "addTab", args));
        }
        ShadowLooper.idleMainLooper();
        TabWidget row = (TabWidget) pane.getWidget().findViewById(android.R.id.tabs);
        assertEquals(2, row.getTabCount());
        View content = pane.getWidget().findViewById(android.R.id.tabcontent);
        // The first page's view sits two levels below the tabcontent frame, so it is the container
        // being shown.
        assertSame(content, pages.get(0).getWidget().getParent().getParent());

        // touching the second tab shows its container and publishes the selection
        row.getChildTabViewAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(content, pages.get(1).getWidget().getParent().getParent());
        assertArrayEquals(new int[]{1}, (int[]) pane.getTable("activeTabs"));
        try {
            // addTab with just the pane and an id, called here on the test thread, raises LuaError
            // 101.
            vm.callLibrary("kony.ui.TabPane", "addTab", new Object[]{pane, "tab2"});
            fail();
        } catch (LuaError e) {
            assertEquals(101, e.getErrorCode());
        }
    }

    /** A camera widget on screen with a back camera, its onFailure calls kept in failures. */
    private static VideoTagHolder shownCamera(KonyMain activity, final LinkedBlockingQueue<Object[]> failures) {
        // Camera id 0 is registered with ShadowCamera as a back-facing camera before the widget is
        // built.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        VideoTagHolder camera = new VideoTagHolder();
        // onFailure appends its arguments to the queue, which the test thread polls.
        camera.setTable("onFailure", new Function() {
            @Override
            public Object[] execute(Object[] args) {
                failures.add(args);
                return null;
            }
        });
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(camera.getWidget());
        // The surface callbacks are called directly with a 640 by 480 size, as a SurfaceHolder
        // would report a new surface.
        camera.cameraView.surfaceCreated(camera.cameraView.getHolder());
        camera.cameraView.surfaceChanged(camera.cameraView.getHolder(), 0, 640, 480);
        return camera;
    }

    @Test
    public void konyUiCameraRecordingWithoutCameraFramesEndsInOnFailure6() throws Exception {
        KonyMain activity = startProgram();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        final LinkedBlockingQueue<Object[]> failures = new LinkedBlockingQueue<Object[]>();
        VideoTagHolder camera = shownCamera(activity, failures);

        // startVideoCapture is called on the test thread here; the failure comes later, so the
        // queue is polled for up to 10 seconds, and a null result fails the test at the next line.
        vm.callLibrary("kony.ui.Camera", "startVideoCapture", new Object[]{camera});
        Object[] failure = failures.poll(10, TimeUnit.SECONDS);
        assertSame(camera, failure[0]);
        // onFailure gets the camera and the code 6.0; afterwards the view is not recording and
        // rawBytes is still nil.
        assertEquals(6.0, failure[1]);
        assertFalse(camera.cameraView.isRecording());
        assertSame(LuaNil.nil, camera.getTable("rawBytes"));
    }

    @Test
    public void konyUiCameraStoppedFromTheVmThreadKeepsTheRecording() throws Exception {
        KonyMain activity = startProgram();
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        // A high-quality record profile is registered for camera 0 before the widget is shown.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 30, 640, 480,
                MediaRecorder.AudioEncoder.AAC, 128000, 44100, 1, CamcorderProfile.QUALITY_HIGH));
        final LinkedBlockingQueue<Object[]> failures = new LinkedBlockingQueue<Object[]>();
        VideoTagHolder camera = shownCamera(activity, failures);

        // Start runs on the VM thread; the idle then runs its main-thread work, after which the
        // view is recording.
        onVmThread(() -> vm.callLibrary("kony.ui.Camera", "startVideoCapture", new Object[]{camera}));
        ShadowLooper.idleMainLooper();
        assertTrue(camera.cameraView.isRecording());
        // the recorder has written the video to its file
        File video = ReflectionHelpers.getField(camera.cameraView, "outputFile");
        // Four bytes are written so the file has content when the recording stops.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        onVmThread(() -> vm.callLibrary("kony.ui.Camera", "stopVideoCapture", new Object[]{camera}));
        ShadowLooper.idleMainLooper();
        assertFalse(camera.cameraView.isRecording());
        // rawBytes wraps the Uri of that same file.
        assertEquals(Uri.fromFile(video), ((RawBytes) camera.getTable("rawBytes")).getData());
        // This empty task runs after anything queued earlier on the VM handler, so failures is
        // checked only once any onFailure posted by the stop has run.
        onVmThread(() -> null); // behind any onFailure the stop posted
        assertTrue(failures.isEmpty());
    }

    @Test
    public void cameraPreviewTakesTheRecordProfilesAspectRatio() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1000000, 30, 1280, 720, MediaRecorder.AudioEncoder.AAC, 128000, 44100, 1));
        VideoTagHolder camera = shownCamera(activity, new LinkedBlockingQueue<Object[]>());
        Camera.Parameters params = camera.cameraView.camera.getParameters();
        // The camera now offers previews of 960x720 and 1280x720; the profile is 1280x720, ratio
        // 1280/720 ≈ 1.78, which only the second matches, since 960/720 ≈ 1.33.
        params.set("preview-size-values", "960x720,1280x720");
        camera.cameraView.camera.setParameters(params);

        // refresh picks the preview size again from these parameters; width 1280 shows that the
        // matching size was taken.
        camera.cameraView.refresh();
        assertEquals(1280, camera.cameraView.camera.getParameters().getPreviewSize().width);
    }

    @Test
    public void mapCallsReachTheHuaweiViewWhichStaysEmptyWithoutHms() throws Exception {
        KonyMain activity = startProgram();
        LuaTable props = new LuaTable();
        props.setTable("id", "map1");
        MapWidget map = new MapWidget(props);
        // getWidget returns the HuaweiMapWidget view; once it is added to the content frame, the
        // idle lets its fragment create the inner map view.
        HuaweiMapWidget view = (HuaweiMapWidget) map.getWidget();
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(view);
        ShadowLooper.idleMainLooper();
        assertTrue(((MapFragment) view.mapFragment).mapView instanceof com.huawei.hms.maps.MapView);

        // The library is called directly on the test thread, not through the VM.
        MapLibrary2 lib = new MapLibrary2();
        LuaTable pin = new LuaTable();
        pin.setTable("id", "branch1");
        pin.setTable("lat", 12.97);
        pin.setTable("lon", 77.59);
        // One pin with id branch1 becomes one kept marker.
        lib.execute("addPin", new Object[]{map, pin});
        ShadowLooper.idleMainLooper();
        assertEquals(1, view.markers.size());
        assertEquals("branch1", view.markers.get(0).id);

        // cleared pins are no longer kept for a map that becomes ready
        LuaTable pins = new LuaTable();
        // The same pin goes into the pins table twice; clear then removes every kept marker,
        // leaving 0.
        pins.add(pin);
        pins.add(pin);
        lib.execute("addPins", new Object[]{map, pins});
        lib.execute("clear", new Object[]{map});
        assertEquals(0, view.markers.size());

        // With no ready map, getBounds returns a table whose map is empty.
        Object[] bounds = lib.execute("getBounds", new Object[]{map});
        assertTrue(((LuaTable) bounds[0]).map.isEmpty());
        try {
            // getBounds with no map argument raises LuaError 11001.
            lib.execute("getBounds", new Object[0]);
            fail();
        } catch (LuaError e) {
            assertEquals(11001, e.getErrorCode());
        }
    }

    @Test
    public void pinsAddedBeforeTheFormIsShownStayOnTheMap() throws Exception {
        startProgram();
        final KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        LuaTable props = new LuaTable();
        props.setTable("id", "map2");
        final MapWidget map = new MapWidget(props);
        LuaTable basic = new LuaTable();
        basic.setTable("id", "frmMap");
        final Form form = new Form(basic, new LuaTable(), null);
        final LuaTable pin = new LuaTable();
        pin.setTable("id", "branch2");
        pin.setTable("lat", 12.97);
        pin.setTable("lon", 77.59);
        // Each step runs on the VM thread and is awaited, so the map is on the form and its pin is
        // added before showForm runs.
        onVmThread(() -> vm.callLibrary("kony.ui.Form", "addWidget", new Object[]{form, map, 0.0, LuaNil.nil}));
        onVmThread(() -> vm.callLibrary("kony.ui.Map", "addPin", new Object[]{map, pin}));
        ShadowLooper.idleMainLooper();
        // After showForm and the idle, the map view and its inner map view are shown, and the pin
        // added earlier is the first marker.
        onVmThread(() -> vm.callLibrary("mvc", "showForm", new Object[]{form}));
        ShadowLooper.idleMainLooper();
        HuaweiMapWidget view = (HuaweiMapWidget) map.getWidget();
        assertTrue(view.isShown());
        assertTrue(((MapFragment) view.mapFragment).mapView.isShown());
        assertEquals("branch2", view.markers.get(0).id);
    }
}
