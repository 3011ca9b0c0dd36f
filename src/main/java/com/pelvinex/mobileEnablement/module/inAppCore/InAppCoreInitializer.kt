package com.pelvinex.mobileEnablement.module.inAppCore

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.BlockCipher
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedRefreshTask(
    private val retryDelaySeconds: Long,
    private val sessionHandle: SessionHandle
) {
    suspend fun runSuspend(scope: CoroutineScope?) {
        InAppCoreInitializer.logTag()
        System.currentTimeMillis()
        delay(retryDelaySeconds * 1000L)
        InAppCoreInitializer.logTag()
        System.currentTimeMillis()
        sessionHandle.refresh()
        val counter = stateH + 31
        stateC = counter % 128
    }

    companion object {
        var keyBytes: ByteArray? = null
        var keySeed = 0

        init {
            initKeyBytes()
        }

        private var stateA = 0
        private var stateB = 1
        private var stateC = 0
        private var stateH = 1
        private var encodedInts: IntArray? = intArrayOf()

        private fun initKeyBytes() {
            keyBytes = byteArrayOf()
            keySeed = 78
        }

        // Decodes an encoded string block by block, with key words and round steps resolved through reflection.
        private fun decodeString(encoded: IntArray, length: Int, result: Array<Any?>) {
            val cipher = BlockCipher()
            val block = CharArray(4)
            val output = CharArray(encoded.size * 2)
            var source = encodedInts
            if (source != null) {
                val startCounter = stateA + 29
                stateB = startCounter % 128
                val mapped = IntArray(source.size)
                var index = 0
                while (index < source.size) {
                    val word = source[index]
                    val value = try {
                        var method: Any? = ReflectionCache.methodCache[376612595]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                KeyEvent.keyCodeFromString("") + 1831,
                                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                                TextUtils.lastIndexOf("", '0') + 47
                            ) as Class<*>
                            val seed: Byte = 1
                            val offset = (-seed).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildKeyString(seed.toShort(), offset.toInt(), (offset + 1).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[376612595] = method
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                    index++
                    val stepCounter = stateA + 101
                    stateB = stepCounter % 128
                }
                source = mapped
            }
            val key = IntArray(source!!.size)
            var keySource = encodedInts
            if (keySource != null) {
                val mapped = IntArray(keySource.size)
                val startCounter = stateB + 113
                stateA = startCounter % 128
                for (index in keySource.indices) {
                    val word = keySource[index]
                    val value = try {
                        var method: Any? = ReflectionCache.methodCache[376612595]
                        if (method == null) {
                            val classId = 1831 - (ViewConfiguration.getTouchSlop() shr 8)
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val cls = ReflectionCache.loadClass(
                                classId,
                                (1 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
                                TextUtils.indexOf("", "") + 46
                            ) as Class<*>
                            val seed: Byte = 1
                            val offset = (-seed).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildKeyString(seed.toShort(), offset.toInt(), (offset + 1).toByte(), name)
                            method = cls.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[376612595] = method
                        }
                        (method as Method).invoke(null, word) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    mapped[index] = value
                }
                keySource = mapped
            }
            java.lang.System.arraycopy(keySource, 0, key, 0, source.size)
            cipher.index = 0
            while (cipher.index < encoded.size) {
                val blockCounter = stateA + 61
                stateB = blockCounter % 128
                block[0] = (encoded[cipher.index] shr 16).toChar()
                block[1] = encoded[cipher.index].toChar()
                block[2] = (encoded[cipher.index + 1] shr 16).toChar()
                block[3] = encoded[cipher.index + 1].toChar()
                cipher.left = (block[0].code shl 16) + block[1].code
                cipher.right = (block[2].code shl 16) + block[3].code

                BlockCipher.expandKey(key)

                for (round in 0..15) {
                    val roundCounter = stateB + 123
                    stateA = roundCounter % 128
                    cipher.left = cipher.left xor key[round]
                    val mixed = BlockCipher.mix(cipher.left)
                    val value = try {
                        var method: Any? = ReflectionCache.methodCache[2045512679]
                        if (method == null) {
                            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                            val minVolume = AudioTrack.getMinVolume()
                            val cls = ReflectionCache.loadClass(
                                (if (currentThreadTimeMillis < -1L) -1 else if (currentThreadTimeMillis == -1L) 0 else 1) + 1639,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                                51 - TextUtils.getOffsetBefore("", 0)
                            ) as Class<*>
                            val seed: Byte = 0
                            val offset = (seed - 1).toByte()
                            val name = arrayOfNulls<Any>(1)
                            buildKeyString(seed.toShort(), offset.toInt(), (offset + 1).toByte(), name)
                            method = cls.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methodCache[2045512679] = method
                        }
                        (method as Method).invoke(null, cipher, mixed, cipher, cipher) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    cipher.left = cipher.right
                    cipher.right = value
                }

                val swap = cipher.left

                cipher.left = cipher.right
                cipher.right = swap
                cipher.right = cipher.right xor key[16]
                cipher.left = cipher.left xor key[17]
                block[0] = (cipher.left ushr 16).toChar()
                block[1] = cipher.left.toChar()
                block[2] = (cipher.right ushr 16).toChar()
                block[3] = cipher.right.toChar()
                BlockCipher.expandKey(key)
                output[cipher.index * 2] = block[0]
                output[cipher.index * 2 + 1] = block[1]
                output[cipher.index * 2 + 2] = block[2]
                output[cipher.index * 2 + 3] = block[3]
                try {
                    var method: Any? = ReflectionCache.methodCache[1226390995]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            (ViewConfiguration.getPressedStateDuration() shr 16) + 1547,
                            (Drawable.resolveOpacity(0, 0) + 34599).toChar(),
                            47 - (Process.myTid() shr 22)
                        ) as Class<*>
                        val seed: Byte = 3
                        val offset = (seed - 4).toByte()
                        val name = arrayOfNulls<Any>(1)
                        buildKeyString(seed.toShort(), offset.toInt(), (offset + 1).toByte(), name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1226390995] = method
                    }
                    (method as Method).invoke(null, cipher, cipher)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val endCounter = stateA + 25
                stateB = endCounter % 128
            }
            result[0] = String(output, 0, length)
        }

        // Builds a string from keyBytes, starting from a seed value and subtracting successive bytes.
        private fun buildKeyString(s: Short, i: Int, b: Byte, o: Array<Any?>) {
            var current = s + 75
            val source = keyBytes
            var sourceIndex = i + 4
            val size = b * 4 + 1
            val out = ByteArray(size)
            var position = 0
            if (source == null) {
                current = -current + size
            }
            while (true) {
                sourceIndex++
                val next = position + 1
                out[position] = current.toByte()
                if (next == size) {
                    // each byte becomes the char with the same low eight bits
                    o[0] = String(CharArray(out.size) { (out[it].toInt() and 0xff).toChar() })
                    return
                }
                current = -source!![sourceIndex] + current
                position = next
            }
        }
    }
}
