package com.pelvinex.meplocale.util

import com.pelvinex.meplocale.model.SupportedLocale
import java.util.Locale

object LocaleUtils {

    /**
     * "fr_CA" for Locale("fr", "CA"), "fr" when the locale has no country.
     */
    fun createLocaleString(locale: Locale): String =
        if (locale.country.isNullOrEmpty()) locale.language else "${locale.language}_${locale.country}"

    /**
     * The supported locale equal to localeString, else the first of the same language, else the
     * default locale the list names; English when the list is empty.
     */
    fun getFinalLocale(supportedLocales: List<SupportedLocale>, localeString: String): Locale {
        val languageId = localeString.split("_")[0]
        val match = supportedLocales.firstOrNull { it.locale.equals(localeString, ignoreCase = true) }
            ?: supportedLocales.firstOrNull { it.languageId.equals(languageId, ignoreCase = true) }
        val chosen = match?.locale ?: supportedLocales.firstOrNull()?.defaultLocale ?: return Locale.ENGLISH
        return toLocale(chosen)
    }

    private fun toLocale(localeString: String): Locale {
        val parts = localeString.split("_")
        return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
    }
}
