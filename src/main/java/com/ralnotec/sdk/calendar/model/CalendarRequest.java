package com.ralnotec.sdk.calendar.model;

import com.ralnotec.sdk.web.helper.calendar.model.FareCalendarRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * What the calendar (and the location picker) is opened with and gives back: the title, the
 * route, one tab per journey leg with its date, time-slot settings and buttons, the last bookable
 * date, the category and the fare calendar to show.
 */
public class CalendarRequest implements Serializable {

    public String defaultTitle;
    public int defaultTitleSize;
    public Location source;
    public Location destination;
    public Tab tab1;
    public Tab tab2;
    public int category;
    public int tabSelected;
    public boolean showTabs;
    public boolean showTimePicker;
    public boolean showReturnCloseIcon;
    /** hour of day at which a newly picked date starts */
    public int initTimeForTimePicker;
    public Date maxDate;
    public FareCalendarRequest fareCalendarRequest;

    /**
     * A place of the journey.
     */
    public static class Location implements Serializable {
        public String cityName;
    }

    /**
     * One leg of the journey (onward, return): its chosen date, the tab's title, the minimum hours
     * from now a time slot must be (offset), the slot length in minutes and the buttons.
     */
    public static class Tab implements Serializable {
        public Date date;
        public String tabTitle;
        public int offset;
        public int slotInterval;
        public List<CalendarCta> ctaList = new ArrayList<>();
    }

    /**
     * A button under the calendar; ctaClicked is set to 1 on the button that closed it.
     */
    public static class CalendarCta implements Serializable {
        public String ctaLabel;
        public String error;
        public int action;
        public int ctaClicked;
    }
}
