/*
 * Creates the Samsung Pay SDK objects, maps card type and network names to short codes, and keeps
 * card settings in a map shared by every instance. storeCardInfo and storeValue write entries that
 * getCardInfo and getStoredValue read back, and buildPartnerInfo turns the stored service id and
 * issuer name into the PartnerInfo that both SDK factories hand to Samsung Pay. Every map key and
 * every returned code is produced at call time by decodeString or unscrambleString from tables
 * that initTables fills. Each overriding method also advances the shared counters sequenceOffset
 * and sequenceIndex, which stay in 0..127 because each new value is a non-negative sum taken
 * modulo 128.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.card.CardManager
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ByteCursor
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.IndexHolder
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import java.lang.reflect.Method

// Creates the Samsung Pay SDK objects and keeps the Samsung Pay service id,
// TSP issuer name and one further value in an in-memory map.
class SamsungPayGateway : SamsungPayProvider {

    /**
     * Handles the service id and the TSP issuer name independently: a non-null field is written
     * into valueStore under its decoded key, and a null field removes that key. A card carrying
     * only an issuer name therefore clears any earlier service id, and a later getCardInfo returns
     * null for it rather than the old value.
     */
    override fun storeCardInfo(cardInfo: ProvisioningModels.CardInfo2) {
        // Advances sequenceIndex from sequenceOffset; for example, an offset of 100 gives step
        // 141, which is stored as 13.
        val step = sequenceOffset + 41
        sequenceIndex = step % 128
        val serviceId = cardInfo.samsungPayServiceId
        if (step % 2 == 0) {
            val probe: Any? = null
            probe!!.hashCode()
        }
        // A non-null service id is stored under a key that decodeString builds from a start,
        // length and seed, each computed from platform calls on fixed inputs.
        if (serviceId != null) {
            val minVolume = AudioTrack.getMinVolume()
            val start = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
            val length = 26 - KeyEvent.keyCodeFromString("")
            val seed = (-1 - Process.getGidForName("")).toChar()
            valueStore[decodeString(start, length, seed).intern()] = serviceId
        } else {
            // A null service id deletes the entry, so no earlier id can reach buildPartnerInfo
            // through getCardInfo.
            val start = ViewConfiguration.getTapTimeout() shr 16
            val length = 26 - Color.red(0)
            val seed = View.combineMeasuredStates(0, 0).toChar()
            valueStore.remove(decodeString(start, length, seed).intern())
            val next = sequenceOffset + 17
            sequenceIndex = next % 128
        }
        // The issuer name follows the same store-or-remove rule, but its key comes from
        // unscrambleString.
        val tspIssuerName = cardInfo.samsungPayTspIssuerName
        if (tspIssuerName != null) {
            valueStore[unscrambleString(intArrayOf(), false, "").intern()] = tspIssuerName
            // Returning here skips the removal below; only a null issuer name falls through to it.
            return
        }
        valueStore.remove(unscrambleString(intArrayOf(), false, "").intern())
    }

    /**
     * Rebuilds a CardInfo2 from the two stored entries. A field whose entry was never stored, or
     * was removed by storeCardInfo, comes back as null, because a map lookup yields null for a
     * missing key.
     */
    override fun getCardInfo(): ProvisioningModels.CardInfo2 {
        val start = ViewConfiguration.getPressedStateDuration() shr 16
        val length = 26 - KeyEvent.keyCodeFromString("")
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val seed = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar()
        val serviceId = valueStore[decodeString(start, length, seed).intern()]
        val tspIssuerName = valueStore[unscrambleString(intArrayOf(), false, "").intern()]
        // The object is built before the counter update, so the returned fields reflect valueStore
        // as it was at the two reads above.
        val cardInfo = ProvisioningModels.CardInfo2(serviceId, tspIssuerName)
        val step = sequenceOffset + 5
        sequenceIndex = step % 128
        if (step % 2 == 0) {
            val trap = 16 / 0
        }
        return cardInfo
    }

    /**
     * Reads appVersion from the in-app core SDK environment configuration. The parity of step,
     * derived from sequenceIndex, picks between the no-argument call and the overload given true,
     * so successive calls may use different overloads.
     */
    override fun getAppVersion2(): String {
        val step = sequenceIndex + 13
        sequenceOffset = step % 128
        return (if (step % 2 == 0)
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getEnvironmentConfiguration()
        else
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getEnvironmentConfiguration(true)).appVersion
    }

    /**
     * Maps a card type name to a decoded code by exact, case-sensitive comparison with the enum
     * names CREDIT, DEBIT and PREPAID. Any other text, including lower-case spellings, does not
     * raise an error; it receives the code from the non-prepaid branch.
     */
    override fun getCardTypeCode(cardType: String): String {
        val step = sequenceOffset + 121
        sequenceIndex = step % 128
        val isCredit = cardType == ProvisioningModels.CardType.CREDIT.name
        if (step % 2 == 0) {
            val probe: Array<Any>? = null
            probe!!.size
        }
        // Credit returns a single fixed code. Its seed is built from the sign of the zoom-controls
        // timeout plus 2020.
        if (isCredit) {
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val start = 26 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)
            val length = View.MeasureSpec.makeMeasureSpec(0, 0) + 6
            val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
            val seed = ((if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 2020).toChar()
            return decodeString(start, length, seed).intern()
        }
        // For DEBIT, the parity of next picks one of two argument sets for decodeString. With
        // sequenceIndex 20, next is 55, which is odd, so the first set is used.
        if (cardType == ProvisioningModels.CardType.DEBIT.name) {
            val next = sequenceIndex + 35
            sequenceOffset = next % 128
            return if (next % 2 != 0) {
                val start = 104 ushr TextUtils.lastIndexOf("", 'p', 1, 0)
                val length = ViewConfiguration.getWindowTouchSlop() % 123 + 2
                val pointLength = PointF.length(2.0f, 2.0f)
                val seed = (if (pointLength > 1.0f) 1 else if (pointLength == 1.0f) 0 else -1).toChar()
                decodeString(start, length, seed).intern()
            } else {
                val start = 31 - TextUtils.lastIndexOf("", '0', 0, 0)
                val length = 5 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                val pointLength = PointF.length(0.0f, 0.0f)
                val seed = (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1).toChar()
                decodeString(start, length, seed).intern()
            }
        }
        // Every name other than the three listed reaches this branch and shares one code.
        if (cardType != ProvisioningModels.CardType.PREPAID.name) {
            val start = KeyEvent.getModifierMetaStateMask().toByte() + 33
            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
            val length = 5 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
            val complexValue = TypedValue.complexToFloat(0)
            val seed = (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar()
            return decodeString(start, length, seed).intern()
        }
        // Only PREPAID reaches this point. As with DEBIT, parity chooses the argument set:
        // sequenceIndex 19 gives 128, which is stored as 0 and is even, so the second set is used.
        val next = sequenceIndex + 109
        sequenceOffset = next % 128
        return if (next % 2 != 0) {
            val start = TextUtils.indexOf("", "") * 107
            val length = 22 % TextUtils.lastIndexOf("", 'R')
            val maxVolume = AudioTrack.getMaxVolume()
            val seed = ((if (maxVolume > 2.0f) 1 else if (maxVolume == 2.0f) 0 else -1) + 11894).toChar()
            decodeString(start, length, seed).intern()
        } else {
            val start = 37 - TextUtils.indexOf("", "")
            val length = 6 - TextUtils.lastIndexOf("", '0')
            val maxVolume = AudioTrack.getMaxVolume()
            val seed = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 10233).toChar()
            decodeString(start, length, seed).intern()
        }
    }

    /**
     * Maps a network name to a code. VISA and MASTER_CARD are matched exactly against the enum
     * names, MASTER_CARD's code comes from unscrambleString with reversal enabled, and every other
     * name, unknown ones included, gets the code decoded at the end.
     */
    override fun getNetworkCode(network: String): String {
        val step = sequenceOffset + 47
        sequenceIndex = step % 128
        val isVisa = network == ProvisioningModels.CardNetwork.VISA.name
        if (step % 2 == 0) {
            val probe: Any? = null
            probe!!.hashCode()
        }
        if (isVisa) {
            val start = View.getDefaultSize(0, 0) + 44
            val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val length = 3 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)
            val seed = TextUtils.getOffsetBefore("", 0).toChar()
            return decodeString(start, length, seed).intern()
        }
        if (network == ProvisioningModels.CardNetwork.MASTER_CARD.name) {
            val next = sequenceIndex + 99
            sequenceOffset = next % 128
            return unscrambleString(intArrayOf(), true, "").intern()
        }
        // This is the fallback code for any network that is not listed. Its start is 43 plus the
        // sign of the current thread's CPU time compared with -1.
        val threadTime = SystemClock.currentThreadTimeMillis()
        val start = (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 43
        val length = TextUtils.indexOf("", '0', 0) + 3
        val seed = (TextUtils.indexOf("", '0', 0) + 1).toChar()
        return decodeString(start, length, seed).intern()
    }

    /**
     * Builds a SamsungPay client for context from buildPartnerInfo. The service id must already be
     * stored through storeCardInfo, or the PartnerInfo carries a null id.
     */
    override fun createSamsungPay(context: Context): SamsungPay {
        val samsungPay = SamsungPay(context, buildPartnerInfo())
        val step = sequenceOffset + 117
        sequenceIndex = step % 128
        return samsungPay
    }

    /**
     * Uses the same partner-info path as createSamsungPay, this time for the card manager. Each
     * call builds a new Bundle from whatever valueStore holds at that moment, so later
     * storeCardInfo calls do not alter objects already created.
     */
    override fun createCardManager(context: Context): CardManager {
        val cardManager = CardManager(context, buildPartnerInfo())
        val step = sequenceIndex + 87
        sequenceOffset = step % 128
        return cardManager
    }

    /**
     * Returns the value kept by storeValue, or an empty string when the decoded key has no entry,
     * so callers never receive null.
     */
    override fun getStoredValue(): String {
        val step = sequenceIndex + 65
        sequenceOffset = step % 128
        val start = TextUtils.lastIndexOf("", '0') + 47
        val length = 21 - TextUtils.lastIndexOf("", '0')
        val seed = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 45957).toChar()
        val value = valueStore.getOrDefault(decodeString(start, length, seed).intern(), "")
        // This second update overwrites the sequenceOffset set at the top. With sequenceIndex 10,
        // the first update gives 75 and the surviving value is 81.
        val next = sequenceIndex + 71
        sequenceOffset = next % 128
        return value
    }

    /**
     * Writes value into valueStore and replaces any earlier value under that key. Unlike
     * storeCardInfo, it has no removal path; an empty string is stored as it is.
     */
    override fun storeValue(value: String) {
        val step = sequenceIndex + 49
        sequenceOffset = step % 128
        val start = (Process.myPid() shr 22) + 46
        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
        val length = (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 22
        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val seed = (45958 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)).toChar()
        valueStore[decodeString(start, length, seed).intern()] = value
        // This overwrites the sequenceOffset set at the top, in the same way as in getStoredValue.
        val next = sequenceIndex + 107
        sequenceOffset = next % 128
    }

    /**
     * Assembles the PartnerInfo that both SDK factories need. The stored service id becomes the
     * partner id, and a Bundle holds the APP2APP service type and the stored issuer name under two
     * decoded keys.
     */
    private fun buildPartnerInfo(): PartnerInfo {
        // getCardInfo is called once here and once more for the issuer name. Each call reads
        // valueStore afresh and advances sequenceIndex.
        val serviceId = getCardInfo().samsungPayServiceId
        val settings = Bundle()
        settings.putString(unscrambleString(intArrayOf(), true, "").intern(), SpaySdk.ServiceType.APP2APP.toString())
        val start = ImageFormat.getBitsPerPixel(0) + 69
        val maxVolume = AudioTrack.getMaxVolume()
        val length = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 9
        val seed = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
        // A null issuer name is put into the Bundle as a null string value under its key; it is
        // not skipped.
        settings.putString(decodeString(start, length, seed).intern(), getCardInfo().samsungPayTspIssuerName)
        // The Bundle is created inside this method, so nothing else holds a reference to the
        // settings passed to PartnerInfo.
        val partnerInfo = PartnerInfo(serviceId, settings)
        val step = sequenceOffset + 45
        sequenceIndex = step % 128
        if (step % 2 == 0) {
            val probe: Array<Any>? = null
            probe!!.size
        }
        return partnerInfo
    }

    /**
     * All state lives in the companion, so every SamsungPayGateway instance shares the same map,
     * decode tables and counters.
     */
    companion object {
        /**
         * decodeOffset and decodeIndex are advanced inside the decode loops, modulo 128, in the
         * same way as the sequence counters.
         */
        private var decodeOffset = 0
        private var decodeIndex = 1
        /**
         * Nullable; unscrambleString decodes a fresh copy of this table on every call and never
         * writes the result back.
         */
        private var secondaryTable: CharArray? = null
        /**
         * Passed to the mixing transform for every character that decodeString produces.
         */
        private var primarySeed = 0L
        /**
         * Must be assigned before any decodeString call; the init block calls initTables before
         * anything can decode.
         */
        private lateinit var primaryTable: CharArray
        private var sequenceOffset = 0
        /**
         * Insertion-ordered map keyed by decoded, interned strings. It is declared without an
         * initializer, so the init block assigns it exactly once.
         */
        private val valueStore: MutableMap<String, String>
        private var sequenceIndex = 0

        /**
         * Runs once, when the companion is first used. It sets sequenceIndex to 1, fills the
         * tables through initTables and then creates valueStore; the platform calls in between
         * discard their results.
         */
        init {
            sequenceIndex = 1
            initTables()
            Color.rgb(0, 0, 0)
            ViewConfiguration.getEdgeSlop()
            ExpandableListView.getPackedPositionForGroup(0)
            KeyEvent.getMaxKeyCode()
            ViewConfiguration.getScrollBarSize()
            ViewConfiguration.getGlobalActionKeyTimeout()
            valueStore = LinkedHashMap()
            // This counter step runs after the map exists, so the init block never leaves
            // valueStore unassigned.
            val step = sequenceOffset + 99
            sequenceIndex = step % 128
            if (step % 2 == 0) {
                val trap = 41 / 0
            }
        }

        // Decodes a string from the primary table through the reflectively resolved transforms.
        private fun decodeString(start: Int, length: Int, seed: Char): String {
            // IndexHolder carries the loop position. The loop body has no increment of its own, so
            // each pass ends only after the reflective two-object call at its end advances
            // cursor.index.
            val cursor = IndexHolder()
            // Holds one long per output character; the first loop fills it and the second loop
            // narrows each entry to a char.
            val values = LongArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val step = decodeIndex + 67
                decodeOffset = step % 128
                val position = cursor.index
                // start is an offset into primaryTable, so start plus length must not exceed the
                // table size.
                val encoded = primaryTable[start + cursor.index]
                val expanded = try {
                    // Each transform is looked up in ReflectionCache.methodCache by a fixed
                    // integer id. It is resolved through resolveClass only on the first miss and
                    // then cached, so later characters and later calls skip the lookup.
                    var method = ReflectionCache.methodCache.get(1075736359)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(Drawable.resolveOpacity(0, 0) + 50,
                                (56810 - TextUtils.indexOf("", '0')).toChar(),
                                ExpandableListView.getPackedPositionType(0L)) as Class<*>)
                                .getMethod("", Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(1075736359, method)
                    }
                    (method as Method).invoke(null, encoded.code) as Long
                } catch (error: Throwable) {
                    // Method.invoke wraps failures from the target method in
                    // InvocationTargetException. Rethrowing the cause lets callers see the
                    // target's own exception, and a failure with no cause is rethrown unchanged.
                    throw error.cause ?: error
                }
                val index = cursor.index.toLong()
                val currentSeed = primarySeed
                // The second transform combines the widened value with the character's index,
                // primarySeed and the code of seed. The same table character can therefore yield
                // different results at different positions or with different seeds.
                val mixed = try {
                    var method = ReflectionCache.methodCache.get(-1858653022)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(50 - TextUtils.indexOf("", "", 0, 0),
                                (56811 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                                ViewConfiguration.getTouchSlop() shr 8) as Class<*>)
                                .getMethod("", Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                                        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.methodCache.put(-1858653022, method)
                    }
                    (method as Method).invoke(null, expanded, index, currentSeed, seed.code) as Long
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                values[position] = mixed
                // Advances cursor.index, which ends the current pass of the first loop.
                try {
                    var method = ReflectionCache.methodCache.get(-291208670)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(50 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 56811).toChar(),
                                ViewConfiguration.getKeyRepeatDelay() shr 16) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-291208670, method)
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            // The second pass converts each mixed long into a character and reuses the same
            // cursor, reset to zero.
            val chars = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                val step = decodeOffset + 73
                decodeIndex = step % 128
                if (step % 2 == 0) {
                    // toInt followed by toChar keeps only the low 16 bits of each mixed long; for
                    // example, 0x10041 becomes 0x0041, which is 'A'.
                    chars[cursor.index] = values[cursor.index].toInt().toChar()
                    try {
                        // Uses the same id as the advance call in the first loop. Whenever length
                        // is positive, that loop has already cached the method, so this resolution
                        // branch runs only if the cache no longer holds it.
                        var method = ReflectionCache.methodCache.get(-291208670)
                        if (method == null) {
                            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            method = (ReflectionCache.resolveClass(
                                    (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 50,
                                    (56812 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
                                    Color.red(0)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-291208670, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    val probe: Array<Any>? = null
                    probe!!.size
                } else {
                    chars[cursor.index] = values[cursor.index].toInt().toChar()
                    try {
                        var method = ReflectionCache.methodCache.get(-291208670)
                        if (method == null) {
                            val classIndex = 49 - TextUtils.lastIndexOf("", '0', 0)
                            val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                            method = (ReflectionCache.resolveClass(classIndex,
                                    ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 56811).toChar(),
                                    Color.argb(0, 0, 0, 0)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-291208670, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
                val next = decodeIndex + 115
                decodeOffset = next % 128
            }
            // A length of zero skips both loops and returns an empty string.
            return String(chars)
        }

        // Decodes a slice of the secondary table, optionally mixed with a byte pattern,
        // rotated, reversed and shifted as described by params.
        private fun unscrambleString(params: IntArray, reverse: Boolean, pattern: String?): String {
            val step = decodeIndex + 115
            decodeOffset = step % 128
            // When a pattern is given, its bytes later steer the choice of mixing transform for
            // each character; a null pattern skips the mixing step entirely.
            val bytes: ByteArray? = if (pattern != null) (pattern as java.lang.String).getBytes("") else null
            val cursor = ByteCursor()
            // params must hold at least four entries, in this order: start, count, shift and
            // rotation.
            val start = params[0]
            val count = params[1]
            val shift = params[2]
            val rotation = params[3]
            var table = secondaryTable
            // Each entry of secondaryTable is passed through a one-argument transform, and the
            // decoded copy replaces table only for the slice below; the field itself keeps its
            // encoded contents.
            if (table != null) {
                val tableLength = table.size
                val decoded = CharArray(tableLength)
                var position = 0
                while (position < tableLength) {
                    val tableStep = decodeOffset + 5
                    decodeIndex = tableStep % 128
                    if (tableStep % 2 == 0) {
                        val encoded = table[position]
                        decoded[position] = try {
                            var method = ReflectionCache.methodCache.get(1076034269)
                            if (method == null) {
                                method = (ReflectionCache.resolveClass(49 - ExpandableListView.getPackedPositionChild(0L),
                                        (56811 - TextUtils.getTrimmedLength("")).toChar(),
                                        Drawable.resolveOpacity(0, 0)) as Class<*>)
                                        .getMethod("", Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1076034269, method)
                            }
                            (method as Method).invoke(null, encoded.code) as Char
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                        position--
                        continue
                    }
                    val encoded = table[position]
                    decoded[position] = try {
                        var method = ReflectionCache.methodCache.get(1076034269)
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(49 - TextUtils.lastIndexOf("", '0'),
                                    (56810 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                    TextUtils.indexOf("", '0', 0) + 1) as Class<*>)
                                    .getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(1076034269, method)
                        }
                        (method as Method).invoke(null, encoded.code) as Char
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    position++
                }
                table = decoded
            }
            var chars = CharArray(count)
            // Copies count characters beginning at start, so start plus count must fit within the
            // decoded table.
            System.arraycopy(table, start, chars, 0, count)
            // Chains the characters: each output depends on the current character and the previous
            // output, starting from U+0000. The pattern byte at the same index chooses between two
            // transforms, compared with 1 or with 0 depending on the parity of mixStep, so the
            // pattern must be at least count bytes long.
            if (bytes != null) {
                val mixed = CharArray(count)
                cursor.index = 0
                var previous = '\u0000'
                while (cursor.index < count) {
                    val mixStep = decodeOffset + 115
                    decodeIndex = mixStep % 128
                    val useFirst = if (mixStep % 2 != 0) bytes[cursor.index].toInt() == 1 else bytes[cursor.index].toInt() == 0
                    if (useFirst) {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        mixed[position] = try {
                            var method = ReflectionCache.methodCache.get(1369039990)
                            if (method == null) {
                                val scrollFriction = ViewConfiguration.getScrollFriction()
                                method = (ReflectionCache.resolveClass(
                                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 49,
                                        ((ViewConfiguration.getKeyRepeatTimeout() shr 16) + 56811).toChar(),
                                        TextUtils.indexOf("", "", 0)) as Class<*>)
                                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(1369039990, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                    } else {
                        val position = cursor.index
                        val current = chars[cursor.index]
                        mixed[position] = try {
                            var method = ReflectionCache.methodCache.get(481536309)
                            if (method == null) {
                                method = (ReflectionCache.resolveClass(View.combineMeasuredStates(0, 0) + 50,
                                        (56811 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                                        Color.argb(0, 0, 0, 0)) as Class<*>)
                                        .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache.put(481536309, method)
                            }
                            (method as Method).invoke(null, current.code, previous.code) as Char
                        } catch (error: Throwable) {
                            throw error.cause ?: error
                        }
                    }
                    // The freshly mixed character becomes the second input for the next position,
                    // which is what links each output to all earlier ones.
                    previous = mixed[cursor.index]
                    try {
                        var method = ReflectionCache.methodCache.get(-1445148684)
                        if (method == null) {
                            val classIndex = KeyEvent.keyCodeFromString("") + 50
                            val classKey = (56811 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = (ReflectionCache.resolveClass(classIndex, classKey,
                                    1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache.put(-1445148684, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
                chars = mixed
            }
            // Rotates left by rotation places. With count 5 and rotation 2, split is 3, so
            // copy[0..1] moves to positions 3..4 and copy[2..4] moves to 0..2; "abcde" becomes
            // "cdeab".
            if (rotation > 0) {
                val copy = CharArray(count)
                System.arraycopy(chars, 0, copy, 0, count)
                val split = count - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Writes the characters in the opposite order into a new array, so "abc" becomes
            // "cba".
            if (reverse) {
                val reverseStep = decodeIndex + 113
                decodeOffset = reverseStep % 128
                val reversed = CharArray(count)
                var next = 0
                while (true) {
                    cursor.index = next
                    if (cursor.index >= count) {
                        break
                    }
                    reversed[cursor.index] = chars[count - cursor.index - 1]
                    next = cursor.index + 1
                }
                chars = reversed
            }
            // Subtracts params[2] from every character, so 'd' with a shift of 3 becomes 'a'. Only
            // positive shifts are applied; zero or negative values leave the characters unchanged.
            if (shift > 0) {
                cursor.index = 0
                val shiftStep = decodeIndex + 55
                decodeOffset = shiftStep % 128
                while (cursor.index < count) {
                    chars[cursor.index] = chars[cursor.index] - params[2]
                    cursor.index++
                }
            }
            return String(chars)
        }

        /**
         * Reassigns the two tables and primarySeed, the inputs to both decoders, and leaves the
         * counters and valueStore untouched.
         */
        internal fun initTables() {
            primaryTable = charArrayOf()
            primarySeed = 8518851414896358161L
            secondaryTable = charArrayOf()
        }
    }
}
