package com.pelvinex.meplocale

import com.pelvinex.meplocale.model.SupportedLocale
import java.util.Locale

interface MepLocaleManager {

    fun setLocaleForSdk(sdkName: String, locale: Locale)

    fun getLocaleForSdk(sdkName: String): Locale

    var locale: Locale

    var supportedLocales: List<SupportedLocale>

    /**
     * The name the SDK screens read the supported list under.
     */
    val supportedLocalesForSdk: List<SupportedLocale>
        get() = supportedLocales
}
