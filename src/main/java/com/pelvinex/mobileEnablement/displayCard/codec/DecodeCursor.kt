package com.pelvinex.mobileEnablement.displayCard.codec

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder, imported here under this package name. */
typealias DecodeCursor = com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
