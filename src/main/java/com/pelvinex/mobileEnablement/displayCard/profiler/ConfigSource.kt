package com.pelvinex.mobileEnablement.displayCard.profiler

import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingConfig
import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingResult
import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingStatus
import com.pelvinex.mobileEnablement.displayCard.profiling.ProfilingStatusCode

/**
 * Hands out the device profiler. The profiling SDK and its server are not part of this build:
 * the profiler here is a plain stand-in whose every run fails with an empty result.
 */
object ConfigSource {
    fun getProfiler(): Profiler = object : Profiler {
        override fun initialize(config: ProfilingConfig) {}

        override suspend fun runProfiling(): ProfilingResult =
            ProfilingResult("", ProfilingStatus(ProfilingStatusCode.Failure))
    }
}
