/*
 * Eleven mutable fields and no methods, all zero at first; first and second hold Char values,
 * unlike the Int fields of the same name in BlockState.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class PairCipherState {
    @JvmField var index: Int = 0
    @JvmField var counter: Int = 0
    @JvmField var current: Int = 0
    @JvmField var previous: Int = 0
    @JvmField var position: Int = 0
    @JvmField var first: Char = 0.toChar()
    @JvmField var second: Char = 0.toChar()
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondColumn: Int = 0
}
