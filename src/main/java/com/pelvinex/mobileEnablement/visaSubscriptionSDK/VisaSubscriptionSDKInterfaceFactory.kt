/*
 * Creates the card-on-file interface and implements it on top of the in-app core. initialize
 * checks that the core's config interface exists, then starts the core's initialisation on the
 * main dispatcher. The core listener sets the initialized flag on success and forwards either the
 * signed nonce or a mapped error to the caller's listener. showMerchantsAndPays opens the screen
 * only after that flag is set and the payload is non-empty; otherwise it reports a failure. Errors
 * built locally take the correlation id from the config when it exists.
 */
package com.pelvinex.mobileEnablement.visaSubscriptionSDK

import android.app.Activity
import com.pelvinex.mobileEnablement.cardonfile.model.VCFError
import com.pelvinex.mobileEnablement.cardonfile.model.VCFErrorType
import com.pelvinex.mobileEnablement.cardonfile.model.VCFInitResponse
import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICInitResponse
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stubs.cardonfile.MerchantsAndPaysScreen

/**
 * VisaSubscriptionSDKInterfaceFactory Contains factory method to create VisaSubscriptionSDKInterface
 */
object VisaSubscriptionSDKInterfaceFactory {

    /**
     * Creates the card-on-file interface. Like push provisioning it needs VisaInAppCore.configure first.
     * @param listener VisaSubscriptionSDKListener
     * @param testScenarios taken as by VisaPushProvisioningInterfaceFactory; no scenario applies to card on file
     */
    fun createVisaSubscriptionSDKInterface(
        listener: VisaSubscriptionSDKListener,
        testScenarios: VPTestScenario? = null
    ): VisaSubscriptionSDKInterface = VisaSubscriptionSDKInterfaceImpl(listener)
}

/**
 * Initialises through the in-app core (device registration, signed nonce); the merchants screen opens
 * once that has succeeded.
 */
internal class VisaSubscriptionSDKInterfaceImpl(
    private val listener: VisaSubscriptionSDKListener
) : VisaSubscriptionSDKInterface {

    /**
     * Only the core's success callback sets this flag, and nothing resets it, so a later failed
     * initialize leaves an earlier success in place.
     */
    private var initialized = false

    /**
     * Created once per instance. The qualified this@VisaSubscriptionSDKInterfaceImpl is needed
     * below because plain this refers to this anonymous listener.
     */
    private val coreListener = object : VisaInAppCoreListener {
        override fun initializationSuccess(visaInAppCoreInterface: VisaInAppCoreInterface, response: VICInitResponse) {
            initialized = true
            listener.initializationSuccess(this@VisaSubscriptionSDKInterfaceImpl, VCFInitResponse(response.signedNonce))
        }

        override fun initializationFailure(visaInAppCoreInterface: VisaInAppCoreInterface, error: VICError) {
            // A no-network error becomes NetworkFailure. Every other error is mapped by constant
            // name, and valueOf throws IllegalArgumentException if no VCFErrorType constant has
            // the core error type's name.
            val type = if (error.networkError is NetworkError.NoNetwork) VCFErrorType.NetworkFailure
            else VCFErrorType.valueOf(error.errorType.name)
            // Here the correlation id comes from the core's error, not from the config.
            listener.initializationFailure(this@VisaSubscriptionSDKInterfaceImpl,
                VCFError(type, type.code, type.description, error.correlationId))
        }
    }

    override fun initialize() {
        // Without the core's config interface, the failure is reported synchronously on the
        // caller's thread and no core is created.
        if (!VisaInAppCoreInterfaceFactory.isVisaInAppSdkConfigInterfaceInitialized()) {
            listener.initializationFailure(this, error(VCFErrorType.SDKNotInitialized))
            return
        }
        // Each call creates a new core interface, and all of them share the same coreListener.
        val core = VisaInAppCoreInterfaceFactory.createCoreInterface(coreListener)
        // The launch is dispatched to the main thread, so initialize returns before the core
        // starts. The scope is not kept, so the work cannot be cancelled from here.
        CoroutineScope(Dispatchers.Main).launch { core.initialize() }
    }

    override fun showMerchantsAndPays(activity: Activity, request: VisaShowMerchantsAndPaysRequest) {
        // Checks run in order. An empty payload sent before initialisation reports
        // SDKNotInitialized, not EmptyEncryptedPayload.
        when {
            !initialized -> listener.showMerchantsAndPaysFailure(this, error(VCFErrorType.SDKNotInitialized))
            request.encryptedPayload.isEmpty() -> listener.showMerchantsAndPaysFailure(this, error(VCFErrorType.EmptyEncryptedPayload))
            else -> MerchantsAndPaysScreen.open(activity, request.encryptedPayload, request.languageCode) {
                listener.showMerchantsAndPaysSuccess(this, VisaSubscriptionCustomResponse())
            }
        }
    }

    /**
     * Falls back to an empty correlation id when the config interface is missing, which is always
     * the case for the SDKNotInitialized error raised in initialize.
     */
    private fun error(type: VCFErrorType): VCFError {
        val correlationId = if (VisaInAppCoreInterfaceFactory.isVisaInAppSdkConfigInterfaceInitialized())
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().correlationId else ""
        return VCFError(type, type.code, type.description, correlationId)
    }
}
