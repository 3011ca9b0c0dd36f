/*
 * Creates one Gson when the class loads and hands that same instance to every getInstance caller.
 */
package com.calrolin.synapse.util

import com.google.gson.Gson

/**
 * One Gson for the SDK.
 */
class GsonProvider private constructor() {
    val gson: Gson = Gson()

    companion object {
        private val INSTANCE = GsonProvider()

        @JvmStatic
        fun getInstance(): GsonProvider = INSTANCE
    }
}
