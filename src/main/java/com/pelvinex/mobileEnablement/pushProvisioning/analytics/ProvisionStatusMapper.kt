/*
 * Converts between the string and typed forms used in push provisioning: status strings become
 * VPProvisionStatus, those become VPTokenStatus, category strings become ProvisionFlowType, and
 * wallet codes become names. Every string it compares against or returns comes from decodeString.
 * decodeString rebuilds a string from decodeTable using an offset, a length and a char key. For
 * each character it calls reflectively loaded helpers, and each Method is cached in
 * ReflectionCache under an integer id. The init block sets decodeTable and decodeKey before any
 * method can run, and most methods also advance the shared sequenceSeed and sequenceSlot values.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.analytics

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.util.IndexHolder
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.ProvisionOutcome
import com.pelvinex.mobileEnablement.pushProvisioning.token.GooglePayProvider
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Maps provisioning statuses, wallet codes and wallet categories between their string and typed forms.
 */
object ProvisionStatusMapper {
    fun isDecodedEqual(other: String): Boolean {
        // Each write to sequenceSeed or sequenceSlot is reduced modulo 128, so both stay in
        // 0..127; with sequenceSlot at 1, this gives 16.
        val s = sequenceSlot + 15
        sequenceSeed = s % 128
        val res = arrayOfNulls<Any>(1)
        decodeString(
            TextUtils.indexOf("", "", 0),
            11 - (android.os.Process.myPid() shr 22),
            (31477 - android.os.Process.getElapsedCpuTime().sign).toChar(),
            res
        )
        // Kotlin == on strings is equals, so intern() has no effect on the result; it is true only
        // for an exact character match.
        val isParsedExpression = other == (res[0] as String).intern()
        val t = sequenceSlot + 121
        sequenceSeed = t % 128
        return isParsedExpression
    }

    /** Converts a provision status string to the typed [VPProvisionStatus]. */
    fun toProvisionStatus(other: String): VPProvisionStatus {
        // The two decoded strings are checked in order and the first match wins, so this method
        // returns only ReadyToProvision, AlreadyProvisioned or NotAvailable.
        val res = arrayOfNulls<Any>(1)
        decodeString(
            TextUtils.indexOf("", "", 0) + 11,
            TextUtils.lastIndexOf("", '0') + 9,
            (TextUtils.lastIndexOf("", '0', 0, 0) + 31061).toChar(),
            res
        )
        if (other == (res[0] as String).intern()) {
            val s = sequenceSeed + 69
            sequenceSlot = s % 128
            val t = sequenceSeed + 13
            sequenceSlot = t % 128
            if (t % 2 == 0) {
                (null as Any?)!!.hashCode()
            }
            return VPProvisionStatus.ReadyToProvision
        }
        // Reused per call: each decodeString call writes a fresh result array, so nothing decoded
        // earlier is carried over.
        val res2 = arrayOfNulls<Any>(1)
        decodeString(
            TextUtils.getTrimmedLength("") + 19,
            View.MeasureSpec.getSize(0) + 11,
            (15047 - Drawable.resolveOpacity(0, 0)).toChar(),
            res2
        )
        if (other == (res2[0] as String).intern()) {
            return VPProvisionStatus.AlreadyProvisioned
        }
        val u = sequenceSeed + 17
        sequenceSlot = u % 128
        // Any string that matches neither decoded value, including an empty one, falls through to
        // NotAvailable.
        return VPProvisionStatus.NotAvailable
    }

    /**
     * The when has no else, so it must cover every VPProvisionStatus value; a new value will not
     * compile until it is mapped here. Both already-provisioned variants collapse to one token
     * status, and NotAvailable becomes Unknown.
     */
    fun toTokenStatus(status: VPProvisionStatus): VPTokenStatus {
        val s = sequenceSlot + 1
        sequenceSeed = s % 128
        return when (status) {
            VPProvisionStatus.ReadyToProvision -> VPTokenStatus.ReadyToProvision
            VPProvisionStatus.AlreadyProvisioned,
            VPProvisionStatus.AlreadyProvisionedAndSetAsDefault -> VPTokenStatus.AlreadyProvisioned
            VPProvisionStatus.NotAvailable -> {
                val t = sequenceSlot + 69
                sequenceSeed = t % 128
                if (t % 2 != 0) {
                    (null as Array<Any>?)!!.size
                }
                VPTokenStatus.Unknown
            }
        }
    }

