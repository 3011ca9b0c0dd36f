/*
 * Declares the entry points a host app uses to configure the SDK, get an Intent that launches it,
 * report payment outcomes, log in seamlessly, log out and exit.
 */
package com.calrolin.synapse_interface

import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.util.HashMap

interface ISynapse {

    fun setSynapseCallback(callback: ISynapseCallback)
    fun setTheme(themeId:Int)
    fun setPoweredByNuclei(showPoweredBy:Boolean)

    fun getSynapseIntent(context: Context, extras: Bundle?, cleartop: Boolean): Intent?
    fun doSeamlessLogin(message: String)
    fun onFinishPayment(response: HashMap<String, String>?)
    fun onPaymentAbort(response: HashMap<String, String>?)

    fun logout()
    fun doSdkExit()
}
