/*
 * Lets codec code name the cipher package's Base64StringDecoder directly, with no import.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.codec

typealias Base64StringDecoder = com.pelvinex.mobileEnablement.pushProvisioning.cipher.Base64StringDecoder
