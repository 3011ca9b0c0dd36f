/*
 * Starts provisioning coroutines on one shared scope and sends their uncaught exceptions to a
 * LoggingExceptionHandler. CoroutineLauncher is itself a CoroutineExceptionHandler by delegation,
 * so an instance can sit in a coroutine context. launch builds one per call with only the host
 * set, which leaves the listener and the interface null.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.failures

import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.coroutines.LoggingExceptionHandler
import com.pelvinex.mobileEnablement.pushProvisioning.coroutines.ProvisioningScope
import com.pelvinex.mobileEnablement.pushProvisioning.coroutines.ThreadPoolDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Exception handler of the provisioning coroutines ([LoggingExceptionHandler]); [launch] starts a
 * coroutine whose failure goes to its host.
 */
class CoroutineLauncher(
    provisioningHandler: CoroutineHost? = null,
    listener: VisaPushProvisioningListener? = null,
    provisioningInterface: VisaPushProvisioningInterface? = null
) : CoroutineExceptionHandler by LoggingExceptionHandler(provisioningHandler, listener, provisioningInterface) {

    companion object {
        /**
         * SupervisorJob keeps one coroutine's failure from cancelling the others in this shared
         * scope; the scope lives as long as the class and nothing here cancels it.
         */
        private val scope = ProvisioningScope(SupervisorJob() + ThreadPoolDispatcher.getInstance())

        /**
         * An exception that escapes block goes to the handler built for host rather than to the
         * scope; the returned Job lets the caller cancel or join.
         */
        fun launch(host: CoroutineHost, block: suspend CoroutineScope.() -> Unit): Job =
            scope.launch(CoroutineLauncher(host), block = block)
    }
}
