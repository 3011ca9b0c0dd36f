package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ralnotec.sdk.calendar.CalendarUtils;
import com.ralnotec.sdk.calendar.activity.CalendarActivity;
import com.ralnotec.sdk.calendar.model.CalendarRequest;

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
}
