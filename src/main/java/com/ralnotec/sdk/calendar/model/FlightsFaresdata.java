package com.ralnotec.sdk.calendar.model;

/**
 * Fares of the onward and of the return journey.
 */
public class FlightsFaresdata {
    public FareData onWardFaresData;
    public FareData returnFaresData;
}
