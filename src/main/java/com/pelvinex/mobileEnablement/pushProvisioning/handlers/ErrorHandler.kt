package com.pelvinex.mobileEnablement.pushProvisioning.handlers

/**
 * Marks the handler that reports the wallet screens' failures to the caller's listener.
 */
interface ErrorHandler
