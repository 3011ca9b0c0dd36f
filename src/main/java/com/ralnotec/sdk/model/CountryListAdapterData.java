package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * The countries shown by the country list and the index of the one selected.
 */
@Parcel
public class CountryListAdapterData {

    public List<CountryBo> countries;
    public int selectedIndex;
}
