/*
 * Reports a failed token status update to the listener when no network error object exists, with
 * an ApiError-typed value built by ErrorMapper.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import com.pelvinex.mobileEnablement.pushProvisioning.errors.ErrorMapper
import com.pelvinex.mobileEnablement.tlcmFeature.VTLUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType
import kotlinx.coroutines.CoroutineScope

/**
 * Unlike UpdateTokenStatusFailureLambda, this holds no result; owner must implement
 * VisaTLCMInterface for the cast in runWith to succeed.
 */
internal class UpdateTokenStatusErrorLambda(
    private val listener: VTLUpdateTokenStatusListener,
    private val owner: TokenLifecycleService,
) {
    // No network error is available here, so the mapper's default is used
    suspend fun runWith(scope: CoroutineScope): Unit =
        listener.updateTokenStatusFailure(owner as VisaTLCMInterface, ErrorMapper.mapNetworkError(VTLErrorType.ApiError))
}
