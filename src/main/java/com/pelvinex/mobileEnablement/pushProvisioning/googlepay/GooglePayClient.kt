package com.pelvinex.mobileEnablement.pushProvisioning.googlepay

import android.content.Context
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.pushProvisioning.token.TapAndPayHelper
import com.pelvinex.mobileEnablement.pushProvisioning.token.TokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.token.TokenUpdate
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Reads what Google Pay tells the service about this device for a push: the active wallet's id
 * and the device's stable hardware id.
 */
class GooglePayClient(
    context: Context,
    private val cardDetails: ProvisioningModels.ProvisionPayload,
    private val session: FeatureModuleBridge.Session
) {
    private val helper = TapAndPayHelper(context)

    /** The active wallet's id, or null when Google Pay has none. */
    suspend fun fetchWalletId(): String? = suspendCoroutine { continuation ->
        helper.requestActiveWallet(object : TokenStatusListener {
            override fun onStatusChanged(update: TokenUpdate) {
                continuation.resume((update as? TokenUpdate.SuccessResult)?.walletId)
            }
        })
    }

    suspend fun fetchDeviceId(): String = helper.getStableHardwareId()
}
