/*
 * Mutable fields and no methods, each starting at zero or at the code-zero character; @JvmField
 * makes each one a public Java field with no getter or setter.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class CipherState {
    @JvmField var index: Int = 0
    @JvmField var counter: Int = 0
    @JvmField var current: Char = 0.toChar()
    @JvmField var previous: Int = 0
    @JvmField var position: Int = 0
    @JvmField var first: Char = 0.toChar()
    @JvmField var second: Char = 0.toChar()
    /**
     * firstCol and firstColumn are separate fields, as are secondCol and secondColumn; writing one
     * leaves the other unchanged.
     */
    @JvmField var firstRow: Int = 0
    @JvmField var firstCol: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondCol: Int = 0
    @JvmField var secondColumn: Int = 0
    @JvmField var keyChar: Char = 0.toChar()
    @JvmField var lastChar: Char = 0.toChar()
    @JvmField var nextChar: Char = 0.toChar()
}
