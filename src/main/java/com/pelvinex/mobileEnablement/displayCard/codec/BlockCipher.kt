package com.pelvinex.mobileEnablement.displayCard.codec

/** The same class as com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher, imported here under this package name. */
typealias BlockCipher = com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher
