package com.ralnotec.sdk.calendar.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The cheapest fare of each day, keyed by the fare calendar's date string.
 */
public class FareData {
    public Map<String, Fare> fareList = new HashMap<>();
}
