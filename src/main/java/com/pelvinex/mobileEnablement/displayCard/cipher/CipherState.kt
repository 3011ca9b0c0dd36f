package com.pelvinex.mobileEnablement.displayCard.cipher

/** State of one of the SDK's hidden-string decoders; the decoding steps themselves are resolved by number and stay hidden. */
class CipherState {
    @JvmField var count: Int = 0
    @JvmField var counter: Int = 0
    @JvmField var current: Char = '\u0000'
    @JvmField var currentChar: Char = '\u0000'
    @JvmField var firstChar: Char = '\u0000'
    @JvmField var firstColumn: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var index: Int = 0
    @JvmField var key: Char = '\u0000'
    @JvmField var length: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var output: Char = '\u0000'
    @JvmField var position: Int = 0
    @JvmField var previous: Char = '\u0000'
    @JvmField var secondChar: Char = '\u0000'
    @JvmField var secondColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var value: Char = '\u0000'
}
