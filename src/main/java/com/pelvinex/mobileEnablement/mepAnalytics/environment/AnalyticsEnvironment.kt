package com.pelvinex.mobileEnablement.mepAnalytics.environment

/**
 * The analytics server an app reports to: one of the known environments, or a custom one
 * given by its environment value.
 */
sealed class AnalyticsEnvironment

object QAEnvironment : AnalyticsEnvironment()

object AAcertEnvironment : AnalyticsEnvironment()

object SandboxEnvironment : AnalyticsEnvironment()

object ProductionEnvironment : AnalyticsEnvironment()

data class CustomEnvironment(val value: String, val detail: String = "") : AnalyticsEnvironment()
