package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * One country row of a country adapter.
 */
@Parcel
public class CountryAdapterData {

    public boolean isInternational;
    public String name;
    public int id;
    public String isdCode;
    public boolean isVisible;
    public String shortName;
}
