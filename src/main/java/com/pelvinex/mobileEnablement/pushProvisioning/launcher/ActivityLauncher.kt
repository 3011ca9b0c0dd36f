/*
 * Adapts a GooglePayProvider to ProvisionFlow by fixing the Activity at construction, so callers
 * pass only card data. Each method forwards straight to the provider with no checks or state of
 * its own.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.launcher

import android.app.Activity
import com.pelvinex.mobileEnablement.pushProvisioning.token.GooglePayProvider
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels.CardBrand
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels.EnrollmentRequest

class ActivityLauncher(private val activity: Activity, private val provisioner: GooglePayProvider) : ProvisionFlow {
    /**
     * Uses request code 1001, apart from the 1000 and 1003 below.
     */
    fun launchProvisioning() {
        provisioner.launchProvisioning(activity, 1001)
    }

    /**
     * Uses request code 1000; the other arguments pass through unchanged.
     */
    fun provisionCard(providerOpaqueValue: ByteArray, req: EnrollmentRequest,
                      lastDigits: String, brand: CardBrand) {
        provisioner.provisionCard(
            activity, 1000, providerOpaqueValue,
            req, lastDigits, brand
        )
    }

    fun requestCode(lastDigits: String, brand: CardBrand, otpCode: String) {
        provisioner.requestCode(
            activity, 1003,
            lastDigits, brand, otpCode
        )
    }

    /**
     * Unlike the other calls, passes no request code.
     */
    fun requestVerification(lastDigits: String, brand: CardBrand, token: Int) {
        provisioner.requestVerification(
            activity, lastDigits, brand,
            token
        )
    }
}
