/*
 * Holds a locale string and splits it on underscores into language and country.
 */
package com.pelvinex.meplocale.model

data class SupportedLocale(val locale: String, val defaultLocale: String) {

    val languageId
        get() = try {
            locale.split("_").toTypedArray()[0]
        } catch (e: Exception) {
            ""
        }

    val countryId
        get() = try {
            // For en, with no underscore, index 1 throws and countryId becomes empty.
            locale.split("_").toTypedArray()[1]
        } catch (e: Exception) {
            ""
        }
}
