/*
 * Inputs for one profiling run; the network timeout may be null.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

import android.content.Context

data class ProfilingConfig(
    val context: Context,
    val id: String,
    val serverUrl: String,
    val networkTimeout: Int?
)
