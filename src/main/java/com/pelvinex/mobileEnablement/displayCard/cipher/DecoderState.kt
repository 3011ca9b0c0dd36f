package com.pelvinex.mobileEnablement.displayCard.cipher

/** State of one of the SDK's hidden-string decoders; the decoding steps themselves are resolved by number and stay hidden. */
class DecoderState {
    @JvmField var offset: Int = 0
    @JvmField var position: Int = 0
    @JvmField var value: Char = '\u0000'

    companion object {
        @JvmStatic fun prepare(key: Long, chars: CharArray?, seed: Int): CharArray =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
    }
}
