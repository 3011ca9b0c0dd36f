/*
 * Mutable Int and Char fields and no methods, each starting at zero or at the code-zero character,
 * exposed to Java as plain public fields.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class DecodeState3 {
    @JvmField var index: Int = 0
    @JvmField var key: Int = 0
    @JvmField var value: Char = 0.toChar()
    /**
     * pos and position are distinct fields, as are the char, row and column variants below; each
     * keeps its own value, so writing one leaves its look-alikes unchanged.
     */
    @JvmField var pos: Int = 0
    @JvmField var position: Int = 0
    @JvmField var char: Char = 0.toChar()
    @JvmField var charA: Char = 0.toChar()
    @JvmField var charB: Char = 0.toChar()
    @JvmField var first: Char = 0.toChar()
    @JvmField var second: Char = 0.toChar()
    @JvmField var firstChar: Char = 0.toChar()
    @JvmField var secondChar: Char = 0.toChar()
    @JvmField var row: Int = 0
    @JvmField var col: Int = 0
    @JvmField var rowA: Int = 0
    @JvmField var rowB: Int = 0
    @JvmField var columnA: Int = 0
    @JvmField var columnB: Int = 0
    @JvmField var firstRow: Int = 0
    @JvmField var firstColumn: Int = 0
    @JvmField var secondRow: Int = 0
    @JvmField var secondColumn: Int = 0
}
