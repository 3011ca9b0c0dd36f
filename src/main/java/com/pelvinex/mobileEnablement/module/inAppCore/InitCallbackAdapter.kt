/*
 * Connects session lifecycle callbacks from a CardRepository to the in-app core. A start builds an
 * AuthorizationRequest and passes it to the result sink. Completion launches card-detail loading
 * on the IO dispatcher. Errors become VICErrorType failures reported to the VisaInAppCoreListener.
 * Start and cancel both reschedule the session timeout from the settings' lastUpdated value, while
 * a failure resets the session id and detaches the card handler's listener. The request's card
 * type comes from decodeString, which reads the companion's static key bytes and char table.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.authorization.AuthorizationRequest
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.error.ErrorFactory
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileEnablement.displayCard.service.NetworkFailure
import com.pelvinex.mobileEnablement.displayCard.service.SessionCallback
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreListener
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Within this class, listener and coreInterface are used only by onError and onAuthFailure, which
 * hand coreInterface back along with the built error.
 */
internal class InitCallbackAdapter(
    private val listener: VisaInAppCoreListener,
    private val coreInterface: VisaInAppCoreInterface
) : SessionCallback {

    /**
     * Settings are read three times with !!, so InAppCoreInitializer must already hold settings;
     * otherwise this throws NullPointerException before any request is built.
     */
    override fun onStart(repository: CardRepository) {
        InAppCoreInitializer.getEmptyString()
        val sourceName = InAppCoreInitializer.getSettings()!!.cardType
        val decoded = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), "", decoded)
        // sourceName is settings.cardType as is, while the request's cardType is the string
        // decodeString writes into decoded[0], interned so equal values share one instance.
        val cardType = (decoded[0] as String).intern()
        val appPackage = InAppCoreInitializer.getSettings()!!.appPackage(ApplicationContextProvider.context)
        val req = AuthorizationRequest(sourceName, cardType, appPackage)
        // The timeout is scheduled before authorization starts, so it is rescheduled even when
        // getResultSink returns null and the safe call skips startAuthorization.
        InAppCoreInitializer.scheduleSessionTimeout(InAppCoreInitializer.getSettings()!!.lastUpdated)
        InAppCoreInitializer.getResultSink()?.startAuthorization(req)
    }

    override fun onComplete(repository: CardRepository) {
        InAppCoreInitializer.getEmptyString()
        // A new scope is created on the IO dispatcher and not kept, so the callback returns at
        // once and this class holds no handle to cancel the loading.
        CoroutineScope(Dispatchers.IO).launch {
            CardDetailsSuspendLambda()(this)
        }
    }

    override fun onError(repository: CardRepository, failure: NetworkFailure) {
        InAppCoreInitializer.getEmptyString()
        // A registration-stage failure maps to DeviceRegistrationFailed, while onAuthFailure below
        // maps to DeviceAuthenticationFailed; both wrap the same NetworkFailure.
        listener.initializationFailure(coreInterface, ErrorFactory.createError(VICErrorType.DeviceRegistrationFailed, failure))
    }

    override fun onAuthFailure(repository: CardRepository, failure: NetworkFailure) {
        InAppCoreInitializer.getEmptyString()
        listener.initializationFailure(coreInterface, ErrorFactory.createError(VICErrorType.DeviceAuthenticationFailed, failure))
    }

    /**
     * Cancelling only restarts the session timeout; the listener gets no failure call here.
     */
    override fun onCancel(repository: CardRepository) {
        InAppCoreInitializer.getEmptyString()
        InAppCoreInitializer.scheduleSessionTimeout(InAppCoreInitializer.getSettings()!!.lastUpdated)
    }

    override fun onFailure(repository: CardRepository, failure: NetworkFailure) {
        InAppCoreInitializer.getEmptyString()
        // The session id is reset first, then the card handler, if one is present, has its
        // listener set to null; with no handler only the reset happens.
        InAppCoreManager.setSessionId("")
        val handler = InAppCoreInitializer.getCardHandler()
        if (handler != null) {
            handler.setListener(null)
        }
    }

    companion object {
        /**
         * Shared key bytes read by both __static_decode and decodeString; index 1 seeds the
         * reflective method names.
         */
        @JvmField var keyBytes: ByteArray? = null
        @JvmField var keyOffset: Int = 0
        /**
         * Companion property initializers and init blocks run in declaration order, so keyBytes is
         * null and keyOffset 0 only until this block assigns them, and this runs before seqA, seqB
         * and charTable are initialized.
         */
        init { initStatics() }

        private var seqA = 0
        private var seqB = 1
        /**
         * Source chars for decodeString, which maps them into a new array and leaves this array
         * unchanged.
         */
        private var charTable: CharArray? = charArrayOf()

        // Builds a method name from keyBytes, starting at an offset derived from the arguments.
        @JvmStatic private fun __static_decode(seqId: Int, pos: Short, c: Short, out: Array<Any?>) {
            // i is the first key index read and n the output length, e.g. pos = -1 gives n = 5 and
            // c = 0 gives i = 4.
            var i = 4 - (c * 2)
            val key = keyBytes
            val n = 1 - (pos * 4)
            // acc is the first output byte, and each later byte is the previous one plus the next
            // key byte, cut to 8 bits by toByte, e.g. 112 then key bytes 3 and -5 give 112, 115,
            // 110.
            var acc = seqId * 2 + 112
            val buf = ByteArray(n)
            val last = n - 1
            var wi = 0
            if (key == null) { i++; acc += last }
            while (true) {
                buf[wi] = acc.toByte()
                val next = wi + 1
                // The loop ends only after writing the last byte; ISO-8859-1 maps each byte to
                // exactly one char, so the name has n chars.
                if (wi == last) { out[0] = String(buf, Charsets.ISO_8859_1); return }
                acc += key!![i]
                i++
                wi = next
            }
        }

        @JvmStatic
        private fun initStatics() {
            keyBytes = byteArrayOf()
            keyOffset = 120
        }
    }

    // Copies a slice of the char table through reflectively looked-up transforms, then
    // optionally rotates, reverses and shifts the result.
    private fun decodeString(
        keepOrder: Boolean,
        params: IntArray,
        s: String?,
        result: Array<Any?>
    ) {
        // Per position, a byte of s equal to 1 picks one two-int transform and any other value
        // picks the other; a null s skips that whole pass.
        val javaBytes: ByteArray? = s?.toByteArray(Charsets.ISO_8859_1)
        val h = IndexHolder()
        // params holds the start index into the table, the slice length, the amount subtracted
        // from each char (hdrLen is only tested for > 0, and the shift rereads params[2]) and the
        // rotation count.
        val poolStart = params[0]
        val poolLen = params[1]
        val hdrLen = params[2]
        val hdrFlag = params[3]

        // When charTable is not null, each of its chars goes through a reflective one-int method
        // into a new array, which replaces table for the slicing below.
        var table: CharArray? = charTable
        if (table != null) {
            val len = table.size
            val dst = CharArray(len)
            var k = 0
            while (k < len) {
                seqB = (seqA + 43) % 128
                val source = table[k]
                val b: Char = try {
                    val args = arrayOf<Any?>(source.code)
                    // The Method is stored under a fixed cache key, so class resolution and name
                    // building run only while no entry exists yet.
                    var method: Any? = ReflectionCache.cache.get(796869581)
                    if (method == null) {
                        val cls = ReflectionCache.resolveClass(
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 1738,
                            (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                            Process.getGidForName("") + 48
                        ) as Class<*>
                        // __static_decode builds the method name using keyBytes[1] for all three
                        // seed values.
                        val nameByte = keyBytes!![1]
                        val name = arrayOfNulls<Any>(1)
                        __static_decode(nameByte.toInt(), nameByte.toShort(), nameByte.toShort(), name)
                        method = cls.getMethod(name[0] as String, Int::class.java)
                        ReflectionCache.cache.put(796869581, method)
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions from the target in InvocationTargetException;
                    // rethrowing the cause gives the caller the original exception.
                    throw e.cause ?: e
                }
                dst[k] = b
                k++
                seqB = (seqA + 31) % 128
            }
            seqB = (seqA + 53) % 128
            table = dst
        }

        var cs = CharArray(poolLen)
        // Only poolLen chars from poolStart are kept, e.g. start 3 and length 4 keep table[3]
        // through table[6].
        System.arraycopy(table, poolStart, cs, 0, poolLen)

        if (javaBytes != null) {
            val out = CharArray(poolLen)
            h.position = 0
            // m carries the previous output char into each transform, so each char depends on the
            // one produced before it; the first position sees code 0.
            var m: Char = 0.toChar()
            while (h.position < poolLen) {
                seqB = (seqA + 47) % 128
                if (javaBytes[h.position].toInt() == 1) {
                    val index = h.position
                    val current = cs[h.position]
                    out[index] = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = m.code
                        args[0] = current.code
                        var method: Any? = ReflectionCache.cache.get(-1624146591)
                        if (method == null) {
                            val cls = ReflectionCache.resolveClass(
                                2637 - (Process.myTid() shr 22),
                                (KeyEvent.keyCodeFromString("") + 15015).toChar(),
                                49 - ViewConfiguration.getZoomControlsTimeout().sign
                            ) as Class<*>
                            val key = keyBytes!!
                            val nameByte = key[1]
                            val name = arrayOfNulls<Any>(1)
                            // The name seed here is keyBytes[1] + 1, wrapped to a byte, giving a
                            // different name from the one-argument lookup.
                            __static_decode((nameByte + 1).toByte().toInt(), nameByte.toShort(), nameByte.toShort(), name)
                            method = cls.getMethod(name[0] as String, Int::class.java, Int::class.java)
                            ReflectionCache.cache.put(-1624146591, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    val index = h.position
                    val current = cs[h.position]
                    out[index] = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = m.code
                        args[0] = current.code
                        var method: Any? = ReflectionCache.cache.get(1407696890)
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                (ViewConfiguration.getTouchSlop() shr 8) + 3203,
                                (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 47
                            ) as Class<*>).getMethod("", Int::class.java, Int::class.java)
                            ReflectionCache.cache.put(1407696890, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                m = out[h.position]
                // The loop body never advances h.position itself; progress depends on this
                // reflective call, which receives the same IndexHolder as both arguments.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = h
                    args[0] = h
                    var method: Any? = ReflectionCache.cache.get(-1985212751)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            ExpandableListView.getPackedPositionForGroup(0).sign + 141,
                            ExpandableListView.getPackedPositionType(0L).toChar(),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 43
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(-1985212751, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The transformed chars replace the slice, so the rotation, reversal and shift below
            // work on them.
            cs = out
        }

        // Left rotation by hdrFlag, e.g. poolLen 5 and hdrFlag 2 turn abcde into cdeab via the
        // temporary copy.
        if (hdrFlag > 0) {
            val tmp = CharArray(poolLen)
            System.arraycopy(cs, 0, tmp, 0, poolLen)
            System.arraycopy(tmp, hdrFlag, cs, 0, poolLen - hdrFlag)
            System.arraycopy(tmp, 0, cs, poolLen - hdrFlag, hdrFlag)
        }

        // Reverses the chars when keepOrder is false, e.g. cdeab becomes baedc.
        if (!keepOrder) {
            val tmp = CharArray(poolLen)
            h.position = 0
            while (h.position < poolLen) {
                tmp[h.position] = cs[poolLen - h.position - 1]
                h.position++
            }
            cs = tmp
        }

        // Each char code is lowered by params[2], e.g. a shift of 1 turns b (98) into a (97).
        if (hdrLen > 0) {
            h.position = 0
            while (h.position < poolLen) {
                cs[h.position] = (cs[h.position].code - params[2]).toChar()
                h.position++
            }
        }
        // The result goes back through the one-slot array, as with __static_decode's out
        // parameter.
        result[0] = String(cs)
    }
}
