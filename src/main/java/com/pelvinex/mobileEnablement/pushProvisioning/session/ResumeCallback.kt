package com.pelvinex.mobileEnablement.pushProvisioning.session

/**
 * Told when the wallet check that a resumed spinner screen waits for has ended.
 */
interface ResumeCallback {
    fun onCompleted()
}
