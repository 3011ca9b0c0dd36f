/*
 * Turns each push provisioning request into a task with a result callback and hands it to a
 * PushProvisioningManager built with this client and the listener. The callbacks report results to
 * the listener with this client as the source, and a generic failure becomes a failure carrying
 * ProvisioningErrors.genericError(). Activity results and spinner events travel the other way:
 * EventDispatcher calls eventForwarder, which relays them unchanged to the same manager. The
 * forwarder is registered as soon as a client is constructed. When testScenario is set, the token
 * listeners are wrapped by test listeners before their task runs.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import android.content.Context
import android.content.Intent

import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.CardProvisioningResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.InitializeResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.SupportedWalletsResultCallback
import com.pelvinex.mobileEnablement.pushProvisioning.events.EventDispatcher
import com.pelvinex.mobileEnablement.pushProvisioning.events.ProvisioningEventListener
import com.pelvinex.mobileEnablement.pushProvisioning.handler.PushProvisioningManager
import com.pelvinex.mobileEnablement.pushProvisioning.handler.TaskExecutor
import com.pelvinex.mobileEnablement.pushProvisioning.spinner.SpinnerCallback
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.CardProvisioningTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.InitializeTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.SetupWalletTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.SupportedWalletsTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.TokenDetailsTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.UpdateTokenStatusTask
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.VerifyWalletTask
import com.pelvinex.mobileEnablement.pushProvisioning.testing.TokenDetailsTestListener
import com.pelvinex.mobileEnablement.pushProvisioning.testing.UpdateTokenStatusTestListener
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

/**
 * Entry point of the push provisioning service
 * Hands each request to the provisioning manager and reports the results to the listener
 *
 * @param listener receives the results of the push provisioning calls
 * @param testScenario optional scenario used to wrap the token listeners for testing
 */
class PushProvisioningClient(
    private val listener: VisaPushProvisioningListener,
    @JvmField var testScenario: VPTestScenario? = null
) : VisaPushProvisioningInterface {
    /**
     * One manager object serves as both the event listener and the task executor. The casts below
     * throw ClassCastException on first use if it does not implement both interfaces.
     */
    private val eventHandler = PushProvisioningManager(this, listener)
    private fun getEventHandler(): ProvisioningEventListener {
        return eventHandler as ProvisioningEventListener
    }

    private fun getRequestHandler(): TaskExecutor {
        return eventHandler as TaskExecutor
    }

    /**
     * Each override passes its arguments unchanged to the manager. This object, not the manager,
     * is what EventDispatcher holds.
     */
    private val eventForwarder = object : ProvisioningEventListener {
        override fun onActivityResult(requestCode: Int, data: Intent?, isWVEnabled: Boolean, isFromProvisioning: Boolean) {
            getEventHandler().onActivityResult(requestCode, data, isWVEnabled, isFromProvisioning)
        }

        override fun onSpinnerScreenFailure(code: VPErrorType, error: NetworkError?) {
            getEventHandler().onSpinnerScreenFailure(code, error)
        }

        override fun onSpinnerResumeCalled(spinnerCallback: SpinnerCallback) {
            getEventHandler().onSpinnerResumeCalled(spinnerCallback)
        }

        override fun onVCEHCardProvisionSuccess(isWalletResume: Boolean) {
            getEventHandler().onVCEHCardProvisionSuccess(isWalletResume)
        }

        override fun onVCEHCardProvisionFailure(code: VPErrorType, error: NetworkError?) {
            getEventHandler().onVCEHCardProvisionFailure(code, error)
        }
    }

    /**
     * Kotlin runs initializers in source order, so this block runs after eventHandler and
     * eventForwarder are set. Moved above them, it would register a null forwarder.
     */
    init {
        EventDispatcher.register(eventForwarder)
    }

    override fun getListener(): VisaPushProvisioningListener {
        return listener
    }

    /**
     * A generic failure is routed through onFailure, so the listener sees only
     * initializationSuccess or initializationFailure.
     */
    override fun initialize() {
        getRequestHandler().execute(InitializeTask(object : InitializeResultCallback {
            override fun onSuccess(response: VPInitResponse) {
                getListener().initializationSuccess(this@PushProvisioningClient, response)
            }

            override fun onFailure(error: VPError) {
                getListener().initializationFailure(this@PushProvisioningClient, error)
            }

            override fun onGenericFailure() {
                onFailure(ProvisioningErrors.genericError())
            }
        }))
    }

    /**
     * Same pattern as initialize: a generic failure reaches supportedWalletFailure with the
     * generic error.
     */
    override fun getSupportedWallets(supportedWalletRequest: VPSupportedWalletRequest) {
        getRequestHandler().execute(SupportedWalletsTask(supportedWalletRequest, object : SupportedWalletsResultCallback {
            override fun onSuccess(response: VPSupportedWalletResponse) {
                getListener().supportedWalletSuccess(this@PushProvisioningClient, response)
            }

            override fun onFailure(error: VPError) {
                getListener().supportedWalletFailure(this@PushProvisioningClient, error)
            }

            override fun onGenericFailure() {
                onFailure(ProvisioningErrors.genericError())
            }
        }))
    }

    /**
     * Here onGenericFailure calls the listener directly instead of going through onFailure, with
     * the same result for the listener.
     */
    override fun startCardProvisioning(context: Context, provisioningRequest: VPCardProvisioningRequest) {
        getRequestHandler().execute(CardProvisioningTask(provisioningRequest, object : CardProvisioningResultCallback {
            override fun onSuccess(response: VPCardProvisioningResponse) {
                getListener().cardProvisioningSuccess(this@PushProvisioningClient, response)
            }

            override fun onFailure(error: VPError) {
                getListener().cardProvisioningFailure(this@PushProvisioningClient, error)
            }

            override fun onGenericFailure() {
                getListener().cardProvisioningFailure(this@PushProvisioningClient, ProvisioningErrors.genericError())
            }
        }))
    }

    /**
     * SetupWalletCallback ignores the outcome, so nothing about wallet setup reaches the listener
     * from this call.
     */
    override fun setupWallet(walletCode: VPSupportedWalletCode) {
        getRequestHandler().execute(SetupWalletTask(walletCode, SetupWalletCallback()))
    }

    override fun getTokenDetails(tokenDetailsRequest: VPTokenDetailsRequest, tokenDetailsListener: VPTokenDetailsListener) {
        // testScenario is a mutable public field, so it is read once into a local. The null check
        // can then smart-cast, and it stays valid even if the field changes during the call.
        val scenario = testScenario
        val callbackListener = if (scenario != null) {
            // In test mode the caller's listener is wrapped together with the scenario and the
            // request's wallet code.
            TokenDetailsTestListener.create(scenario, tokenDetailsListener, tokenDetailsRequest.walletCode)
        } else {
            tokenDetailsListener
        }
        // TokenDetailsCallback reports to whichever listener was chosen above, with this client as
        // the source.
        getRequestHandler().execute(TokenDetailsTask(tokenDetailsRequest, TokenDetailsCallback(callbackListener, this)))
    }

    override fun updateTokenStatus(updateTokenStatusRequest: VPUpdateTokenStatusRequest, updateTokenStatusListener: VPUpdateTokenStatusListener) {
        val scenario = testScenario
        val callbackListener = if (scenario != null) {
            // Same test wrapping as in getTokenDetails, applied to the status listener.
            UpdateTokenStatusTestListener.create(scenario, updateTokenStatusListener, updateTokenStatusRequest.walletCode)
        } else {
            updateTokenStatusListener
        }
        getRequestHandler().execute(UpdateTokenStatusTask(updateTokenStatusRequest, UpdateStatusCallback(callbackListener, this)))
    }

    /**
     * No test wrapping here: the verify listener is used as given even when testScenario is set.
     */
    override fun verifyWallet(verifyWalletRequest: VPVerifyWalletRequest, verifyWalletListener: VPVerifyWalletListener) {
        getRequestHandler().execute(VerifyWalletTask(verifyWalletRequest, VerifyWalletCallback(verifyWalletListener, this)))
    }
}
