/*
 * Empty marker interface that declares no methods or constants.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2;

public interface SdkMarker {
}
