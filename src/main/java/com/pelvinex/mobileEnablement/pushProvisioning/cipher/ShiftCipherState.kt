/*
 * Eleven mutable fields and no methods, all zero at first; current and previous are Char here,
 * while first and second are Int.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class ShiftCipherState {
    @JvmField var index: Int = 0
    @JvmField var counter: Int = 0
    @JvmField var current: Char = 0.toChar()
    @JvmField var previous: Char = 0.toChar()
    @JvmField var position: Int = 0
    @JvmField var first: Int = 0
    @JvmField var second: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondColumn: Int = 0
}
