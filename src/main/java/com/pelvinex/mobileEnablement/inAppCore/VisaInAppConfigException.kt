/*
 * Unchecked exception whose message is empty by default and is passed up to
 * UnsupportedOperationException.
 */
package com.pelvinex.mobileEnablement.inAppCore

class VisaInAppConfigException(override val message: String = "") : UnsupportedOperationException(message)
