package com.calrolin.synapse

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrolin.synapse.activity.DemoInputActivity
import com.calrolin.synapse.activity.MerchantLoadActivity
import com.calrolin.synapse.activity.MerchantWebViewActivity
import com.calrolin.synapse.event_bus.MapEvent
import com.calrolin.synapse.event_bus.PayloadEvent
import com.calrolin.synapse.event_bus.SdkExitEvent
import com.calrolin.synapse.util.FeatureFlags
import com.calrolin.synapse_interface.ISynapse
import com.calrolin.synapse_interface.ISynapseCallback
import com.calrolin.synapse_interface.models.SynapseSdkBase

import org.greenrobot.eventbus.EventBus

class Synapse(var sdkBase : SynapseSdkBase) : ISynapse {

  private var callback: ISynapseCallback = sdkBase.synapseCallback
  private val PAYMENT_STATUS = "paymentStatus"
  private val FULFILLMENT_INITIATED = "FULFILLMENT_INITIATED"
  private val FULFILLMENT_SUCCESS = "FULFILLMENT_SUCCESS"
  private val PAYMENT_SUCCESS = "PAYMENT_SUCCESS"
  private val PAYMENT_FAILED = "PAYMENT_FAILED"
  private val PAYMENT_IN_PROGRESS = "PAYMENT_IN_PROGRESS"
  private val PAYMENT_ABORTED = "PAYMENT_ABORTED"
  private val synapseTag: String = Synapse::class.java.simpleName


  companion object {
    private val TAG = Companion::class.java.simpleName
    private var synapseSdk: Synapse? = null

    /**
     * [initialize]: To initialize the SynapseSdk
     *
     * @param base : necessary config to initialize with NucleiSDK
     */
    @JvmStatic
    fun initialize(base: SynapseSdkBase) {
      // Only the first call takes effect; later calls with a different base are ignored and keep
      // the first instance.
      if (synapseSdk == null) {
        synapseSdk = Synapse(base)
        synapseSdk?.initSdk()
      }
    }

    /**
     * [instance] : Get required SDK instance
     *
     * @return : Needed SDK Instance
     */
    @JvmStatic
    val instance: Synapse
      get() {
        if (synapseSdk != null) {
          return synapseSdk!!
        }
        // Reading instance before initialize always throws.
        throw Exception("Synapse not initialized")
      }

    @JvmStatic
    fun requireInstance(): Synapse = instance
  }


  /**
   * Initialize the Synapse SDK
   */
  private fun initSdk() {
    SynapseConfig.INSTANCE = SynapseConfig(this.sdkBase)
  }


  /**
   * [doSdkExit] : used to exit partner from the nuclei sdk
   */
  override fun doSdkExit() {
    EventBus.getDefault().post(SdkExitEvent())
  }

