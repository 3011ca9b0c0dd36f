package com.pelvinex.mobileEnablement.displayCard.codec

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState3, imported here under this package name. */
typealias DecodeState3 = com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState3
