/*
 * Translates an integer token status code into a VPTokenStatus value. Codes 1 through 6 map to the
 * matching GoogleTokenState constants, and any other code, including zero and negatives, maps to
 * Unknown.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.token;

import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus;

public final class TokenStatusMapper {
   public static final VPTokenStatus toTokenStatus(int status) {
      switch(status) {
      case 1:
         return VPTokenStatus.GoogleTokenStateUntokenized;
      case 2:
         return VPTokenStatus.GoogleTokenStatePending;
      case 3:
         return VPTokenStatus.GoogleTokenStateNeedsIdentityVerification;
      case 4:
         return VPTokenStatus.GoogleTokenStateSuspended;
      case 5:
         return VPTokenStatus.GoogleTokenStateActive;
      case 6:
         return VPTokenStatus.GoogleTokenStateFelicaPendingProvisioning;
      default:
         return VPTokenStatus.Unknown;
      }
   }
}
