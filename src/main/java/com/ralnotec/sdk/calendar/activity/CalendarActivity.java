/*
 * Lets the user pick an onward date and, when a return tab exists, a return date and time for the
 * CalendarRequest passed in the launching intent, then returns the edited request as the activity
 * result. onCreate reads and clamps the request, binds views, then builds the toolbar, action
 * buttons, date picker and tabs in that order, and starts the holiday download. Tab position 0
 * edits tab1.date with the picker in single mode; position 1 edits tab2.date with the picker
 * re-initialised in range mode. Taps, time-picker events and holiday picks all change
 * calendarRequest in place and then refresh the tab labels and the picker. The inner decorator
 * draws each cell from the shared holidayDates set, fareData and the selected tab, and is
 * reinstalled whenever holidays or fares arrive.
 */
package com.ralnotec.sdk.calendar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.torbetra.masterdata.proto.GetHolidayCalendarRequest;
import com.torbetra.masterdata.proto.GetHolidayCalendarResponse;
import com.torbetra.masterdata.proto.HolidayCalendar;
import com.bumptech.glide.Glide;
import com.common.proto.messages.CalendarWithFareRequest;
import com.common.proto.messages.CalendarWithFareResponse;
import com.common.proto.messages.DateWithFareDetails;
import com.common.proto.messages.TravellersCount;
import com.torverio.proto.message.ResponseCode;
import com.google.android.material.tabs.TabLayout;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.BaseActivity;
import com.ralnotec.sdk.calendar.CalendarUtils;
import com.ralnotec.sdk.calendar.adapter.CalendarDayViewAdapter;
import com.ralnotec.sdk.calendar.fragment.HolidaysFragment;
import com.ralnotec.sdk.calendar.fragment.TimePickerFragment;
import com.ralnotec.sdk.calendar.model.CalendarRequest;
import com.ralnotec.sdk.calendar.model.CalenderFareData;
import com.ralnotec.sdk.calendar.model.Fare;
import com.ralnotec.sdk.calendar.model.FareData;
import com.ralnotec.sdk.calendar.model.FlightsFaresdata;
import com.ralnotec.sdk.grpc.commonservices.masterdataservices.IMasterdataService;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.CommonUtils;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.RxApiUtil;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Screen state lives in public fields shared by the setup methods, the click and Rx handlers and
 * the inner decorator. Every subscription is added to the inherited compositeDisposable so it is
 * cleared with the activity.
 */
public class CalendarActivity<T> extends BaseActivity {
    /**
     * Used as the extra key both for reading the request in onCreate and for writing the edited
     * request back in finishWithResult.
     */
    public static final    String                       CALENDAR_REQUEST = "CALENDAR_REQUEST";
    /**
     * Optional extra; when present its string is kept in screenName.
     */
    public static final    String                       SCREEN_NAME      = "screen_name";
    public static final    String                       CLASS_NAME       = CalendarActivity.class.getName();
    public static final    String                       CALENDAR_EVENTS  = "CALENDAR_EVENTS";
    public static final    String                       LOCATION_REQUEST = "LOCATION_REQUEST";
    public static final    String                       CATEGORY         = "category";
    /**
     * The request edited in place. tab1 holds the onward date and tab2 the return date. Every
     * handler mutates this object, and finishWithResult serializes the same instance back to the
     * caller.
     */
    protected CalendarRequest calendarRequest;
    /**
     * Resolved from the application component when the activity object is constructed, before
     * onCreate runs; used only for the holiday download.
     */
    public IMasterdataService masterdataService =
            NucleiApplication.getInstance().getComponent().getMasterdataService();
    public  CalendarPickerView    calendarView;
    public  TabLayout             tabLayout;
    /**
     * Stays null until the first fare response arrives. The decorator skips fare text while it is
     * null.
     */
    public  CalenderFareData      fareData;
    public  Button                ctaButton;
    public  Button                ctaReturnButton1;
    public  Button                ctaReturnButton2;
    public  FrameLayout           timePickerContainer;
    public  LinearLayout          timeFragmentLayout;
    public  LinearLayout          departCtaLayout;
    public  LinearLayout          returnCtaLayout;
    public  RelativeLayout        holidaysLayout;
    public  TextView              startLocView;
    public  TextView              endLocView;
    public  ImageView             arrowView;
    /**
     * Created in onCreate before any decorator can read it, then filled from the holiday response.
     * Lookups use Date.equals, so a day is starred only when its millisecond value equals the date
     * the picker passes to the decorator.
     */
    public  Set<Date>             holidayDates;
    /**
     * Kept even when the response status is not a success. It is handed to HolidaysFragment as is,
     * and is null if the sheet opens before the download finishes.
     */
    public  GetHolidayCalendarResponse  holidayCalendarResponse;
    public  LinearLayout                returnCtaWrapper;
    /**
     * Inflated into holidayView on the first successful, non-empty holiday response. holidayView
     * is null until then.
     */
    public  ViewStub                    holidayStub;
    public  View                        holidayView;
    /**
     * Clones taken in clampTabDates, so later edits to the tab Date objects do not change these
     * copies.
     */
    public  Date                        startDate;
    public  Date                        endDate;
    public  Date                        maxSelectableDate;
    /**
     * Upper bound given to every calendarView.init call. setupCalendar sets it, so
     * selectSingleDate and selectRange depend on setupCalendar having run first.
     */
    public  Calendar                    maxDateCalendar;
    /**
     * Cap passed to trimStringWithEllipsis for both city names in the route header.
     */
    public static final    int                MAX_CITY_LENGTH               = 10;
    /**
     * These three hold the subscriptions to the current time-picker fragment's subjects. They are
     * disposed whenever a new fragment replaces the old one, so that only one fragment writes
     * dates at a time.
     */
    public               Disposable                     timeDisposable;
    public               Disposable                     startDateDisposable;
    public               Disposable                     endDateDisposable;
    public String screenName;

