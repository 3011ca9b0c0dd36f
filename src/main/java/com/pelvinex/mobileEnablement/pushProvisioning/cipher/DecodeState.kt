/*
 * Mutable Int and Char fields and no methods, all starting at zero; the decoding package reaches
 * this class under two alias names.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class DecodeState {
    @JvmField var index: Int = 0
    @JvmField var key: Int = 0
    @JvmField var seed: Int = 0
    @JvmField var length: Int = 0
    @JvmField var position: Int = 0
    @JvmField var firstChar: Char = 0.toChar()
    @JvmField var secondChar: Char = 0.toChar()
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondColumn: Int = 0
}
