package com.pelvinex.mobileEnablement.displayCard.loader

import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache

/** ReflectionCache under the name its Java callers use: the same method cache, the same class lookup. */
object ClassResolver {
    @JvmField val methodCache: MutableMap<Int, Any?> = ReflectionCache.cache

    @JvmStatic fun resolve(id: Int, key: Char, size: Int): Any = ReflectionCache.loadClass(id, key, size)
}
