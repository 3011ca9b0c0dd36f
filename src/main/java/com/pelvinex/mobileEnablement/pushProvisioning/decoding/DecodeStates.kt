/*
 * Aliases into the cipher package; DecodeState and PairDecodeState name the same class, so their
 * values are interchangeable.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.decoding

typealias ArrayCursor = com.pelvinex.mobileEnablement.pushProvisioning.cipher.ArrayCursor
typealias DecodeState = com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState
typealias PairDecodeState = com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState
