package com.ralnotec.sdk.model;

import org.parceler.Parcel;

import java.util.Locale;

/**
 * What the sign-in screen hands to the OTP screen and the sign-up call.
 */
@Parcel
public class SignupData {

    public CountryBo country;
    public String mobileNumber;
    public String partnerKey;
    public Locale locale;
    public String deviceId;
}
