package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import java.lang.reflect.Method
import kotlin.math.sign

// Byte table from which the names of reflected methods are rebuilt
@JvmField
var methodNameBytes: ByteArray? = byteArrayOf()

@JvmField
val methodNameSeed = 80

// Key handed to the reflected character transform
private var charKey = -1493266159

fun buildEndpoint(vararg segments: String?): Endpoint {
    val firstPattern = Regex(
        decodeString(
            MotionEvent.axisFromString("") + 4,
            KeyEvent.getDeadChar(0, 0) + 3,
            true,
            (ViewConfiguration.getTapTimeout() shr 16) + 159,
            ""
        ).intern()
    )
    val secondPattern = Regex(
        decodeString(
            4 - SystemClock.uptimeMillis().sign,
            3 - signOf(AudioTrack.getMinVolume()),
            true,
            140 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            ""
        ).intern()
    )
    val trimmed = segments
        .filter { !it.isNullOrEmpty() }
        .map { it?.replaceFirst(firstPattern, "")?.replaceFirst(secondPattern, "") }
    val separator = decodeString(
        ViewConfiguration.getGlobalActionKeyTimeout().sign,
        -TextUtils.indexOf("", '0'),
        true,
        View.MeasureSpec.getMode(0) + 129,
        ""
    ).intern()

    return Endpoint(trimmed.joinToString(separator))
}

private fun signOf(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1

// Shifts each char by the offset, runs it through a reflected transform,
// then rotates the result and optionally reverses it.
private fun decodeString(rotation: Int, length: Int, reverse: Boolean, offset: Int, encoded: String): String {
    val source = encoded.toCharArray()
    val state = DecodeState()
    var chars = CharArray(length)
    state.index = 0
    while (state.index < length) {
        state.current = source[state.index]
        chars[state.index] = (offset + state.current.code).toChar()
        val position = state.index
        val transformed = try {
            var method = ReflectionCache.methodCache.get(-7365674)
            if (method == null) {
                val owner = ReflectionCache.resolveClass(
                    2300 - KeyEvent.getModifierMetaStateMask().toByte(),
                    (TextUtils.indexOf("", "", 0) + 5199).toChar(),
                    signOf(ViewConfiguration.getScrollFriction()) + 47
                ) as Class<*>
                method = owner.getMethod(
                    decodeMethodName(1, -1, 0),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                ReflectionCache.methodCache.put(-7365674, method)
            }
            (method as Method).invoke(null, chars[position].code, charKey) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        chars[position] = transformed
        // The reflected method moves the state on to the next char
        try {
            var method = ReflectionCache.methodCache.get(1162980517)
            if (method == null) {
                val owner = ReflectionCache.resolveClass(
                    signOf(AudioTrack.getMinVolume()) + 848,
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    TextUtils.indexOf("", "", 0) + 47
                ) as Class<*>
                method = owner.getMethod(decodeMethodName(0, -1, 0), Any::class.java, Any::class.java)
                ReflectionCache.methodCache.put(1162980517, method)
            }
            (method as Method).invoke(null, state, state)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    if (rotation > 0) {
        state.rotation = rotation
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
        System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
    }
    if (reverse) {
        val reversed = CharArray(length)
        state.index = 0
        while (state.index < length) {
            reversed[state.index] = chars[length - state.index - 1]
            try {
                var method = ReflectionCache.methodCache.get(1162980517)
                if (method == null) {
                    val owner = ReflectionCache.resolveClass(
                        Color.blue(0) + 848,
                        (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                        47 - View.MeasureSpec.getSize(0)
                    ) as Class<*>
                    method = owner.getMethod(decodeMethodName(0, -1, 0), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(1162980517, method)
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        chars = reversed
    }
    return String(chars)
}

private fun decodeMethodName(base: Int, start: Int, size: Int): String {
    var position = start + 4
    val source = methodNameBytes
    val count = size * 4 + 1
    var value = 116 - base
    val result = ByteArray(count)
    var index = -1
    val last = count - 1
    if (source == null) {
        value = position + last
        index = -1
    }
    while (true) {
        index++
        result[index] = value.toByte()
        position++
        if (index == last) {
            return String(result, Charsets.ISO_8859_1)
        }
        value += source!![position]
    }
}
