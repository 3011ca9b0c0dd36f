/*
 * Concatenates byte arrays into one buffer, putting each array's length as a big-endian int at the
 * start of a fixed-size prefix before its bytes.
 */
package com.pelvinex.mobileEnablement.dms.security

import java.nio.ByteBuffer

/**
 * This class handles concatenation of several buffers with length prefixes
 */
class LengthPrefixedBuffer {

    private var buffer: ByteBuffer;

    constructor(lengthPrefixSize: Int, vararg buffers: ByteArray) {
        val bufferSize = buffers.sumBy { lengthPrefixSize + it.size }
        val lengthBuffer = ByteBuffer.allocate(lengthPrefixSize)
        buffer = ByteBuffer.allocate(bufferSize)
        for (allData in buffers) {
            lengthBuffer.clear()
            // The absolute putInt keeps position 0, so all prefix bytes are copied, and the prefix
            // size must be at least 4.
            lengthBuffer.putInt(0, allData.size)
            buffer.put(lengthBuffer)
            buffer.put(allData)
        }
    }

    fun toByteArray(): ByteArray {
        return buffer.array()
    }
}
