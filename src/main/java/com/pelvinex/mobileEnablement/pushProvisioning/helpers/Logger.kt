package com.pelvinex.mobileEnablement.pushProvisioning.helpers

/** [Logger2] under the name some scenario listeners use. */
typealias Logger = Logger2
