/*
 * Builds a ValidatePayloadService once from the given environment and HTTP configuration, sends
 * each validation request through it and maps the NetworkResult to a ValidatePayloadState. On
 * success with a caller-supplied locale, it resolves a final locale against the response's
 * supported locales and writes it into the shared mepLocaleManager. Empty and failed results
 * change no locale state.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.orchestrator

import com.pelvinex.meplocale.impl.mepLocaleManager
import com.pelvinex.meplocale.util.LocaleUtils
import com.pelvinex.mobileEnablement.displayCard.payloadvalidation.ValidatePayloadService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.validatePayloadService.data.ValidatePayloadState
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadResponse
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

class ValidatePayloadOrchestratorImpl(
    environmentConfiguration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration
) : ValidatePayloadOrchestrator {

    private val validatePayloadService: ValidatePayloadService =
        ValidatePayloadService(environmentConfiguration, httpConfiguration)

    override suspend fun validatePayload(
        validatePayloadRequest: ValidatePayloadRequest, locale: String?
    ): ValidatePayloadState<ValidatePayloadResponse> {
        when (val result = validatePayloadService.validatePayload(validatePayloadRequest)) {

            is NetworkResult.Success -> {
                Logger.log("VALIDATE PAYLOAD API SUCCESS : ${result.value}")
                // if the client passed a locale, set it up in the locale manager
                locale?.let {
                    // The rule for choosing between the requested locale and the server's list is
                    // inside getFinalLocale.
                    val finalLocale =
                        LocaleUtils.getFinalLocale(result.value.supportedLocales, it)
                    mepLocaleManager.locale = finalLocale
                    // The same final locale is set globally and for this request's sdkType, so
                    // both stay in step.
                    mepLocaleManager.setLocaleForSdk(
                        validatePayloadRequest.sdkType, finalLocale
                    )
                    mepLocaleManager.supportedLocales = result.value.supportedLocales
                }
                return ValidatePayloadState.success(result.value)
            }

            is NetworkResult.SuccessEmpty -> {
                // A body-less success still returns empty, and a passed locale is ignored here.
                return ValidatePayloadState.empty()
            }

            is NetworkResult.Failure -> {
                Logger.log("VALIDATE PAYLOAD API FAILURE : ${result.error}")
                // The error is logged, then handed to the failed state as received.
                return ValidatePayloadState.failed(result.error)
            }
        }
    }
}
