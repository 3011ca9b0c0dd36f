/*
 * Checks the calendar's slot rules in two ways: CalendarUtils is called directly for slot lists,
 * date validity and the next valid slot, and a TimePickerAdapter is clicked with its error subject
 * and selected-time subject both feeding one event list, so their order shows what each click
 * produced. Tomorrow is used wherever a slot must be accepted, since today's times may already be
 * inside the offset window. Today combined with a 48-hour offset is used where every slot must be
 * refused.
 */
package com.ralnotec.sdk;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralnotec.sdk.calendar.CalendarUtils;
import com.ralnotec.sdk.calendar.adapter.TimePickerAdapter;
import com.ralnotec.sdk.calendar.fragment.TimePickerFragment.TimePickerData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The calendar's time slots: a day split by the slot interval, slots closer than the offset
 * refused (error 1), a drop slot not after the departure refused (error 2), others selected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarRulesTest {

    @Test
    public void slotsCoverTheDayAndOffsetRulesApply() {
        Date tomorrow = CalendarUtils.addOneDay(CalendarUtils.getToday());
        List<TimePickerData> slots = CalendarUtils.getTimePickerData(tomorrow, 30);
        // 30-minute slots give 24 * 60 / 30 = 48 entries, starting at midnight, so index 1 is half
        // past twelve.
        assertEquals(48, slots.size());
        assertEquals("12:30 AM", slots.get(1).title);

        // The current moment is never more than 60 minutes ahead of itself, so it must be refused.
        assertFalse(CalendarUtils.checkIfSelectedDateTimeIsValid(new Date(), 60));
        // a time more than the offset ahead (tomorrow's midnight is not, in the day's last hour)
        assertTrue(CalendarUtils.checkIfSelectedDateTimeIsValid(CalendarUtils.initDateWithTime(tomorrow, 10), 60));
        List<TimePickerData> today = CalendarUtils.getTimePickerData(CalendarUtils.getToday(), 30);
        // An offset of 48 * 60 = 2880 minutes reaches past the end of today, so no slot of today
        // qualifies and null comes back.
        assertNull(CalendarUtils.getNextValidTimeSlotOrNull(today, CalendarUtils.getToday(), 48 * 60));
    }

    @Test
    public void dropSlotMustFollowDepartureAndRespectOffset() {
        Date tomorrow = CalendarUtils.addOneDay(CalendarUtils.getToday());
        // With 60-minute slots there are 24 entries and index i is the slot starting i hours after
        // midnight.
        List<TimePickerData> slots = CalendarUtils.getTimePickerData(tomorrow, 60);
        Date departure = CalendarUtils.initDateWithTime(tomorrow, 10);
        // The last argument, the offset, is 0 here, so only the rule about following the departure
        // can refuse a slot.
        TimePickerAdapter drop = new TimePickerAdapter(slots, tomorrow, departure,
                RuntimeEnvironment.getApplication(), new CompositeDisposable(), 0);
        List<Object> events = new ArrayList<>();
        drop.getTimeSlotErrorSubject().subscribe(events::add);
        drop.getSelectedTimeSubject().subscribe(events::add);

        // Slot 9 is refused with error 2 and slot 12 is selected, so the departure lies after slot
        // 9's start and before slot 12's; the error arrives first in the shared list, then the
        // selected start time.
        drop.handleTimeSlotClick(9);
        drop.handleTimeSlotClick(12);

        assertEquals(2, events.get(0));
        assertEquals(slots.get(12).startTime, events.get(1));
        assertEquals(Integer.valueOf(12), drop.getPositionOfSelectedTime());

        // A null departure with a 2880-minute offset leaves only the offset rule to apply to
        // today's slots.
        TimePickerAdapter today = new TimePickerAdapter(CalendarUtils.getTimePickerData(CalendarUtils.getToday(), 60),
                CalendarUtils.getToday(), null, RuntimeEnvironment.getApplication(), new CompositeDisposable(), 48 * 60);
        today.getTimeSlotErrorSubject().subscribe(events::add);
        // Slot 23 is today's last hour, which is still well inside the 2880-minute window, so it
        // gets error 1; it lands at index 2 after the two earlier events.
        today.handleTimeSlotClick(23);
        assertEquals(1, events.get(2));
    }
}
