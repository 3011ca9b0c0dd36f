/*
 * Eight mutable fields and no methods; current and previous are Char, the other six are Int, and
 * all start at zero.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class DecodeState2 {
    @JvmField var index: Int = 0
    @JvmField var count: Int = 0
    @JvmField var counter: Int = 0
    @JvmField var current: Char = 0.toChar()
    @JvmField var previous: Char = 0.toChar()
    @JvmField var position: Int = 0
    @JvmField var error: Int = 0
    @JvmField var success: Int = 0
}
