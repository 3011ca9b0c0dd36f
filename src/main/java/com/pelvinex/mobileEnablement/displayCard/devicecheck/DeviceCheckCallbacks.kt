package com.pelvinex.mobileEnablement.displayCard.devicecheck

/**
 * Callbacks of the root/hook checker. The checker itself is one of the classes the SDK resolves by
 * number (see ReflectionCache); it is not part of this build, so no check ever calls back here.
 */
interface DeviceCheckCallbacks {
    interface ResultCallback {
        fun onResult(errorCode: Int, result: Int)
    }
}
