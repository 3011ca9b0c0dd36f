/*
 * Handles a failed card provisioning by logging the error type and mapping it, together with any
 * network error, to a VPError. It then sends a failure event to AnalyticsReporter and notifies the
 * session listener on the main dispatcher. Two analytics fields are built at run time by
 * decodeString. decodeString transforms characters from encodedChars through static methods that
 * are looked up by reflection and cached in ReflectionCache under numeric keys.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.failures

import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexHolder
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val encodedChars = charArrayOf()
/**
 * Passed as the third long argument to every character transform in decodeString.
 */
private var cipherKey: Long = -4242303907022904543L

internal suspend fun CardProvisioningSession.reportCardProvisionFailure(type: VPErrorType, networkError: NetworkError?) {
    Logger.log("VCEH CARD PROVISION Failure :  ${type.code}  ${type.description}")
    val error = PushErrorMapper.toVPError(type, networkError)
    // A null networkError makes the status-code field the text "null", because toString on a
    // nullable receiver returns that text.
    AnalyticsReporter.reportFailure(
        decodeString(0, 21, 0.toChar()).intern(),
        decodeString(21, 17, 0.toChar()).intern(),
        error.type.description,
        networkError?.getStatusCode().toString(),
        error.type.code
    )
    // The listener callback runs on Main only after logging and analytics have finished, and this
    // function suspends until it returns.
    withContext(Dispatchers.Main) {
        notifyCardProvisioningFailure(error)
    }
}

/**
 * Decodes [length] characters starting at [offset] of [encodedChars] with [key],
 * using the cipher methods resolved through [ReflectionCache].
 */
private fun decodeString(offset: Int, length: Int, key: Char): String {
    // holder.index serves as the loop counter in both passes and is advanced only through the
    // cached method.
    val holder = IndexHolder()
    val values = LongArray(length)
    holder.index = 0
    while (holder.index < length) {
        val position = holder.index
        val encoded = encodedChars[offset + holder.index]
        // Each character code is first widened to a Long by a cached method.
        val expanded = invokeCached(1075736359, arrayOf(Int::class.java), encoded.code) as Long
        val index = holder.index.toLong()
        val currentKey = cipherKey
        // The output value depends on the widened character, its position, cipherKey and the key
        // argument.
        values[position] = invokeCached(
            -1858653022,
            arrayOf(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
            expanded, index, currentKey, key.code
        ) as Long
        // Advances holder.index
        invokeCached(-291208670, arrayOf(Any::class.java, Any::class.java), holder, holder)
    }
    val chars = CharArray(length)
    holder.index = 0
    while (holder.index < length) {
        // Each result keeps only its low 16 bits, because toInt and then toChar truncate it.
        chars[holder.index] = values[holder.index].toInt().toChar()
        invokeCached(-291208670, arrayOf(Any::class.java, Any::class.java), holder, holder)
    }
    return String(chars)
}

/** Looks up (and caches) the static cipher method for [cacheKey] and invokes it with [args]. */
private fun invokeCached(cacheKey: Int, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
    try {
        var method = ReflectionCache.methodCache[cacheKey]
        if (method == null) {
            // The lookup happens only on the first use of each cacheKey, and later calls reuse the
            // stored Method.
            method = (ReflectionCache.loadClass(50, 56811.toChar(), 0) as Class<*>)
                .getMethod("", *parameterTypes)
            ReflectionCache.methodCache[cacheKey] = method
        }
        // The null receiver means the target must be a static method.
        return (method as java.lang.reflect.Method).invoke(null, *args)
    } catch (e: Throwable) {
        // An InvocationTargetException is unwrapped so that callers see the exception the target
        // threw. Errors that have no cause are rethrown as they are.
        throw e.cause ?: e
    }
}
