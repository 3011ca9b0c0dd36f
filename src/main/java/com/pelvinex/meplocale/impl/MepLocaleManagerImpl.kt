/*
 * Keeps locale state in memory: a per-SDK locale map, one current locale and the supported-locale
 * list, all of which live only as long as this instance.
 */
package com.pelvinex.meplocale.impl

import com.pelvinex.meplocale.MepLocaleManager
import com.pelvinex.meplocale.model.SupportedLocale
import java.util.Locale

class MepLocaleManagerImpl : MepLocaleManager {

    private val locales = hashMapOf<String, Locale>()

    private var localeInternal = Locale.ENGLISH
    private var supportedLocalesInternal: List<SupportedLocale> = mutableListOf()

    override fun setLocaleForSdk(sdkName: String, locale: Locale) {
        locales[sdkName] = locale
    }

    /**
     * An SDK name that was never set falls back to English, not null; setting a name again
     * replaces its earlier locale.
     */
    override fun getLocaleForSdk(sdkName: String) = locales[sdkName] ?: Locale.ENGLISH

    override var locale: Locale
        get() = localeInternal
        set(value) {
            localeInternal = value
        }

    override var supportedLocales: List<SupportedLocale>
        get() = supportedLocalesInternal
        set(value) {
            supportedLocalesInternal = value
        }
}
