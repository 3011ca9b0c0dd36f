/*
 * Provisions a card into Samsung Pay through a SamsungPayClient: it checks whether Samsung Pay is
 * ready, looks for a wallet card that matches the payload's last four digits and brand, reads
 * wallet info, adds cards, and turns each outcome into a ProvisionOutcome or VPToken. fetchToken
 * is the main path: it checks the CardInfo2 settings, calls checkProvisionStatus, which on a ready
 * status calls resolveProvisionStatus, which calls findMatchingCard and then the client's wallet
 * lookup. findMatchingCard stores the client's card list in tokenResult, and getCardDetails and
 * resolveProvisionStatus read that field afterwards, so it must run first. Bundle keys, log lines
 * and messages are built at runtime by the two companion decoders, which write into a one-element
 * out array and resolve helper methods by reflection, caching them in ReflectionCache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.card.Card
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.decoding.ArrayCursor
import com.pelvinex.mobileEnablement.pushProvisioning.decoding.PairDecodeState
import com.pelvinex.mobileEnablement.pushProvisioning.provider.PushProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.provisioner.ProvisionerBase
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ProvisionPayload
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.CardBrand
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.CardInfo2
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method

/**
 * Holds the payload to match against (last four digits and brand), the CardInfo2 service settings,
 * and the client that makes every Samsung Pay call; all status mapping is done here from the
 * client's results.
 */
