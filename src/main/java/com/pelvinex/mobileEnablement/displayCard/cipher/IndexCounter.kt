package com.pelvinex.mobileEnablement.displayCard.cipher

class IndexCounter {
    @JvmField var index: Int = 0
}
