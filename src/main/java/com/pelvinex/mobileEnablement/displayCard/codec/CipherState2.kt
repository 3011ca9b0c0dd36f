package com.pelvinex.mobileEnablement.displayCard.codec

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2, imported here under this package name. */
typealias CipherState2 = com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2