class SamsungPayProvisioner(context: Context,
                            private val cardDetails: ProvisionPayload,
                            private val provisionInfo: CardInfo2,
                            private val provider: SamsungPayClient) : ProvisionerBase, SamsungPayProvisioning, PushProvisioner {
    /**
     * Assigned only in findMatchingCard and replaced on each call; because it is lateinit, reading
     * it before that first call throws UninitializedPropertyAccessException.
     */
    private lateinit var tokenResult: PayResult
    @JvmField
    var context: Context = context

    /**
     * Logs each card the client returns and returns the first one matchesCard accepts; a null card
     * list or no match gives null, and in both cases tokenResult still holds the fresh client
     * result.
     */
    suspend fun findMatchingCard(): Card? {
        tokenResult = provider.fetchAllCards(context)
        tokenResult.cards?.forEach { card ->
            Logger.log("$card")
            if (matchesCard(card)) {
                Logger.log("$card")
                return card
            }
        }
        return null
    }
    /** What Samsung Pay reports about its wallet for a push. */
    suspend fun fetchWalletInfo(): SamsungPayStatus? = SamsungPayStatus(provider.fetchWalletInfo(context))

    /**
     * True only when the client's status code equals SPAY_READY; any other code, including null,
     * gives false.
     */
    suspend fun isProvisioned(): Boolean {
        val statusCode = provider.checkSamsungPayStatus(context).statusCode
        return statusCode == SpaySdk.SPAY_READY
    }
    /**
     * Reads one string from the matched card's info bundle, under a key built by decryptString,
     * and pairs it with the card-list status code; without a match the label is null. tokenResult
     * is always set here because findMatchingCard has just run.
     */
    suspend fun getCardDetails(): CardInfoResult {
        val card = findMatchingCard()
        if (card != null) {
            val cardInfoBundle = card.cardInfo
            val out = arrayOfNulls<Any>(1)
            // The decoder returns nothing; its result is taken from out[0], so the cast below
            // relies on it having stored a String there.
            decryptString(Color.green(0) + 127, null, null, "", out)
            val ltdLabel = cardInfoBundle.getString((out[0] as String).intern())
            return CardInfoResult(ltdLabel, tokenResult.statusCode)
        }
        return CardInfoResult(null, tokenResult.statusCode)
    }

    // Used once Samsung Pay reports ready: checks for an already provisioned card, then reads the wallet info.
    private suspend fun resolveProvisionStatus(): ProvisionOutcome? {
        // Checked first, so an existing matching card wins over any wallet state; this call also
        // refreshes tokenResult, which the next check reads.
        if (findMatchingCard() != null) {
            return ProvisionOutcome(
                VPProvisionStatus.AlreadyProvisioned,
                VPTokenStatus.AlreadyProvisioned,
                null,
                null,
                null,
                null
            )
        }
        // A message on the card-list result counts as a failure; the status code is both prefixed
        // to the message text and passed on separately as the last argument.
        if (tokenResult.message != null) {
            return ProvisionOutcome(
                VPProvisionStatus.NotAvailable,
                VPTokenStatus.Unknown,
                null,
                null,
                "${tokenResult.statusCode}" + tokenResult.message,
                tokenResult.statusCode
            )
        }
        // A second client call, made only when no card matched and the card-list result carried no
        // message.
        val walletResult = provider.fetchWalletInfo(context)
        // A wallet bundle means ready to provision; walletToken and tokenRefId are read from it
        // under two keys built by decryptPairString, and either can come back null if the bundle
        // lacks that key.
        if (walletResult.bundle != null) {
            val walletBundle = walletResult.bundle
            val walletToken = if (walletBundle != null) {
                val out = arrayOfNulls<Any>(1)
                decryptPairString("", (108 - (ViewConfiguration.getTouchSlop() shr 8)).toByte(),
                    11 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L), out)
                walletBundle.getString((out[0] as String).intern())
            } else {
                null
            }
            val refBundle = walletResult.bundle
            val tokenRefId = if (refBundle != null) {
                val out = arrayOfNulls<Any>(1)
                decryptPairString("", (69 - Drawable.resolveOpacity(0, 0)).toByte(),
                    ViewConfiguration.getScrollFriction().compareTo(0.0f) + 7, out)
                refBundle.getString((out[0] as String).intern())
            } else {
                null
            }
            return ProvisionOutcome(
                VPProvisionStatus.ReadyToProvision,
                VPTokenStatus.ReadyToProvision,
                walletToken,
                tokenRefId,
                null,
                null
            )
        }
        // Without a bundle, a message gives NotAvailable; unlike the card-list failure, the status
        // code goes only into the message text and the last argument stays null.
        if (walletResult.message != null) {
            return ProvisionOutcome(
                VPProvisionStatus.NotAvailable,
                VPTokenStatus.Unknown,
                null,
                null,
                "${walletResult.statusCode}" + walletResult.message,
                null
            )
        }
        // Neither a bundle nor a message; fetchToken turns this null into an Unknown, NotAvailable
        // token.
        return null
    }
    /**
     * Queries the client once and decides from that single status code, so the reported outcome
     * reflects the state at this call.
     */
    override suspend fun checkProvisionStatus(): ProvisionOutcome? {
        val statusResult = provider.checkSamsungPayStatus(context)
        val statusCode = statusResult.statusCode

        // Not-supported is handled before the when so it carries SpayNotSupported rather than
        // Unknown. The message is the code followed directly by the text with no separator: code 2
        // and message "err" give "2err", and a null code gives "null" at the front.
        if (statusCode != null && SpaySdk.SPAY_NOT_SUPPORTED == statusCode) {
            return ProvisionOutcome(
                VPProvisionStatus.NotAvailable,
                VPTokenStatus.SpayNotSupported,
                null,
                null,
                "${statusResult.statusCode}" + statusResult.message,
                null
            )
        }

        // Ready goes to resolveProvisionStatus and not-ready to mapNotReadyStatus, both of which
        // may return null; any other code, including null, becomes NotAvailable with Unknown token
        // status.
        return when (statusResult.statusCode) {
            SpaySdk.SPAY_READY -> {
                val status = resolveProvisionStatus()
                status
            }
            SpaySdk.SPAY_NOT_READY -> {
                mapNotReadyStatus(statusResult)
            }
            else -> {
                ProvisionOutcome(
                    VPProvisionStatus.NotAvailable,
                    VPTokenStatus.Unknown,
                    null,
                    null,
                    "${statusResult.statusCode}" + statusResult.message,
                    null
                )
            }
        }
    }

    // Maps the error message of a not-ready Samsung Pay status to a token status.
    private fun mapNotReadyStatus(result: PayResult): ProvisionOutcome? {
        val message = result.message
        val setupOut = arrayOfNulls<Any>(1)
        decryptString(View.getDefaultSize(0, 0) + 127, null, null, "", setupOut)
        if (message == (setupOut[0] as String).intern()) {
            return ProvisionOutcome(
                VPProvisionStatus.NotAvailable,
                VPTokenStatus.SpaySetupNotCompleted,
                null,
                null,
                "${result.statusCode}" + result.message,
                null
            )
        }
        val complexToFloat = TypedValue.complexToFloat(0)
        val updateOut = arrayOfNulls<Any>(1)
        decryptPairString("", (TextUtils.indexOf("", '0', 0) + 84).toByte(),
            29 - complexToFloat.compareTo(0.0f), updateOut)
        if (message == (updateOut[0] as String).intern()) {
            return ProvisionOutcome(
                VPProvisionStatus.NotAvailable,
                VPTokenStatus.SpayAppNeedToUpdate,
                null,
                null,
                "${result.statusCode}" + result.message,
                null
            )
        }
        return null
    }
    /**
     * A card matches only when the payload's last four digits equal the string stored under a
     * decoded key in cardInfo and the payload brand name equals mapBrandName's result; a card
     * whose cardInfo is null never matches.
     */
    fun matchesCard(card: Card): Boolean {
        val cardInfoBundle = card.cardInfo ?: return false
        val out = arrayOfNulls<Any>(1)
        decryptString(View.MeasureSpec.getMode(0) + 127, null, null, "", out)
        val matchesLastFour = cardDetails.last4digits == cardInfoBundle.getString((out[0] as String).intern())
        return matchesLastFour && cardDetails.cardBrand.name == mapBrandName(card.cardBrand)
    }
    /**
     * Only MASTERCARD maps to MASTER_CARD; every other brand maps to VISA, so a card of any other
     * brand is compared as if it were VISA.
     */
    private fun mapBrandName(brand: SpaySdk.Brand): String = when (brand) {
        SpaySdk.Brand.MASTERCARD -> CardBrand.MASTER_CARD.name
        SpaySdk.Brand.VISA -> CardBrand.VISA.name
        else -> CardBrand.VISA.name
    }

    /**
     * Passes the arguments straight to the client; a returned card yields its id, otherwise the id
     * is null and the error is the status code joined directly to the message.
     */
    override suspend fun provisionCard(last4Pan: String?, pin: String?, panSequence: String?): CardProvisionResult {
        val addResult = provider.addCard(last4Pan, pin, panSequence, context)
        val card = addResult.card
        return if (card != null) {
            Logger.log("$addResult")
            CardProvisionResult(card.cardId)
        } else {
            Logger.log("${addResult.statusCode}" + addResult.message)
            CardProvisionResult(null, "${addResult.statusCode}" + addResult.message)
        }
    }

    /**
     * Only asks the client to activate Samsung Pay with the current context.
     */
    override fun startProvisioning() {
        provider.activate(context)
    }
    /**
     * Only asks the client to open its update page; nothing held by this object is reset.
     */
    override fun stopProvisioning() {
        provider.openUpdatePage(context)
    }

    /**
     * Delegates unchanged to fetchToken, so both entry points give the same result.
     */
    suspend fun getToken(): VPToken {
        return fetchToken()
    }

    /**
     * Both settings checks come before any Samsung Pay call, so a missing or empty service id or
     * TSP issuer name returns a NotAvailable token without contacting the client.
     */
    override suspend fun fetchToken(): VPToken {
        if (provisionInfo.samsungPayServiceId.isNullOrEmpty()) {
            val out = arrayOfNulls<Any>(1)
            decryptString(SystemClock.elapsedRealtime().compareTo(0L) + 126, null, null, "", out)
            return VPToken(
                VPDeviceType.CurrentDevice,
                VPDeviceDetail(),
                VPTokenStatus.Unknown,
                VPProvisionStatus.NotAvailable,
                (out[0] as String).intern()
            )
        }
        // Same check as for the service id, with a different runtime-built message.
        if (provisionInfo.samsungPayTspIssuerName.isNullOrEmpty()) {
                val out = arrayOfNulls<Any>(1)
                decryptString(AudioTrack.getMinVolume().compareTo(0.0f) + 127, null, null, "", out)
                return VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    VPTokenStatus.Unknown,
                    VPProvisionStatus.NotAvailable,
                    (out[0] as String).intern()
                )
        }
        // Only reached when both settings are present; the token built below depends on this
        // outcome's token status.
        val finalResult = checkProvisionStatus()
        // Null comes from a ready or not-ready status for which nothing definite was found; one
        // decoded line is logged and a separately decoded message is returned.
        if (finalResult == null) {
            val logOut = arrayOfNulls<Any>(1)
            decryptString(-16777089 - Color.rgb(0, 0, 0), null, null, "", logOut)
            Logger.log((logOut[0] as String).intern())
            val messageOut = arrayOfNulls<Any>(1)
            decryptString(View.MeasureSpec.getSize(0) + 127, null, null, "", messageOut)
            val errorMessage = (messageOut[0] as String).intern()
            return VPToken(
                VPDeviceType.CurrentDevice,
                VPDeviceDetail(),
                VPTokenStatus.Unknown,
                VPProvisionStatus.NotAvailable,
                errorMessage)
        }

        // The three Samsung Pay problem statuses each log and copy the outcome's message and
        // report NotAvailable.
        when (finalResult.tokenStatus) {
            VPTokenStatus.SpayNotSupported -> {
                Logger.log("${finalResult.message}")
                return VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    VPTokenStatus.SpayNotSupported,
                    VPProvisionStatus.NotAvailable,
                    finalResult.message
                )
            }
            VPTokenStatus.SpayAppNeedToUpdate -> {
                Logger.log("${finalResult.message}")
                return VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    VPTokenStatus.SpayAppNeedToUpdate,
                    VPProvisionStatus.NotAvailable,
                    finalResult.message
                )
            }
            VPTokenStatus.SpaySetupNotCompleted -> {
                Logger.log("${finalResult.message}")
                return VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    VPTokenStatus.SpaySetupNotCompleted,
                    VPProvisionStatus.NotAvailable,
                    finalResult.message
                )
            }
            // The already-provisioned token carries no message; the decoded text is only logged.
            VPTokenStatus.AlreadyProvisioned -> {
                val out = arrayOfNulls<Any>(1)
                decryptPairString("", (3 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte(),
                    131 - (ViewConfiguration.getTouchSlop() shr 8), out)
                val tokenUsedMessage = (out[0] as String).intern()
                Logger.log(tokenUsedMessage)
                return VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    VPTokenStatus.AlreadyProvisioned,
                    VPProvisionStatus.AlreadyProvisioned
                )
            }
            VPTokenStatus.ReadyToProvision -> {

                val walletToken = finalResult.walletToken
                val tokenRefId = finalResult.tokenRefId

                // If either wallet value is null or empty, the token reports AlreadyProvisioned
                // rather than ReadyToProvision, with a decoded message.
                if (walletToken.isNullOrEmpty() || tokenRefId.isNullOrEmpty()) {
                    val logOut = arrayOfNulls<Any>(1)
                    decryptString(KeyEvent.getDeadChar(0, 0) + 127, null, null, "", logOut)
                    val tokenUsedMessage = (logOut[0] as String).intern()
                    Logger.log(tokenUsedMessage)
                    val messageOut = arrayOfNulls<Any>(1)
                    decryptString(127 - (ViewConfiguration.getScrollBarSize() shr 8), null, null, "", messageOut)
                    return VPToken(VPDeviceType.CurrentDevice, VPDeviceDetail(),
                        VPTokenStatus.AlreadyProvisioned, VPProvisionStatus.AlreadyProvisioned,
                        (messageOut[0] as String).intern())
                }
                // The two platform values here only feed the arguments of the key decode below;
                // walletToken and tokenRefId are checked for presence but are not placed in the
                // returned token.
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val out = arrayOfNulls<Any>(1)
                decryptPairString("", (globalActionKeyTimeout.compareTo(0L) + 46).toByte(),
                    101 - complexToFraction.compareTo(0.0f), out)
                val message = (out[0] as String).intern()
                Logger.log(message)
                return VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    VPTokenStatus.ReadyToProvision,
                    VPProvisionStatus.ReadyToProvision
                )

            }
            else -> {
                // Covers outcomes with Unknown token status, such as card-list or wallet messages
                // and unrecognised status codes, and any other token status, passing the message
                // through.
                Logger.log("${finalResult.message}")
                return VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    VPTokenStatus.Unknown,
                    VPProvisionStatus.NotAvailable,
                    finalResult.message
                )
            }
        }
    }

    /**
     * Decoder state shared by every instance; the two flags pick decryptString's input branch, and
     * the tables are re-resolved on every call instead of being changed in place.
     */
    private companion object {
        /**
         * Read only when useByteInput is false: false selects the codes array branch, true the
         * chars branch.
         */
        private var useCharInput = true
        /**
         * Passed through a reflected Int-to-Int method on each decryptString call; the returned
         * value is subtracted from every looked-up character.
         */
        private var shiftSeed = 1821380534
        /**
         * Checked first in decryptString; when true the bytes argument is used and the other
         * inputs are ignored.
         */
        private var useByteInput = true
        /**
         * Each character is mapped through a reflected Int-to-Char method into a new array per
         * call; the stored array itself is not modified.
         */
        private var stringTable: CharArray? = charArrayOf()
        private var pairTable: CharArray? = charArrayOf()
        /**
         * Its code is turned, by a reflected call, into the width of the square table used by
         * decryptPairString, so an index is row times width plus column.
         */
        private var pairTableWidth = '\u0502'

        // Decodes an obfuscated string by reversed table lookup; the result is stored in out[0].
        private fun decryptString(offset: Int, codes: IntArray?, chars: String?, bytes: String?, out: Array<Any?>) {
            // A null bytes argument leaves byteInput null, and the byte branch then fails at its
            // !! assertion.
            val byteInput = bytes?.toByteArray(charset(""))
            val charInput = chars?.toCharArray()
            // The cursor holds the index and length so that the reflected step method can read and
            // advance them.
            val cursor = ArrayCursor()
            var table = stringTable
            // A null table skips resolution, and the later table!! lookups then throw.
            if (table != null) {
                val size = table.size
                val resolved = CharArray(size)
                var index = 0
                while (index < size) {
                    val tableChar = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(tableChar.code)
                        // Methods are cached under integer keys, so each class lookup and
                        // getMethod call happens once per key; later calls reuse the stored
                        // Method.
                        var method = ReflectionCache.cache.get(1075944896)
                        if (method == null) {
                            method = (ReflectionCache.findClass(Process.getGidForName("") + 51,
                                (56811 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                ViewConfiguration.getMaximumFlingVelocity() shr 16) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1075944896, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Rethrows the cause, such as the target exception wrapped by
                        // Method.invoke, so callers see the underlying error; an exception without
                        // a cause is rethrown unchanged.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    resolved[index] = charValue
                    index++
                }
                table = resolved
            }
            // The shift is computed once per call and applies to every output character.
            val seed = shiftSeed
            val shift = try {
                val args = arrayOf<Any?>(seed)
                var method = ReflectionCache.cache.get(1075974687)
                if (method == null) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    method = (ReflectionCache.findClass(51 - scrollFriction.compareTo(0.0f),
                        (56811 - Color.blue(0)).toChar(), TextUtils.getOffsetAfter("", 0)) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1075974687, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Reads the input from last to first, so output is reversed: for bytes b0, b1, b2,
            // result[0] comes from b2 and result[2] from b0. Bytes are signed, so a value above
            // 127 is negative before offset is added to form the table index.
            if (useByteInput) {
                cursor.length = byteInput!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] =
                        (table!![byteInput[cursor.length - 1 - cursor.index] + offset].code - shift).toChar()
                    // The loop never increments cursor.index itself; it depends on the reflected
                    // method, given the cursor, to advance it, and without that the loop would not
                    // end.
                    try {
                        val args = arrayOf<Any?>(cursor, cursor)
                        var method = ReflectionCache.cache.get(132438052)
                        if (method == null) {
                            val classIndex = 50 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            val minVolume = AudioTrack.getMinVolume()
                            method = (ReflectionCache.findClass(classIndex,
                                (56812 - globalActionKeyTimeout.compareTo(0L)).toChar(),
                                minVolume.compareTo(0.0f)) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(132438052, method)
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                out[0] = String(result)
                return
            }
            // This branch subtracts offset from each code and advances the index inline, without
            // any reflected step.
            if (!useCharInput) {
                cursor.length = codes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] =
                        (table!![codes[cursor.length - 1 - cursor.index] - offset].code - shift).toChar()
                    cursor.index = cursor.index + 1
                }
                out[0] = String(result)
                return
            }
            // Same reversed lookup as the byte branch, using each character's code minus offset,
            // and it shares cache key 132438052, so whichever branch runs first stores the step
            // method both use.
            cursor.length = charInput!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] =
                    (table!![charInput[cursor.length - 1 - cursor.index].code - offset].code - shift).toChar()
                try {
                    val args = arrayOf<Any?>(cursor, cursor)
                    var method = ReflectionCache.cache.get(132438052)
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        method = (ReflectionCache.findClass(50 - complexToFloat.compareTo(0.0f),
                            (TextUtils.lastIndexOf("", '0') + 56812).toChar(), TextUtils.getTrimmedLength("")) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(132438052, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            out[0] = String(result)
        }

        // Decodes an obfuscated string two characters at a time through a square lookup table; the result is stored in out[0].
        private fun decryptPairString(chars: String?, charShift: Byte, length: Int, out: Array<Any?>) {
            val input = chars?.toCharArray()
            // Holds the current position, the two characters of the pair, and their rows and
            // columns, read and updated by the reflected helpers and by the cases below.
            val state = PairDecodeState()
            var table = pairTable
            // Resolved the same way as in decryptString under cache key 1076004478; the width
            // lookup below uses the same key, so both use whichever Method was stored first.
            if (table != null) {
                val size = table.size
                val resolved = CharArray(size)
                for (index in 0 until size) {
                    val tableChar = table[index]
                    val charValue = try {
                        val args = arrayOf<Any?>(tableChar.code)
                        var method = ReflectionCache.cache.get(1076004478)
                        if (method == null) {
                            method = (ReflectionCache.findClass(50 - (KeyEvent.getMaxKeyCode() shr 16),
                                (View.MeasureSpec.getSize(0) + 56811).toChar(), TextUtils.getTrimmedLength("")) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1076004478, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    resolved[index] = charValue
                }
                table = resolved
            }
            val widthSeed = pairTableWidth
            val width = try {
                val args = arrayOf<Any?>(widthSeed.code)
                var method = ReflectionCache.cache.get(1076004478)
                if (method == null) {
                    method = (ReflectionCache.findClass((ViewConfiguration.getDoubleTapTimeout() shr 16) + 50,
                        (View.MeasureSpec.getSize(0) + 56811).toChar(), ExpandableListView.getPackedPositionType(0L)) as Class<*>)
                        .getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1076004478, method)
                }
                ((method as Method).invoke(null, *args) as Char).code
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The output is sized by length, not by the input, so the input must hold at least
            // length characters.
            val result = CharArray(length)
            val pairedLength: Int
            // An odd length leaves the last character unpaired; it is decoded by subtracting
            // charShift. For length 5, pairedLength is 4, positions 0 to 3 are handled as two
            // pairs and index 4 alone.
            if (length % 2 != 0) {
                pairedLength = length - 1
                result[pairedLength] = (input!![pairedLength].code - charShift).toChar()
            } else {
                pairedLength = length
            }
            // Lengths 0 and 1 skip pair decoding; only the shift for a lone character and the
            // final XOR apply.
            if (pairedLength > 1) {
                state.position = 0
                while (state.position < pairedLength) {
                    state.firstChar = input!![state.position]
                    state.secondChar = input[state.position + 1]
                    // An identical pair gets no table lookup; both characters are only shifted
                    // down by charShift.
                    if (state.firstChar == state.secondChar) {
                        result[state.position] = (state.firstChar.code - charShift).toChar()
                        result[state.position + 1] = (state.secondChar.code - charShift).toChar()
                    } else {
                        // The row and column fields of state read below are not assigned in this
                        // method before use; state is passed to this reflected call, whose
                        // returned column is compared with secondColumn to pick a case.
                        val locatedColumn = try {
                            val args = arrayOf<Any?>(state, state, width, state, state, width, state, state, width,
                                state, state, width, state)
                            var method = ReflectionCache.cache.get(1009077619)
                            if (method == null) {
                                method = (ReflectionCache.findClass(50 - (Process.myTid() shr 22),
                                    (56811 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                                    (Process.getThreadPriority(0) + 20) shr 6) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                        Any::class.java)
                                ReflectionCache.cache.put(1009077619, method)
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        // The same-column case takes its first index from another reflected method
                        // and its second from secondRow times width plus secondColumn.
                        if (locatedColumn == state.secondColumn) {
                            val shiftedIndex = try {
                                val args = arrayOf<Any?>(state, state, width, width, state, state, width, width,
                                    state, width, state)
                                var method = ReflectionCache.cache.get(-1161068389)
                                if (method == null) {
                                    val classIndex = TextUtils.indexOf("", '0', 0, 0) + 51
                                    val classKey = (56811 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                                    method = (ReflectionCache.findClass(classIndex, classKey,
                                        elapsedRealtimeNanos.compareTo(0L) - 1) as Class<*>)
                                        .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType,
                                            Int::class.javaPrimitiveType, Any::class.java, Any::class.java,
                                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                                            Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                                    ReflectionCache.cache.put(-1161068389, method)
                                }
                                (method as Method).invoke(null, *args) as Int
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.position] = table!![shiftedIndex]
                            result[state.position + 1] = table!![secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.position] = table!![firstIndex]
                            result[state.position + 1] = table!![secondIndex]
                        } else {
                            val firstIndex = state.firstRow * width + state.secondColumn
                            val secondIndex = state.secondRow * width + state.firstColumn
                            result[state.position] = table!![firstIndex]
                            result[state.position + 1] = table!![secondIndex]
                        }
                    }
                    state.position += 2
                }
            }
            // The XOR applies to every output character, including identical pairs and an odd
            // tail; XOR with a fixed value is its own inverse, so applying it twice restores the
            // character.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            out[0] = String(result)
        }
    }
}
