/*
 * Describes one country with its codes, currency, media and validation regex; Parceler and
 * Serializable let it travel between screens or be stored as bytes.
 */
package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A country of the sign-in and traveller-profile country lists.
 */
@Parcel
public class CountryBo implements Serializable {

    public String resolutionType;
    public String currencyName;
    public String mediaUrl;
    public int countryCode;
    public String name;
    public String currencySymbol;
    public String mediaType;
    public int id;
    public String shortName;
    public String currencyCode;
    public String validationRegex;
}
