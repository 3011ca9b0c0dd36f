package com.calrolin.synapse.event_bus

/**
 * Posted when the host leaves the SDK; every open Synapse screen finishes on it.
 */
class SdkExitEvent
