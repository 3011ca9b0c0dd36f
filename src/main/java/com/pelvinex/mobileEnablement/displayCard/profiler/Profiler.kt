package com.pelvinex.mobileEnablement.displayCard.profiler

import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingConfig
import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingResult

/**
 * The device-profiling engine that ProfilingRunner drives: set up with a config, then run once.
 */
interface Profiler {
    fun initialize(config: ProfilingConfig)

    suspend fun runProfiling(): ProfilingResult
}
