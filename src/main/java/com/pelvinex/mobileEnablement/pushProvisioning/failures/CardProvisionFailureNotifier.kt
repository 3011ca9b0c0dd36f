/*
 * Forwards a provisioning failure and the session's provisioning data to the session listener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.failures

import com.pelvinex.mobileEnablement.pushProvisioning.VPError

internal fun CardProvisioningSession.notifyCardProvisioningFailure(error: VPError) {
    listener.cardProvisioningFailure(provisioningData, error)
}
