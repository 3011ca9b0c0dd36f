/*
 * Outcome of a profiling run: a result string and its status.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

data class ProfilingResult constructor(
    val resultValue: String,
    val profilingStatus: ProfilingStatus
)
