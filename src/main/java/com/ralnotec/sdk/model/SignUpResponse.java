package com.ralnotec.sdk.model;

import org.parceler.Parcel;

/**
 * Answer of the sign-up call.
 */
@Parcel
public class SignUpResponse {

    public String authToken;
}
