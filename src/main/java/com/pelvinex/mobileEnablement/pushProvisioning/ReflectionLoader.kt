package com.pelvinex.mobileEnablement.pushProvisioning

/** The same method cache and class resolver as [ReflectionCache], under the name these callers use. */
typealias ReflectionLoader = com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
