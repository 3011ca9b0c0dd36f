/*
 * Translates errors reported by the TLCM layer into the plugin's ProvisionError by choosing an
 * ErrorCode from the error's type, while the code, description and correlation id pass through
 * unchanged. mapError picks the ErrorCode with a single when over VTLErrorType. It then hands the
 * original error and that code to createError, which builds the result. The object holds no state,
 * so calls can be made in any order.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.mapper

import com.pelvinex.mobileEnablement.pushProvisioning.model.ErrorCode
import com.pelvinex.mobileEnablement.pushProvisioning.model.ProvisionError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType

/**
 * Maps VTLError to ProvisionError for consistent error handling across the plugin.
 *
 * This is an internal utility object for error conversion.
 */
internal object ErrorMapper {
    /**
     * Converts VTLError to ProvisionError
     */
    fun mapError(vtlError: VTLError): ProvisionError {
        // The when is the return value and has no else branch, so the compiler requires every
        // VTLErrorType to be handled; adding a new type fails compilation here until it is mapped.
        return when (vtlError.type) {
            // Every branch except the grouped one for ApiError maps a type to the ErrorCode of the
            // same name.
            VTLErrorType.EmptyAppId -> createError(
                vtlError,
                ErrorCode.EmptyAppId
            )


            VTLErrorType.DeviceAuthenticationFailed -> createError(
                vtlError,
                ErrorCode.DeviceAuthenticationFailed
            )

            VTLErrorType.DeviceRootDetection -> createError(
                vtlError,
                ErrorCode.DeviceRootDetection
            )

            VTLErrorType.HookDetection -> createError(
                vtlError,
                ErrorCode.HookDetection
            )

            VTLErrorType.PlayIntegrityCheckFailed -> createError(
                vtlError,
                ErrorCode.PlayIntegrityCheckFailed
            )

            VTLErrorType.EmptyEncryptedPayload -> createError(
                vtlError,
                ErrorCode.EmptyEncryptedPayload
            )

            VTLErrorType.InvalidOperationInput -> createError(
                vtlError,
                ErrorCode.InvalidOperationInput
            )

            VTLErrorType.FeatureNotSupported -> createError(
                vtlError,
                ErrorCode.FeatureNotSupported
            )

            VTLErrorType.NetworkFailure -> createError(
                vtlError,
                ErrorCode.NetworkFailure
            )
            
            VTLErrorType.SessionExpired -> createError(
                vtlError,
                ErrorCode.SessionExpired
            )
            
            // Three API-side types collapse into ErrorCode.ApiError, e.g. EmptyListTokenResponse
            // becomes ApiError, so callers can tell them apart only from the passed-through code
            // and description.
            VTLErrorType.ApiError,
            VTLErrorType.EmptyListTokenResponse,
            VTLErrorType.EmptyUpdateTokenStatusResponse -> createError(
                vtlError,
                ErrorCode.ApiError
            )
            
            VTLErrorType.InvalidNonce -> createError(
                vtlError,
                ErrorCode.InvalidNonce
            )
            
            VTLErrorType.SDKLockout -> createError(
                vtlError,
                ErrorCode.SDKLockout
            )
            
            VTLErrorType.TokenNotFound -> createError(
                vtlError,
                ErrorCode.TokenNotFound
            )
            
            VTLErrorType.InvalidRequest -> createError(
                vtlError,
                ErrorCode.InvalidRequest
            )
            
            VTLErrorType.TokenStatusExists -> createError(
                vtlError,
                ErrorCode.TokenStatusExists
            )
            
            VTLErrorType.InvalidCardId -> createError(
                vtlError,
                ErrorCode.InvalidCardId
            )

            VTLErrorType.PayloadDecryptionFailed -> createError(
                vtlError,
                ErrorCode.PayloadDecryptionFailed
            )
        }
    }
    
    /**
     * Shared by every branch: only errorCode comes from the mapping, and code, description and
     * correlationId are taken from the source error as they are, so the correlation id stays
     * traceable.
     */
    private fun createError(
        vtlError: VTLError,
        errorCode: ErrorCode
    ): ProvisionError {
        return ProvisionError(
            code = vtlError.code ,
            description = vtlError.description,
            errorCode = errorCode,
            correlationId = vtlError.correlationId
        )
    }
}
