package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.SetupWalletResultCallback

/**
 * No-op callback for the setup wallet task
 */
class SetupWalletCallback : SetupWalletResultCallback {
    override fun onGenericFailure() {}
}
