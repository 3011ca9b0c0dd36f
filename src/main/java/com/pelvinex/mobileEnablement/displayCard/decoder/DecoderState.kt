package com.pelvinex.mobileEnablement.displayCard.decoder

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.DecoderState, imported here under this package name. */
typealias DecoderState = com.pelvinex.mobileEnablement.displayCard.cipher.DecoderState
