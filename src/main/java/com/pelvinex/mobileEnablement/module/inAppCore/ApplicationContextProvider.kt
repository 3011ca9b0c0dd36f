package com.pelvinex.mobileEnablement.module.inAppCore

import android.content.Context

/**
 * Holds one shared Context; reading context before provideContext runs throws.
 */
object ApplicationContextProvider {
    lateinit var context: Context

    fun provideContext(context: Context) {
        this.context = context
    }
}
