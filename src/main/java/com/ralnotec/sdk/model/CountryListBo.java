package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.List;

/**
 * The countries of the sign-in country list.
 */
@Parcel
public class CountryListBo {

    public List<CountryBo> countries;
}
