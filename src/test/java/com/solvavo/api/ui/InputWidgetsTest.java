/*
 * Drives three input widgets the way the platform would and checks what their listeners receive.
 * Typing goes through the input connection of the text box's input view. A wheel turn is reported
 * by calling the listener that the picker installed on the wheel's NumberPicker shadow. A tap is a
 * down and an up touch dispatched to a laid-out flex container. Only the tap test starts the
 * script VM, through startProgram, because its callback is checked to run on a thread other than
 * the test thread.
 */
package com.solvavo.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNumberPicker;

import app.core.FlexContainer3;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The input widgets: text typed through the text box's input connection reaches its text,
 * its text watchers and its edit-state listener; a wheel the user turns reports the column and
 * item to the picker's listener; a tap on a flex container whose script set a tap gesture runs
 * the script's callback on the VM thread with the gesture table.
 */
@RunWith(RobolectricTestRunner.class)
public class InputWidgetsTest {

    /**
     * Builds and sets up the activity, then waits until the script VM is a started
     * KonyJavaScriptVM, checking every 20 ms and failing the test after 10 seconds.
     */
    private static KonyMain startProgram() throws Exception {
        // System.out and System.err are saved before setup and put back in the finally, so the
        // test's streams are restored whatever setup does to them, even if it throws.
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
            // The assert fails only once the deadline has passed; until then the loop sleeps and
            // checks again.
            assertTrue("VM started", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
        return main;
    }

    @Test
    public void typedTextReachesTheTextBoxAndItsListeners() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        // The box is added to the activity's content frame, so it sits in the activity's view
        // hierarchy when input arrives.
        TextBoxWidget box = new TextBoxWidget(activity, 0);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(box);
        // events records, in one list, what both the edit-state listener and the text watcher see,
        // so the assert below also checks how their calls interleave.
        final List<String> events = new ArrayList<String>();
        box.setInputListener(new TextBoxWidget.EditStateListener() {
            public void onEditStart() { events.add("start"); }
            public void onEditFocus() { events.add("focus"); }
            public void onEditBlur() { events.add("blur"); }
            public void onEditDone() { events.add("done"); }
            public void onEditClear() { events.add("clear"); }
        });
        box.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            // Only afterTextChanged records, giving one entry per change with the text as it
            // stands after that change.
            public void afterTextChanged(Editable s) { events.add("text " + s); }
        });

        // The connection comes from the box's input view, the view an input method would talk to;
        // a fresh EditorInfo is passed.
        InputConnection ime = box.getInputView().onCreateInputConnection(new EditorInfo());
        // commitText inserts 4111 at the cursor; a newCursorPosition of 1 puts the cursor right
        // after the inserted text.
        ime.commitText("4111", 1);
        // Closing the connection ends the input session; after it the box is expected back in
        // STATE_IDLE.
        ime.closeConnection();

        assertEquals("4111", box.getText());
        // Expected order: focus first, then the single text change to 4111, then start; these
        // calls report no blur, done or clear.
        assertEquals(Arrays.asList("focus", "text 4111", "start"), events);
        assertEquals(box.STATE_IDLE, box.inputState);
    }

    @Test
    public void turningAWheelReportsItsColumnAndItem() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        WheelPicker picker = new WheelPicker(activity);
        List<WheelPicker.PickerItem> days = Arrays.asList(
                new WheelPicker.PickerItem("Mon", "1", 0, null),
                new WheelPicker.PickerItem("Tue", "2", 1, null),
                new WheelPicker.PickerItem("Wed", "3", 2, null));
        // Each column gets its own copy of the day list, so the two columns never share one list
        // object.
        picker.addColumn(0, new ArrayList<WheelPicker.PickerItem>(days), 50);
        picker.addColumn(1, new ArrayList<WheelPicker.PickerItem>(days), 50);
        // Each report is kept as a pair of column index and item.
        final List<Object[]> selected = new ArrayList<Object[]>();
        picker.setPickerListener(new WheelPicker.PickerListener() {
            public void onColumnSelected(int column, WheelPicker.PickerItem item) {
                selected.add(new Object[]{column, item});
            }
        });

        // the platform turns the wheel and then reports the new value, as after a scroll
        WheelView wheel = (WheelView) picker.getChildAt(1);
        // Value 2 is the third item, Wed, whose value is 3.
        wheel.setValue(2);
        ShadowNumberPicker shadow = shadowOf(wheel);
        // The listener the picker set on the wheel is fetched from the shadow and called with old
        // value 0 and new value 2, as NumberPicker reports a user scroll.
        shadow.getOnValueChangeListener().onValueChange(wheel, 0, 2);

        // One report, for column 1 and Wed; column 1 now selects value 3, while column 0, never
        // turned, stays on its first item with value 1.
        assertEquals(1, selected.size());
        assertEquals(1, selected.get(0)[0]);
        assertEquals("Wed", ((WheelPicker.PickerItem) selected.get(0)[1]).text);
        assertEquals("3", picker.getSelectedItem(1).value);
        assertEquals("1", picker.getSelectedItem(0).value);
    }

    @Test
    public void aColumnAddedAfterTheListenerReportsToIt() {
        KonyMain activity = Robolectric.buildActivity(KonyMain.class).setup().get();
        WheelPicker picker = new WheelPicker(activity);
        final List<Object[]> selected = new ArrayList<Object[]>();
        // The listener is set on an empty picker, so the column added afterwards must report to
        // the listener that was already set.
        picker.setPickerListener(new WheelPicker.PickerListener() {
            public void onColumnSelected(int column, WheelPicker.PickerItem item) {
                selected.add(new Object[]{column, item});
            }
        });
        picker.addColumn(0, new ArrayList<WheelPicker.PickerItem>(Arrays.asList(
                new WheelPicker.PickerItem("Mon", "1", 0, null),
                new WheelPicker.PickerItem("Tue", "2", 1, null))), 100);

        WheelView wheel = (WheelView) picker.getChildAt(0);
        // Value 1 selects Tue, the second of the two items.
        wheel.setValue(1);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 1);

        assertEquals(1, selected.size());
        assertEquals("Tue", ((WheelPicker.PickerItem) selected.get(0)[1]).text);
    }

    @Test
    public void aTapRunsTheScriptsTapCallbackOnTheVmThread() throws Exception {
        startProgram();
        LuaTable basic = new LuaTable();
        basic.setTable("id", "flxCard");
        basic.setTable("layoutType", Double.valueOf(2));
        LuaTable layout = new LuaTable();
        layout.setTable("width", "200px");
        layout.setTable("height", "100px");
        // card is a 200 by 100 px container holding one child that fills it at 100% width and
        // height.
        FlexContainer3 card = new FlexContainer3(basic, layout, null);
        LuaTable childBasic = new LuaTable();
        childBasic.setTable("id", "flxInner");
        childBasic.setTable("layoutType", Double.valueOf(2));
        LuaTable childLayout = new LuaTable();
        childLayout.setTable("width", "100%");
        childLayout.setTable("height", "100%");
        card.addChildren(new Object[]{null, new FlexContainer3(childBasic, childLayout, null)});
        // the gesture is set once the view stands, so the gesture group attaches its detector at once
        View root = card.getWidget();
        // One-element arrays let the callback, which runs on another thread, hand back its
        // arguments and thread; countDown happens before await returns, so the test thread sees
        // these writes.
        final Object[][] call = new Object[1][];
        final Thread[] thread = new Thread[1];
        final CountDownLatch called = new CountDownLatch(1);
        LuaTable params = new LuaTable();
        // params is the table given with the gesture; the gesture event must hand back this same
        // object.
        params.setTable("fingers", 1.0);
        params.setTable("taps", 1.0);
        String key = card.a(GestureWidgetGroup.TAP.intValue(), params, new Function() {
            @Override
            public synchronized Object[] execute(Object[] args) {
                call[0] = args;
                thread[0] = Thread.currentThread();
                called.countDown();
                return null;
            }
        });
        assertEquals("1-0-1", key);

        // Exact specs and a layout from 0,0 to 200,100 give the root the 200 px width that the
        // event later reports as widgetWidth.
        root.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        root.layout(0, 0, 200, 100);
        // a clickable child takes the touch, so the container sees the whole gesture
        ((android.view.ViewGroup) root).getChildAt(0).setClickable(true);

        // A down and an up at the same point 50,40, 50 ms apart and inside the 200 by 100 bounds,
        // make one single-finger tap.
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 40, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 40, 0));

        // The callback can run after dispatchTouchEvent returns, so the test waits up to 10
        // seconds for it.
        assertTrue("tap callback ran", called.await(10, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), thread[0]);
        // The callback's first argument is the card itself and its second the gesture event table.
        assertSame(card, call[0][0]);
        LuaTable event = (LuaTable) call[0][1];
        assertEquals(1.0, event.getTable("gestureType"));
        // gestureX 50.0 is the x of the touch; widgetWidth 200.0 is the laid-out width.
        assertEquals(50.0, event.getTable("gestureX"));
        assertEquals(200.0, event.getTable("widgetWidth"));
        assertSame(params, event.getTable("gesturesetUpParams"));
    }
}
