/*
 * Mutable status of a profiling run: a status code plus an optional message.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

data class ProfilingStatus(
    var profilingStatusCode: ProfilingStatusCode,
    var message:String? = null
)
