/*
 * Sends an encrypted wallet provisioning request and decodes the encrypted reply into a
 * WalletListResponse. provisionWallet builds the endpoint path, adds two strings produced by
 * getPairedTableStringByte to a copy of the default headers (the second also passes through
 * createAuthHeader with the same path), and posts the body from encryptBody.
 * getPairedTableStringByte builds each string from the encodedBytes table, using static methods
 * found by reflection and cached in ReflectionCache. The companion's cursorA and cursorB are
 * shared by every call and change on each call, and their parity picks some branches.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState2
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.WalletListResponse
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.WalletRequest
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

/**
 * Inherits environmentConfig, dataProvider and defaultHeaders from BaseService, and uses them for
 * every request it sends.
 */
class AndroidWalletService(
    configuration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(configuration, httpConfiguration) {

    /**
     * Suspends while the post runs, then returns the reply after decode, so both request failures
     * and decode results come back as a NetworkResult.
     */
    suspend fun provisionWallet(
        walletRequest: WalletRequest
    ): NetworkResult<WalletListResponse> {
        // With apiProductPath "p" and externalAppId "a", this gives "/p/apps/a/androidWallets".
        // The same string is appended to baseUrl and passed to createAuthHeader, so the header is
        // built over exactly the path that is posted to.
        val productPath = "/" + environmentConfig.apiProductPath + "/apps/" + environmentConfig.externalAppId + "/androidWallets"
        // The reply is read as a BaseEncDataModel, whose runtime Type comes from
        // EncDataModelTypeToken; its plain fields are only available after the decode below.
        val res = dataProvider.post<BaseEncDataModel>(
            Endpoint("${environmentConfig.baseUrl}$productPath"),
            defaultHeaders.newBuilder()
                .add(
                    getPairedTableStringByte(
                        (ViewConfiguration.getPressedStateDuration() shr 16) - 64,
                        ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toByte(),
                        TextUtils.indexOf("", "", 0).toShort(),
                        -1932189051 - ViewConfiguration.getScrollFriction()
                            .let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                        KeyEvent.getModifierMetaStateMask().toByte() + 535293144
                    ).intern(),
                    createAuthHeader(
                        getPairedTableStringByte(
                            TextUtils.lastIndexOf("", '0', 0, 0) - 72,
                            (ViewConfiguration.getEdgeSlop() shr 16).toByte(),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toShort(),
                            -1932189037 - View.MeasureSpec.getSize(0),
                            535293155 - Color.alpha(0)
                        ).intern(),
                        productPath
                    )
                )
                .build(),
            encryptBody(walletRequest),
            EncDataModelTypeToken().type
        )

        // Turns the encrypted model in the result into a WalletListResponse.
        return res.decode(WalletListResponse::class.java)
    }

    companion object {
        /**
         * Every table element and salt is XORed with this long and then narrowed to Int, Byte or
         * Short, so only its low bits can change a value.
         */
        private const val MASK = 0xfadc051b098bea7L

        /**
         * cursorA and cursorB are stepped modulo 128 on each call, so they stay in 0..127. Where a
         * step's parity is tested, it chooses between the byte-mapping branches and between the
         * shift and add forms of the length.
         */
        private var cursorA = 0
        private var cursorB = 1
        private val saltB = -1332166934
        private val saltC = 1350610318
        private val saltD = -1011719398
        /**
         * Read only on the paths taken when encodedBytes is null.
         */
        private var shortTable: ShortArray? = null

        // Decodes an obfuscated string from the encoded tables.
        private fun getPairedTableStringByte(
            limit: Int,
            xorKey: Byte,
            addend: Short,
            seed: Int,
            start: Int
        ): String {
            // state carries position, counter, previous and current across the reflective call and
            // the decode loop.
            val state = DecodeState2()
            val builder = StringBuilder()
            // The reflective "z" method, given limit and saltB, yields the string length; -1 means
            // the length must be read from the table instead.
            var decoderOutput: Int = try {
                // The Method is cached under a fixed key after the first lookup, so later calls
                // skip loadClass and getMethod.
                var method = ReflectionCache.cache[-1357865107]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        50 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (56811 - (android.os.Process.myTid() shr 22)).toChar(),
                        ViewConfiguration.getScrollDefaultDelay() shr 16
                    ) as Class<*>).getMethod("z", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[-1357865107] = method
                }
                (method as Method).invoke(null, limit, saltB) as Int
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the target, so the cause is rethrown when
                // present so that callers see the original error.
                throw e.cause ?: e
            }
            // Kept as a flag because it also adds 1 to the start position computed below.
            val lengthMissing = decoderOutput == -1
            if (lengthMissing) {
                val step = cursorB + 105
                cursorA = step % 128
                // Each byte of the table is passed through the reflective "D" method into a new
                // array. The result only decides whether the byte-table path or the shortTable
                // path is used; the length is then read from encodedBytes itself.
                var localBytes: ByteArray? = encodedBytes
                if (localBytes != null) {
                    val byteLength = localBytes.size
                    val byteArray = ByteArray(byteLength)
                    var i = 0
                    while (i < byteLength) {
                        val loopStep = cursorA + 31
                        cursorB = loopStep % 128
                        // On an even step, i is reset to 0 after the mapping instead of advancing.
                        if (loopStep % 2 == 0) {
                            val source = localBytes[i]
                            byteArray[i] = try {
                                var method = ReflectionCache.cache[1074574510]
                                if (method == null) {
                                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    method = (ReflectionCache.loadClass(
                                        50 - View.MeasureSpec.getSize(0),
                                        (56811 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)).toChar(),
                                        TextUtils.getCapsMode("", 0, 0)
                                    ) as Class<*>).getMethod("D", Int::class.javaPrimitiveType)
                                    ReflectionCache.cache[1074574510] = method
                                }
                                (method as Method).invoke(null, source.toInt()) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            i *= 0
                            continue
                        }
                        val source = localBytes[i]
                        byteArray[i] = try {
                            var method = ReflectionCache.cache[1074574510]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 50,
                                    (ImageFormat.getBitsPerPixel(0) + 56812).toChar(),
                                    -1 - KeyEvent.getModifierMetaStateMask().toByte()
                                ) as Class<*>).getMethod("D", Int::class.javaPrimitiveType)
                                ReflectionCache.cache[1074574510] = method
                            }
                            (method as Method).invoke(null, source.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        i++
                    }
                    localBytes = byteArray
                }
                // The index into the table is obtained from "z" with start and saltC.
                if (localBytes != null) {
                    val branchStep = cursorA + 117
                    cursorB = branchStep % 128
                    val combined: Int
                    // The parity of branchStep picks the form: the even case shifts the unmasked
                    // byte right by the unmasked saltB, the odd case adds it.
                    if (branchStep % 2 == 0) {
                        val table = encodedBytes!!
                        val tableIndex = try {
                            var method = ReflectionCache.cache[-1357865107]
                            if (method == null) {
                                val uptimeMillis = SystemClock.uptimeMillis()
                                method = (ReflectionCache.loadClass(
                                    50 - Gravity.getAbsoluteGravity(0, 0),
                                    (56812 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                                    KeyEvent.getDeadChar(0, 0)
                                ) as Class<*>).getMethod("z", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache[-1357865107] = method
                            }
                            (method as Method).invoke(null, start, saltC) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        combined = (table[tableIndex].toLong() xor MASK).toInt().toByte().toInt() ushr
                                (saltB.toLong() xor MASK).toInt()
                    } else {
                        val table = encodedBytes!!
                        val tableIndex = try {
                            var method = ReflectionCache.cache[-1357865107]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    (android.os.Process.myPid() shr 22) + 50,
                                    (TextUtils.indexOf("", "", 0, 0) + 56811).toChar(),
                                    android.os.Process.myTid() shr 22
                                ) as Class<*>).getMethod("z", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.cache[-1357865107] = method
                            }
                            (method as Method).invoke(null, start, saltC) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        combined = (table[tableIndex].toLong() xor MASK).toInt().toByte().toInt() +
                                (saltB.toLong() xor MASK).toInt()
                    }
                    // Narrowing to Byte keeps the length in -128..127, so a value above 127
                    // becomes negative and produces an empty string.
                    decoderOutput = combined.toByte().toInt()
                } else {
                    // Uses the same formula as the add branch, but reads a Short at start plus the
                    // unmasked saltC.
                    decoderOutput = ((shortTable!![start + (saltC.toLong() xor MASK).toInt()].toLong() xor MASK)
                        .toInt().toShort() + (saltB.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips decoding and returns an empty string.
            if (decoderOutput > 0) {
                // This is the index of the last table element that will be read. Characters are
                // taken by walking backward from here.
                state.position = start + decoderOutput - 2 + (saltC.toLong() xor MASK).toInt() +
                        (if (lengthMissing) 1 else 0)
                // "F" takes state, seed, saltD and builder and returns the builder as a
                // StringBuilder. It must set state.current to the first character, because that
                // value is appended and then used as previous.
                val result = try {
                    var method = ReflectionCache.cache[-339536359]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - View.MeasureSpec.getSize(0),
                            AndroidCharacter.getMirror('0') + 56763,
                            ViewConfiguration.getLongPressTimeout() shr 16
                        ) as Class<*>).getMethod(
                            "F",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        ReflectionCache.cache[-339536359] = method
                    }
                    (method as Method).invoke(null, state, seed, saltD, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                // The unmasked copy is only checked for null, which sets isComplex. The loop still
                // reads encodedBytes and unmasks each element as it goes.
                var complexTable: ByteArray? = encodedBytes
                if (complexTable != null) {
                    val tableLength = complexTable.size
                    val unmasked = ByteArray(tableLength)
                    for (index in 0 until tableLength) {
                        unmasked[index] = (complexTable[index].toLong() xor MASK).toInt().toByte()
                    }
                    complexTable = unmasked
                }
                val isComplex: Boolean
                if (complexTable != null) {
                    val step = cursorB + 65
                    cursorA = step % 128
                    isComplex = true
                } else {
                    isComplex = false
                }
                // The count starts at 1 because the first character was already appended after
                // "F".
                state.counter = 1
                while (state.counter < decoderOutput) {
                    val loopStep = cursorB + 111
                    cursorA = loopStep % 128
                    if (isComplex) {
                        // Post-decrement reads the current position and moves one element toward
                        // the table's start.
                        val encoded = (encodedBytes!![state.position--].toLong() xor MASK).toInt().toByte()
                        // Each character is the previous code plus ((encoded + addend) narrowed,
                        // XOR xorKey). For example, previous 65, encoded 3, addend 2 and xorKey 1
                        // give 5 xor 1 = 4, so the character is 69, 'E'.
                        state.current = (state.previous.code +
                                ((encoded + addend).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        // Same rule as the byte branch, but with Short narrowing, so values above
                        // 127 keep their sign.
                        val encoded = (shortTable!![state.position--].toLong() xor MASK).toInt().toShort()
                        state.current = (state.previous.code +
                                ((encoded + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                    }

                    builder.append(state.current)
                    state.previous = state.current
                    state.counter++
                    val endStep = cursorB + 55
                    cursorA = endStep % 128
                }
            }

            // The builder holds the character from "F" followed by every character from the loop,
            // in the order they were produced.
            return builder.toString()
        }

        /**
         * Elements are read backward from state.position, and each is XORed with MASK and narrowed
         * before use.
         */
        private var encodedBytes: ByteArray? = byteArrayOf(
            88, -95, 82, -76, 64, -74, 80, -92, -96, 83, 88, -109, -90, -93,
            88, 80, -94, 82, 88, -95, 90, -92, -85, -28, 31, 83, -84, 85, -16, 94, 101, 93, 91,
            94, -81, -94, -27, -96, 28, 84, -92, -82, -90, -92, -27, 94, 101, 95, 95, -91, -87,
            84, -20, -96, 22, 92, -13, 19, -89, -84, 89, -89, -89, -89
        )
    }
}