  override fun doSeamlessLogin(message: String) {
    callback.onLoginDone("login done")
  }
  /**
   * [getSynapseIntent] : To fetch the intent to open the Synapse activity
   *
   * @param context : context
   * @param extras : bundle to pass to activity
   * @param cleartop : clear the activities on top and reuse the existing one
   */
  override fun getSynapseIntent(
          context: Context, extras: Bundle?, cleartop: Boolean
  ): Intent {
    // toBoolean is true only for "true" in any letter case; a missing or other value gives false.
    val enableLoadingAlternateUrl = extras?.getString("enableLoadingAlternateUrl")?.toBoolean() ?: false
    // cache_enabled stays a string and defaults to "true" when absent.
    val cacheEnabled = extras?.getString("cache_enabled")
      ?: "true"
    // Throws before any event is posted or intent built, so a missing "param" has no side effects.
    val param = extras?.getString("param") ?: throw IllegalArgumentException("Required parameter is not present")
    val isPaymentFlow = extras?.getString("paymentFlow")?.toBoolean() ?: false

    // enableLoadingAlternateUrl wins over every other choice, and the merchant-load path needs all
    // three conditions.
    val launchActivity = if (enableLoadingAlternateUrl) {
      DemoInputActivity::class.java
    } else if(FeatureFlags.isMerchantLoadEnabled && !cleartop && isPaymentFlow) {
      // The payload is posted here, before the caller starts the activity, so only subscribers
      // already registered receive it.
      val payload = PayloadEvent(param)
      EventBus.getDefault().post(payload)
      MerchantLoadActivity::class.java
    } else {
      MerchantWebViewActivity::class.java
    }

    val intent = Intent(context, launchActivity).apply {
      if (cleartop) {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
      } else {
        // NEW_TASK is set in both branches, so the intent can be started from a non-Activity
        // context.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      }
      putExtra("param", param)
      putExtra("cache_enabled", cacheEnabled)
    }
    return intent
  }
  /**
   * Fetches and returns the gRPC server host, adjusting for the environment if necessary.
   *
   * @return The gRPC server host as a String.
   */

  val grpcServerHost: String
    get() {
      // A non-empty partnerBaseUrl overrides the environment; sdkEnvironment 0 means preprod and
      // any other value means production.
      return if (sdkBase.partnerBaseUrl != null && sdkBase.partnerBaseUrl!!.isNotEmpty()) {
        sdkBase.partnerBaseUrl!!
      } else if (sdkBase.sdkEnvironment == 0) {
        "preprod-az.torverio.com/"
      } else {
        "production-az.torverio.com/"
      }
    }

  fun isPartnerLoggedIn(): Boolean {
    return callback.isPartnerLoggedIn()
  }

  fun isUserLoggedIn(): Boolean {
    return callback.isUserLoggedIn()
  }

  override fun logout() {
    // The exit event is posted before the partner is told to log out.
    doSdkExit()
    callback.doLogout()
  }

  /**
   * The caller's map is rewritten in place. A status containing FULFILLMENT_INITIATED or
   * FULFILLMENT_SUCCESS becomes PAYMENT_SUCCESS. One containing PAYMENT_FAILED or PAYMENT_ABORTED
   * becomes PAYMENT_FAILED. Any other value becomes PAYMENT_IN_PROGRESS, and a missing key leaves
   * the map unchanged. Example: "FULFILLMENT_SUCCESS" → "PAYMENT_SUCCESS".
   */
  override fun onFinishPayment(response: HashMap<String, String>?) {
    if (response != null && response.containsKey(PAYMENT_STATUS)) {
      var paymentDataStatus = response[PAYMENT_STATUS]
      if (paymentDataStatus != null) {
        val statusString = paymentDataStatus
        if(statusString.contains(FULFILLMENT_INITIATED) || statusString.contains(FULFILLMENT_SUCCESS)) {
          paymentDataStatus = PAYMENT_SUCCESS
        } else if(statusString.contains(PAYMENT_FAILED) || statusString.contains(PAYMENT_ABORTED)) {
          paymentDataStatus = PAYMENT_FAILED
        } else if(response[PAYMENT_STATUS]?.let { statusString.contains(it) } == true) {
          paymentDataStatus = PAYMENT_IN_PROGRESS
        }
        response[PAYMENT_STATUS] = paymentDataStatus
      }
    }
    // A finished payment requests a hard exit; an abort does not.
    EventBus.getDefault().post(MapEvent(response ?: HashMap(), shouldHardExit = true))
  }

  override fun onPaymentAbort(response: HashMap<String, String>?) {
    EventBus.getDefault().post(MapEvent(response ?: HashMap(), shouldHardExit = false))
  }

  override fun setPoweredByNuclei(showPoweredBy: Boolean) {
    SynapseConfig.INSTANCE.preferenceCache.setPoweredByFlag(showPoweredBy)
  }

  override fun setSynapseCallback(callback: ISynapseCallback) {
    // Every copy is updated so Synapse, SynapseConfig and the screens use the same callback.
    this.callback = callback
    SynapseConfig.INSTANCE.callback = callback
    SynapseConfig.INSTANCE.sdkBase.synapseCallback = callback
  }

  /**
   * [setTheme] : Set theme for the entire sdk flow
   *
   * @param themeId : theme id passed from partner
   */
  override fun setTheme(themeId: Int) {
    // themeId is stored first because applyTheme reads it from sdkBase.
    SynapseConfig.INSTANCE.sdkBase.themeId = themeId
    SynapseConfig.INSTANCE.applyTheme()
  }
}
