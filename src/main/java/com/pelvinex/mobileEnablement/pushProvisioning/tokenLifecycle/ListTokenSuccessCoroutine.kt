/*
 * A suspend block that passes a successful token list result to the listener, after the owning
 * service converts the response.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import com.pelvinex.mobileEnablement.tlcmFeature.VTLTokenDetailsListener
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokenResponse
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlinx.coroutines.CoroutineScope

internal class ListTokenSuccessCoroutine(
    private val listener: VTLTokenDetailsListener,
    private val owner: TokenLifecycleService,
    private val result: NetworkResult<ListTokenResponse>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The unwrapped ListTokenResponse goes through owner.convertListResponse, and owner is also
     * named as the reporting service.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The result is expected to be a success here; any other kind fails the cast
        listener.listTokenDetailsSuccess(
            owner,
            owner.convertListResponse((result as NetworkResult.Success<ListTokenResponse>).result)
        )
    }
}
