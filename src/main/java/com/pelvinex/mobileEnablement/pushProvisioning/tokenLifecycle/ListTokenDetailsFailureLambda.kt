/*
 * Reports a failed token-details listing to the listener. The error carried by the failed network
 * result is turned into an ApiError-typed value through ErrorMapper, and the owning service is
 * passed on as the VisaTLCMInterface source.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import com.pelvinex.mobileEnablement.pushProvisioning.errors.ErrorMapper
import com.pelvinex.mobileEnablement.tlcmFeature.VTLTokenDetailsListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokenResponse
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlinx.coroutines.CoroutineScope

internal class ListTokenDetailsFailureLambda(
    private val listener: VTLTokenDetailsListener,
    private val owner: TokenLifecycleService,
    private val result: NetworkResult<ListTokenResponse>,
) {
    /**
     * result must be a NetworkResult.Failure or the cast throws ClassCastException; scope is not
     * used.
     */
    suspend fun runWith(scope: CoroutineScope): Unit =
        listener.listTokenDetailsFailure(
            owner as VisaTLCMInterface,
            ErrorMapper.mapNetworkError(VTLErrorType.ApiError, (result as NetworkResult.Failure).error),
        )
}
