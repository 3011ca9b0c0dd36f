package com.pelvinex.mobileEnablement.pushProvisioning.events

import android.content.Intent
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.spinner.SpinnerCallback
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/**
 * Receives what the wallet screens report back: wallet activity results, spinner screen
 * failures and resumes, and the end of a VCEH card provisioning.
 */
interface ProvisioningEventListener {
    fun onActivityResult(requestCode: Int, data: Intent?, isWVEnabled: Boolean, isFromProvisioning: Boolean)

    fun onSpinnerScreenFailure(code: VPErrorType, error: NetworkError?)

    fun onSpinnerResumeCalled(spinnerCallback: SpinnerCallback)

    fun onVCEHCardProvisionSuccess(isWalletResume: Boolean = false)

    fun onVCEHCardProvisionFailure(code: VPErrorType, error: NetworkError?)
}
