/*
 * Event that carries one string payload, fixed at construction.
 */
package com.calrolin.synapse.event_bus

class PayloadEvent(val payload: String)
