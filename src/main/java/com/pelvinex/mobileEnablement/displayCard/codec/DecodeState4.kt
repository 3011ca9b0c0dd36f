package com.pelvinex.mobileEnablement.displayCard.codec

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4, imported here under this package name. */
typealias DecodeState4 = com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState4
