package com.calrolin.synapse.event_bus

/**
 * The web clients post their loading events under this name; the screen listens for [EventType].
 */
typealias EventType2 = EventType
