package com.pelvinex.mobileEnablement.displayCard.cipher

/** State of one of the SDK's hidden-string decoders; the decoding steps themselves are resolved by number and stay hidden. */
class IndexCounter {
    @JvmField var count: Int = 0
    @JvmField var index: Int = 0
    @JvmField var length: Int = 0
    @JvmField var offset: Int = 0
    @JvmField var position: Int = 0
    @JvmField var seed: Int = 0

    companion object {
        @JvmStatic fun transform(key: Long, chars: CharArray?, seed: Int): CharArray =
        throw UnsupportedOperationException("hidden string: no decoder in this build")
    }
}
