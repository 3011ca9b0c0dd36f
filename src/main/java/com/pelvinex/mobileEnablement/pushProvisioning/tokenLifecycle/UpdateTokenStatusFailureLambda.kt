/*
 * Reports a failed token status update to the listener. The error carried by the failed network
 * result is mapped to an ApiError-typed value via ErrorMapper, and the owning service is passed as
 * VisaTLCMInterface.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import com.pelvinex.mobileEnablement.pushProvisioning.errors.ErrorMapper
import com.pelvinex.mobileEnablement.tlcmFeature.VTLUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlinx.coroutines.CoroutineScope
import okhttp3.Response

internal class UpdateTokenStatusFailureLambda(
    private val listener: VTLUpdateTokenStatusListener,
    private val owner: TokenLifecycleService,
    private val result: NetworkResult<Response>,
) {
    /**
     * Only valid for a NetworkResult.Failure, since any other result makes the cast throw
     * ClassCastException; scope is unused.
     */
    suspend fun runWith(scope: CoroutineScope): Unit =
        listener.updateTokenStatusFailure(
            owner as VisaTLCMInterface,
            ErrorMapper.mapNetworkError(VTLErrorType.ApiError, (result as NetworkResult.Failure).error),
        )
}
