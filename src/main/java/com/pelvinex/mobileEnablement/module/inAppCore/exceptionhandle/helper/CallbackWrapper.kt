/*
 * Proxy handler that, on each call to the proxied interface, first removes the crash handler
 * registered under key and then forwards the call to callback.
 */
package com.pelvinex.mobileEnablement.module.inAppCore.exceptionhandle.helper

import com.pelvinex.mobileEnablement.displayCard.crash.CrashHandler
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Forwards every call to [callback] after unregistering the crash handler for [key].
 */
internal class CallbackWrapper<T>(private val callback: T, private val key: String) :
    InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        Logger.log("UEH callback proxy $method")
        CrashHandler.unregister(key)

        // Proxy passes null args for no-argument methods, so they become an empty array before
        // forwarding.
        return method.invoke(callback, *(args ?: emptyArray<Any>()))
    }
}
