/*
 * Runs the failure path of a push-provisioning step: it closes the optional spinner callback, maps
 * the error type and network error to a push error and passes that error to the controller's
 * wallet listener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.spinner.SpinnerCallback
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/**
 * Finishes the handler and reports the mapped error to the controller's listener.
 */
internal class ReportErrorContinuation(
    private val handler: SpinnerCallback?,
    private val type: VPErrorType,
    private val networkError: NetworkError,
    private val controller: PushProvisioningController
)
{
    fun run(): Unit? {
        handler?.finish()
        val error = PushErrorMapper.fromNetworkError(type, networkError)
        // Returns null and reports nothing when the controller has no walletData listener, though
        // the handler has already been finished.
        return controller.walletData?.onFailure(error)
    }
}
