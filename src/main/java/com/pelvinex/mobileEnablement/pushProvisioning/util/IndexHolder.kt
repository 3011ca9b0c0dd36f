/*
 * Lets code in this util package refer to the cipher package's IndexHolder by the same name.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.util

typealias IndexHolder = com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexHolder
