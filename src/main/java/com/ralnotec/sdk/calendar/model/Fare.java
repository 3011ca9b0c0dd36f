package com.ralnotec.sdk.calendar.model;

/**
 * The cheapest fare of a day and the colour it is shown in.
 */
public class Fare {
    public double fare;
    public String colorCode;

    public double getFare() {
        return fare;
    }

    public void setFare(double fare) {
        this.fare = fare;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }
}
