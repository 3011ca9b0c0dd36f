package com.pelvinex.mobileEnablement.displayCard.decoder

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter, imported here under this package name. */
typealias IndexCounter = com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
