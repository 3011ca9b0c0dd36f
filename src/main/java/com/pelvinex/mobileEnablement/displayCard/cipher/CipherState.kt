package com.pelvinex.mobileEnablement.displayCard.cipher

class CipherState {
    @JvmField var index: Int = 0
    @JvmField var key: Char = '\u0000'
}