    /**
     * Compares with == against each flow type's category in the order PAYS, SYNC_FLOW, ASYNC_FLOW.
     * If two types share a category string, the earlier check wins. A null or unmatched category
     * returns DEFAULT_CATEGORY.
     */
    fun toWalletCategory(category: String?): ProvisioningModels.ProvisionFlowType {
        if (category == ProvisioningModels.ProvisionFlowType.WALLET_CATEGORY_PAYS.category) {
            val s = sequenceSeed + 45
            sequenceSlot = s % 128
            return ProvisioningModels.ProvisionFlowType.WALLET_CATEGORY_PAYS
        }
        if (category == ProvisioningModels.ProvisionFlowType.WALLET_CATEGORY_SYNC_FLOW.category) {
            return ProvisioningModels.ProvisionFlowType.WALLET_CATEGORY_SYNC_FLOW
        }
        if (category == ProvisioningModels.ProvisionFlowType.WALLET_CATEGORY_ASYNC_FLOW.category) {
            val s = sequenceSeed + 97
            sequenceSlot = s % 128
            if (s % 2 == 0) {
                0 / 0
            }
            return ProvisioningModels.ProvisionFlowType.WALLET_CATEGORY_ASYNC_FLOW
        }
        val s = sequenceSeed + 89
        sequenceSlot = s % 128
        if (s % 2 == 0) {
            17 / 0
        }
        return ProvisioningModels.ProvisionFlowType.DEFAULT_CATEGORY
    }

    /**
     * Returns true only when outcome is non-null and both primaryValue() and secondaryValue() are
     * non-null and non-empty.
     */
    fun hasNonEmptyFields(outcome: ProvisionOutcome?): Boolean {
        val s = sequenceSlot + 13
        sequenceSeed = s % 128
        if (s % 2 != 0) {
            (null as Array<Any>?)!!.size
            if (outcome == null) {
                return false
            }
        } else if (outcome == null) {
            return false
        }
        val t = sequenceSeed + 45
        sequenceSlot = t % 128
        // primaryValue() is read once here and reused for the emptiness check below.
        val first = outcome.primaryValue()
        if (t % 2 == 0) {
            67 / 0
        }
        if (!first.isNullOrEmpty()) {
            val u = sequenceSeed + 15
            sequenceSlot = u % 128
            // secondaryValue() is called only after primaryValue() proved non-empty, so an empty
            // first value never triggers the second call.
            if (!outcome.secondaryValue().isNullOrEmpty()) {
                val v = sequenceSlot + 95
                sequenceSeed = v % 128
                return true
            }
        }
        return false
    }

