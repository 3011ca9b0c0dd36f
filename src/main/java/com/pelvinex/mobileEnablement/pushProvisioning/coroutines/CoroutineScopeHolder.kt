/*
 * Wraps a given coroutine context as a CoroutineScope, so coroutines launched from this scope
 * start with exactly that context.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CoroutineScopeHolder(private val context: CoroutineContext) : CoroutineScope {
    override val coroutineContext: CoroutineContext get()= context
}
