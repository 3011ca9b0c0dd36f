package com.pelvinex.mobileEnablement.displayCard.runtime

/** The same class as com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache, imported here under this package name. */
typealias ReflectionCache = com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
