/*
 * Launches CalendarActivity through Robolectric with a serialized CalendarRequest in its intent,
 * drives the activity's buttons, holiday banner, holidays sheet and time picker, then reads the
 * request back from the activity's result intent. Before each test a local gRPC stub server is
 * started and the SDK is started against it, so holidays added to the stub reach the screen; the
 * server is closed after each test. The roundTrip helper builds a two-tab request with a Next
 * action on tab1 and a Done action on tab2, and nextThenDone presses those two buttons in that
 * order. The layout checks rely on the phone-sized qualifier in the class configuration.
 */
package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralnotec.sdk.calendar.CalendarUtils;
import com.ralnotec.sdk.calendar.activity.CalendarActivity;
import com.ralnotec.sdk.calendar.fragment.HolidaysFragment;
import com.ralnotec.sdk.calendar.fragment.TimePickerFragment;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.torbetra.masterdata.proto.HolidayCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import stubs.superapp.NucleiGrpcServer;

/**
 * The calendar screen: opened with a request, its button hands the request back with the chosen
 * date and the button marked clicked. On a phone-sized window each control has room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp")
public class CalendarScreenTest {
    /**
     * Fresh for each test; holidays are added to it before the activity is built, so they are in
     * place when the screen asks for them.
     */
    private NucleiGrpcServer server;

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void doneButtonReturnsTheChosenDate() {
        CalendarRequest request = new CalendarRequest();
        request.tab1 = new CalendarRequest.Tab();
        request.tab1.date = CalendarUtils.addOneDay(CalendarUtils.getToday());
        CalendarRequest.CalendarCta done = new CalendarRequest.CalendarCta();
        done.ctaLabel = "Done";
        // 2 is the same action value that roundTrip gives its Done button.
        done.action = 2;
        request.tab1.ctaList.add(done);
        Intent intent = new Intent().putExtra(CalendarActivity.CALENDAR_REQUEST, request);

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // Calls the tab1 button handler directly instead of clicking the view.
        activity.onTab1CtaClicked();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CalendarRequest result = (CalendarRequest) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CalendarActivity.CALENDAR_REQUEST);
        // The returned request comes back with ctaClicked set to 1 on the pressed button, and the
        // date left unchanged.
        assertEquals(1, result.tab1.ctaList.get(0).ctaClicked);
        assertEquals(CalendarUtils.addOneDay(CalendarUtils.getToday()), result.tab1.date);
    }

    @Test
    public void roundTripWithTabsTakesAHolidayFromTheBanner() {
        // Served before the activity starts, so the banner below can appear.
        Date start = pastHolidayAndAFestInTenDays();
        CalendarRequest request = new CalendarRequest();
        request.showTabs = true;
        request.tabSelected = 1;
        request.tab1 = new CalendarRequest.Tab();
        request.tab1.date = CalendarUtils.addOneDay(CalendarUtils.getToday());
        request.tab2 = new CalendarRequest.Tab();
        CalendarRequest.CalendarCta done = new CalendarRequest.CalendarCta();
        done.ctaLabel = "Done";
        done.action = 2;
        request.tab2.ctaList.add(done);
        Intent intent = new Intent().putExtra(CalendarActivity.CALENDAR_REQUEST, request);

        // the tabs are shown and laid out; the holidays come as a banner
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // Holidays reach the screen asynchronously from the stub, so this waits until the banner
        // view exists before touching it.
        SdkTestSupport.await(() -> activity.holidayView != null);
        assertShownWithRoom(activity.holidayView);
        activity.holidayView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HolidaysFragment sheet = (HolidaysFragment) activity.getSupportFragmentManager().findFragmentByTag("holidays_fragment");
        // The row is looked up by adapter position; position 1 is the row whose click yields the
        // Fest dates checked at the end.
        View fest = sheet.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertShownWithRoom(fest);
        fest.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownWithRoom(activity.ctaReturnButton2);
        activity.ctaReturnButton2.performClick();

        CalendarRequest result = (CalendarRequest) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CalendarActivity.CALENDAR_REQUEST);
        // Choosing the three-day Fest sets tab1 to its first day and tab2 to its last day, which
        // is the start plus two days.
        assertEquals(start, result.tab1.date);
        assertEquals(CalendarUtils.addOneDay(CalendarUtils.addOneDay(start)), result.tab2.date);
    }

    @Test
    public void holidayStartingOnTheLastBookableDayIsRefused() {
        Date start = pastHolidayAndAFestInTenDays();
        Intent intent = roundTrip(0);
        CalendarRequest request = (CalendarRequest) intent.getSerializableExtra(CalendarActivity.CALENDAR_REQUEST);
        // Setting the last bookable day to the Fest's first day leaves no room for its three days,
        // so picking it must fail.
        request.maxDate = start;
        intent.putExtra(CalendarActivity.CALENDAR_REQUEST, request);

        CalendarActivity<?> activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        SdkTestSupport.await(() -> activity.holidayView != null);
        activity.holidayView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HolidaysFragment sheet = (HolidaysFragment) activity.getSupportFragmentManager().findFragmentByTag("holidays_fragment");
        sheet.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The refusal is shown as a toast using the holiday-date error string.
        assertEquals(activity.getString(R.string.nu_error_selecting_holiday_date), ShadowToast.getTextOfLatestToast());
        activity.ctaReturnButton2.performClick();
        CalendarRequest result = (CalendarRequest) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CalendarActivity.CALENDAR_REQUEST);
        // tab1 keeps its original date of tomorrow, so the refused pick changed nothing.
        assertEquals(CalendarUtils.addOneDay(CalendarUtils.getToday()), result.tab1.date);
    }

    @Test
    public void roundTripIsConfirmedWithNextThenDone() {
        CalendarActivity<?> activity = Robolectric.buildActivity(CalendarActivity.class, roundTrip(0)).setup().get();
        // Each of the two location rows and the tab bar must be shown with a real size inside the
        // 360 x 640 window.
        for (View v : new View[]{activity.startLocView, activity.endLocView, activity.tabLayout}) assertShownWithRoom(v);

        CalendarRequest result = nextThenDone(activity);
        assertEquals(1, result.tab2.ctaList.get(0).ctaClicked);
        // tab2 was never set in the request, yet it comes back as today plus two days.
        assertEquals(CalendarUtils.addOneDay(CalendarUtils.addOneDay(CalendarUtils.getToday())), result.tab2.date);
    }

    @Test
    public void category10PicksATimeSlot() {
        // Category 10 is the one for which roundTrip turns the time picker on.
        CalendarActivity<?> activity = Robolectric.buildActivity(CalendarActivity.class, roundTrip(10)).setup().get();
        // Lets the time picker fragment's transaction commit before it is looked up by its
        // container id.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerFragment picker = (TimePickerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.timePickerContainer);
        assertShownWithRoom(picker.pickerTitleView);
        // The third visible child is mapped back to its adapter position, because a child index
        // and an adapter position need not match.
        View slot = picker.recyclerView.getChildAt(2);
        assertShownWithRoom(slot);
        Date time = picker.timePickerDataList.get(picker.recyclerView.getChildAdapterPosition(slot)).startTime;
        slot.performClick();

        // The picked slot's start time becomes tab1's date in the returned request.
        assertEquals(time, nextThenDone(activity).tab1.date);
    }

    private static Intent roundTrip(int category) {
        CalendarRequest request = new CalendarRequest();
        request.category = category;
        request.showTabs = true;
        // The picker is requested only for category 10; every other category gets a plain date
        // calendar.
        request.showTimePicker = category == 10;
        request.source = new CalendarRequest.Location();
        request.source.cityName = "Muscat";
        request.destination = new CalendarRequest.Location();
        request.destination.cityName = "Salalah";
        request.tab1 = new CalendarRequest.Tab();
        request.tab1.date = CalendarUtils.addOneDay(CalendarUtils.getToday());
        request.tab2 = new CalendarRequest.Tab();
        String[] labels = {"Next", "Done"};
        for (int i = 0; i < 2; i++) {
            CalendarRequest.CalendarCta cta = new CalendarRequest.CalendarCta();
            cta.ctaLabel = labels[i];
            // Gives Next action 1 and Done action 2, and the line below puts Next on tab1 and Done
            // on tab2.
            cta.action = i + 1;
            (i == 0 ? request.tab1 : request.tab2).ctaList.add(cta);
        }
        return new Intent().putExtra(CalendarActivity.CALENDAR_REQUEST, request);
    }

    private static CalendarRequest nextThenDone(CalendarActivity<?> activity) {
        assertShownWithRoom(activity.ctaButton);
        activity.ctaButton.performClick();
        assertShownWithRoom(activity.ctaReturnButton2);
        // After Next, the first button is hidden and only the return tab's button is left to
        // finish the flow.
        assertFalse(activity.ctaButton.isShown());
        activity.ctaReturnButton2.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (CalendarRequest) shadowOf(activity).getResultIntent().getSerializableExtra(CalendarActivity.CALENDAR_REQUEST);
    }

    /** Shown, with a size, inside the 360 x 640 window, once laid out. */
    private static void assertShownWithRoom(View view) {
        // Runs any pending layout first, so the size checks see measured bounds.
        shadowOf(Looper.getMainLooper()).idle();
        SdkTestSupport.assertShownWithRoom(view);
    }

    /** Serves a past holiday and a three-day "Fest" starting in ten days; returns the Fest's first day. */
    private Date pastHolidayAndAFestInTenDays() {
        Date start = CalendarUtils.getToday();
        // Ten addOneDay steps from today give a start date ten days ahead.
        for (int i = 0; i < 10; i++) start = CalendarUtils.addOneDay(start);
        // Locale.US keeps the formatted yyyy-MM-dd strings in ASCII digits, which is the form of
        // the date strings this helper sends to the stub.
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        server.holidays.add(HolidayCalendar.newBuilder().setHolidayName("Past").setStartDate("2001-01-01").setEndDate("2001-01-01").build());
        // The end date is two days after the start, so the Fest covers three days when both ends
        // are counted.
        server.holidays.add(HolidayCalendar.newBuilder().setHolidayName("Fest").setStartDate(day.format(start))
                .setEndDate(day.format(CalendarUtils.addOneDay(CalendarUtils.addOneDay(start)))).build());
        return start;
    }
}
