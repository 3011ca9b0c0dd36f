/*
 * Runs root and hook checks by calling static methods on classes loaded through ReflectionCache,
 * caching each resolved Method under a fixed integer key so later calls skip the lookup.
 * checkDeviceRooted suspends until the invoked checker calls back through RootCheckCallback, while
 * isHookDetected reads an Int return value directly. Method names come from decodeLookupName,
 * which reads lookupNameBytes, so the init block must set that array and cipherKey before either
 * check runs. Both checks log their failures; the root check turns a failure into a failed Result
 * and the hook check into true.
 */
package com.pelvinex.mobileEnablement.displayCard.detection

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState2
import com.pelvinex.mobileEnablement.displayCard.devicecheck.DeviceCheckCallbacks
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * [RootDetector] class to detect if device is rooted or being hooked
 *
 */
internal object RootDetector {
    /**
     * Checks if device is rooted
     * @param context - Context object
     * @return [Result] delivered by the native check, or a failure if the check could not be started
     */
    suspend fun checkDeviceRooted(context: Context?): Result<Boolean> {
        // suspendCoroutine hands the continuation to the callback, and the coroutine stays
        // suspended until onResult or the catch block below resumes it.
        return suspendCoroutine<Result<Boolean>> { continuation ->
                try {
                    val callback = RootCheckCallback(continuation)
                    // The inner catch rethrows the cause, so the checker's own exception replaces
                    // the InvocationTargetException from invoke before it is logged.
                    try {
                        // Uses the Method cached by an earlier call; on a miss it is resolved once
                        // and stored under the same key.
                        var method = ReflectionCache.methodCache[1395401639]
                        if (method == null) {
                            val checkerClass = ReflectionCache.loadClass(
                                324 - TextUtils.indexOf("", '0'),
                                (Process.getGidForName("") + 18590).toChar(),
                                47 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                            ) as Class<*>
                            val methodName = arrayOfNulls<Any>(1)
                            // With count 1 and key 0, decodeLookupName fills a one-byte buffer
                            // with 100 - 1, so the name is a single character.
                            decodeLookupName(0, 1, 0, methodName)
                            // The parameter types must be exactly Context, primitive int and
                            // ResultCallback, or getMethod throws NoSuchMethodException, which
                            // reaches the outer catch.
                            method = checkerClass.getMethod(
                                methodName[0] as String,
                                Context::class.java,
                                Int::class.javaPrimitiveType,
                                DeviceCheckCallbacks.ResultCallback::class.java
                            )
                            ReflectionCache.methodCache[1395401639] = method
                        }
                        (method as Method).invoke(null, context, 999, callback)
                    } catch (throwable: Throwable) {
                        // Unwrap the reflective invocation failure
                        throw throwable.cause ?: throwable
                    }
                } catch (throwable: Throwable) {
                    // A check that fails to start still resumes the caller, here with a failed
                    // Result.
                    Logger.log("RootDetector.checkDeviceRooted exception $throwable")
                    continuation.resume(Result.failure(throwable))
                }
            }
    }

    /**
     *
     * Checks if any hooking detected
     * @param context Application context
     * @return true if hooking detected otherwise false
     */
    fun isHookDetected(context: Context): Boolean {
        return try {
            try {
                // This is a separate cache key from the root check, so the two Methods never
                // overwrite each other.
                var method = ReflectionCache.methodCache[1328037897]
                if (method == null) {
                    // The sign of the timeout, mapped to -1, 0 or 1, adjusts the class index
                    // passed to loadClass.
                    val secs = ViewConfiguration.getZoomControlsTimeout()
                    val checkerClass = ReflectionCache.loadClass(
                        (if (secs < 0L) -1 else if (secs == 0L) 0 else 1) + 277,
                        KeyEvent.keyCodeFromString("").toChar(),
                        TextUtils.indexOf("", '0', 0, 0) + 48
                    ) as Class<*>
                    val methodName = arrayOfNulls<Any>(1)
                    // With count 0 and key 0, the name is one character built from 100.
                    decodeLookupName(0, 0, 0, methodName)
                    // The resolved method takes only a Context, and its return value is cast to
                    // Int; any nonzero value means a hook.
                    method = checkerClass.getMethod(methodName[0] as String, Context::class.java)
                    ReflectionCache.methodCache[1328037897] = method
                }
                ((method as Method).invoke(null, context) as Int) != 0
            } catch (throwable: Throwable) {
                // Unwrap the reflective invocation failure
                throw throwable.cause ?: throwable
            }
        } catch (throwable: Throwable) {
            // Any lookup, invocation or cast error counts as a detected hook.
            Logger.log("RootDetector.isHookDetected exception $throwable")
            true
        }
    }

