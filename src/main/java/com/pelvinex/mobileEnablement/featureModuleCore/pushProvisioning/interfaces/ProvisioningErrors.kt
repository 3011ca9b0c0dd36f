package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType

/**
 * Errors the push provisioning entry reports when a task ends without a result of its own
 */
object ProvisioningErrors {
    fun genericError(): VPError = VPError(
        VPErrorType.UnknownErrorOccured,
        VPErrorType.UnknownErrorOccured.code,
        VPErrorType.UnknownErrorOccured.description,
        ""
    )
}
