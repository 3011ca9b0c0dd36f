package com.ralnotec.sdk.web.helper.calendar.model;

/**
 * A date of a fare calendar request.
 */
public class FareDate {
    public int day;
    public int month;
    public int year;
}
