/*
 * Builds the network services used by push provisioning, one per ServiceType, all sharing the
 * environment and HTTP settings held in this object. setConfiguration must run before
 * createService: both fields are lateinit, so reading them earlier throws
 * UninitializedPropertyAccessException. Every createService call returns a new instance, and a
 * later setConfiguration affects only services created after it.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * Factory for creating MEP service instances.
 *
 * Each created service receives the configuration set through [setConfiguration].
 */
internal object ServiceFactory {

    /**
     * Process-wide and replaced on each setConfiguration call; services already created keep the
     * references they were given.
     */
    private lateinit var environmentConfiguration: EnvironmentConfiguration
    private lateinit var httpConfiguration: HttpConfiguration

    /**
     * Sets the configuration for services.
     *
     * @param environmentConfiguration Environment configuration.
     * @param httpConfiguration HTTP configuration for network requests.
     */
    fun setConfiguration(
        environmentConfiguration: EnvironmentConfiguration,
        httpConfiguration: HttpConfiguration
    ) {
        this.environmentConfiguration = environmentConfiguration
        this.httpConfiguration = httpConfiguration
    }

    /**
     * Creates appropriate service instance for the given type.
     *
     * @param type The type of service to create.
     * @return Configured service instance ready for use.
     *
     */
    fun createService(type: ServiceType): BaseService {
        // Exhaustive when with no else: each ServiceType maps to exactly one service class, and a
        // new type will not compile until a branch is added here.
        return when (type) {
            ServiceType.ANDROID_CONFIRM_PROVISIONING -> {
                ConfirmProvisioningService(
                    environmentConfiguration = environmentConfiguration,
                    httpConfiguration = httpConfiguration
                )
            }
            ServiceType.CHECK_ELIGIBILITY -> {
                LegacyEligibilityService(environmentConfiguration, httpConfiguration)
            }
            ServiceType.GOOGLE_ENCRYPT_PAYLOAD -> {
                EncryptedRequestService(
                    environmentConfiguration = environmentConfiguration,
                    httpConfiguration = httpConfiguration
                )
            }
            // Samsung and Google encryption use different classes, EncryptedQueryService here and
            // EncryptedRequestService above, both built from the same two settings.
            ServiceType.SAMSUNG_ENCRYPT_PAYLOAD -> {

                EncryptedQueryService(
                    environmentConfiguration = environmentConfiguration,
                    httpConfiguration = httpConfiguration
                )
            }
            ServiceType.ANDROID_WALLETS -> {
                AndroidWalletService(environmentConfiguration, httpConfiguration)
            }
            ServiceType.SEND_PROVISION_REQUEST -> {
                ProvisionStarter(
                    environmentConfiguration = environmentConfiguration,
                    httpConfiguration = httpConfiguration
                )
            }
            ServiceType.GET_PROVISION_STATUS -> {
                ProvisioningStatusService(
                    environmentConfiguration = environmentConfiguration,
                    httpConfiguration = httpConfiguration
                )
            }
            // A third encryption path with its own class; like the other branches it gets only the
            // shared configuration and no per-call data.
            ServiceType.VCEH_ENCRYPT_PAYLOAD -> {
                EncryptPayloadService(
                    environmentConfiguration = environmentConfiguration,
                    httpConfiguration = httpConfiguration
                )
            }
        }
    }
}
