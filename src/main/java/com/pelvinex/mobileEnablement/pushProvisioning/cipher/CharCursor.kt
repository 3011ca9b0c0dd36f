/*
 * Mutable cursor fields starting at zero; current is a Char set to the code-zero character, the
 * others are Int.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class CharCursor {
    @JvmField var index: Int = 0
    @JvmField var current: Char = 0.toChar()
    @JvmField var offset: Int = 0
    @JvmField var position: Int = 0
    @JvmField var rotation: Int = 0
    @JvmField var shift: Int = 0
}
