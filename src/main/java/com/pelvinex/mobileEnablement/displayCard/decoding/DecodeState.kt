package com.pelvinex.mobileEnablement.displayCard.decoding

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState, imported here under this package name. */
typealias DecodeState = com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
