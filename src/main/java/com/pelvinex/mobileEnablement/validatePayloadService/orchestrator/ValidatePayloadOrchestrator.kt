/*
 * Declares the contract for a payload validation call that returns a ValidatePayloadState wrapping
 * a ValidatePayloadResponse.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.orchestrator

import com.pelvinex.mobileEnablement.validatePayloadService.data.ValidatePayloadState
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadResponse

/**
 * Orchestrate api call for validate payload api
 *
 */
 interface ValidatePayloadOrchestrator {
    /**
     * Locale defaults to null so callers can omit it; the shown implementation then skips all
     * locale setup.
     */
    suspend fun validatePayload(
        validatePayloadRequest: ValidatePayloadRequest, locale: String? = null
    ): ValidatePayloadState<ValidatePayloadResponse>
}
