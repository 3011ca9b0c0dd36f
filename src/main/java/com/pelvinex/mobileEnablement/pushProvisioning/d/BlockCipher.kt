/*
 * Exposes the cipher BlockCipher here; every one of its steps throws when called.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.d

typealias BlockCipher = com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockCipher
