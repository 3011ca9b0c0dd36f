package com.ralnotec.sdk.user;

/**
 * The signed-in user as the SDK keeps it (stored as JSON by UserManager).
 */
public class UserDetails {
    public long userId;
    public String userUid;
    public String mobileNumber;
    public String emailId;
    public int countryCode;
    public int partnerId;
    public long lastAuthData;
    public String cif;
    public String analyticsId;
}