    /**
     * This is the table that decodeLookupName subtracts from; it is set in init.
     */
    private var lookupNameBytes: ByteArray? = null
    private var lookupNameSeed = 0
    /**
     * decodeString reads this key after setKey assigns it in init.
     */
    private var cipherKey = 0L

    /**
     * This block is declared after the properties above, so its assignments run after their
     * initial values and are not overwritten.
     */
    init {
        initLookupNameBytes()
        setKey()
    }


    /**
     * Decodes str through CipherState2 and writes the result into objArr[0]; the first four
     * decoded chars act as a header that is dropped from the output.
     */
    private fun decodeString(
        str: String?,
        s: Int,
        objArr: Array<Any?>
    ) {
        val chars = str?.toCharArray()
        val cipherState =
            CipherState2()
        // The key passed here is cipherKey XORed with a fixed constant, and s is forwarded as the
        // decode parameter.
        val processedChars = CipherState2.decode(
            cipherKey xor 0x115ecac6fe020ea6L,
            chars,
            s
        )
        // Starts after the four-char header; offset is the position within the payload, so
        // position 6 gives offset 2.
        cipherState.position = 4
        while (cipherState.position < processedChars.size) {
            cipherState.offset =
                cipherState.position - 4
            val idx: Int = cipherState.position
            // Each payload char is XORed with the header char at position % 4, so position 6 uses
            // header index 2.
            val temp: Long = (processedChars[cipherState.position]
                .code xor processedChars[cipherState.position % 4].code).toLong()
            val temp2: Long = cipherState.offset.toLong()
            val tempKey: Long = cipherKey
            // The resolved static method receives the XORed value, the payload offset and
            // cipherKey, and returns the char that is stored back at idx.
            val decryptedCharValue = try {
                var method = ReflectionCache.methodCache[-913542136]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        TextUtils.indexOf("", '0') + 2923,
                        KeyEvent.getDeadChar(0, 0).toChar(),
                        ExpandableListView.getPackedPositionType(0L) + 47
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache[-913542136] = method
                }
                (method as Method).invoke(null, temp, temp2, tempKey) as Char
            } catch (throwable: Throwable) {
                throw throwable.cause ?: throwable
            }

            processedChars[idx] = decryptedCharValue
            // Nothing else in the loop changes position, so this call must advance
            // cipherState.position for the loop to end.
            try {
                var method = ReflectionCache.methodCache[1524650808]
                if (method == null) {
                    val classIndex = Color.green(0) + 2969
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    method = (ReflectionCache.loadClass(
                        classIndex,
                        ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar(),
                        View.resolveSizeAndState(0, 0, 0) + 47
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1524650808] = method
                }
                (method as Method).invoke(null, cipherState, cipherState)
            } catch (throwable: Throwable) {
                throw throwable.cause ?: throwable
            }
        }
        // Skips the four header chars and returns the rest of the buffer as the decoded string.
        objArr[0] = String(
            processedChars,
            4,
            processedChars.size - 4
        )
    }


    /**
     * Assigns the fixed key that decodeString combines with its own constant.
     */
    private fun setKey() {
        cipherKey = -7655993780863269541L
    }

    /**
     * Builds a name of key * 4 + 1 bytes. It starts at 100 - count, subtracts successive
     * lookupNameBytes entries starting from index 4 - offset * 3, and decodes the bytes as
     * ISO-8859-1, one char per byte.
     */
    private fun decodeLookupName(
        offset: Short, count: Byte, key: Byte,
        output: Array<Any?>
    ) {
        var currentValue = 100 - count
        // Both callers pass key 0, so the buffer holds a single byte and the loop ends on its
        // first pass without reading lookupNameBytes.
        val decodedBuffer = ByteArray(key * 4 + 1)
        val length = decodedBuffer.size - 1
        var arrayIndex = 4 - offset * 3
        var loopIndex = -1
        val nameBytes = lookupNameBytes

        if (nameBytes == null) {
            currentValue += -arrayIndex
            arrayIndex += 1
        }

        while (true) {
            loopIndex += 1
            // toByte keeps only the low eight bits, so running values outside -128..127 wrap.
            decodedBuffer[loopIndex] = currentValue.toByte()

            // Stops right after filling the last slot, so the table is read exactly length times.
            if (loopIndex == length) {
                // Convert buffer to String and assign to output
                output[0] = String(decodedBuffer, Charsets.ISO_8859_1)
                break
            }

            // For key greater than 0, the table must hold every index from 4 - offset * 3 through
            // that index plus key * 4 - 1.
            currentValue += -(nameBytes!![arrayIndex]).toInt()
            arrayIndex++
        }
    }


    /**
     * Assigns an empty table, so only calls with key 0 can complete without an index error.
     */
    private fun initLookupNameBytes() {
        lookupNameBytes = ByteArray(0)
        lookupNameSeed = 160
    }
}
