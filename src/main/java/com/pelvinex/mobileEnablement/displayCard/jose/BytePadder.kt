package com.pelvinex.mobileEnablement.displayCard.jose

internal object BytePadder {

    /**
     * Left pad the supplied byte array to fill the specified byte array length. The provided byte array is not modified,
     * and if it is already equal to or larger than the required length, it is returned.
     *
     * @param bytes byte array to pad
     * @param fillLength length of byte array to pad
     * @param padValue value with which to pad the byte array
     *
     * @return modified byte array, or provided byte array if it is already equal to or larger than the required length
     *
     */
    fun leftPad(bytes: ByteArray, fillLength: Int, padValue: Byte): ByteArray {
        if (fillLength <= bytes.size) {
            return bytes
        }

        val padLength = fillLength - bytes.size
        val result = ByteArray(fillLength)
        repeat(padLength) { index ->
            result[index] = padValue
        }
        bytes.indices.forEach { index ->
            result[index + padLength] = bytes[index]
        }
        return result
    }
}
