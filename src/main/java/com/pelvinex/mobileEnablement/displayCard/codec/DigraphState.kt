package com.pelvinex.mobileEnablement.displayCard.codec

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState, imported here under this package name. */
typealias DigraphState = com.pelvinex.mobileEnablement.displayCard.cipher.DigraphState
