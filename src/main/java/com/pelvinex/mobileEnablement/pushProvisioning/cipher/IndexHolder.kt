/*
 * One mutable Int index starting at zero, a plain Java field.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher

class IndexHolder {
    @JvmField var index: Int = 0
}
