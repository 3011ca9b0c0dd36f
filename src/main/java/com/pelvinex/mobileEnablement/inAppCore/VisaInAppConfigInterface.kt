/*
 * Contract that gives callers HTTP settings, the Android context, the environment name, device and
 * correlation identifiers, and two clearing hooks.
 */
package com.pelvinex.mobileEnablement.inAppCore

import android.content.Context
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

interface VisaInAppConfigInterface {

    val httpConfiguration: HttpConfiguration

    val applicationContext: Context

    val environment: String

    /**
     * needVdcaEnvConfig defaults to false, so callers may leave it out.
     */
    fun getEnvironmentConfiguration(needVdcaEnvConfig : Boolean = false) : EnvironmentConfiguration

    val deviceId: String

    val correlationId:String

    fun clearAppConfig()

    fun clearSessionData()

}
