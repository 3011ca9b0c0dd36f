package com.pelvinex.mobileEnablement.pushProvisioning.cipher

/** Position and length of a string being decoded. */
class ArrayCursor {
    @JvmField var index: Int = 0
    @JvmField var length: Int = 0
}
