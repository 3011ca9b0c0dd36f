package com.pelvinex.mobileEnablement.displayCard.codec

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5, imported here under this package name. */
typealias DecodeState5 = com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
