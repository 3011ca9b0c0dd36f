package com.pelvinex.mobileEnablement.displayCard.cipher

/** State of one of the SDK's hidden-string decoders; the decoding steps themselves are resolved by number and stay hidden. */
class DecodeState2 {
    @JvmField var count: Int = 0
    @JvmField var currentChar: Char = '\u0000'
    @JvmField var index: Int = 0
    @JvmField var position: Int = 0
    @JvmField var previousChar: Char = '\u0000'
}
