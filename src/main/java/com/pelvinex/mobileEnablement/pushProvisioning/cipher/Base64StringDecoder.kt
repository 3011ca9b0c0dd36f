package com.pelvinex.mobileEnablement.pushProvisioning.cipher

/**
 * State of a hidden-string decode, and the decode steps. The steps recover the SDK's hidden
 * strings, so by the project's rules they have no working implementation: every call fails and
 * the callers take their error path.
 */
class Base64StringDecoder {
    @JvmField var index: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var length: Int = 0
    @JvmField var position: Int = 0
    @JvmField var count: Int = 0
    @JvmField var current: Int = 0
    @JvmField var previous: Int = 0
    @JvmField var error: Int = 0
    @JvmField var success: Int = 0

    companion object {
        @JvmStatic fun decode(key: Long, chars: CharArray?, seed: Int): CharArray = unavailable()

        @JvmStatic fun decodeChars(key: Long, chars: CharArray?, seed: Int): CharArray = unavailable()

        @JvmStatic fun expand(key: Long, chars: CharArray?, seed: Int): CharArray = unavailable()

        private fun unavailable(): Nothing =
            throw UnsupportedOperationException("hidden strings are not decoded in this build")
    }
}
