/*
 * Lets page JavaScript call native methods under the "synapse" namespace. Each call parses its
 * argument as a JSON object into a map, starts an Rx request on the activity, and adds the
 * subscription to the activity's disposables. The handler then gets the result, or an error
 * message when the request fails or the argument cannot be read.
 */
package com.calrolin.synapse

import android.webkit.JavascriptInterface

import com.calrolin.synapse.activity.MerchantWebViewActivity
import com.calrolin.synapse.util.ErrorMessage
import com.calrolin.synapse.util.GsonProvider
import com.calrolin.synapse.util.SynapseLog

import com.ralnotec.websdk.helper.dsbridge.CompletionHandler

class WebViewBridge(val merchantWebViewActivity: MerchantWebViewActivity) {

  private val bridgeName = "synapse"
  val namespace: String
    get() = bridgeName
  private val tag = MerchantWebViewActivity::class.java.name



  /**
   * Expects a string merchantId. Gson fills the raw map with plain values, so {"merchantId":42}
   * gives a Double. That Double, like a missing key, fails the String cast, and the catch below
   * answers with the generic error.
   */
  @JavascriptInterface
  fun fetchGrantToken(argument: Any, handler: CompletionHandler<String>) {
    
    try {
    merchantWebViewActivity.disposables.add(
            merchantWebViewActivity.requestGrantToken((GsonProvider.getInstance().gson.fromJson(argument.toString(), HashMap<String, String>().javaClass))["merchantId"] as String)
                    .subscribe(
                        { grantTokenResponse ->
                          SynapseLog.log("Data", grantTokenResponse)
                          // The token response reaches the page unchanged once it has been logged.
                          handler.complete(grantTokenResponse)
                        },
                        { handler.complete(ErrorMessage.SOMETHING_WENT_WRONG.message) }
                    )
    )
    } catch (throwable : Exception) {
      SynapseLog.logObject(tag, "fetchGrantToken failed")
      handler.complete(ErrorMessage.SOMETHING_WENT_WRONG.message)
    }
  }

  /**
   * Needs string merchantId and payload keys. The payload must itself be a JSON string rather than
   * a nested object, because a nested object parses to a map and fails the cast.
   */
  @JavascriptInterface
  fun initiateSynapsePayment(argument: Any, handler: CompletionHandler<String>) {
    try {
      val argumentMap = GsonProvider.getInstance().gson.fromJson(
          argument.toString(),
          HashMap<String, String>().javaClass
      )
      merchantWebViewActivity.disposables.add(
              merchantWebViewActivity.createOrder(
                  argumentMap["merchantId"] as String, argumentMap["payload"] as String
              ).subscribe(
                      { paymentInitiateModel ->
                        handler.complete(paymentInitiateModel)
                      },
                      { handler.complete(ErrorMessage.SOMETHING_WENT_WRONG.message) }
                      )
      )
    } catch (throwable : Exception) {
      // Parse and cast failures send PAYMENT_INITIATE_FAILED, which differs from the generic
      // message sent when the createOrder request fails.
      SynapseLog.logObject(tag, "initiateSynapsePayment failed")
      handler.complete(ErrorMessage.PAYMENT_INITIATE_FAILED.message)
    }

  }
}
