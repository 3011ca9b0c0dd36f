package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralnotec.sdk.calendar.CalendarUtils;
import com.ralnotec.sdk.calendar.activity.CalendarActivity;
import com.ralnotec.sdk.calendar.fragment.HolidaysFragment;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.torbetra.masterdata.proto.HolidayCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import stubs.superapp.NucleiGrpcServer;

/**
 * The calendar screen: opened with a request, its button hands the request back with the chosen
 * date and the button marked clicked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarScreenTest {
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
        done.action = 2;
        request.tab1.ctaList.add(done);
        Intent intent = new Intent().putExtra(CalendarActivity.CALENDAR_REQUEST, request);

        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        activity.onTab1CtaClicked();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        CalendarRequest result = (CalendarRequest) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CalendarActivity.CALENDAR_REQUEST);
        assertEquals(1, result.tab1.ctaList.get(0).ctaClicked);
        assertEquals(CalendarUtils.addOneDay(CalendarUtils.getToday()), result.tab1.date);
    }

    @Test
    public void roundTripWithTabsTakesAHolidayFromTheBanner() {
        Date start = CalendarUtils.getToday();
        for (int i = 0; i < 10; i++) start = CalendarUtils.addOneDay(start);
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        server.holidays.add(HolidayCalendar.newBuilder().setHolidayName("Past").setStartDate("2001-01-01").setEndDate("2001-01-01").build());
        server.holidays.add(HolidayCalendar.newBuilder().setHolidayName("Fest").setStartDate(day.format(start))
                .setEndDate(day.format(CalendarUtils.addOneDay(CalendarUtils.addOneDay(start)))).build());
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
        SdkTestSupport.await(() -> activity.holidayView != null);
        activity.holidayView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HolidaysFragment sheet = (HolidaysFragment) activity.getSupportFragmentManager().findFragmentByTag("holidays_fragment");
        sheet.recyclerView.measure(0, 0);
        sheet.recyclerView.layout(0, 0, 1080, 1920);
        sheet.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.ctaReturnButton2.performClick();

        CalendarRequest result = (CalendarRequest) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CalendarActivity.CALENDAR_REQUEST);
        assertEquals(start, result.tab1.date);
        assertEquals(CalendarUtils.addOneDay(CalendarUtils.addOneDay(start)), result.tab2.date);
    }
}
