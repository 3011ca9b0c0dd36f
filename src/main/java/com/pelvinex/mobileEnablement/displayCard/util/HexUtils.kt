package com.pelvinex.mobileEnablement.displayCard.util

/**
 * Hex text of byte arrays, two lower-case digits a byte.
 */
object HexUtils {
    fun toHex(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02x", it) }
}
