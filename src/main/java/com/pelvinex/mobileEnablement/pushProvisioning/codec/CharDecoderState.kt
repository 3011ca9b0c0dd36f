/*
 * A second name for the cipher Base64StringDecoder, so its calls throw
 * UnsupportedOperationException too.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.codec

typealias CharDecoderState = com.pelvinex.mobileEnablement.pushProvisioning.cipher.Base64StringDecoder
