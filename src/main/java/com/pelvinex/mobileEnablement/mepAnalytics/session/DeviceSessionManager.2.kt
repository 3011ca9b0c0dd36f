package com.pelvinex.mobileEnablement.mepAnalytics.session

import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexHolder
import com.pelvinex.mobileEnablement.displayCard.config.CardDataSource
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.service.CardRepository
import com.pelvinex.mobileEnablement.displayCard.service.CardRepositoryFactory
import com.pelvinex.mobileEnablement.displayCard.service.SessionCallback
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object DeviceSessionManager : ConfigSource {

    // Key material used by the string decoder
    private val keyBytes: ByteArray? = byteArrayOf()
    private val keyChars: CharArray? = charArrayOf()

    @Volatile
    private var active: Boolean = false
    private lateinit var sessionSource: CardDataSource
    private lateinit var client: CardRepository
    private lateinit var callback: SessionCallback
    private var sessionJob: Job? = null

    fun isActive(): Boolean = active

    suspend fun startSession(
        environmentConfiguration: EnvironmentConfiguration,
        httpConfiguration: HttpConfiguration,
        cardDataSource: CardDataSource,
        sessionController: SessionController
    ) {
        SessionDataHolder.setConfigurations(environmentConfiguration, httpConfiguration)
        sessionSource = cardDataSource
        sessionSource.reset()
        callback = DeviceSessionListener(sessionSource, sessionController)
        client = createClient()
        active = true
        if (sessionSource.isEnrolled) {
            val message = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", message)
            Logger.log((message[0] as String).intern())
            client.updateCard(
                deviceClientId = sessionSource.clientId!!,
                token = sessionSource.token!!,
                keyId = sessionSource.keyId!!,
                secret = sessionSource.secret!!
            )
        } else {
            Logger.log("" + SessionDataHolder.environmentConfiguration.baseUrl)
            client.fetchCard(sessionSource.host)
        }
    }

    private fun createClient(): CardRepository =
        CardRepositoryFactory.createDeviceKeyCache(
            SessionDataHolder.environmentConfiguration,
            SessionDataHolder.httpConfiguration,
            callback
        )

    fun startTimeout(milliseconds: Long) {
        launchTimeoutJob(milliseconds, DefaultSessionCallbacks())
    }

    override fun launchTimeoutJob(milliseconds: Long, sessionCallback: SessionCallbacks) {
        val message = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", message)
        Logger.log((message[0] as String).intern())
        cancelJob()
        sessionJob = CoroutineScope(Dispatchers.IO).launch {
            delay(milliseconds)
            if (checkSessionValid()) {
                sessionCallback.getActiveSessionCallback().onSessionCallback(
                    SessionCallbackData(
                        isCraftedData = false,
                        isFallBack = false,
                        resultCode = MEPErrorCodes.ERROR_CODE_SDK_SESSION_TIMEOUT,
                        MEPErrorCodes.ERROR_MESSAGE_SDK_SESSION_TIMEOUT,
                        cause = "Session Timeout ->session:${sessionSource.getCryptoKey()?.token}"
                    )
                )
            }
        }
    }

    override fun cancelJob() {
        if (isJobActive()) {
            val message = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", message)
            Logger.log((message[0] as String).intern())
            sessionJob?.cancel()
        }
    }

    override fun isJobActive(): Boolean {
        val message = arrayOfNulls<Any>(1)
        decodeString(true, intArrayOf(), "", message)
        Logger.log((message[0] as String).intern())
        sessionJob?.let {
            Logger.log("" + it.isActive)
            return it.isActive
        }
        return false
    }

    fun checkSessionValid(): Boolean {
        return try {
            val sessionExpiryTime = sessionSource.getCryptoKey()?.expireAt ?: 0L
            val sessionExpiredTime = sessionExpiryTime - System.currentTimeMillis()
            if (sessionExpiredTime <= 0) {
                val message = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), "", message)
                Logger.log((message[0] as String).intern())
                client.setListener(null)
                false
            } else {
                val message = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), "", message)
                Logger.log((message[0] as String).intern())
                true
            }
        } catch (ex: Exception) {
            val message = arrayOfNulls<Any>(1)
            decodeString(true, intArrayOf(), "", message)
            Logger.log((message[0] as String).intern())
            false
        }
    }

    // Decodes an encoded string literal into out[0]
    private fun decodeString(reverse: Boolean, params: IntArray, data: String?, out: Array<Any?>) {
        val bytes = data?.toByteArray(charset(""))
        val holder = IndexHolder()
        val start = params[0]
        val length = params[1]
        val shift = params[2]
        val rotation = params[3]
        var key = keyChars
        if (key != null) {
            val size = key.size
            val mapped = CharArray(size)
            for (index in 0 until size) {
                val current = key[index]
                val value: Char
                try {
                    val args = arrayOf<Any?>(current.code)
                    var method = ReflectionCache.cache[796869581]
                    if (method == null) {
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos()
                        val type = ReflectionCache.loadClass(
                            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 1737,
                            (1 - (if (elapsedRealtimeNanos1 < 0L) -1 else if (elapsedRealtimeNanos1 == 0L) 0 else 1)).toChar(),
                            View.resolveSize(0, 0) + 47
                        ) as Class<*>
                        val keyData = keyBytes!!
                        val count = (keyData[0] - 1).toByte()
                        val base = keyData[0]
                        val name = arrayOfNulls<Any>(1)
                        decodeName(count.toInt(), base.toShort(), (-base).toByte().toShort(), name)
                        method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[796869581] = method
                    }
                    value = (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                mapped[index] = value
            }
            key = mapped
        }
        var chars = CharArray(length)
        System.arraycopy(key, start, chars, 0, length)
        if (bytes != null) {
            val decoded = CharArray(length)
            holder.index = 0
            var previous = '\u0000'
            while (holder.index < length) {
                if (bytes[holder.index].toInt() != 1) {
                    val position = holder.index
                    val current = chars[holder.index]
                    val value: Char
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = previous.code
                        args[0] = current.code
                        var method = ReflectionCache.cache[1407696890]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            method = (ReflectionCache.loadClass(
                                (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 3203,
                                View.resolveSizeAndState(0, 0, 0).toChar(),
                                TextUtils.getOffsetBefore("", 0) + 47
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[1407696890] = method
                        }
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = value
                } else {
                    val position = holder.index
                    val current = chars[holder.index]
                    val value: Char
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = previous.code
                        args[0] = current.code
                        var method = ReflectionCache.cache[-1624146591]
                        if (method == null) {
                            val complexToFloat = TypedValue.complexToFloat(0)
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val type = ReflectionCache.loadClass(
                                2637 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1),
                                (15016 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)).toChar(),
                                48 - View.MeasureSpec.makeMeasureSpec(0, 0)
                            ) as Class<*>
                            val keyData = keyBytes!!
                            val count = (keyData[0] - 1).toByte()
                            val offset = (-keyData[0]).toByte()
                            val name = arrayOfNulls<Any>(1)
                            decodeName(count.toInt(), count.toShort(), offset.toShort(), name)
                            method = type.getMethod(name[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            ReflectionCache.cache[-1624146591] = method
                        }
                        value = (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = value
                }
                previous = decoded[holder.index]
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = holder
                    args[0] = holder
                    var method = ReflectionCache.cache[-1985212751]
                    if (method == null) {
                        val first = 141 - View.resolveSizeAndState(0, 0, 0)
                        val second = View.getDefaultSize(0, 0).toChar()
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.loadClass(
                            first,
                            second,
                            43 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[-1985212751] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            chars = decoded
        }
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        if (reverse) {
            val reversed = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                reversed[holder.index] = chars[length - holder.index - 1]
                holder.index = holder.index + 1
            }
            chars = reversed
        }
        if (shift > 0) {
            holder.index = 0
            while (holder.index < length) {
                chars[holder.index] = chars[holder.index] - params[2]
                holder.index = holder.index + 1
            }
        }
        out[0] = String(chars)
    }

    // Decodes a reflected method name from keyBytes into out[0]
    private fun decodeName(count: Int, base: Short, offset: Short, out: Array<Any?>) {
        var value = 114 - base * 2
        val size = count * 3 + 1
        var position = offset + 4
        val key = keyBytes
        val bytes = ByteArray(size)
        val last = size - 1
        var index = 0
        if (key == null) {
            value += position
        }
        while (true) {
            position++
            bytes[index] = value.toByte()
            if (index == last) {
                out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            index++
            value = key!![position] + value
        }
    }

}
