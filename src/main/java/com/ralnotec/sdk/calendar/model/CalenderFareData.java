package com.ralnotec.sdk.calendar.model;

/**
 * The fares shown in the calendar.
 */
public class CalenderFareData {
    public FlightsFaresdata faresData;
}
