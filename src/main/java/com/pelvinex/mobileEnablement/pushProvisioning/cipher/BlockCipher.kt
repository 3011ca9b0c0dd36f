package com.pelvinex.mobileEnablement.pushProvisioning.cipher

/**
 * State of a hidden-string block decode, and its round steps. The steps recover the SDK's hidden
 * strings, so by the project's rules they have no working implementation: every call fails and
 * the callers take their error path.
 */
class BlockCipher {
    @JvmField var index: Int = 0
    @JvmField var position: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0

    companion object {
        @JvmStatic fun roundFunction(half: Int): Int = unavailable()

        @JvmStatic fun mixHalf(half: Int): Int = unavailable()

        @JvmStatic fun mixKeys(keys: IntArray): Unit = unavailable()

        @JvmStatic fun prepareKeys(keys: IntArray): Unit = unavailable()

        @JvmStatic fun processKey(keys: IntArray): Unit = unavailable()

        @JvmStatic fun reverseKeys(keys: IntArray): Unit = unavailable()

        private fun unavailable(): Nothing =
            throw UnsupportedOperationException("hidden strings are not decoded in this build")
    }
}
