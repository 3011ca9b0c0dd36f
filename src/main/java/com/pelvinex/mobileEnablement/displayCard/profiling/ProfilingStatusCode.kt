package com.pelvinex.mobileEnablement.displayCard.profiling

// enum to capture three states of profiling
enum class ProfilingStatusCode{
    Success, Timeout, Failure
}
