package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.Form;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A widget's keyframe animation (the script's widget.animate with an animation definition): the
 * steps run as property animations in a flex parent (CssAnimator), as a chain of view animation
 * sets (CssViewAnimator), or are applied at once (WidgetAnimation).
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetAnimationTest {

    /** A script callback that records each call. */
    static class Recorder extends Function {
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public synchronized Object[] execute(Object[] args) {
            calls.add(args);
            return null;
        }
    }

    /** Keeps the height that the widget's layout params hold when the end callback runs. */
    static class HeightAtEnd extends Recorder {
        final FlexContainer3 child;
        long height = -1;

        HeightAtEnd(FlexContainer3 child) {
            this.child = child;
        }

        @Override
        public synchronized Object[] execute(Object[] args) {
            height = ((FlexContainer2.FlexLayoutParams) child.getWidget().getLayoutParams()).heightValue;
            return super.execute(args);
        }
    }

    private static FlexContainer3 container(String id, String width, String height) {
        LuaTable basic = new LuaTable();
        basic.setTable("id", id);
        basic.setTable("layoutType", Double.valueOf(1));
        LuaTable layout = new LuaTable();
        layout.setTable("width", width);
        layout.setTable("height", height);
        layout.setTable("top", "0px");
        layout.setTable("left", "0px");
        return new FlexContainer3(basic, layout, null);
    }

    /** A 400 x 300 free-form parent on the program's screen (in a form) with a 100 x 50 child at its top left. */
    private static FlexContainer3 childOnScreen() throws Exception {
        RunningProgram.start();
        FlexContainer3 parent = container("flxParent", "400px", "300px");
        FlexContainer3 child = container("flxChild", "100px", "50px");
        parent.addChildren(new Object[]{null, child});
        LuaTable basic = new LuaTable();
        basic.setTable("id", "frmAnimation");
        Form form = new Form(basic, new LuaTable(), null);
        form.addWidget(parent, 0, LuaNil.nil);
        form.show();
        ShadowLooper.idleMainLooper();
        return child;
    }

    /** An animation definition (kony.ui.createAnimation) taking one property from one value to another. */
    private static LuaTable definition(String property, Object from, Object to) {
        LuaTable first = new LuaTable();
        first.setTable(property, from);
        LuaTable last = new LuaTable();
        last.setTable(property, to);
        LuaTable definition = new LuaTable();
        definition.setTable("0", first);
        definition.setTable("100", last);
        return definition;
    }

    private static LuaTable config(double duration, double fillMode, double direction) {
        LuaTable config = new LuaTable();
        config.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_DURATION, duration);
        config.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_FILL_MODE, fillMode);
        config.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_DIRECTION, direction);
        return config;
    }

    @Test
    public void animateRunsTheDefinitionsStepsInAFlexParent() throws Exception {
        FlexContainer3 child = childOnScreen();
        Object animation = new UiLib().execute("createAnimation",
                new Object[]{definition(LuaWidget.ATTR_WIDGET_TOP, "0px", "120px")})[0];
        Recorder started = new Recorder(), ended = new Recorder();
        LuaTable callbacks = new LuaTable();
        callbacks.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_START, started);
        callbacks.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_END, ended);

        // the script's call, on the VM thread through kony.ui.FlexContainer; duration in seconds,
        // fill mode 0 keeps the last step
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        RunningProgram.onVmThread(() -> vm.callLibrary("kony.ui.FlexContainer", "setAnimation",
                new Object[]{child, animation, config(0.2, 0, 0), callbacks}));
        assertEquals("0px", child.getTable(LuaWidget.ATTR_WIDGET_TOP));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(120, child.getWidget().getTop());
        assertEquals("120px", child.getTable(LuaWidget.ATTR_WIDGET_TOP));
        // the start and end callbacks run once each, on the VM thread: all queued before this
        // marker
        CountDownLatch drained = new CountDownLatch(1);
        KonyMain.getHandler().post(drained::countDown);
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        assertEquals(1, started.calls.size());
        assertEquals(1, ended.calls.size());
    }

    @Test
    public void viewAnimationSetsRunAndTheLastStepsSizeIsKept() throws Exception {
        FlexContainer3 child = childOnScreen();
        CssViewAnimator animator = new CssViewAnimator(child);
        // heights in percent of the parent's 300 px; duration in ms
        SparseArray<TreeMap<Float, SparseArray<Keyframe2>>> frames = Keyframe2.fromSteps(definition(LuaWidget.ATTR_WIDGET_HEIGHT, 10.0, 50.0));
        Recorder start = new Recorder();
        // the height the last step gave the widget (FlexContainer3.setHeight), as the end
        // callback sees it
        HeightAtEnd end = new HeightAtEnd(child);
        LuaTable callbacks = new LuaTable();
        callbacks.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_START, start);
        callbacks.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_END, end);

        animator.onAnimate(frames, true, config(200, 0, 0), callbacks);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, start.calls.size());
        assertEquals(1, end.calls.size());
        assertEquals(FlexContainer2.UnitUtil.parseDimension(150.0), end.height);
    }

    @Test
    public void reversedRunWithoutAnimationLeavesTheFirstStep() throws Exception {
        FlexContainer3 child = childOnScreen();
        WidgetAnimation animation = new WidgetAnimation(child);
        // direction 1 (reverse) with fill mode 0 ends on the first step
        animation.onAnimate(Keyframe2.fromSteps(definition(LuaWidget.ATTR_WIDGET_TOP, "30px", "120px")), false, config(1, 0, 1), LuaNil.nil);
        ShadowLooper.idleMainLooper();

        assertEquals("30px", child.getTable(LuaWidget.ATTR_WIDGET_TOP));
        assertEquals(30, child.getWidget().getTop());
    }

    @Test
    public void aSingleStepIsReachedFromTheCurrentSize() throws Exception {
        FlexContainer3 child = childOnScreen();
        CssViewAnimator animator = new CssViewAnimator(child);
        LuaTable only = new LuaTable();
        only.setTable(LuaWidget.ATTR_WIDGET_HEIGHT, 50.0);
        LuaTable definition = new LuaTable();
        definition.setTable("100", only);
        HeightAtEnd end = new HeightAtEnd(child);
        LuaTable callbacks = new LuaTable();
        callbacks.setTable(LuaWidget.ATTR_WIDGET_ANIMATION_EVENTS_END, end);

        animator.onAnimate(Keyframe2.fromSteps(definition), true, config(200, 0, 0), callbacks);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, end.calls.size());
        assertEquals(FlexContainer2.UnitUtil.parseDimension(150.0), end.height);
    }
}
