/*
 * Builds a calendar widget from ViewFactory into a 350 px wide frame, then walks its grid, in
 * which each week row holds seven cell containers whose first child is a DayView. Touches go
 * straight to DayView.onTouchEvent: a down and up on a cell selects it, and a horizontal drag past
 * the widget's flingThreshold pages the month. The other tests check the label a day draws from
 * the loaded i18n texts and DateNames' weekday arithmetic.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.CalendarWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The calendar widget's day cells (DayView) on a form: selecting a day, paging the month, the day labels. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDayViewTest {

    /**
     * Grid layout: child week of the grid, then child weekday of that row, then the DayView inside
     * that cell container.
     */
    private static DayView cell(View grid, int week, int weekday) {
        ViewGroup container = (ViewGroup) ((ViewGroup) ((ViewGroup) grid).getChildAt(week)).getChildAt(weekday);
        return (DayView) container.getChildAt(0);
    }

    /** The month of the cell that shows the 1st in the month. */
    private static int shownMonth(View grid) {
        // Searches the 6×7 cells for the in-month day 1, since the first row can begin with days
        // of the previous month; the result is a 0-based Calendar.MONTH value.
        for (int week = 0; week < 6; week++) {
            for (int weekday = 0; weekday < 7; weekday++) {
                DayView day = cell(grid, week, weekday);
                if (day.isInMonth() && day.getCalendar().get(Calendar.DAY_OF_MONTH) == 1) {
                    return day.getCalendar().get(Calendar.MONTH);
                }
            }
        }
        throw new AssertionError("no 1st of the month");
    }

    /**
     * A single-pointer event at y = 20 with no meta state; down is the gesture's start time and at
     * is this event's time.
     */
    private static MotionEvent event(long down, long at, int action, float x) {
        return MotionEvent.obtain(down, at, action, x, 20, 0);
    }

    @Test
    public void aTappedDayIsSelectedAndAFlingPagesTheMonth() throws Exception {
        KonyMain main = RunningProgram.start();
        Widget calendar = ViewFactory.createView(2);
        FrameLayout form = new FrameLayout(main);
        form.addView(calendar.getView(), new FrameLayout.LayoutParams(350, ViewGroup.LayoutParams.WRAP_CONTENT));
        main.setContentView(form);
        ShadowLooper.idleMainLooper();

        // seven square cells across 350 px, six weeks down
        View grid = calendar.getView();
        // 350 / 7 = 50, so each cell container is 50 × 50 and six week rows give 300.
        assertEquals(50, ((View) cell(grid, 1, 3).getParent()).getWidth());
        assertEquals(50, ((View) cell(grid, 1, 3).getParent()).getHeight());
        assertEquals(300, grid.getHeight());

        // Both cells are in the second week row; tapping the second must clear the first, so only
        // one day is selected at a time.
        DayView first = cell(grid, 1, 2);
        DayView second = cell(grid, 1, 3);
        long t = SystemClock.uptimeMillis();
        // x = 25 is the middle of a 50 px cell, and the up follows the down within 50 ms with no
        // move.
        first.onTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 25));
        first.onTouchEvent(event(t, t + 50, MotionEvent.ACTION_UP, 25));
        assertTrue(first.isSelectedDay());
        second.onTouchEvent(event(t + 100, t + 100, MotionEvent.ACTION_DOWN, 25));
        second.onTouchEvent(event(t + 100, t + 150, MotionEvent.ACTION_UP, 25));
        assertTrue(second.isSelectedDay());
        assertFalse(first.isSelectedDay());
        Calendar selected = second.getCalendar();

        // a rightward fling past flingThreshold shows the next month; the selected day is not in its second week
        int month = shownMonth(grid);
        // Read from the widget so the drag distances below follow its value.
        int flingThreshold = ((CalendarWidget) calendar).flingThreshold;
        long f = t + 1000;
        second.onTouchEvent(event(f, f, MotionEvent.ACTION_DOWN, 5));
        // The move halfway keeps it one gesture; the up lands flingThreshold + 10 px right of the
        // down, just past the threshold.
        second.onTouchEvent(event(f, f + 10, MotionEvent.ACTION_MOVE, 5 + flingThreshold / 2f));
        assertTrue(second.onTouchEvent(event(f, f + 20, MotionEvent.ACTION_UP, 5 + flingThreshold + 10)));
        // (month + 1) % 12 wraps December (11) to January (0).
        assertEquals((month + 1) % 12, shownMonth(grid));
        assertFalse(second.isSelectedDay());

        // a leftward fling pages back, and the selected day shows selected again
        f += 1000;
        // The same drag reversed: it starts flingThreshold + 10 px right and ends back at x = 5.
        second.onTouchEvent(event(f, f, MotionEvent.ACTION_DOWN, 5 + flingThreshold + 10));
        second.onTouchEvent(event(f, f + 10, MotionEvent.ACTION_MOVE, 5 + flingThreshold / 2f));
        second.onTouchEvent(event(f, f + 20, MotionEvent.ACTION_UP, 5));
        assertEquals(month, shownMonth(grid));
        // After paging back the cell shows the same date it held before, and its selection is
        // drawn again.
        assertEquals(selected, second.getCalendar());
        assertTrue(second.isSelectedDay());
    }

    @Test
    public void aDayShowsItsLabelFromTheAppTextsElseItsNumber() throws Exception {
        KonyMain main = RunningProgram.start();
        // Day labels come from DeviceConfig's i18n texts for the current locale, under key
        // platform.calendar.N for day N.
        DeviceConfig texts = DeviceConfig.getInstance(main);
        texts.loadI18nProperties(new ByteArrayInputStream(
                "platform.calendar.7=Seven\nplatform.calendar.9=".getBytes(StandardCharsets.UTF_8)), texts.getCurrentLocale());
        DayView day = new DayView(new CalendarWidget(main), main, Calendar.SUNDAY, 14);
        final List<String> drawn = new ArrayList<>();
        // A Canvas that only records the text it is asked to draw, so the label can be read
        // without rendering.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        for (int d = 7; d <= 9; d++) {
            // December 7 has a text, 8 has none and 9 has an empty one, giving one drawn label
            // each.
            day.setDate(2026, Calendar.DECEMBER, d, false, false, Calendar.DECEMBER);
            day.drawText(canvas, false);
        }
        // an empty label falls back to the number as well
        assertEquals(List.of("Seven", "8", "9"), drawn);
    }

    @Test
    public void shiftingAWeekdayWrapsPastSaturday() {
        // Shifting wraps within the week: FRIDAY (6) + 2 gives SUNDAY (1), SATURDAY (7) + 2 gives
        // MONDAY (2).
        assertEquals(Calendar.SUNDAY, DateNames.shiftWeekday(Calendar.FRIDAY, 2));
        assertEquals(Calendar.MONDAY, DateNames.shiftWeekday(Calendar.SATURDAY, 2));
        assertEquals(Calendar.SUNDAY, DateNames.shiftWeekday(Calendar.SATURDAY, 1));
    }
}
