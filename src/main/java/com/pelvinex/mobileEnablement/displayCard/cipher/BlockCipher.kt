/*
 * Keeps five mutable public fields for a decoder's position and working values, plus ten static
 * entry points. All ten entry points throw UnsupportedOperationException on any input. As a
 * result, no call here returns a value, and only outside code reads or writes the fields.
 */
package com.pelvinex.mobileEnablement.displayCard.cipher

/** State of one of the SDK's hidden-string decoders; the decoding steps themselves are resolved by number and stay hidden. */
class BlockCipher {
    @JvmField var index: Int = 0
    @JvmField var left: Int = 0
    @JvmField var right: Int = 0
    @JvmField var shift: Int = 0
    @JvmField var current: Char = '\u0000'

    /**
     * JvmStatic lets Java call these as BlockCipher.mix(...) directly, without going through
     * Companion.
     */
    companion object {
        /**
         * Each of these int or key-array functions ends in the exception before it looks at its
         * argument, even for null keys.
         */
        @JvmStatic fun mix(half: Int): Int =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun mixHalf(half: Int): Int =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun round(half: Int): Int =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun roundFunction(half: Int): Int =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun expandKey(keys: IntArray?): Unit =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun prepareKey(keys: IntArray?): Unit =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun prepareKeys(keys: IntArray?): Unit =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun prepareSchedule(keys: IntArray?): Unit =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun reverseKeys(keys: IntArray?): Unit =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
        @JvmStatic fun transformKey(keys: IntArray?): Unit =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
    }
}
