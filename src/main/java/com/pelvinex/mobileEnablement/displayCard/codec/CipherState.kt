package com.pelvinex.mobileEnablement.displayCard.codec

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.CipherState, imported here under this package name. */
typealias CipherState = com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
