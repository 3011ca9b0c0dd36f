/*
 * Drives the Google Pay push of the spinner screen. setUp starts pushCard, which reads the wallet
 * id on the injected dispatcher. pushCard then either opens wallet creation or posts the encrypted
 * payload and hands the decoded opaque card to ActivityLauncher. The enabled flag marks a pending
 * wallet creation so that refresh restarts the push once. Every failure and every Google Pay
 * result that ends the flow goes to the registered listener, and unitEvents then closes the
 * screen.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.flow

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Base64
import androidx.lifecycle.viewModelScope
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.launcher.ActivityLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ErrorHandler
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.PayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.token.GooglePayProvider
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.EncryptedRequestService
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Google Pay push of the spinner screen: with an active Google Pay wallet it asks the service
 * for the card's push data and hands it to Google Pay; without one it lets Google Pay create the
 * wallet first. Google Pay's answers go to the push provisioning client through [ErrorHandler].
 */
class GooglePayTokenViewModel(
    application: Application,
    private val provisionPayload: ProvisioningModels.ProvisionPayload,
    private val googlePayProvider: GooglePayProvider,
    private val service: EncryptedRequestService,
    private val dispatcher: CoroutineDispatcher,
    private val payGateway: PayGateway,
    private val activityLauncher: ActivityLauncher?,
    private val referenceId: String,
    private val autoStart: Boolean
) : BaseViewModel(application) {

    override fun setUp() {
        enabledLiveData.value = true
        // Runs in viewModelScope, so the push is cancelled when the view model is cleared.
        viewModelScope.launch { pushCard() }
    }

    private suspend fun pushCard() {
        // Google Pay calls run on the injected dispatcher; the code resumes on viewModelScope's
        // main dispatcher before it touches LiveData.
        val walletId = withContext(dispatcher) { googlePayProvider.fetchWalletId() }
        // Both null and "" count as no wallet; enabled is set first so that the later refresh
        // knows to retry.
        if (walletId.isNullOrEmpty()) {
            // Google Pay creates the wallet first; refresh() comes back here afterwards.
            enabled = true
            activityLauncher?.launchProvisioning()
            return
        }
        // The device id is read only after a wallet exists.
        val deviceId = withContext(dispatcher) { googlePayProvider.fetchDeviceId() }
        // Argument order: encrypted payload, wallet id, device id, then reference id.
        val request = ProvisioningModels.RequestPayload(provisionPayload.encPayload, walletId, deviceId, referenceId)
        // Success pushes the card; Failure ends as ApiError with its error attached, and any other
        // result ends as ApiError with no error attached.
        when (val result = withContext(dispatcher) { service.postRequest(request) }) {
            is NetworkResult.Success -> {
                val card = result.result.opaquePaymentCard
                // The launcher is a private val, so this null check also smart-casts it for the
                // provisionCard call below.
                if (card.isNullOrEmpty() || activityLauncher == null) {
                    fail(VPErrorType.WalletProvisioningError)
                    return
                }
                // The enrollment request carries the brand and last four digits with null as its
                // third value; the last four and the brand are also passed on their own.
                activityLauncher.provisionCard(
                    Base64.decode(card, Base64.DEFAULT),
                    ProvisioningModels.EnrollmentRequest(provisionPayload.cardBrand, provisionPayload.last4digits, null),
                    provisionPayload.last4digits,
                    provisionPayload.cardBrand
                )
            }
            is NetworkResult.Failure -> {
                Logger.log("${result.error}")
                // The Failure is passed along so that its network error reaches the listener.
                fail(VPErrorType.ApiError, result)
            }
            else -> fail(VPErrorType.ApiError)
        }
    }

    /**
     * Disables the screen, reports to the listener if the weak reference still holds one
     * (otherwise nothing is reported), then fires the close event.
     */
    private fun fail(type: VPErrorType, failure: NetworkResult.Failure? = null) {
        enabledLiveData.value = false
        ErrorHandler.listener.get()?.onSpinnerScreenFailure(type, failure?.error)
        unitEvents.call()
    }

    override fun handleResult(activityRequestCode: Int, resultCode: Int, data: Intent?, handled: Boolean) {
        // A successful return from wallet creation is not the end: nothing is reported, and the
        // push continues when refresh runs with enabled still set.
        if (activityRequestCode == CREATE_WALLET && resultCode == Activity.RESULT_OK) {
            return
        }
        enabledLiveData.value = false
        // The listener's first parameter receives resultCode; the flags tell which screen
        // answered. For example, a result for request 1000 sends false then true.
        ErrorHandler.listener.get()?.onActivityResult(
            resultCode, data, activityRequestCode == CREATE_WALLET, activityRequestCode == PUSH_TOKENIZE
        )
        unitEvents.call()
    }

    override fun refresh() {
        // enabled is cleared before the relaunch, so repeated refreshes start at most one push per
        // wallet creation.
        if (enabled) {
            enabled = false
            viewModelScope.launch { pushCard() }
        }
    }

    private companion object {
        // The request codes ActivityLauncher opens Google Pay's screens with.
        const val PUSH_TOKENIZE = 1000
        const val CREATE_WALLET = 1001
    }
}
