package com.pelvinex.mobileEnablement.pushProvisioning

/** The SDK's cache of methods resolved by number, shared with the display-card part. */
typealias ReflectionCache = com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
