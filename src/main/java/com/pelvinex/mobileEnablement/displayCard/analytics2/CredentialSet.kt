/*
 * Holds a public and secret key, plus an optional nonce and timestamp.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics2

internal class CredentialSet(val publicKey:String, val secretKey:String, val nonce:String?, val timestamp:String?)
