/*
 * Wraps a token-details listener so that both the success and the failure callback of
 * getTokenDetails end in a success on the wrapped delegate, carrying only the string tokenRef as
 * its response. Each callback first logs the real outcome next to the replacement, labelled by a
 * scenario name that labelFor picks by comparing tokenRef with a decoded string. The default
 * tokenRef and that comparison string come from two decoders in the companion. Both decoders call
 * static routines found by reflection through invokeCached and cached by integer key, and they
 * read companion state that the init block sets.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.scenario

import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState3
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexHolder
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import java.lang.reflect.Method

/**
 * The walletCode and tokenRef fields are public and mutable, and each callback reads them only
 * when it runs, so a change after construction shows up in later callbacks.
 */
internal class ReplacedTokenDetailsListener(
    listener: VPTokenDetailsListener,
    @JvmField var walletCode: VPSupportedWalletCode,
    @JvmField var tokenRef: String = defaultTokenRef()
) : DelegatingListener(listener) {
    /**
     * The real response is used only for its tokenStatus in the log line, and the delegate never
     * receives it.
     */
    override fun getTokenDetailsSuccess(
        vppInterface: VisaPushProvisioningInterface,
        getTokenDetailsResponse: VPTokenDetailsResponse
    ) {
        ProvisioningLogger.log(
            "${labelFor(
                tokenRef
            )} " +
                    "getTokenDetails: " +
                    " replaced success " +
                    " ${ProvisioningLogger.walletName(
                        walletCode
                    )}" +
                    " Token Status " +
                    "${getTokenDetailsResponse.tokenStatus}" +
                    " " + " with success " +
                    " ${ProvisioningLogger.walletName(
                        walletCode
                    )}" +
                    " Token Status " +
                    "$tokenRef"
        )

        forwardSuccess(vppInterface)
    }
    /**
     * A failure is turned into a success, and the error code and description reach only the log.
     */
    override fun getTokenDetailsFailure(
        vppInterface: VisaPushProvisioningInterface,
        error: VPError
    ) {
        ProvisioningLogger.log(
            "${labelFor(
                tokenRef
            )} " +
                "getTokenDetails: " +
                " replaced error " +
                " ${ProvisioningLogger.walletName(
                    walletCode
                )} ${error.code} ${error.description}" +
                " " + " with success " +
                " ${ProvisioningLogger.walletName(
                    walletCode
                )}" +
                " Token Status " +
                tokenRef
        )

        forwardSuccess(vppInterface)
    }

    /**
     * Shared by both callbacks, so the delegate always sees a success whose response is built from
     * the current tokenRef alone.
     */
    private fun forwardSuccess(vppInterface: VisaPushProvisioningInterface) {
        val response = VPTokenDetailsResponse(tokenRef)

        delegate.getTokenDetailsSuccess(vppInterface, response)
    }

    internal companion object {
        /**
         * decipher never indexes these characters directly; it first maps each one through routine
         * "t" and looks up only the mapped copy.
         */
        private val encodedTable = charArrayOf(
            '\u30dc', '\u30d9', '\u30d8', '\u30df', '\u30cb', '\u30d6', '\u30da', '\u30de', '\u30c9'
        )
        /**
         * decipher also maps this through routine "t", and the resulting code is used as the row
         * width of the grid over the mapped table.
         */
        private val encodedWidth = '\u0506'

        private fun defaultTokenRef(): String {
            // This is the offset into encodedChars where decoding starts; shr 8 divides by 256 and
            // drops the remainder.
            val start = ViewConfiguration.getTouchSlop() shr 8
            val lastIndex = TextUtils.lastIndexOf("", '0', 0, 0)
            val key = KeyEvent.getDeadChar(0, 0).toChar()
            // decodeString reads encodedChars from start up to start plus length minus one, so
            // those indices must stay within the six entries set in init.
            return decodeString(start, 5 - lastIndex, key).intern()
        }

        // Names the test scenario matching the status that replaces the real one
        private fun labelFor(tokenStatus: String): String {
            // Kotlin != compares content, so the scenario name depends on the text of tokenRef,
            // not on whether intern returned the same instance.
            val expected = decipher("\u0006\u0001\u0005\u0003\u0006\u0007", 112.toByte(), 6).intern()
            if (tokenStatus != expected) {
                return "TestScenario:  " + VPTestScenario.GetTokenDetailsSuccessfulWithSuspendStatus.name
            }
            return "TestScenario:  " + VPTestScenario.GetTokenDetailsSuccessful.name
        }

        private fun decodeString(start: Int, length: Int, key: Char): String {
            // The loop has no increment of its own, so holder.index changes only through the call
            // to routine "o"; if that call did not advance it, the loop would never end.
            val holder = IndexHolder()
            val decoded = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                // The index is copied before the routine calls, so the value is stored at the
                // position this pass began with.
                val position = holder.index
                val seed = invokeCached(
                    1075736359, "k", arrayOf(Int::class.java),
                    encodedChars[start + holder.index].code
                ) as Long
                // Each value depends on the seed from "k", the position, cipherKey and the char
                // code of key together.
                val value = invokeCached(
                    -1858653022, "n",
                    arrayOf(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
                    seed, holder.index.toLong(), cipherKey, key.code
                ) as Long
                decoded[position] = value
                invokeCached(-291208670, "o", arrayOf(Any::class.java, Any::class.java), holder, holder)
            }
            // The second pass narrows each Long to Int and then to Char, so only the low 16 bits
            // survive; for example 0x10041 becomes 0x0041.
            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                chars[holder.index] = decoded[holder.index].toInt().toChar()
                invokeCached(-291208670, "o", arrayOf(Any::class.java, Any::class.java), holder, holder)
            }
            return String(chars)
        }

        // Reverses a digraph substitution over the decoded table, then unmasks every character
        private fun decipher(encoded: String, shift: Byte, length: Int): String {
            val chars = encoded.toCharArray()
            val state = DecodeState3()
            var table = encodedTable
            val mapped = CharArray(table.size)
            for (i in table.indices) {
                mapped[i] = invokeCached(1076004478, "t", arrayOf(Int::class.java), table[i].code) as Char
            }
            table = mapped
            val width = (invokeCached(1076004478, "t", arrayOf(Int::class.java), encodedWidth.code) as Char).code
            val out = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last character without a partner; for length 7, index 6 is
            // only shifted and pairs cover indices 0 to 5.
            if (length % 2 != 0) {
                pairedLength = length - 1
                out[pairedLength] = (chars[pairedLength].code - shift).toChar()
            } else {
                pairedLength = length
            }
            // Within the loop, position + 1 stays in range because pairedLength is always even.
            if (pairedLength > 1) {
                state.position = 0
                while (state.position < pairedLength) {
                    state.first = chars[state.position]
                    state.second = chars[state.position + 1]
                    // A pair of identical characters bypasses the grid and both are only shifted.
                    if (state.first == state.second) {
                        out[state.position] = (state.first.code - shift).toChar()
                        out[state.position + 1] = (state.second.code - shift).toChar()
                    } else {
                        // The branches below read the row and column fields of state after this
                        // call, and nothing earlier in this method sets them.
                        val column = invokeCached(
                            1009077619, "p",
                            arrayOf(
                                Any::class.java, Any::class.java, Int::class.java, Any::class.java,
                                Any::class.java, Int::class.java, Any::class.java, Any::class.java,
                                Int::class.java, Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java
                            ),
                            state, state, width, state, state, width, state, state, width, state, state, width, state
                        ) as Int
                        if (column == state.secondColumn) {
                            val firstIndex = invokeCached(
                                -1161068389, "w",
                                arrayOf(
                                    Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                    Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                    Any::class.java, Int::class.java, Any::class.java
                                ),
                                state, state, width, width, state, state, width, width, state, width, state
                            ) as Int
                            // A grid cell maps to row * width + column; with width 3, row 2 and
                            // column 1 this is index 7.
                            val secondIndex = state.secondRow * width + state.secondColumn
                            out[state.position] = table[firstIndex]
                            out[state.position + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            // Adding width before the modulo keeps the result non-negative; with
                            // width 3, column 0 steps back to (0 + 3 - 1) % 3 = 2.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            out[state.position] = table[state.firstRow * width + state.firstColumn]
                            out[state.position + 1] = table[state.secondRow * width + state.secondColumn]
                        } else {
                            // When the rows and columns both differ, each character takes the
                            // other one's column and keeps its own row.
                            out[state.position] = table[state.firstRow * width + state.secondColumn]
                            out[state.position + 1] = table[state.secondRow * width + state.firstColumn]
                        }
                    }
                    state.position += 2
                }
            }
            // The XOR mask applies to every output position, including the unpaired last
            // character.
            for (i in 0 until length) {
                out[i] = (out[i].code xor 0x359a).toChar()
            }
            return String(out)
        }

        // Calls a cached decoder routine, loading it on first use; failures surface as their cause
        private fun invokeCached(
            key: Int,
            name: String,
            parameterTypes: Array<out Class<*>>,
            vararg args: Any?
        ): Any? {
            try {
                // The cache is keyed by the integer alone, so every key must always go with the
                // same name and parameter types.
                var method = ReflectionCache.cache.get(key)
                if (method == null) {
                    // getMethod finds only public methods, and invoke with a null receiver
                    // requires each routine to be static.
                    method = (ReflectionCache.classFor(50, 56811.toChar(), 0) as Class<*>)
                        .getMethod(name, *parameterTypes)
                    ReflectionCache.cache.put(key, method)
                }
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Unwrapping the cause lets callers see the routine's own exception instead of the
                // reflective wrapper; if there is no cause, the original throwable is rethrown.
                throw e.cause ?: e
            }
        }

        /**
         * These empty placeholders are assigned before the init block runs, so the init values are
         * the ones the decoders read.
         */
        private var encodedChars = charArrayOf()
        private var cipherKey: Long = 0
        init {
            encodedChars = charArrayOf('\u3032', '\u3248', '\u34d7', '\u3752', '\u39c5', '\u3c6e')
            cipherKey = 7193535528732471819L
        }
    }
}
