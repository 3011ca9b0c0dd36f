package com.pelvinex.mobileEnablement.dms.security

/**
 * Exception to be used to signal cryptographic errors
 */
class CryptoException : RuntimeException {
    constructor(message: String, cause: Throwable) : super(message, cause) {}
    constructor(message: String) : super(message) {}
}