    /**
     * One res array serves all branches because only one branch runs per call. Each listed code
     * decodes its own name, and every other code shares the else name.
     */
    fun decodeWalletCodeName(code: VPSupportedWalletCode): String {
        val res = arrayOfNulls<Any>(1)
        return when (code) {
            VPSupportedWalletCode.GooglePayPushProvision -> {
                // The sign of this conversion (-1, 0 or 1) is added to the decode offset.
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                decodeString(
                    (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 30,
                    10 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    res
                )
                val name = (res[0] as String).intern()
                val s = sequenceSeed + 75
                sequenceSlot = s % 128
                if (s % 2 == 0) {
                    (null as Any?)!!.hashCode()
                }
                name
            }
            VPSupportedWalletCode.SamsungPayPushProvision -> {
                decodeString(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 40,
                    11 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                    res
                )
                val name = (res[0] as String).intern()
                val s = sequenceSeed + 91
                sequenceSlot = s % 128
                if (s % 2 == 0) {
                    82 / 0
                }
                name
            }
            else -> {
                decodeString(
                    (ViewConfiguration.getScrollBarSize() shr 8) + 51,
                    9 - KeyEvent.getDeadChar(0, 0),
                    (48446 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                    res
                )
                (res[0] as String).intern()
            }
        }
    }

    /**
     * Creates a [GooglePayProvider] from the SDK push provision data, or returns null when there is none.
     */
    fun tokenProvider(): GooglePayProvider? = createProvisionSession()

    /**
     * Data is fetched through FeatureModuleBridge first, so the SDK config interface and the
     * access token are touched only when there is data to provision.
     */
    fun createProvisionSession(): GooglePayProvider? {
        val s = sequenceSlot + 81
        sequenceSeed = s % 128
        val pushProvisionData: ProvisioningModels.ProvisionPayload?
        if (s % 2 == 0) {
            pushProvisionData = FeatureModuleBridge.getSdkPushProvisionData()
        } else {
            pushProvisionData = FeatureModuleBridge.getSdkPushProvisionData()
            (null as Any?)!!.hashCode()
        }
        if (pushProvisionData == null) {
            val t = sequenceSlot + 109
            sequenceSeed = t % 128
            return null
        }
        // The context, payload and user access token are read at call time, so each call builds a
        // provider from the current values.
        return GooglePayProvider(VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().applicationContext, pushProvisionData, FeatureModuleBridge.getUserAccessToken())
    }

    /**
     * Written in decodeString as (cursor + 57) % 128 and (cursor + 7) % 128.
     */
    private var counter = 1

    private var cursor = 0

    /**
     * Shared with sequenceSlot: each public method reads one of the pair and writes the other
     * modulo 128.
     */
    private var sequenceSeed: Int = 0

    private var sequenceSlot = 1

    /**
     * Passed as the seed argument to the combining helper for every decoded character.
     */
    private var decodeKey: Long = 0

    /**
     * Read with !! by decodeString, so initDecodeTable must run first; the init block ensures
     * this.
     */
    private var decodeTable: CharArray? = null

    /**
     * Decodes [length] characters of [decodeTable] starting at [offset] with [key] and stores the
     * resulting string in result[0]; the per-character steps are reflectively loaded helpers.
     */
    private fun decodeString(offset: Int, length: Int, key: Char, result: Array<Any?>) {
        // IndexHolder carries the loop index so the reflective helper can advance it. Nothing else
        // in either loop changes holder.index, so the loops end only through that helper.
        val holder = IndexHolder()
        // Holds one Long per output character until the second pass narrows them to chars.
        val decoded = LongArray(length)
        holder.index = 0
        while (holder.index < length) {
            val s = cursor + 57
            counter = s % 128
            val position = holder.index
            // offset + index must stay inside decodeTable; otherwise this throws
            // ArrayIndexOutOfBoundsException.
            val encoded = decodeTable!![offset + holder.index]
            val value = try {
                // A cache hit skips class loading. On a miss, the class is loaded once, the method
                // is looked up, and it is stored under this id for later calls.
                var method = ReflectionCache.methodCache.get(1075736359)
                if (method == null) {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    method = (ReflectionCache.loadClass(
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 50,
                        (56811 - TextUtils.getOffsetAfter("", 0)).toChar(),
                        Color.green(0)
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(1075736359, method)
                }
                (method as Method).invoke(null, encoded.code) as Long
            } catch (e: Throwable) {
                // Method.invoke wraps a helper's exception in InvocationTargetException.
                // Rethrowing the cause surfaces the original error, or e itself when there is no
                // cause.
                throw e.cause ?: e
            }
            // The index is captured before the advancing helper runs, so the combining step and
            // decoded[position] use the same slot.
            val index = holder.index.toLong()
            val seed = decodeKey
            val mixed = try {
                var method = ReflectionCache.methodCache.get(-1858653022)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        50 - (KeyEvent.getMaxKeyCode() shr 16),
                        (-16720405 - Color.rgb(0, 0, 0)).toChar(),
                        TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache.put(-1858653022, method)
                }
                (method as Method).invoke(null, value, index, seed, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            decoded[position] = mixed
            // Advances holder.index
            try {
                // Uses the same cache id as the second loop. Whichever loop first misses decides
                // which method is cached, and the other loop's loadClass arguments apply only on a
                // miss.
                var method = ReflectionCache.methodCache.get(-291208670)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        SystemClock.elapsedRealtimeNanos().sign + 49,
                        (56811 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                        ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(-291208670, method)
                }
                (method as Method).invoke(null, holder, holder)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val t = cursor + 7
            counter = t % 128
        }
        // Second pass: converts each Long to a char now that every value is computed.
        val chars = CharArray(length)
        holder.index = 0
        while (holder.index < length) {
            // toInt().toChar() keeps the low 16 bits: 0x10041L becomes Int 0x10041, then char
            // 0x0041.
            chars[holder.index] = decoded[holder.index].toInt().toChar()
            // Advances holder.index
            try {
                var method = ReflectionCache.methodCache.get(-291208670)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        50 - Gravity.getAbsoluteGravity(0, 0),
                        (56810 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        ViewConfiguration.getGlobalActionKeyTimeout().sign - 1
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(-291208670, method)
                }
                (method as Method).invoke(null, holder, holder)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Callers cast result[0] to String.
        result[0] = String(chars)
    }

    @JvmStatic
    internal fun initDecodeTable() {
        decodeTable = charArrayOf()
        decodeKey = -3961608291409817399L
    }

    /**
     * Runs when the object is first accessed, so decodeTable and decodeKey are set before any
     * method above can call decodeString.
     */
    init {
        initDecodeTable()
        val s = sequenceSlot + 29
        sequenceSeed = s % 128
        if (s % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
    }
}
