package com.pelvinex.mobileEnablement.displayCard.events

/** What a crypto client gets its session keys from ([DerivedSessionKey]). */
interface TokenProvider
