/*
 * Single-method callback that receives a TokenUpdate for each status-change notification.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.token;

public interface TokenStatusListener {
   void onStatusChanged(TokenUpdate update);
}
