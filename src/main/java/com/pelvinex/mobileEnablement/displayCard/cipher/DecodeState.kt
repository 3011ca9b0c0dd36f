/*
 * Groups twenty-one public mutable fields, each starting at zero or the null char, with one static
 * decode function. That function takes a long key, a nullable char array and an int seed.
 */
package com.pelvinex.mobileEnablement.displayCard.cipher

/** State of one of the SDK's hidden-string decoders; the decoding steps themselves are resolved by number and stay hidden. */
class DecodeState {
    @JvmField var counter: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var first: Char = '\u0000'
    @JvmField var firstColumn: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var index: Int = 0
    @JvmField var key: Char = '\u0000'
    @JvmField var left: Int = 0
    @JvmField var length: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var position: Int = 0
    @JvmField var previous: Char = '\u0000'
    @JvmField var right: Int = 0
    @JvmField var rotation: Int = 0
    @JvmField var second: Char = '\u0000'
    @JvmField var secondColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var seed: Int = 0
    @JvmField var shift: Int = 0
    @JvmField var size: Int = 0
    @JvmField var value: Char = '\u0000'

    companion object {
        /**
         * decode throws UnsupportedOperationException for every input, so it never yields an
         * array.
         */
        @JvmStatic fun decode(key: Long, chars: CharArray?, seed: Int): CharArray =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
    }
}
