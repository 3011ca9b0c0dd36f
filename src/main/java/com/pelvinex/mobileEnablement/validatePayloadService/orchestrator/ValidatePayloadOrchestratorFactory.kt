/*
 * Builds a ValidatePayloadOrchestratorImpl from the given environment and HTTP configuration and
 * returns it as the ValidatePayloadOrchestrator interface. Each call creates a new instance.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.orchestrator

import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * Creates the [ValidatePayloadOrchestrator] for an environment.
 */
object ValidatePayloadOrchestratorFactory {

    fun createValidatePayloadOrchestrator(
        environmentConfig: EnvironmentConfiguration,
        httpConfig: HttpConfiguration
    ): ValidatePayloadOrchestrator = ValidatePayloadOrchestratorImpl(environmentConfig, httpConfig)
}
