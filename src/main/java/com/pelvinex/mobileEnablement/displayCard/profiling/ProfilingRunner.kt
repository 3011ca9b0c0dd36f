/*
 * Runs one profiling pass: it fetches a Profiler from ConfigSource, initializes it with the
 * config, then suspends until runProfiling returns its result.
 */
package com.pelvinex.mobileEnablement.displayCard.profiling

import com.pelvinex.mobileEnablement.displayCard.profiler.ConfigSource
import com.pelvinex.mobileEnablement.displayCard.profiler.Profiler

class ProfilingRunner {
    suspend fun profile(config: ProfilingConfig): ProfilingResult {
        val profiler: Profiler = ConfigSource.getProfiler()
        profiler.initialize(config)
        return profiler.runProfiling()
    }
}