    /**
     * The title starts as the default string, and a non-empty defaultTitle replaces it. With both
     * endpoint city names present, the header shows a source, arrow and destination route.
     * Otherwise it shows a single title line that the category may override.
     */
    public final void setupToolbar() {
        String title = getResources().getString(R.string.nu_calendar_select_dates);
        if (!BasicUtils.isNullOrEmpty(calendarRequest.defaultTitle)) {
            title = calendarRequest.defaultTitle;
        }

        initializeToolbar(true, title, false, R.id.toolbar);

        // The holidays row starts hidden, but its click handler below is still registered.
        holidaysLayout.setVisibility(View.GONE);

        // The route header needs both endpoint objects and both city names to be non-empty. Any
        // gap falls through to the single-title form.
        if (calendarRequest.source != null && calendarRequest.destination != null && !BasicUtils.isNullOrEmpty(calendarRequest.source.cityName) &&
                !BasicUtils.isNullOrEmpty(calendarRequest.destination.cityName)) {
            startLocView.setVisibility(View.VISIBLE);
            endLocView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);

            startLocView.setText(CalendarUtils.trimStringWithEllipsis(calendarRequest.source.cityName, MAX_CITY_LENGTH));
            endLocView.setText(CalendarUtils.trimStringWithEllipsis(calendarRequest.destination.cityName, MAX_CITY_LENGTH));

            // The arrow reflects the current trip kind: a two-way icon once a return date exists,
            // and a one-way icon otherwise. updateArrowIcon repeats this choice later.
            if (calendarRequest.tab2 != null && calendarRequest.tab2.date != null) {
                arrowView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.nu_flight_twoway_arrow_icon));
            } else {
                arrowView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.nu_flight_one_way_icon));
            }
        } else {
            // Categories 10, 11 and 17 replace the title even when defaultTitle was set; any other
            // category keeps the title chosen above. For example, category 17 with defaultTitle
            // set still shows the default select-dates string.
            switch (calendarRequest.category) {
                case 10:
                case 11:
                    title = getResources().getString(R.string.nu_calendar_select_dates_time);
                    break;
                case 17:
                    title = getResources().getString(R.string.nu_calendar_select_dates);
                    break;
            }
            startLocView.setText(title);
            startLocView.setVisibility(View.VISIBLE);
            // The custom size is applied in sp, and only when a custom title exists and the size
            // is positive. A size of zero keeps the layout's size.
            if (!BasicUtils.isNullOrEmpty(calendarRequest.defaultTitle) && calendarRequest.defaultTitleSize > 0) {
                startLocView.setTextSize(TypedValue.COMPLEX_UNIT_SP, calendarRequest.defaultTitleSize);
            }
            endLocView.setVisibility(View.GONE);
            arrowView.setVisibility(View.GONE);
        }

        // throttleFirst lets only the first click within each 300 ms window through, so a double
        // tap opens one holidays sheet, not two.
        compositeDisposable.add(RxViewUtil.click(holidaysLayout)
                .throttleFirst(300L, TimeUnit.MILLISECONDS)
                .subscribe((dosmth) -> showHolidaysFragment()));
    }

    /**
     * Both tabs are always created, whether or not they are shown, because later code reads
     * positions 0 and 1 without checks. Each tab gets its own copy of the custom layout. Only the
     * return tab can show a close icon, and tapping it clears the return date. The initial tab
     * comes from tabSelected. Fares load here when requested, and visibility follows showTabs.
     */
    public final void setupTabs() {
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());

        // The layout is inflated with no parent; setCustomView attaches it to the tab afterwards.
        View tabOne = LayoutInflater.from(this).inflate(R.layout.nu_calendar_custom_tab, null);
        TextView day = tabOne.findViewById(R.id.day);
        TextView travelMode = tabOne.findViewById(R.id.travelMode);
        ImageView closeIcon = tabOne.findViewById(R.id.closeIcon);
        closeIcon.setVisibility(View.GONE);
        day.setText(getString(R.string.nu_calendar_select));
        if (calendarRequest.tab1 != null) {
            travelMode.setText(calendarRequest.tab1.tabTitle);
        }
        tabLayout.getTabAt(0).setCustomView(tabOne);

        View tabTwo = LayoutInflater.from(this).inflate(R.layout.nu_calendar_custom_tab, null);
        day = tabTwo.findViewById(R.id.day);
        travelMode = tabTwo.findViewById(R.id.travelMode);
        closeIcon = tabTwo.findViewById(R.id.closeIcon);

        // The close icon's click is wired only when the request allows it. updateTabTexts still
        // hides the icon while no return date exists.
        if (calendarRequest.showReturnCloseIcon) {
            closeIcon.setVisibility(View.VISIBLE);

            compositeDisposable.add(RxViewUtil.click(closeIcon)
                    .subscribe((dosmth) -> onReturnCloseClicked()));
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        day.setText(getString(R.string.nu_calendar_select));
        if (calendarRequest.tab2 != null) {
            travelMode.setText(calendarRequest.tab2.tabTitle);
        }
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        // Only real selection changes reach selectTab. Tapping the tab that is already selected
        // does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                Logger.log(CLASS_NAME, "tab selected called");
                selectTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // TabLayout selects the first added tab by itself, so select() on tab 0 fires no listener;
        // the explicit selectTab(0) call sets up the picker and buttons. For tab 1, the listener
        // and the explicit call both run selectTab(1). Any other tabSelected value leaves tab 0
        // selected with no selectTab call.
        if (calendarRequest.tabSelected == 0) {
            tabLayout.getTabAt(0).select();
            selectTab(0);
            Logger.log(CLASS_NAME, "selecting TAB 0");
            Logger.log(CLASS_NAME, "selecting TAB 1");
        } else if (calendarRequest.tabSelected == 1) {
            tabLayout.getTabAt(1).select();
            selectTab(1);
            Logger.log(CLASS_NAME, "selecting TAB 1");
            Logger.log(CLASS_NAME, "selecting TAB 1");
        }

        // A fare download starts only when the request carries fare parameters; otherwise fareData
        // stays null and no fares are drawn.
        if (calendarRequest.fareCalendarRequest != null) {
            loadFareCalendar();
        }

        updateTabTexts();

        if (calendarRequest.showTabs) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Labels use the pattern "EEE, dd MMM", a short weekday then day and month. A missing tab
     * object or date shows the select prompt instead. Relies on the custom views that setupTabs
     * installed.
     */
    public final void updateTabTexts() {
        if (calendarRequest.tab1 != null && calendarRequest.tab1.date != null) {
            TextView start = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.day);
            start.setText(CalendarUtils.dateToString(calendarRequest.tab1.date, "EEE, dd MMM"));
        } else {
            TextView start = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.day);
            start.setText(getResources().getString(R.string.nu_calendar_select));
        }
        if (calendarRequest.tab2 != null && calendarRequest.tab2.date != null) {
            TextView end = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.day);
            end.setText(CalendarUtils.dateToString(calendarRequest.tab2.date, "EEE, dd MMM"));
            if (calendarRequest.showReturnCloseIcon) {
                tabLayout.getTabAt(1).getCustomView().findViewById(R.id.closeIcon).setVisibility(View.VISIBLE);
            }
        } else {
            TextView end = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.day);
            end.setText(getResources().getString(R.string.nu_calendar_select));
            tabLayout.getTabAt(1).getCustomView().findViewById(R.id.closeIcon).setVisibility(View.GONE);
        }
    }

    /**
     * Changes the arrow only while the route header is in use and visible, so the single-title
     * layout keeps its hidden arrow.
     */
    public final void updateArrowIcon() {
        if (calendarRequest.source != null && calendarRequest.destination != null && !BasicUtils.isNullOrEmpty(calendarRequest.source.cityName) &&
                !BasicUtils.isNullOrEmpty(calendarRequest.destination.cityName)) {
            if (arrowView.getVisibility() == View.VISIBLE) {
                if (calendarRequest.tab2 != null && calendarRequest.tab2.date != null) {
                    arrowView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.nu_flight_twoway_arrow_icon));
                } else {
                    arrowView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.nu_flight_one_way_icon));
                }
            }
        }
    }

    /**
     * Normalises incoming dates before anything reads them. An onward date before today becomes
     * today. A return date before the onward date becomes the next day at the picker's initial
     * time. Example: today is the 5th, the onward date is the 3rd and the return is the 4th. The
     * onward date becomes the 5th and the return becomes the 6th at initTimeForTimePicker.
     */
    public final void clampTabDates() {

        if (calendarRequest.tab1 != null && calendarRequest.tab1.date != null) {
            if (calendarRequest.tab1.date.before(CalendarUtils.getToday())) {
                calendarRequest.tab1.date = CalendarUtils.getToday();
            }
            startDate = (Date) calendarRequest.tab1.date.clone();
        }

        // The return date is checked only when both dates exist, since the comparison needs the
        // onward date.
        if (calendarRequest.tab2 != null && calendarRequest.tab2.date != null && calendarRequest.tab1 != null && calendarRequest.tab1.date != null) {
            if (calendarRequest.tab2.date.before(calendarRequest.tab1.date)) {
                calendarRequest.tab2.date =
                        CalendarUtils.initDateWithTime(CalendarUtils.addOneDay(calendarRequest.tab1.date),
                                calendarRequest.initTimeForTimePicker);
            }
            endDate = (Date) calendarRequest.tab2.date.clone();
        }
    }

    /**
     * The bound is the request's maxDate, or one year from now when it is absent. The initial
     * picker selection depends on tabSelected. Then the decorator, the custom day view, the tap
     * listener and a bottom margin are installed.
     */
    public final void setupCalendar() {
        if (calendarRequest.maxDate != null) {
            maxDateCalendar = Calendar.getInstance();
            maxDateCalendar.setTime(calendarRequest.maxDate);
        } else {
            maxDateCalendar = Calendar.getInstance();
            maxDateCalendar.add(Calendar.YEAR, 1);
        }

        // This is the day before the picker's upper bound. When the onward date lands on this day,
        // selectTab and applySelectedDate move the onward date back one day so the return date still
        // fits. For example, with a bound of the 10th, maxSelectableDate is the 9th. An onward
        // pick on the 9th then becomes onward 8th and return 9th.
        maxSelectableDate = CalendarUtils.removeOneDay(maxDateCalendar.getTime());

        // Range mode needs both dates. If either is missing, the picker is not initialised here,
        // and selectTab fills in the return date later.
        if (calendarRequest.tabSelected == 1) {
            Logger.log(CLASS_NAME, "initing calendar tab1");
            List<Date> allSelectedDates = new ArrayList<>();

            if (calendarRequest.tab1 != null && calendarRequest.tab2 != null &&
                    calendarRequest.tab1.date != null && calendarRequest.tab2.date != null) {
                allSelectedDates.add(calendarRequest.tab1.date);
                allSelectedDates.add(calendarRequest.tab2.date);
                selectRange(calendarRequest.tab1.date, calendarRequest.tab2.date, CalendarPickerView.SelectionMode.RANGE);
            }
        } else if (calendarRequest.tabSelected == 0) {
            Logger.log(CLASS_NAME, "initing calendar tab0");
            // Both tab objects must exist. selectSingleDate itself ignores a null onward date.
            if (calendarRequest.tab1 != null && calendarRequest.tab2 != null) {
                selectSingleDate(calendarRequest.tab1.date, CalendarPickerView.SelectionMode.SINGLE);
            }
        }


        // Decorators are installed again with a fresh instance after holidays or fares arrive, so
        // that cells are decorated again from the new data.
        calendarView.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new CalendarDecorator()}));
        calendarView.setCustomDayView(new CalendarDayViewAdapter());


        // Every tap goes through applySelectedDate, which decides from the selected tab whether
        // the onward or the return date changes. Unselect events are ignored.
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                Logger.log(CLASS_NAME, "date selected user: " + date.toString());

                int category = calendarRequest.category;
                applySelectedDate(date);

            }

            @Override
            public void onDateUnselected(Date date) {
            }
        });

        // Categories 10 and 11 get a 180 dp bottom margin under the picker; every other category
        // gets 50 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (calendarRequest.category) {
            case 10:
            case 11:
                params.setMargins(0, 0, 0, AndroidUtilities.dp(180));
                break;
            default:
                params.setMargins(0, 0, 0, AndroidUtilities.dp(50));
                break;
        }

        calendarView.setLayoutParams(params);
    }

    /**
     * Must run before any setup method that touches views. Each field is null until this lookup
     * runs against the inflated layout.
     */
    public final void bindViews() {
        calendarView = (CalendarPickerView) findViewById(R.id.calendarView);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        ctaButton = (Button) findViewById(R.id.ctaButton);
        ctaReturnButton1 = (Button) findViewById(R.id.ctaReturnButton1);
        ctaReturnButton2 = (Button) findViewById(R.id.ctaReturnButton2);
        timePickerContainer = (FrameLayout) findViewById(R.id.timePickerContainer);
        timeFragmentLayout = (LinearLayout) findViewById(R.id.llTimeFragment);
        departCtaLayout = (LinearLayout) findViewById(R.id.llDepartCTA);
        returnCtaLayout = (LinearLayout) findViewById(R.id.llReturnCTA);
        holidaysLayout = (RelativeLayout) findViewById(R.id.rlHolidays);
        startLocView = (TextView) findViewById(R.id.startLoc);
        endLocView = (TextView) findViewById(R.id.endLoc);
        arrowView = (ImageView) findViewById(R.id.arrow);
        returnCtaWrapper = (LinearLayout) findViewById(R.id.llReturnCtaWrapper);
        holidayStub = (ViewStub) findViewById(R.id.stub_holiday_layout);
    }

    /**
     * The onward button is used only when tab1 lists exactly one CTA with a label. For tab2, two
     * labelled CTAs fill both return buttons, and each is mapped to its own error and index. A
     * single labelled CTA is shown on the second button alone, with the first hidden. Any other
     * list size leaves the buttons unstyled and without handlers.
     */
    public final void setupCtas() {
        if (calendarRequest.tab1 != null && calendarRequest.tab1.ctaList != null && calendarRequest.tab1.ctaList.size() == 1
                && !BasicUtils.isNullOrEmpty(calendarRequest.tab1.ctaList.get(0).ctaLabel)) {
            ctaButton.setText(calendarRequest.tab1.ctaList.get(0).ctaLabel);
            styleButton(ctaButton);

            // The onward button's clicks are not throttled, while the return buttons below use a
            // 300 ms throttleFirst.
            compositeDisposable.add(RxViewUtil.click(ctaButton).subscribe((dosmth) -> onTab1CtaClicked()));
        }

        if (calendarRequest.tab2 != null && calendarRequest.tab2.ctaList != null) {

            if (calendarRequest.tab2.ctaList.size() == 2 && !BasicUtils.isNullOrEmpty(calendarRequest.tab2.ctaList.get(0).ctaLabel)
                    && !BasicUtils.isNullOrEmpty(calendarRequest.tab2.ctaList.get(1).ctaLabel)) {
                ctaReturnButton1.setText(calendarRequest.tab2.ctaList.get(0).ctaLabel);
                ctaReturnButton2.setText(calendarRequest.tab2.ctaList.get(1).ctaLabel);
                styleButton(ctaReturnButton1);
                styleButton(ctaReturnButton2);

                // The error text is read from ctaList when each click happens, so changes made to
                // the list after setup are picked up.
                compositeDisposable.add(RxViewUtil.click(ctaReturnButton1)
                        .throttleFirst(300L, TimeUnit.MILLISECONDS)
                        .subscribe((dosmth) -> onCtaAction(calendarRequest.tab2.ctaList.get(0).error, 0)));

                compositeDisposable.add(RxViewUtil.click(ctaReturnButton2).
                        throttleFirst(300L, TimeUnit.MILLISECONDS)
                        .subscribe((dosmth) -> onCtaAction(calendarRequest.tab2.ctaList.get(1).error, 1)));
            }
            else if (calendarRequest.tab2.ctaList.size() == 1 && !BasicUtils.isNullOrEmpty(calendarRequest.tab2.ctaList.get(0).ctaLabel)) {


                // The wrapper loses its margins so the one remaining return button can span the
                // full width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                returnCtaWrapper.setLayoutParams(params);

                // The first return button is removed from the layout, and entry 0 of the list is
                // wired to the second button instead.
                ctaReturnButton1.setVisibility(View.GONE);
                ctaReturnButton1.setBackgroundColor(
                        AndroidUtilities.getColor(
                                R.attr.colorAccent85, this));

                styleButton(ctaReturnButton2);

                // The existing params are cast to LinearLayout params, which holds because the
                // button sits in a LinearLayout or has just been given LinearLayout params by
                // styleButton.
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ctaReturnButton2.getLayoutParams();
                params2.setMargins(0, 0, 0, 0);

                ctaReturnButton2.setLayoutParams(params2);

                ctaReturnButton2.setBackgroundColor(
                        AndroidUtilities.getColor(
                                R.attr.colorAccent85, this));

                ctaReturnButton2.setText(calendarRequest.tab2.ctaList.get(0).ctaLabel);
                styleButton(ctaReturnButton2);

                compositeDisposable.add(RxViewUtil.click(ctaReturnButton2)
                        .throttleFirst(300L, TimeUnit.MILLISECONDS)
                        .subscribe((dosmth) -> onCtaAction(calendarRequest.tab2.ctaList.get(0).error, 0)));
            }
        }
    }

    /**
     * Requests holidays for the fixed country code "91" and the user's partner id, or 0 when no
     * user details are stored. Failures are only logged, so no stars or holiday row appear.
     */
    public final void loadHolidayCalendar() {
        GetHolidayCalendarRequest holidayCalendarRequest = GetHolidayCalendarRequest.newBuilder().setCountryCode("91").
                setPartnerId(UserManager.getInstance().hasUserDetails() ? UserManager.getInstance().getUserDetails().partnerId : 0).build();
        compositeDisposable.add(RxApiUtil.build(masterdataService.GetHolidayCalendar(holidayCalendarRequest)).subscribe(response -> {
                    Logger.log(CLASS_NAME, response.toString());
                    onHolidayCalendarLoaded(response);
                },
                error -> {
                    Logger.log(CLASS_NAME, error.getMessage());
                }));
    }

    /**
     * The response is stored before the status check so the holidays sheet can still receive it.
     * On success, each entry's "yyyy-MM-dd" strings are parsed. A one-day entry adds its single
     * date to the set; a longer entry adds every date from getDatesBetween. The set removes
     * overlapping days. The first entry fills the inflated holiday row, and the decorators are
     * reinstalled so the stars appear.
     */
    public final void onHolidayCalendarLoaded(GetHolidayCalendarResponse response) {
        Logger.log(CLASS_NAME, response.toString());
        this.holidayCalendarResponse = response;
        if (response.getStatus().getResponseCode() == ResponseCode.SUCCESS) {
            List<HolidayCalendar> calendars = new ArrayList<>();
            calendars.addAll(response.getHolidayCalendarListList());
            for (HolidayCalendar calendar : calendars) {
                Date startDate = AndroidUtilities.convertToDate(calendar.getStartDate(), "yyyy-MM-dd");
                Date endDate = AndroidUtilities.convertToDate(calendar.getEndDate(), "yyyy-MM-dd");

                if (CalendarUtils.isSameDay(startDate, endDate)) {
                    holidayDates.add(startDate);
                } else {
                    holidayDates.addAll(CalendarUtils.getDatesBetween(startDate, endDate));
                }
            }

            if (!BasicUtils.isNullOrEmpty(calendars)) {
                // A ViewStub can be inflated only once, so this step assumes one successful load
                // per activity; onCreate starts one.
                holidayView = holidayStub.inflate();
                HolidayCalendar calendar = calendars.get(0);
                bindHolidayView(holidayView, calendar);
                compositeDisposable.add(RxViewUtil.click(holidayView).subscribe((dosmth) -> showHolidaysFragment()));

                Logger.log(CLASS_NAME, "applying holidays");
                calendarView.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new CalendarDecorator()}));
            }
        }
    }

    /**
     * The local holidayDates here is a TextView and hides the field of the same name. The arrow
     * tint and the image height are set here, and the image loads through Glide from the holiday's
     * image name joined with the screen density name.
     */
    public final void bindHolidayView(View holidayView, HolidayCalendar calendar) {
        final RelativeLayout layout = holidayView.findViewById(R.id.parentView);
        final ImageView holidayImage = holidayView.findViewById(R.id.holidayImage);
        final TextView holidayName = holidayView.findViewById(R.id.holidayName);
        final TextView holidayDates = holidayView.findViewById(R.id.holidayDates);
        final TextView holidayDuration = holidayView.findViewById(R.id.holidayDuration);

        ViewUtils.setText(holidayName, calendar.getHolidayName(), View.INVISIBLE);
        ViewUtils.setText(holidayDuration, "", View.VISIBLE);
        holidayDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.nu_vc_arrow_right_24dp, 0);
        // Index 2 is the right-hand drawable set on the line above, so the two lines must stay in
        // this order. The theme stores colours as decimal integer strings, so a non-numeric value
        // throws NumberFormatException.
        holidayDuration.getCompoundDrawables()[2].setColorFilter(Integer.parseInt(NucleiApplication.getInstance().getThemeData().get(R.attr.colorPrimary)), PorterDuff.Mode.SRC_IN);
        ViewUtils.setText(holidayDates, CalendarUtils.convertEventDatesToDisplayStrings(calendar.getStartDate(), calendar.getEndDate()), View.INVISIBLE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dpToPx(50));
        holidayImage.getLayoutParams().height = CommonUtil.dpToPx(50);
        holidayImage.requestLayout();

        // The density name is added to the image value before getPngAppendUrl builds the final
        // URL.
        String imageUrl = CommonUtils.getPngAppendUrl(calendar.getImage()
                .concat(AndroidUtilities.getDensityName(this)));

        Glide.with(this)
                .load(imageUrl)
                .into(holidayImage);
    }

    /**
     * Applies only when isMat() is false; otherwise the button keeps its layout styling. It
     * installs a state list that switches backgrounds for enabled and disabled, sets a 60 dp
     * height with 16 dp side and 8 dp bottom margins, makes the text bold, and uses the theme's
     * button text colour.
     */
    public final void styleButton(Button button) {
        if (!NucleiApplication.getInstance().isMat()) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, createCtaBackground(true));
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, createCtaBackground(false));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(60));
            params.setMargins(AndroidUtilities.dp(16), AndroidUtilities.dp(0), AndroidUtilities.dp(16), AndroidUtilities.dp(8));

            button.setBackground(stateListDrawable);
            button.setLayoutParams(params);
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
            button.setTextColor(Integer.parseInt(NucleiApplication.getInstance().getThemeData().get(R.attr.buttonTextColor)));
        }
    }

    /**
     * Position 0 shows the onward date in single mode with the depart buttons. Position 1 first
     * fills a missing return date, then shows the range with the return buttons. Both paths then
     * refresh the time picker and the tab labels.
     */
    public final void selectTab(int position) {
        if (position == 0) {
            if (calendarRequest.tab1 != null && calendarRequest.tab1.date != null) {
                selectSingleDate(calendarRequest.tab1.date, CalendarPickerView.SelectionMode.SINGLE);
                showDepartCta();
            }
        } else if (position == 1) {
            // Example with maxSelectableDate on the 9th: an onward date of the 9th gives a return
            // on the 9th at the initial time, and the onward date moves back to the 8th. An onward
            // date of the 4th gives a return on the 5th at the initial time.
            if (calendarRequest.tab2 != null && calendarRequest.tab2.date == null) {
                if (CalendarUtils.isSameDay(calendarRequest.tab1.date, maxSelectableDate)) {
                    calendarRequest.tab2.date =
                            CalendarUtils.initDateWithTime(calendarRequest.tab1.date,
                                    calendarRequest.initTimeForTimePicker);
                    calendarRequest.tab1.date = CalendarUtils.removeOneDay(calendarRequest.tab1.date);
                } else {
                    calendarRequest.tab2.date =
                            CalendarUtils.addOneDay(CalendarUtils.initDateWithTime(calendarRequest.tab1.date,
                                    calendarRequest.initTimeForTimePicker));
                }
            }
            // The two-way icon is set here even when the route header is hidden.
            arrowView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.nu_flight_twoway_arrow_icon));

            if (calendarRequest.tab1 != null && calendarRequest.tab1.date != null && calendarRequest.tab2 != null && calendarRequest.tab2.date != null) {
                selectRange(calendarRequest.tab1.date, calendarRequest.tab2.date, CalendarPickerView.SelectionMode.RANGE);

                showReturnCta();
            }
        }
        showTimePickerFragment(position);
        updateTabTexts();
    }

    /**
     * The corner radius comes from the theme as a float string in dp; with no value the corners
     * stay square. Enabled buttons use colorAccent85 and disabled ones colorAccent50. Both are
     * parsed with Integer.parseInt, so they must be decimal integer strings.
     */
    public final Drawable createCtaBackground(boolean enabled) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        String radius = NucleiApplication.getInstance().getThemeData().get(R.attr.buttonCornerRadius);
        if (radius != null) {
            gradientDrawable.setCornerRadius(AndroidUtilities.dp(Float.parseFloat(radius)));
        }
        if (enabled) {
            gradientDrawable.setColor(Integer.parseInt(NucleiApplication.getInstance().getThemeData().get(R.attr.colorAccent85)));
        } else {
            gradientDrawable.setColor(Integer.parseInt(NucleiApplication.getInstance().getThemeData().get(R.attr.colorAccent50)));
        }
        return gradientDrawable;
    }

    /**
     * Only the first CTA of tab1 is used. Action 1 moves to the return tab. Action 2 shows the
     * error text if there is one, and otherwise ends the screen. Other action values do nothing.
     * Reached only after setupCtas saw exactly one CTA in the list.
     */
    public final void onTab1CtaClicked() {
        if (calendarRequest.tab1.ctaList.size() > 0) {
            CalendarRequest.CalendarCta cta = calendarRequest.tab1.ctaList.get(0);
            if (cta.action == 1) {
                // select() already triggers the listener's selectTab(1) when tab 1 was not
                // selected. The second call finds the return date set and only re-initialises the
                // picker and buttons.
                tabLayout.getTabAt(1).select();
                selectTab(1);
            } else if (cta.action == 2) {
                if (!BasicUtils.isNullOrEmpty(cta.error)) {
                    showToast(cta.error);
                } else {
                    // Marks which CTA ended the screen, so the caller can read it from the
                    // returned request.
                    cta.ctaClicked = 1;
                    finishWithResult();
                }
            }
        }
    }

    /**
     * Dates are normalised before the request is serialized, so the caller receives the cleaned
     * values under CALENDAR_REQUEST with RESULT_OK.
     */
    public final void finishWithResult() {
        cleanUpDates();
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CALENDAR_REQUEST, calendarRequest);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Categories 5, 7, 10 and 11 pass through cleanUpDateSecondsNMillis; every other category
     * passes through cleanUpDate. Missing tab objects or dates are skipped.
     */
    public final void cleanUpDates() {
        switch (calendarRequest.category) {
            case 5:
            case 10:
            case 7:
            case 11:
                if (calendarRequest.tab1 != null && calendarRequest.tab1.date != null) {
                    calendarRequest.tab1.date = CalendarUtils.cleanUpDateSecondsNMillis(calendarRequest.tab1.date);
                }
                if (calendarRequest.tab2 != null && calendarRequest.tab2.date != null) {
                    calendarRequest.tab2.date = CalendarUtils.cleanUpDateSecondsNMillis(calendarRequest.tab2.date);
                }
                break;
            default:
                if (calendarRequest.tab1 != null && calendarRequest.tab1.date != null) {
                    calendarRequest.tab1.date = CalendarUtils.cleanUpDate(calendarRequest.tab1.date);
                }
                if (calendarRequest.tab2 != null && calendarRequest.tab2.date != null) {
                    calendarRequest.tab2.date = CalendarUtils.cleanUpDate(calendarRequest.tab2.date);
                }
                break;
        }
    }

    /**
     * s is the error text captured for the clicked return button. Non-empty text is shown as a
     * toast and the screen stays open. Otherwise a valid index whose action is 2 marks the CTA as
     * clicked and finishes. Any other action does nothing.
     */
    public final void onCtaAction(String s, int position) {
        if (BasicUtils.isNullOrEmpty(s)) {
            if (calendarRequest.tab2.ctaList.size() > position) {
                CalendarRequest.CalendarCta cta = calendarRequest.tab2.ctaList.get(position);
                if (cta.action == 2) {
                    cta.ctaClicked = 1;
                    finishWithResult();
                }
            }
        } else {
            showToast(s);
        }
    }

    /**
     * Clears the return date and moves to the onward tab. If tab 0 was not selected, the tab
     * listener runs selectTab(0) and resets the picker. The arrow switches to one-way even when
     * the route header is hidden.
     */
    public final void onReturnCloseClicked() {
        calendarRequest.tab2.date = null;
        tabLayout.getTabAt(0).select();

        updateTabTexts();

        arrowView.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.nu_flight_one_way_icon));
    }

    /**
     * Keeps exactly one button row visible: the onward row here, and the return row in
     * showReturnCta.
     */
    public final void showDepartCta() {
        departCtaLayout.setVisibility(View.VISIBLE);
        returnCtaLayout.setVisibility(View.GONE);
    }

    public final void showReturnCta() {
        returnCtaLayout.setVisibility(View.VISIBLE);
        departCtaLayout.setVisibility(View.GONE);
    }

    public final void showTimePickerContainer() {
        timePickerContainer.setVisibility(View.VISIBLE);
        timeFragmentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Re-initialises the whole picker from today to the current bound with a fixed UK locale, then
     * marks one date. A null date leaves the picker as it was. maxDateCalendar must already be
     * set.
     */
    public final void selectSingleDate(Date date, CalendarPickerView.SelectionMode mode) {
        if (date == null) {
            return;
        }
        calendarView.init(CalendarUtils.getToday(), maxDateCalendar.getTime(), Locale.UK).inMode(mode).
                withSelectedDate(date);
    }

    /**
     * Marks the onward and return dates as the two ends of a range. If either end is null, the
     * picker keeps its previous state.
     */
    public final void selectRange(Date startDate, Date endDate, CalendarPickerView.SelectionMode mode) {
        if (startDate == null || endDate == null) {
            return;
        }

        List<Date> datesToSelect = new ArrayList<Date>();
        datesToSelect.add(startDate);
        datesToSelect.add(endDate);

        calendarView.init(CalendarUtils.getToday(), maxDateCalendar.getTime(), Locale.UK).inMode(mode).
                withSelectedDates(datesToSelect);
    }

    public final void hideTimePicker() {
        timePickerContainer.setVisibility(View.GONE);
        timeFragmentLayout.setVisibility(View.GONE);
    }

    /**
     * Order matters. holidayDates exists before any decorator can read it. A missing key or null
     * request ends the activity at once. Dates are clamped before the setup methods read them, and
     * views are bound before they are touched. setupCalendar runs before setupTabs because
     * selectTab needs maxDateCalendar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nu_activity_calendar);

        holidayDates = new HashSet<>();

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (!getIntent().getExtras().containsKey(CALENDAR_REQUEST)) {
                finish();
                return;
            }
            calendarRequest = (CalendarRequest) getIntent().getExtras().getSerializable(CALENDAR_REQUEST);
            if (calendarRequest == null) {
                finish();
                return;
            }
            if (getIntent().getExtras().containsKey(SCREEN_NAME)) {
                screenName = getIntent().getStringExtra(SCREEN_NAME);
            }
        }
        calendarView = (CalendarPickerView) findViewById(R.id.calendarView);

        // Also catches launches with no extras, where calendarRequest was never assigned.
        if (calendarRequest == null) {
            log("Expected ANR error during Dont keep activities when calenderRequest object is null. So returning....");
            finish();
            return;
        }
        clampTabDates();
        bindViews();
        setupToolbar();
        setupCtas();
        setupCalendar();
        setupTabs();

        loadHolidayCalendar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Turns off the partner menu before the base class builds the options menu.
        setShouldAddPartnerMenu(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Writes the tapped date into the tab that is currently selected. Changes to the other date
     * keep onward before return. The method then refreshes the time picker and the labels. The
     * onward tab leaves the picker's own selection in place, except when the date has to be
     * shifted back from the bound.
     */
    public final void applySelectedDate(Date date) {
        if (tabLayout.getSelectedTabPosition() == 0) {
            calendarRequest.tab1.date = CalendarUtils.initDateWithTime(date, calendarRequest.initTimeForTimePicker);
            // Example with a bound on the 10th, so maxSelectableDate is the 9th, and a return on
            // the 7th. Tapping the 9th gives return 9th and onward 8th, and the picker is
            // re-marked. Tapping the 8th gives return 9th, which is onward plus one day with the
            // same time.
            if (calendarRequest.tab2 != null && calendarRequest.tab2.date != null &&
                    (date.after(calendarRequest.tab2.date) || CalendarUtils.isSameDay(date, calendarRequest.tab2.date))) {
                if (CalendarUtils.isSameDay(calendarRequest.tab1.date, maxSelectableDate)) {
                    calendarRequest.tab2.date = calendarRequest.tab1.date;
                    calendarRequest.tab1.date = CalendarUtils.removeOneDay(calendarRequest.tab1.date);
                    selectSingleDate(calendarRequest.tab1.date, CalendarPickerView.SelectionMode.SINGLE);
                } else {
                    calendarRequest.tab2.date = CalendarUtils.addOneDay(calendarRequest.tab1.date);
                }
            }
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            // Category 17 uses the tapped date as given, without the initial time. A tap on or
            // before the onward day moves the onward date to the day before the tapped day, or to
            // today with return tomorrow when today is tapped. Example: onward on the 12th, tap
            // the 10th, which is not today: the onward becomes the 9th and the return the 10th.
            if (calendarRequest.category == 17) {
                if (date.before(calendarRequest.tab1.date) || CalendarUtils.isSameDay(date, calendarRequest.tab1.date)) {
                    if (CalendarUtils.isSameDay(date, CalendarUtils.getToday())) {
                        calendarRequest.tab1.date = date;
                        calendarRequest.tab2.date = CalendarUtils.addOneDay(date);
                    } else {
                        calendarRequest.tab2.date = date;
                        calendarRequest.tab1.date = CalendarUtils.removeOneDay(date);
                    }
                } else {
                    calendarRequest.tab2.date = date;
                }
            } else {
                // The tapped date can come before the onward time on the same day. For example,
                // with onward on the 12th at 10:00 and a tap on the 12th, the return becomes
                // onward plus slotInterval. Other earlier taps either restart from today, or put
                // the onward date one day before the new return date.
                if (date.before(calendarRequest.tab1.date)) {
                    if (CalendarUtils.isSameDay(date, calendarRequest.tab1.date)) {
                        calendarRequest.tab2.date = CalendarUtils.addTimeIntervalToDate(calendarRequest.tab1.date,
                                calendarRequest.tab1.slotInterval);
                    } else if (CalendarUtils.isSameDay(date, CalendarUtils.getToday())) {
                        calendarRequest.tab1.date = CalendarUtils.initDateWithTime(date, calendarRequest.initTimeForTimePicker);
                        calendarRequest.tab2.date = CalendarUtils.addOneDay(date);
                    } else {
                        calendarRequest.tab2.date = CalendarUtils.initDateWithTime(date, calendarRequest.initTimeForTimePicker);
                        calendarRequest.tab1.date = CalendarUtils.removeOneDay(calendarRequest.tab2.date);
                    }
                } else {
                    calendarRequest.tab2.date = CalendarUtils.initDateWithTime(date, calendarRequest.initTimeForTimePicker);
                }
            }
            // The range is re-marked after every return-tab change, because the onward date may
            // have moved too.
            selectRange(calendarRequest.tab1.date, calendarRequest.tab2.date, CalendarPickerView.SelectionMode.RANGE);
        }

        showTimePickerFragment(tabLayout.getSelectedTabPosition());
        updateTabTexts();
    }

    /**
     * Runs only when the request enables the time picker, and hides the container otherwise. Each
     * call creates a fresh fragment for the given tab and replaces the previous one. The old
     * fragment's three subscriptions are disposed before the new ones attach, so that a replaced
     * fragment cannot write dates.
     */
    public final void showTimePickerFragment(final int tabPostion) {

        if (calendarRequest.showTimePicker) {
            FragmentManager fm = getSupportFragmentManager();
            showTimePickerContainer();
            final TimePickerFragment fragment = TimePickerFragment.newInstance(calendarRequest, tabPostion);
            fm.beginTransaction().replace(R.id.timePickerContainer, fragment).commit();

            if (timeDisposable != null && !timeDisposable.isDisposed()) {
                timeDisposable.dispose();
            }
            if (startDateDisposable != null && !startDateDisposable.isDisposed()) {
                startDateDisposable.dispose();
            }
            if (endDateDisposable != null && !endDateDisposable.isDisposed()) {
                endDateDisposable.dispose();
            }

            // On the onward tab, the chosen time replaces the onward date. If it reaches or passes
            // the return time, the return moves to onward plus slotInterval. For example, moving
            // the onward time to 11:00 with a return at 10:30 puts the return at 11:00 plus
            // slotInterval. On the return tab, the time is stored as given.
            timeDisposable =
                    fragment.getTimeSubject().subscribe((date -> {
                                if (tabLayout.getSelectedTabPosition() == 0) {
                                    calendarRequest.tab1.date = date;
                                    if (calendarRequest.tab2 != null && calendarRequest.tab2.date != null &&
                                            date.getTime() >= calendarRequest.tab2.date.getTime()) {
                                        calendarRequest.tab2.date =
                                                CalendarUtils.addTimeIntervalToDate(calendarRequest.tab1.date, calendarRequest.tab1.slotInterval);
                                    }
                                } else if (tabLayout.getSelectedTabPosition() == 1) {
                                    calendarRequest.tab2.date = date;
                                }
                                int category = calendarRequest.category;
                            })
                    );

            // Moves the onward day to the next day at the initial picker time. It marks that day
            // in the picker and runs it through applySelectedDate as if it had been tapped.
            startDateDisposable = fragment.getChangeStartDateSubject().subscribe((selectStartDateToChange -> {
                if (selectStartDateToChange) {
                    Date date =
                            CalendarUtils.addOneDay(CalendarUtils.initDateWithTime(calendarRequest.tab1.date, calendarRequest.initTimeForTimePicker));
                    calendarView.selectDate(date);
                    applySelectedDate(date);
                }
            }));

            // Moves the return day one day later at the initial time and feeds it through
            // applySelectedDate. That method acts on whichever tab is selected at that moment.
            endDateDisposable = fragment.getChangeEndDateSubject().subscribe((selectEndDateToChange -> {
                if (selectEndDateToChange) {
                    Date date =
                            CalendarUtils.addOneDay(CalendarUtils.initDateWithTime(calendarRequest.tab2.date, calendarRequest.initTimeForTimePicker));
                    calendarView.selectDate(date);
                    applySelectedDate(date);
                }
            }));

            // The subscriptions also go into the composite so they end with the activity, and are
            // disposed early by the next call.
            compositeDisposable.add(timeDisposable);
            compositeDisposable.add(startDateDisposable);
            compositeDisposable.add(endDateDisposable);

        } else {
            hideTimePicker();
        }
    }

    /**
     * The sheet is added by tag with no container view and receives the stored response, which may
     * still be null. commitAllowingStateLoss lets the add go ahead even after the state is saved.
     * Each call adds another fragment and another subscription, and every pick is sent to
     * onHolidayClicked on the main thread.
     */
    public final void showHolidaysFragment() {
        HolidaysFragment fragment = HolidaysFragment.newInstance(holidayCalendarResponse);
        getSupportFragmentManager().beginTransaction().add(fragment, "holidays_fragment").commitAllowingStateLoss();

        Disposable disposable = fragment.getSelectedHolidayDatesSubject()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((date -> {
                   onHolidayClicked(date);
                }));
        compositeDisposable.add(disposable);
    }

    /**
     * Applies a holiday picked in the holidays sheet. Only holidays whose start and end are today
     * or later change the dates. The onward date takes the holiday start, unless it lies on or
     * after the picker's upper bound. The return date, when a return tab exists and the onward
     * date was taken, takes the end day, or onward plus slotInterval for a one-day holiday.
     */
    public final void onHolidayClicked(HolidayCalendar date) {
        if (!BasicUtils.isNullOrEmpty(date.getStartDate()) && !BasicUtils.isNullOrEmpty(date.getEndDate())) {
            Date startDate = AndroidUtilities.convertToDate(date.getStartDate(), "yyyy-MM-dd");
            Date endDate = AndroidUtilities.convertToDate(date.getEndDate(), "yyyy-MM-dd");

            if (startDate != null && endDate != null) {
                // set when the holiday starts after the last selectable date
                boolean startAfterMaxDate = false;

                // Both the start and the end must be today or later; otherwise nothing changes and
                // only the common refresh below runs.
                if (startDate.after(CalendarUtils.getToday()) || CalendarUtils.isSameDay(startDate, CalendarUtils.getToday())) {
                    if (endDate.after(CalendarUtils.getToday()) || CalendarUtils.isSameDay(endDate, CalendarUtils.getToday())) {

                        if (maxDateCalendar != null) {
                            // Example with a bound on the 10th: a holiday starting on the 9th sets
                            // the onward date, while one starting on the 10th or later sets
                            // startAfterMaxDate and shows an error toast.
                            if (startDate.before(maxDateCalendar.getTime()) && !CalendarUtils.isSameDay(startDate, maxDateCalendar.getTime())) {
                                calendarRequest.tab1.date =
                                        CalendarUtils.initDateWithTime(startDate, calendarRequest.initTimeForTimePicker);
                            } else {
                                startAfterMaxDate = true;
                            }
                        } else {
                            calendarRequest.tab1.date =
                                    CalendarUtils.initDateWithTime(startDate, calendarRequest.initTimeForTimePicker);
                        }

                        // The return date changes only if a return tab exists and the onward date
                        // was accepted. A one-day holiday gets onward plus slotInterval; a longer
                        // one gets its end day at the initial time.
                        if (!BasicUtils.isNull(calendarRequest.tab2) && !startAfterMaxDate) {
                            if (CalendarUtils.isSameDay(startDate, endDate)) {
                                calendarRequest.tab2.date =
                                        CalendarUtils.addTimeIntervalToDate(calendarRequest.tab1.date, calendarRequest.tab1.slotInterval);
                            } else {
                                calendarRequest.tab2.date =
                                        CalendarUtils.initDateWithTime(endDate, calendarRequest.initTimeForTimePicker);
                            }

                            // Categories 17 and 7 move a same-day return to the next day. Example:
                            // a one-day holiday on the 3rd gives onward on the 3rd and a return
                            // the same day, which becomes the 4th.
                            if (CalendarUtils.isSameDay(calendarRequest.tab1.date, calendarRequest.tab2.date)) {
                                if (calendarRequest.category == 17 || calendarRequest.category == 7) {
                                    calendarRequest.tab2.date = CalendarUtils.addOneDay(calendarRequest.tab1.date);
                                }
                            }

                            showToast(String.format(getString(R.string.nu_travel_dates_selected), date.getHolidayName()));
                            bindHolidayView(holidayView, date);
                            updateSelection(calendarRequest.tab1.date, calendarRequest.tab2.date);
                        } else if (startAfterMaxDate) {
                            showToast(getString(R.string.nu_error_selecting_holiday_date));
                        } else {

                            bindHolidayView(holidayView, date);

                            showToast(String.format(getString(R.string.nu_travel_single_date_selected), date.getHolidayName()));
                            updateSelection(calendarRequest.tab1.date, null);
                        }
                    }
                }
            }
        } else if (!BasicUtils.isNullOrEmpty(date.getStartDate()) && BasicUtils.isNullOrEmpty(date.getEndDate())) {
            // An entry with only a start date is accepted when the start is after today or equals
            // today's value to the millisecond. Both tabs take the raw parsed start, without the
            // initial time.
            Date startDate = AndroidUtilities.convertToDate(date.getStartDate(), "yyyy-MM-dd");
            if (startDate.after(CalendarUtils.getToday()) || (startDate.getTime() == CalendarUtils.getToday().getTime())) {
                calendarRequest.tab1.date = startDate;
                if (calendarRequest.tab2 != null) {
                    calendarRequest.tab2.date = startDate;
                }

                bindHolidayView(holidayView, date);

                showToast(String.format(getString(R.string.nu_travel_dates_selected), date.getHolidayName()));
                updateSelection(calendarRequest.tab1.date, calendarRequest.tab2 != null ? calendarRequest.tab2.date : null);
            }
        }

        // Runs after every branch, including ignored holidays. selectDefaultTab can then switch
        // tabs, which triggers selectTab through the listener.
        updateArrowIcon();
        updateTabTexts();
        showTimePickerFragment(tabLayout.getSelectedTabPosition());
        selectDefaultTab();
    }

    /**
     * Builds the fare request from fareCalendarRequest, which setupTabs checks is non-null. Start
     * and end go as day, month and year parts, only the adult count is sent, and additionalInfo is
     * copied entry by entry.
     */
    public Observable<CalendarWithFareResponse> getFareCalenderObservable() {
        CalendarWithFareRequest calendarWithFareRequest = CalendarWithFareRequest.newBuilder()
                .setCategoryId(calendarRequest.fareCalendarRequest.categoryId)
                .setStartDate(com.common.proto.messages.Date.newBuilder().setDay(calendarRequest.fareCalendarRequest.startDate.day)
                        .setMonth(calendarRequest.fareCalendarRequest.startDate.month)
                        .setYear(calendarRequest.fareCalendarRequest.startDate.year))
                .setEndDate(com.common.proto.messages.Date.newBuilder().setDay(calendarRequest.fareCalendarRequest.endDate.day)
                        .setMonth(calendarRequest.fareCalendarRequest.endDate.month)
                        .setYear(calendarRequest.fareCalendarRequest.endDate.year))
                .setTravellers(TravellersCount.newBuilder().setAdultCount(calendarRequest.fareCalendarRequest.travellersCount.adultCount))
                .putAllAdditionalInfo(calendarRequest.fareCalendarRequest.additionalInfo)
                .build();

        return NucleiApplication.getInstance().component
                .getGrpcCommonServiceApi().getFareCalendar(calendarWithFareRequest);
    }

    /**
     * Holder objects are created only when missing, so a second response adds to the same fare
     * maps. Errors are only logged and fareData stays as it was.
     */
    public final void loadFareCalendar() {
        Observable<CalendarWithFareResponse> calendarWithFareResponseObservable = getFareCalenderObservable();

        if (calendarWithFareResponseObservable != null) {
            compositeDisposable.add(RxApiUtil.build(calendarWithFareResponseObservable).subscribe((calendarWithFareResponse) -> {
                        // Fills in each missing level so populateFares can write into both the
                        // onward and return maps. The fareList maps themselves are not created
                        // here.
                        if (fareData == null) {
                            fareData = new CalenderFareData();
                        }
                        if (fareData.faresData == null) {
                            fareData.faresData = new FlightsFaresdata();
                            fareData.faresData.onWardFaresData = new FareData();
                            fareData.faresData.returnFaresData = new FareData();
                        }
                        if (fareData.faresData.onWardFaresData == null) {
                            fareData.faresData.onWardFaresData = new FareData();
                        }
                        if (fareData.faresData.returnFaresData == null) {
                            fareData.faresData.returnFaresData = new FareData();
                        }

                        populateFares(calendarWithFareResponse, fareData.faresData);
                    },
                    error -> {
                        Logger.log(CLASS_NAME, error.getMessage());
                    }));
        }
    }

    /**
     * Onward and return fares are filled by two independent jobs. Each job reinstalls the
     * decorator when it finishes, so either set can appear first.
     */
    public final void populateFares(CalendarWithFareResponse calendarWithFareResponse, FlightsFaresdata flightsFaresdata) {
        Logger.log(CLASS_NAME, calendarWithFareResponse.toString());

        // onward fares are filled in the background, then the calendar is redecorated
        compositeDisposable.add(Completable.fromAction(() -> {
            // Keys come from getDateForFareCalendar and must match the "yyyy-MM-dd" keys the
            // decorator builds, or a cell finds no fare. A later entry for the same key replaces
            // the earlier one.
            for (DateWithFareDetails fareDetail : calendarWithFareResponse.getOnwardJourneyFareDetailsList()) {
                Fare fare = new Fare();
                fare.setFare(fareDetail.getCheapestFare());
                fare.setColorCode(fareDetail.getColorCode());
                String dateForFareCalendar = CalendarUtils.getDateForFareCalendar(fareDetail.getCalendarDate());
                flightsFaresdata.onWardFaresData.fareList.put(dateForFareCalendar, fare);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(() -> calendarView.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new CalendarDecorator()})),
                        error -> Logger.log(CLASS_NAME, error.getMessage())));

        // return fares, same as above
        compositeDisposable.add(Completable.fromAction(() -> {
            for (DateWithFareDetails fareDetail : calendarWithFareResponse.getReturnJourneyFareDetailsList()) {
                Fare fare = new Fare();
                fare.setFare(fareDetail.getCheapestFare());
                fare.setColorCode(fareDetail.getColorCode());
                String dateForFareCalendar = CalendarUtils.getDateForFareCalendar(fareDetail.getCalendarDate());
                flightsFaresdata.returnFaresData.fareList.put(dateForFareCalendar, fare);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(() -> calendarView.setDecorators(Arrays.asList(new CalendarCellDecorator[]{new CalendarDecorator()})),
                        error -> Logger.log(CLASS_NAME, error.getMessage())));
    }

    /**
     * Called by the picker for each cell. It hides padding cells from neighbouring months, resets
     * colours and the holiday star, dims unselectable days, highlights selected days according to
     * the current tab, and shows fare text for selectable days once fares are loaded.
     */
    public class CalendarDecorator implements CalendarCellDecorator {

        @Override
        public void decorate(CalendarCellView cellView, Date date) {
            TextView dateTextView = (TextView) cellView.findViewById(R.id.tvDate);

            // Only cells that are both outside the month and unselectable are hidden. The picker
            // reuses cell views, so every path sets visibility and backgrounds again.
            if (!cellView.isSelectable() && !cellView.isCurrentMonth()) {
                cellView.setVisibility(View.INVISIBLE);
            } else {
                cellView.setVisibility(View.VISIBLE);

                dateTextView.setTextColor(ContextCompat.getColor(cellView.getContext(), R.color.nu_text_black));
                markHolidayStar(cellView, date);

                // Unselectable days inside the month get the disabled colour and no background,
                // even if they are selected.
                if (!cellView.isSelectable() && cellView.isCurrentMonth()) {
                    dateTextView.setTextColor(ContextCompat.getColor(cellView.getContext(), R.color.calendar_date_disabled));

                    cellView.getDayOfMonthTextView().setBackgroundResource(0);
                } else if (calendarView.getSelectedDates().contains(date)) {
                    Logger.log(CLASS_NAME, "date : " + date.toString());
                    // round trip
                    if (tabLayout.getSelectedTabPosition() == 1)
                        highlightRangeDay(cellView, date);

                        // one way trip
                    else if (tabLayout.getSelectedTabPosition() == 0) {
                        highlightSelectedDay(cellView, date);
                    }
                } else {
                    cellView.getDayOfMonthTextView().setBackgroundResource(0);
                }

                // Assumes the custom day view places a RelativeLayout first, with the fare view as
                // its second child. The instanceof check below skips cells whose second child is
                // not a TextView.
                final RelativeLayout relativeLayout1 = (RelativeLayout) cellView.getChildAt(0);
                View fareTextView = relativeLayout1.getChildAt(1);
                String fareFormattedDate = CommonUtil.getFormattedTime("yyyy-MM-dd", date.getTime());

                // Fares are drawn only after fareData exists and only on selectable cells. Other
                // cells keep whatever fare text they had.
                if (!BasicUtils.isNull(fareData)) {
                    if (cellView.isSelectable()) {
                        if (fareTextView instanceof TextView) {
                            updateFareForDate((TextView) fareTextView, fareFormattedDate, cellView);
                        }
                    }
                }
            }
        }

        /**
         * Expects the star as the second child of the FrameLayout inside the cell's first
         * RelativeLayout. It shows the star only for selectable holiday days, tinted black when
         * the cell is selected, and sets it invisible otherwise so a reused cell drops an old
         * star.
         */
        public final void markHolidayStar(CalendarCellView cellView, Date date) {
            try {
                RelativeLayout relativeLayout1 = (RelativeLayout) cellView.getChildAt(0);
                FrameLayout frameLayout = (FrameLayout) relativeLayout1.getChildAt(0);
                View starImageView = frameLayout.getChildAt(1);

                if (starImageView instanceof ImageView) {
                    if (holidayDates != null && holidayDates.contains(date) && cellView.isSelectable()) {
                        Logger.log(CLASS_NAME, "star date : " + date.toString());
                        starImageView.setVisibility(View.VISIBLE);

                        if (cellView.isSelected()) {
                            ((ImageView) starImageView).setColorFilter(cellView.getContext().getResources().getColor(R.color.nu_text_black));
                        }
                    } else {
                        starImageView.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        public final void highlightRangeDay(CalendarCellView cellView, Date date) {

            // With more than one selected date, the first gets the onward style, the last gets the
            // return style, and the ones between get the middle style. Example: four selected days
            // give one onward cell, two middle cells and one return cell. A single selected date
            // means onward and return share a day.
            int lastIndex = calendarView.getSelectedDates().size();
            if (lastIndex > 1) {

                if (date.equals(calendarView.getSelectedDates().get(0))) {

                    // onward trip
                    cellView.getDayOfMonthTextView().setBackgroundResource(R.drawable.nu_outstation_onward_selected_white);
                } else if (date.equals(calendarView.getSelectedDates().get(lastIndex - 1))) {

                    // return trip
                    cellView.getDayOfMonthTextView().setBackgroundResource(R.drawable.nu_outstation_return_selected_blue);
                    cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.nu_white));
                    // The tint is applied to the background set just above, so the background must
                    // be set first.
                    cellView.getDayOfMonthTextView().getBackground().setColorFilter(Integer.parseInt(NucleiApplication.getInstance().getThemeData().get(R.attr.colorPrimary)),
                            PorterDuff.Mode.SRC_IN);
                } else {

                    // for all middle dates
                    cellView.getDayOfMonthTextView().setBackgroundResource(R.drawable.nu_rectangle_middle_date_selected);
                    cellView.getDayOfMonthTextView().getBackground().setColorFilter(Integer.parseInt(NucleiApplication.getInstance().getThemeData().get(R.attr.colorPrimary)),
                            PorterDuff.Mode.SRC_IN);
                }
            } else {
                // onward and return trip are same day

                cellView.getDayOfMonthTextView().setBackgroundResource(R.drawable.nu_outstation_same_day);
                Logger.log(CLASS_NAME, "round trip, same day return: " + date.toString());
                cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.nu_white));
                cellView.getDayOfMonthTextView().getBackground().setColorFilter(Integer.parseInt(NucleiApplication.getInstance().getThemeData().get(R.attr.colorPrimary)),
                        PorterDuff.Mode.SRC_IN);
            }
        }

        /**
         * Categories 18 and 28 use the same-day shape; all others use the onward shape. Either
         * shape is tinted with the theme's colorPrimary, with white text.
         */
        public final void highlightSelectedDay(CalendarCellView cellView, Date date) {

            // set style of single day cell
            Logger.log(CLASS_NAME, "selected date : " + date.toString());

            switch (calendarRequest.category) {
                case 18:
                case 28:
                    cellView.getDayOfMonthTextView().setBackgroundResource(R.drawable.nu_outstation_same_day);
                    break;
                default:
                    cellView.getDayOfMonthTextView().setBackgroundResource(R.drawable.nu_outstation_onward_selected_blue);
                    break;
            }


            cellView.getDayOfMonthTextView().setTextColor(ContextCompat.getColor(CalendarActivity.this, R.color.nu_white));
            cellView.getDayOfMonthTextView().getBackground().setColorFilter(Integer.parseInt(NucleiApplication.getInstance().getThemeData().get(R.attr.colorPrimary)),
                    PorterDuff.Mode.SRC_IN);

        }
    }

    /**
     * The selected tab picks the map: onward fares on position 0, return fares on position 1. A
     * day with no entry has its text cleared so a reused cell does not show another day's fare.
     */
    public final void updateFareForDate(TextView fareTextView, String fareFormattedDate, CalendarCellView cellView) {
        if (fareData.faresData != null) {
            if (tabLayout.getSelectedTabPosition() == 0) {
                if (fareData.faresData.onWardFaresData != null) {
                    Fare fare = (fareData.faresData.onWardFaresData.fareList.get(fareFormattedDate));
                    if (fare != null) {
                        setFareText(fare, fareTextView, cellView);
                    } else {
                        clearFareText(fare, fareTextView, cellView);
                    }
                }
            } else if (tabLayout.getSelectedTabPosition() == 1
                    && fareData.faresData.returnFaresData != null) {
                Fare fare = fareData.faresData.returnFaresData.fareList.get(fareFormattedDate);
                if (fare != null) {
                    setFareText(fare, fareTextView, cellView);
                } else {
                    clearFareText(fare, fareTextView, cellView);
                }
            }
        }
    }

    /**
     * Only positive fares are shown. A colour code that Color.parseColor rejects is logged, and
     * the text keeps its current colour.
     */
    public final void setFareText(Fare fare, TextView fareTextView, CalendarCellView cellView) {
        if (fare.getFare() > 0) {

            ViewUtils.setText(fareTextView, String.valueOf(fare.getFare()), View.INVISIBLE);
            try {
                fareTextView.setTextColor(Color.parseColor(fare.getColorCode()));
            } catch (Exception e) {
                Logger.logException(CLASS_NAME, e);
            }
        }
    }

    /**
     * Empties the fare text with View.INVISIBLE as the empty-state visibility, which keeps the
     * cell's space.
     */
    public final void clearFareText(Fare fare, TextView fareTextView, CalendarCellView cellView) {

        ViewUtils.setText(fareTextView, "", View.INVISIBLE);
    }

    /**
     * Single mode on the onward tab and range mode on the return tab. With no tab selected, the
     * picker stays as it is.
     */
    public final void updateSelection(Date tab1Date, Date tab2Date) {
        if (tabLayout.getSelectedTabPosition() == 0)
            selectSingleDate(tab1Date, CalendarPickerView.SelectionMode.SINGLE);
        else if (tabLayout.getSelectedTabPosition() == 1)
            selectRange(tab1Date, tab2Date, CalendarPickerView.SelectionMode.RANGE);
    }

    /**
     * Categories 10, 11, 18, 7 and 28 return to the onward tab; all others go to the return tab.
     * Selecting a tab that is not already selected runs selectTab through the listener.
     */
    public final void selectDefaultTab() {
        switch (calendarRequest.category) {
            case 10:
            case 11:
            case 18:
            case 7:
            case 28:
                tabLayout.getTabAt(0).select();
                break;
            default:
                tabLayout.getTabAt(1).select();
        }
    }
}
