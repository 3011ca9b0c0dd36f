/*
 * Copies identity, contact and analytics fields from a UserDetailsResponse into a new UserDetails
 * object.
 */
package com.ralnotec.sdk.datafetcher.userdatafetcher;

import com.torbetra.proto.messages.TorbetraIamMessages;
import com.ralnotec.sdk.user.UserDetails;

public class UserDetailsMapper {

  /**
   * Protobuf getters return the field default for unset fields, so missing values arrive as
   * defaults rather than null; the response status is not copied.
   */
  public static UserDetails convert(TorbetraIamMessages.UserDetailsResponse response) {
    UserDetails userDetails = new UserDetails();
    userDetails.userId = response.getUserId();
    userDetails.userUid = response.getUserUid();
    userDetails.countryCode = response.getCountryCode();
    userDetails.emailId = response.getEmail();
    userDetails.lastAuthData = response.getLastAuthDate();
    userDetails.mobileNumber = response.getMobile();
    userDetails.partnerId = response.getPartnerId();
    userDetails.cif = response.getCif();
    userDetails.analyticsId = response.getAnalyticsId();
    return userDetails;
  }
}
