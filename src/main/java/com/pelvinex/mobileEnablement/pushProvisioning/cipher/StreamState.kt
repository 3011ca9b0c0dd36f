/*
 * Two mutable Int fields, index and key, both starting at zero.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class StreamState {
    @JvmField var index: Int = 0
    @JvmField var key: Int = 0
}
