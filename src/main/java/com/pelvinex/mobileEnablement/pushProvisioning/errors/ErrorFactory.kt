/*
 * Turns a provisioning failure into a VPError by delegating to PushErrorMapper, with the network
 * error optional.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.errors

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/**
 * Builds the VPError of a push provisioning failure (see [PushErrorMapper.fromNetworkError]).
 */
object ErrorFactory {
    fun create(type: VPErrorType, networkError: NetworkError? = null): VPError =
        PushErrorMapper.fromNetworkError(type, networkError)
}
