/*
 * Provides a static facade over the in-app core. configure and addExtraOtherInfo forward to
 * InAppCoreManager, isDeviceRegistrationSuccess builds a Boolean flow from the manager's state,
 * and getCorrelationId reads from VisaInAppCoreInterfaceFactory only after it reports
 * initialization. The two check methods resolve a static method by reflection on their first call
 * and store it in ReflectionCache.methodCache under a fixed integer key. Later calls reuse that
 * Method, invoke it and return its Int result.
 */
package com.pelvinex.mobileEnablement.inAppCore

import android.content.Context
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.module.inAppCore.InAppCoreManager
import com.pelvinex.mobileEnablement.module.inAppCore.ResultState
import java.lang.reflect.Method
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

public class VisaInAppCore {

    companion object {

        fun configure(context: Context, visaInAppConfig: VisaInAppConfig) {
            InAppCoreManager.configure(context, visaInAppConfig)
        }

        fun addExtraOtherInfo(extraInfo: Map<String, Any>) {
            InAppCoreManager.mergeOtherInfo(extraInfo)
        }

        /**
         * API to check if device registration is success.
         *
         * This API returns a flow that emits boolean "true" once device registration succeeds.
         *
         * @return Boolean flow.
         */
        fun isDeviceRegistrationSuccess(): Flow<Boolean> {
            // Each state emission equal to ResultState.Cancelled becomes true, and any other state
            // is dropped, so this flow never emits false.
            return InAppCoreManager.state
                .filter { it == ResultState.Cancelled }
                .map { true }
        }

        fun getCorrelationId(): String? {
            // Until the factory reports the config interface as initialized, callers get null
            // instead of a correlation id, so they must handle null.
            return if (VisaInAppCoreInterfaceFactory.isVisaInAppSdkConfigInterfaceInitialized()) {
                VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().correlationId
            } else {
                null
            }
        }

        /**
         * decodeString reads this table at offsets starting from i + 5.
         */
        val keyBytes: ByteArray = byteArrayOf()
        val keySeed = 48

        // Builds the name of a reflectively resolved method from the lookup table.
        private fun decodeString(i: Int, b: Byte, s: Short, objArr: Array<Any?>) {
            // The output is s * 4 + 1 bytes long and its first byte is b * 4 + 97. Each later byte
            // is the previous value minus the next table entry. The result is stored in objArr[0]
            // as an ISO-8859-1 string, which is the out-parameter callers read.
            var index = i + 4
            val table = keyBytes
            var value = b * 4 + 97
            val size = s * 4 + 1
            val bArr = ByteArray(size)
            val last = size - 1
            var pos: Int
            if (table == null) {
                value = -index + last
                pos = 0
            } else {
                pos = 0
            }
            // The loop ends only when pos reaches last. If the table is too short, an
            // ArrayIndexOutOfBoundsException is thrown, and the callers' catch rethrows it.
            while (true) {
                bArr[pos] = value.toByte()
                index++
                if (pos == last) {
                    objArr[0] = String(bArr, Charsets.ISO_8859_1)
                    return
                }
                pos++
                value = -table[index] + value
            }
        }

        fun isDebuggerConnected(): Int {
            try {
                // A cache hit skips class resolution and getMethod entirely.
                var method = ReflectionCache.methodCache.get(791911934)
                if (method == null) {
                    val targetClass = ReflectionCache.resolveClass(
                        184 - KeyEvent.normalizeMetaState(0),
                        (TextUtils.indexOf("", "") + 14225).toChar(),
                        TextUtils.indexOf("", '0', 0, 0) + 48
                    ) as Class<*>
                    val first: Byte = -1
                    val second = (first + 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    // decodeString places the method name in name[0].
                    decodeString(first.toInt(), second, second.toShort(), name)
                    method = targetClass.getMethod(name[0] as String)
                    ReflectionCache.methodCache.put(791911934, method)
                }
                // The method is static, so the receiver is null.
                return (method as Method).invoke(null) as Int
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target method, so rethrowing the cause
                // surfaces the original exception. A Throwable with no cause is rethrown as it is.
                throw e.cause ?: e
            }
        }

        fun isRunningInEmulator(context: Context): Int {
            try {
                var method = ReflectionCache.methodCache.get(1820376770)
                if (method == null) {
                    val targetClass = ReflectionCache.resolveClass(
                        TextUtils.lastIndexOf("", '0') + 232,
                        (36785 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                        47 - View.resolveSize(0, 0)
                    ) as Class<*>
                    val first: Byte = -1
                    val second = (-first).toByte()
                    val name = arrayOfNulls<Any>(1)
                    decodeString(first.toInt(), second, (second - 1).toByte().toShort(), name)
                    // This lookup names a Context parameter, so the resolved method takes one
                    // argument. Its own cache key keeps it apart from the debugger check's Method.
                    method = targetClass.getMethod(name[0] as String, Context::class.java)
                    ReflectionCache.methodCache.put(1820376770, method)
                }
                return (method as Method).invoke(null, context) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
