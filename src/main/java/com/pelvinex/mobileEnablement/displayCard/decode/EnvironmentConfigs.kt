package com.pelvinex.mobileEnablement.displayCard.decode

/**
 * The profiler settings of each SDK environment. Their profiler ids are hidden strings of the
 * SDK: there is no decoder in this build, so the lookup fails like the SDK's other decoding steps.
 */
object EnvironmentConfigs {
    fun forEnvironment(environment: String): ProfilerConfig =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
}
