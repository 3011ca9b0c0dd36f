/*
 * One mutable Int index starting at zero, a plain Java field.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class PairCursor {
    @JvmField var index: Int = 0
}
