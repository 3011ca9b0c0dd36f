/*
 * Gives each subclassed activity a context whose configuration carries the chosen locale, layout
 * direction and system font scale. attachBaseContext wraps the incoming context before the
 * activity uses it. onConfigurationChanged resolves the newly reported locale against
 * mepLocaleProvider's supported locales, stores the result in mepLocaleManager, and then reapplies
 * the settings.
 */
package com.pelvinex.meplocale

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.pelvinex.meplocale.impl.mepLocaleManager
import com.pelvinex.meplocale.impl.mepLocaleProvider
import com.pelvinex.meplocale.util.LocaleUtils
import java.util.Locale

abstract class MepLocaleActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(attachLocaleContext(newBase))
    }

    private fun attachLocaleContext(newBase: Context): Context {

        // 1. Get existing Configuration
        val config = newBase.resources.configuration

        // 2. Set the default locale
        Locale.setDefault(mepLocaleManager.locale)
        config.setLayoutDirection(mepLocaleProvider.locale)

        // 3. Override existing Configuration with new preferred locale
        config.setLocale(mepLocaleProvider.locale)

        // 4. Set font scale
        config.fontScale = Settings.System.getFloat(newBase.contentResolver, Settings.System.FONT_SCALE, config.fontScale)


        // 5. Generate a new configured context
        val context = newBase.createConfigurationContext(config)

        return context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the first, highest-priority locale is used; an empty list gives null and skips the
        // update.
        val locale = newConfig.locales.get(0)
        locale?.let {
            mepLocaleManager.locale = LocaleUtils.getFinalLocale(mepLocaleProvider.supportedLocalesForSdk, LocaleUtils.createLocaleString(it))
            attachLocaleContext(this)
        }
    }
}
