/*
 * Gives the wallet flows ErrorHandler as another name for EventDispatcher, plus a reader of its
 * listener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.listener

import com.pelvinex.mobileEnablement.pushProvisioning.events.EventDispatcher
import com.pelvinex.mobileEnablement.pushProvisioning.events.ProvisioningEventListener
import java.lang.ref.WeakReference

/** [EventDispatcher] under the names the wallet flows use. */
typealias ErrorHandler = EventDispatcher

object ErrorHandlerHolder {
    /**
     * Reads the field on each call, so a later register is seen; get() may return null.
     */
    fun handlerReference(): WeakReference<ProvisioningEventListener> = EventDispatcher.listener
}
