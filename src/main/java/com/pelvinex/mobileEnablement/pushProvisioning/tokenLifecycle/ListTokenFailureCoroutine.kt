/*
 * A suspend block that reports a failed token list request to the listener on behalf of the owning
 * service.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import com.pelvinex.mobileEnablement.pushProvisioning.errors.ErrorMapper
import com.pelvinex.mobileEnablement.tlcmFeature.VTLTokenDetailsListener
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType
import kotlinx.coroutines.CoroutineScope

internal class ListTokenFailureCoroutine(
    private val listener: VTLTokenDetailsListener,
    private val owner: TokenLifecycleService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The error is always built from VTLErrorType.ApiError, whatever caused the failure, and
        // the scope is unused.
        listener.listTokenDetailsFailure(owner, ErrorMapper.mapNetworkError(VTLErrorType.ApiError))
    }

}
