/*
 * Wraps a provisioning listener so that, for a test scenario, the results passed to the app are
 * replaced rather than forwarded. Supported-wallet callbacks, whether success or failure, are
 * answered with one synthetic wallet whose token is ReadyToProvision. Card-provisioning callbacks,
 * whether success or failure, block the calling thread and then report a
 * WalletProvisioningInconclusive error. Replaced results are logged behind a scenario tag chosen
 * from the wallet code. String constants come from two companion decoders that look up helper
 * methods reflectively through ReflectionCache, then either rearrange table characters or run
 * block pairs through a sixteen-round Feistel loop.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.testScenario

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.BlockCipher
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ByteCursor
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.ProvisioningLogger
import com.pelvinex.mobileEnablement.pushProvisioning.helpers.TokenMapper
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * The listener and walletCode used below come from DelegatingListener, since this class declares
 * neither itself.
 */
internal class TestProvisioningListener(listener: VisaPushProvisioningListener, vpSupportedWalletCode: VPSupportedWalletCode) :
    DelegatingListener(listener, vpSupportedWalletCode) {

    /**
     * Prefixes every log line written here, so one test run's output can be grouped by scenario;
     * for example, GooglePayPushProvision gives "TestScenario: GooglePayCardProvisioningFailed".
     */
    private val scenarioTag: String = when (vpSupportedWalletCode) {
        VPSupportedWalletCode.GooglePayPushProvision -> "TestScenario: ${VPTestScenario.GooglePayCardProvisioningFailed.name}"
        VPSupportedWalletCode.SamsungPayPushProvision -> "TestScenario: ${VPTestScenario.SamsungPayCardProvisioningFailed.name}"
        VPSupportedWalletCode.VCEHPushProvision -> "TestScenario: ${VPTestScenario.ClickToPayProvisioningFailed.name}"
        else -> decodeChars(intArrayOf(), false, "").intern()
    }

    /**
     * The real response is only read for logging and never reaches the app. Wallets are scanned in
     * order until the first one whose code matches walletCode, and TokenMapper.toToken runs for
     * each wallet visited. A log line is written only if that match is not ReadyToProvision, so no
     * match or an already-ready wallet logs nothing.
     */
    override fun supportedWalletSuccess(vppi: VisaPushProvisioningInterface, response: VPSupportedWalletResponse) {
        // Log the first wallet of this code that is not yet ready to provision
        for (wallet in response.wallets) {
            val token = TokenMapper.toToken(wallet)
            if (wallet.code == walletCode) {
                val msg = walletLabel(walletCode)
                if (token.provisionStatus != VPProvisionStatus.ReadyToProvision) {
                    ProvisioningLogger.log(scenarioTag + "getSupportedWallets: replaced success $msg ${token.provisionStatus.name} with success $msg ${VPProvisionStatus.ReadyToProvision.name}")
                }
                break
            }
        }

        sendWalletSuccess(vppi, deviceTypeFor(walletCode)) // Report a ready-to-provision wallet instead

    }

    /**
     * The real error is dropped and the app gets the same synthetic success as on the success
     * path, with no log line; the label computed on the next line is discarded.
     */
    override fun supportedWalletFailure(vppi: VisaPushProvisioningInterface, error: VPError) {
        walletLabel(walletCode)
        sendWalletSuccess(vppi, deviceTypeFor(walletCode))
    }

    /**
     * The real response is dropped; after logging, postCardRequest blocks and then reports a
     * failure to the app.
     */
    override fun cardProvisioningSuccess(vppi: VisaPushProvisioningInterface, response: VPCardProvisioningResponse) {
        val msg = walletLabel(walletCode)
        ProvisioningLogger.log(scenarioTag + "startCardProvisioning: replaced success $msg null with error $msg ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}")
        postCardRequest(vppi)
    }

    /**
     * The original error is not forwarded; it ends the same way as the success path, through
     * postCardRequest.
     */
    override fun cardProvisioningFailure(vppi: VisaPushProvisioningInterface, error: VPError) {
        val msg = walletLabel(walletCode)
        ProvisioningLogger.log(scenarioTag + "startCardProvisioning: replaced error $msg null with error $msg ${VPErrorType.UnknownErrorOccured.code} ${VPErrorType.UnknownErrorOccured.description}")
        postCardRequest(vppi)
    }

    /**
     * VCEHPushProvision maps to Web and every other code to CurrentDevice, and that choice decides
     * in sendWalletSuccess whether the token carries a VPDeviceDetail.
     */
    private fun deviceTypeFor(walletCode: VPSupportedWalletCode): VPDeviceType {
        return when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> VPDeviceType.CurrentDevice
            VPSupportedWalletCode.SamsungPayPushProvision -> VPDeviceType.CurrentDevice
            VPSupportedWalletCode.VCEHPushProvision -> VPDeviceType.Web
            else -> VPDeviceType.CurrentDevice
        }
    }

    /**
     * Builds a one-wallet response for walletCode whose single token has both token and provision
     * status set to ReadyToProvision. Device detail is attached only for PairedDevice or
     * CurrentDevice, so VCEHPushProvision, mapped to Web, gets null.
     */
    private fun sendWalletSuccess(vppi: VisaPushProvisioningInterface, deviceType: VPDeviceType) {
        val sw = mutableListOf<VPSupportedWallet>()
        sw.add(
            VPSupportedWallet(
            walletCode,
            walletDisplayName(walletCode),
            decodeBlocks(intArrayOf(), Color.alpha(0) + 8).intern(),
            decodeChars(intArrayOf(), false, "").intern(),
            listOf(
                VPToken(
                    deviceType,
                    if (deviceType == VPDeviceType.PairedDevice || deviceType == VPDeviceType.CurrentDevice) VPDeviceDetail() else null,
                    VPTokenStatus.ReadyToProvision,
                    VPProvisionStatus.ReadyToProvision,
                )
            )
            )
        )
        val resp = VPSupportedWalletResponse(sw)
        listener.supportedWalletSuccess(vppi, resp)
    }

    /**
     * Every replaced card-provisioning result ends here, with the error's last field left as an
     * empty string.
     */
    private fun sendCardFailure(vppi: VisaPushProvisioningInterface) {
        listener.cardProvisioningFailure(
            vppi,
            VPError(
                VPErrorType.WalletProvisioningInconclusive,
                VPErrorType.WalletProvisioningInconclusive.code,
                VPErrorType.WalletProvisioningInconclusive.description,
                ""
            )
        )
    }

    /**
     * Runs on the thread that delivered the callback and returns only after the failure has been
     * sent.
     */
    private fun postCardRequest(vppi: VisaPushProvisioningInterface) {
        // Imitate a network response with custom headers
        val headers = Headers.of(
            decodeChars(intArrayOf(), false, "").intern(),
            decodeBlocks(intArrayOf(), TextUtils.getOffsetAfter("", 0) + 11).intern()
        )
        val request = ProvisioningModels.ProvisionRequestModel(
            decodeBlocks(intArrayOf(-384398974, 458793242), 3 - View.resolveSizeAndState(0, 0, 0)).intern(),
            decodeBlocks(intArrayOf(), 7 - signOf(TypedValue.complexToFraction(0, 0.0f, 0.0f))).intern()
        )
        // This result is built but only evaluated as the last expression of runBlocking, and it is
        // never passed to the listener.
        val successfulResult1 = NetworkResult.Success(request, headers, statusCode = 200)

        // Add a delay to simulate a network call taking time
        repeat(12) {
            // Each runBlocking blocks the calling thread for its delay, so twelve iterations hold
            // the callback thread for about twelve seconds before sendCardFailure runs.
            runBlocking {
                delay(1000L)
                successfulResult1
            }
        }
        sendCardFailure(vppi)

    }

    /**
     * The when is used as a value with no else branch, so it must cover every
     * VPSupportedWalletCode; a new code needs a branch here and in walletDisplayName.
     */
    private fun walletLabel(walletCode: VPSupportedWalletCode): String {
        return when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> decodeChars(intArrayOf(), true, "").intern()
            VPSupportedWalletCode.SamsungPayPushProvision -> decodeChars(intArrayOf(), true, "").intern()
            VPSupportedWalletCode.VCEHPushProvision -> decodeBlocks(intArrayOf(), View.MeasureSpec.getMode(0) + 12).intern()
        }
    }

    /**
     * Supplies the name shown for the synthetic wallet that sendWalletSuccess builds.
     */
    private fun walletDisplayName(walletCode: VPSupportedWalletCode): String {
        return when (walletCode) {
            VPSupportedWalletCode.GooglePayPushProvision -> decodeBlocks(intArrayOf(), (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 6).intern()
            VPSupportedWalletCode.SamsungPayPushProvision -> decodeChars(intArrayOf(), true, "").intern()
            VPSupportedWalletCode.VCEHPushProvision -> decodeBlocks(intArrayOf(), View.resolveSize(0, 0) + 12).intern()
        }
    }

    private companion object {
        /**
         * charTable is mapped character by character in decodeChars, and keyTable supplies the
         * subkeys in decodeBlocks.
         */
        private val charTable = charArrayOf()
        private val keyTable = intArrayOf()

        /**
         * Three-way sign; NaN fails both comparisons and so yields -1.
         */
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        // Looks up a hidden static method (cached by key) and invokes it, unwrapping reflective failures
        private fun callHidden(key: Int, owner: () -> Any, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
            try {
                // The cache is keyed by an integer, so a method is resolved reflectively once and
                // later calls with the same key reuse it without running the owner lambda.
                var method = ReflectionCache.cache[key]
                if (method == null) {
                    method = (owner() as Class<*>).getMethod("", *parameterTypes)
                    ReflectionCache.cache[key] = method
                }
                // Invoked with a null receiver, so the resolved method must be static.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Method.invoke wraps the callee's exception in InvocationTargetException, so
                // rethrowing its cause surfaces the original exception; a throwable without a
                // cause is rethrown as it is.
                throw e.cause ?: e
            }
        }

        // Decodes a string from the substitution table: mask, rotation, reversal and shift
        private fun decodeChars(key: IntArray, reversed: Boolean, mask: String?): String {
            // ISO_8859_1 turns each mask character into one byte, and below a byte equal to 1
            // selects the first helper while any other value selects the second.
            val maskBytes = mask?.toByteArray(Charsets.ISO_8859_1)
            val cursor = ByteCursor()
            // The key must hold at least four ints: offset into the table, length, shift and
            // rotation.
            val offset = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            // The whole table is rebuilt on every call, with one reflective call per charTable
            // entry, before the requested slice is taken.
            val table = CharArray(charTable.size) { index ->
                callHidden(
                    1076034269,
                    {
                        ReflectionCache.loadClass(
                            51 - signOf(AudioTrack.getMaxVolume()),
                            (Color.argb(0, 0, 0, 0) + 56811).toChar(),
                            Color.red(0)
                        )
                    },
                    arrayOf<Class<*>>(Int::class.java),
                    charTable[index].code
                ) as Char
            }
            // The slice is copied from offset, so offset plus length must not exceed the table
            // size or arraycopy throws IndexOutOfBoundsException.
            var chars = CharArray(length)
            System.arraycopy(table, offset, chars, 0, length)
            if (maskBytes != null) {
                val unmasked = CharArray(length)
                cursor.index = 0
                // Each character is combined with the previous decoded character, starting from
                // code zero, so an error in one position carries into every later one.
                var previous = '\u0000'
                while (cursor.index < length) {
                    val position = cursor.index
                    unmasked[position] = if (maskBytes[position].toInt() == 1) {
                        callHidden(
                            1369039990,
                            {
                                ReflectionCache.loadClass(
                                    50 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                                    (56811 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                    TextUtils.getTrimmedLength("")
                                )
                            },
                            arrayOf<Class<*>>(Int::class.java, Int::class.java),
                            chars[position].code,
                            previous.code
                        ) as Char
                    } else {
                        callHidden(
                            481536309,
                            {
                                ReflectionCache.loadClass(
                                    49 - android.os.Process.getGidForName(""),
                                    (Color.argb(0, 0, 0, 0) + 56811).toChar(),
                                    View.MeasureSpec.getMode(0)
                                )
                            },
                            arrayOf<Class<*>>(Int::class.java, Int::class.java),
                            chars[position].code,
                            previous.code
                        ) as Char
                    }
                    // The chain carries the decoded output rather than the input character.
                    previous = unmasked[cursor.index]
                    // Advances the cursor
                    callHidden(
                        -1445148684,
                        {
                            ReflectionCache.loadClass(
                                50 - java.lang.Long.signum(ExpandableListView.getPackedPositionForGroup(0)),
                                (56811 - View.resolveSize(0, 0)).toChar(),
                                ViewConfiguration.getFadingEdgeLength() shr 16
                            )
                        },
                        arrayOf<Class<*>>(Any::class.java, Any::class.java),
                        cursor,
                        cursor
                    )
                }
                chars = unmasked
            }
            // Rotates left by rotation places, which must not exceed length; for example, "abcde"
            // with rotation 2 puts "ab" at positions 3 and 4 and "cde" at 0 to 2, giving "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                System.arraycopy(copy, 0, chars, length - rotation, rotation)
                System.arraycopy(copy, rotation, chars, 0, length - rotation)
            }
            // Reversal is applied after rotation, so the two steps cannot be swapped without
            // changing the result.
            if (reversed) {
                val reversedChars = CharArray(length)
                cursor.index = 0
                while (cursor.index < length) {
                    reversedChars[cursor.index] = chars[length - cursor.index - 1]
                    cursor.index++
                }
                chars = reversedChars
            }
            // Subtracts the shift from each code; for example, 'd' (100) with shift 3 becomes 'a'
            // (97).
            if (shift > 0) {
                cursor.index = 0
                while (cursor.index < length) {
                    chars[cursor.index] = (chars[cursor.index].code - key[2]).toChar()
                    cursor.index++
                }
            }
            return String(chars)
        }

        // Decodes a string from 32-bit block pairs with a 16-round Feistel cipher
        private fun decodeBlocks(blocks: IntArray, length: Int): String {
            val cipher = BlockCipher()
            val quad = CharArray(4)
            // Each int yields two characters, so output holds twice as many characters as there
            // are ints. blocks needs an even count because each pass reads index and index + 1.
            val output = CharArray(blocks.size * 2)
            // Only the size of this first pass is used, for subkeys and for the copy count. The
            // second pass shares cache key 1076153433, so once that key is stored its owner lambda
            // is no longer called.
            val firstPass = IntArray(keyTable.size) { index ->
                callHidden(
                    1076153433,
                    {
                        ReflectionCache.loadClass(
                            java.lang.Long.signum(ExpandableListView.getPackedPositionForGroup(0)) + 50,
                            (56811 - View.MeasureSpec.getSize(0)).toChar(),
                            Color.green(0)
                        )
                    },
                    arrayOf<Class<*>>(Int::class.java),
                    keyTable[index]
                ) as Int
            }
            val subkeys = IntArray(firstPass.size)
            val secondPass = IntArray(keyTable.size) { index ->
                callHidden(
                    1076153433,
                    {
                        ReflectionCache.loadClass(
                            AndroidCharacter.getMirror('0').code + 2,
                            (56811 - View.MeasureSpec.getMode(0)).toChar(),
                            ExpandableListView.getPackedPositionType(0L)
                        )
                    },
                    arrayOf<Class<*>>(Int::class.java),
                    keyTable[index]
                ) as Int
            }
            // The round loop reads subkeys 0 to 17, so keyTable needs at least eighteen entries.
            System.arraycopy(secondPass, 0, subkeys, 0, firstPass.size)
            cipher.index = 0
            while (cipher.index < blocks.size) {
                // Splitting each int into high and low 16-bit chars and joining them again leaves
                // left equal to blocks[i] and right equal to blocks[i + 1].
                quad[0] = (blocks[cipher.index] shr 16).toChar()
                quad[1] = blocks[cipher.index].toChar()
                quad[2] = (blocks[cipher.index + 1] shr 16).toChar()
                quad[3] = blocks[cipher.index + 1].toChar()
                cipher.left = (quad[0].code shl 16) + quad[1].code
                cipher.right = (quad[2].code shl 16) + quad[3].code
                // reverseKeys is called here before the rounds and again after the pair is
                // written, so the rounds for each pair run on a reversed subkey array.
                BlockCipher.reverseKeys(subkeys)
                // In each round, left is XORed with subkey[round] and mixed by roundFunction. The
                // helper then gives the new right half, and the old right becomes the new left.
                for (round in 0 until 16) {
                    cipher.left = cipher.left xor subkeys[round]
                    val mixed = BlockCipher.roundFunction(cipher.left)
                    val next = callHidden(
                        290555948,
                        {
                            ReflectionCache.loadClass(
                                java.lang.Long.signum(SystemClock.uptimeMillis()) + 49,
                                (56811 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                                ViewConfiguration.getMinimumFlingVelocity() shr 16
                            )
                        },
                        arrayOf<Class<*>>(Any::class.java, Int::class.java, Any::class.java, Any::class.java),
                        cipher,
                        mixed,
                        cipher,
                        cipher
                    ) as Int
                    cipher.left = cipher.right
                    cipher.right = next
                }
                // Undoes the swap from the last round, then whitens right with subkey 16 and left
                // with subkey 17.
                val swap = cipher.left
                cipher.left = cipher.right
                cipher.right = swap
                cipher.right = cipher.right xor subkeys[16]
                cipher.left = cipher.left xor subkeys[17]
                // ushr extracts the high half without sign extension; for example, 0x80000001
                // gives quad[0] 0x8000 and quad[1] 0x0001.
                quad[0] = (cipher.left ushr 16).toChar()
                quad[1] = cipher.left.toChar()
                quad[2] = (cipher.right ushr 16).toChar()
                quad[3] = cipher.right.toChar()
                BlockCipher.reverseKeys(subkeys)
                // A pair at index i fills output[2i] to output[2i + 3], so pairs land next to each
                // other only when the index moves in steps of two.
                output[cipher.index * 2] = quad[0]
                output[cipher.index * 2 + 1] = quad[1]
                output[cipher.index * 2 + 2] = quad[2]
                output[cipher.index * 2 + 3] = quad[3]
                // Moves on to the next block pair
                callHidden(
                    -532282069,
                    {
                        ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 51,
                            (56810 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                            View.resolveSize(0, 0)
                        )
                    },
                    arrayOf<Class<*>>(Any::class.java, Any::class.java),
                    cipher,
                    cipher
                )
            }
            // length trims padding; for example, one pair of ints gives four characters, and
            // length 3 returns the first three. length must not exceed output's size.
            return String(output, 0, length)
        }
    }

}
