/*
 * A single mutable Int index starting at zero, a plain Java field.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class ByteCursor {
    @JvmField var index: Int = 0
}
