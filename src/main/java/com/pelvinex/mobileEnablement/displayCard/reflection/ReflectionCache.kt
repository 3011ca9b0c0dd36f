package com.pelvinex.mobileEnablement.displayCard.reflection

/**
 * Holds the methods the SDK resolves by number, and resolves the classes it names by number.
 * Those classes are not part of this build, so every lookup fails with ClassNotFoundException.
 */
object ReflectionCache {
    @JvmField val cache: MutableMap<Int, Any?> = HashMap()
    @JvmField val methodCache: MutableMap<Int, Any?> = cache
    @JvmField val methods: MutableMap<Int, Any?> = cache

    @JvmStatic fun loadClass(id: Int, key: Char, size: Int): Any =
        throw ClassNotFoundException("class $id is not part of this build")

    @JvmStatic fun resolveClass(id: Int, key: Char, size: Int): Any = loadClass(id, key, size)

    @JvmStatic fun resolve(id: Int, key: Char, size: Int): Any = loadClass(id, key, size)

    @JvmStatic fun findClass(id: Int, key: Char, size: Int): Any = loadClass(id, key, size)

    @JvmStatic fun classFor(id: Int, key: Char, size: Int): Any = loadClass(id, key, size)
}
