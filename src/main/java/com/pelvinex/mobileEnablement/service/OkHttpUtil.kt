/*
 * Adds logging and an authenticated HTTP proxy to OkHttp client builders. applyProxy gets the
 * proxy host, two lookup keys and a header name from decode, which turns a stretch of encodedChars
 * into a string by running each character through three methods fetched by reflection and cached
 * in ReflectionCache. decodeLookupName builds those method names from nameTable. getValue turns
 * the decoded keys into the proxy user name and password. The init block must fill the tables
 * before any decode call, and every call reads and writes the object's shared, unsynchronized
 * counters.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import java.lang.reflect.Method
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpUtil {
    /**
     * Adds the interceptor as a network interceptor, so it sees requests as sent, including
     * headers OkHttp adds itself and requests resent after a proxy challenge. With debug true the
     * second setLevel overrides the first and the level ends at BODY; with false the level is
     * NONE, but the interceptor is still added.
     */
    fun OkHttpClient.Builder.applyLogging(debug: Boolean): OkHttpClient.Builder {
        val logging = HttpLoggingInterceptor()
        if (debug) {
            // After init flowSeed is 61, so a first debug call sets flowState to (61 + 77) % 128 =
            // 10 and then flowSeed to (10 + 63) % 128 = 73.
            flowState = (flowSeed + 77) % 128
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            flowSeed = (flowState + 63) % 128
        } else
            logging.setLevel(HttpLoggingInterceptor.Level.NONE)
        return addNetworkInterceptor(logging)
    }

    // Byte table used to build the reflective method names.
    var nameTable: ByteArray? = null
    var nameSeed: Int = 0

    // Encoded characters and key of the string cipher.
    private lateinit var encodedChars: CharArray
    /**
     * Passed unchanged as the third argument to the second reflective step in decode.
     */
    private var cipherKey: Long = 0L

    // Flow counters. They keep every seed odd, so the branches that throw on them are never taken.
    private var decodeFlowState = 0
    private var decodeFlowSeed = 0
    private var flowState = 0
    private var flowSeed = 0

    /**
     * Both table setters must run here, before any decode or decodeLookupName call, because
     * reading the lateinit encodedChars earlier throws UninitializedPropertyAccessException.
     */
    init {
        initEncodedBytes()
        decodeFlowState = 0
        decodeFlowSeed = 1
        flowState = 0
        flowSeed = 1
        initTables()
        // flowState is still 0 here, so flowSeed becomes 61.
        flowSeed = (flowState + 61) % 128
    }

    /**
     * Routes an HTTP client builder through an HTTP proxy with basic proxy authentication.
     *
     * If useProxy is false, the builder is returned unchanged. Otherwise the proxy host is
     * decrypted from the embedded cipher table, while the proxy user name and password are read
     * from system properties or, failing that, environment variables (empty if neither is set).
     *
     * @receiver The OkHttp client builder to configure with proxy settings
     * @param useProxy Flag indicating whether proxy configuration should be applied
     * @param proxyPort The port number to use for the proxy connection (default: 80)
     * @return The configured builder with proxy settings applied, or unchanged if useProxy is false
     */
    fun OkHttpClient.Builder.applyProxy(
        useProxy: Boolean,
        proxyPort: Int = 80,
    ): OkHttpClient.Builder {
        val tempValue = flowSeed + 83
        flowState = tempValue % 128
        if (tempValue % 2 != 0) {
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val never = 65 / 0
        }
        // With useProxy false nothing is decoded and no property or environment lookup happens.
        if (!useProxy) {
            val state = flowState
            flowSeed = (state + 71) % 128
            val tempFlag = state + 103
            flowSeed = tempFlag % 128
            if (tempFlag % 2 == 0) {
                (null as Array<Any>?)!!.size
            }
            return this
        }

        // decode returns nothing and writes its string into slot 0 of this one-element array; it
        // leaves the slot null only by throwing, so the cast below sees a String.
        val host = arrayOfNulls<Any>(1)
        decode(
            18 - TextUtils.getOffsetAfter("", 0),
            TextUtils.getTrimmedLength(""),
            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 50642).toChar(),
            host
        )
        val proxyHost = (host[0] as String).intern()

        val username = arrayOfNulls<Any>(1)
        decode(
            19 - ExpandableListView.getPackedPositionChild(0L),
            MotionEvent.axisFromString("") + 19,
            (52639 - KeyEvent.normalizeMetaState(0)).toChar(),
            username
        )
        // The decoded string is the name of a property or variable, not the user name itself;
        // getValue resolves it now, so later changes to the property or variable do not reach
        // clients built from this builder.
        val proxyUsername = getValue((username[0] as String).intern())

        val passwordLength = 20 - Color.argb(0, 0, 0, 0)
        val passwordOffset = 37 - TextUtils.indexOf("", '0', 0, 0)
        val maxVolume = AudioTrack.getMaxVolume()
        // Reduces the maximum volume to its sign, 1, 0 or -1; subtracting 1 and converting to Char
        // yields the key, and a negative Int wraps, so -1 becomes 0xFFFF.
        val volumeSign = if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1
        val password = arrayOfNulls<Any>(1)
        decode(passwordLength, passwordOffset, (volumeSign - 1).toChar(), password)
        val proxyPassword = getValue((password[0] as String).intern())

        // InetSocketAddress(host, port) tries to resolve the host name when it is built, so this
        // can block on DNS on the calling thread; a name that cannot be resolved gives an
        // unresolved address instead of an exception.
        return proxy(Proxy(Proxy.Type.HTTP, InetSocketAddress(proxyHost, proxyPort)))
            .proxyAuthenticator(Authenticator { _, response ->
                val authStep = flowSeed + 57
                flowState = authStep % 128
                // Credentials.basic Base64-encodes user:password as ISO-8859-1 by default, so
                // characters outside that set cannot be sent as typed.
                val credentials = Credentials.basic(proxyUsername, proxyPassword)
                val requestBuilder = response.request().newBuilder()
                val headerName = arrayOfNulls<Any>(1)
                // The header name is decoded again on every challenge rather than once, so each
                // authentication pays for another decode pass.
                decode(
                    19 - (KeyEvent.getMaxKeyCode() shr 16),
                    (android.os.Process.myPid() shr 22) + 58,
                    (7058 - TextUtils.getCapsMode("", 0, 0)).toChar(),
                    headerName
                )
                // header() replaces any existing value of that name, so repeated challenges do not
                // stack credential headers.
                val request = requestBuilder.header((headerName[0] as String).intern(), credentials).build()
                val nextStep = flowSeed + 119
                flowState = nextStep % 128
                if (nextStep % 2 != 0) {
                    (null as Any?)!!.hashCode()
                }
                request
            })
    }

    /**
     * Reads key as a JVM system property first and falls back to the process environment, so a
     * property wins over a variable of the same name; if neither exists the result is an empty
     * string, never null.
     */
    private fun getValue(key: String): String {
        val tmpValue = flowSeed + 73
        flowState = tmpValue % 128
        var result: String?

        if (tmpValue % 2 != 0) {
            result = System.getProperty(key)
            @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
            val never = 22 / 0
            if (result == null) {
                result = System.getenv(key)
            }
        } else {
            result = System.getProperty(key)
            if (result == null) {
                result = System.getenv(key)
            }
        }

        if (result == null) {
            val seed = flowSeed
            flowState = (seed + 41) % 128
            flowState = (seed + 1) % 128
            result = ""
        }

        return result
    }

    /**
     * Decrypts callId characters of the encoded table, starting at seed, into results[0].
     * The cipher and index steps are looked up by reflection and cached.
     */
    private fun decode(callId: Int, seed: Int, key: Char, results: Array<Any?>) {
        val counter = IndexCounter()
        // Holds one decoded value per output character; positions come from counter.index, which
        // starts at 0 and must stay below callId.
        val processed = LongArray(callId)
        counter.index = 0
        // Nothing in this loop increments counter.index directly; the third reflective call, given
        // counter twice, has to move it forward, or the loop never ends.
        while (counter.index < callId) {
            decodeFlowSeed = (decodeFlowState + 59) % 128
            val position = counter.index
            // Reads encodedChars from seed to seed + callId - 1, so seed + callId must not exceed
            // encodedChars.size, or this throws ArrayIndexOutOfBoundsException.
            val encoded = encodedChars[seed + counter.index]
            val mixed = try {
                // Each reflective step looks for its Method under a fixed key in ReflectionCache;
                // only on a miss does it load the owner class, build the name and store the
                // Method, so later characters and later calls skip the lookup.
                var method: Any? = ReflectionCache.cache[-1310419349]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        325 - View.getDefaultSize(0, 0),
                        (18589 - (android.os.Process.myPid() shr 22)).toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 47
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeLookupName(zero, zero.toShort(), (zero + 2).toByte(), name)
                    // The one-character name must match a public static method taking an int on
                    // the loaded class, since invoke is called with a null receiver; otherwise
                    // getMethod throws NoSuchMethodException.
                    method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[-1310419349] = method
                }
                (method as Method).invoke(null, encoded.code) as Long
            } catch (e: Throwable) {
                // Method.invoke wraps errors thrown by the target in InvocationTargetException,
                // and rethrowing the cause surfaces the original error; failures without a cause,
                // such as a missing method, are rethrown unchanged.
                throw e.cause ?: e
            }
            val index = counter.index.toLong()
            val cipher = cipherKey
            val decoded = try {
                var method: Any? = ReflectionCache.cache[-586668903]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        android.os.Process.getGidForName("") + 1212,
                        View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                        54 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeLookupName(zero, zero.toShort(), zero, name)
                    // The lookup signature is long, long, long, int, matching the arguments passed
                    // below: the first step's result, the position, cipherKey and the key's code.
                    method = owner.getMethod(
                        name[0] as String,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.cache[-586668903] = method
                }
                (method as Method).invoke(null, mixed, index, cipher, key.code) as Long
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            processed[position] = decoded
            try {
                // Uses the same cache key as the call in the second loop, so the Method found here
                // is reused there.
                var method: Any? = ReflectionCache.cache[1912590622]
                if (method == null) {
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val owner = ReflectionCache.loadClass(
                        AndroidCharacter.getMirror('0').code + 136,
                        (View.MeasureSpec.getSize(0) + 14225).toChar(),
                        48 - globalActionKeyTimeout.compareTo(0L)
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeLookupName(zero, zero.toShort(), (zero + 1).toByte(), name)
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.cache[1912590622] = method
                }
                (method as Method).invoke(null, counter, counter)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            decodeFlowState = (decodeFlowSeed + 61) % 128
        }

        // The second pass narrows each Long to Int and then to Char, keeping only the low 16 bits;
        // for example 65601L becomes code unit 65.
        val chars = CharArray(callId)
        // counter is reset because the first loop leaves it at callId, and the reflective call
        // below again has to advance it.
        counter.index = 0
        while (counter.index < callId) {
            decodeFlowState = (decodeFlowSeed + 33) % 128
            chars[counter.index] = processed[counter.index].toInt().toChar()
            try {
                var method: Any? = ReflectionCache.cache[1912590622]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        (KeyEvent.getMaxKeyCode() shr 16) + 184,
                        (KeyEvent.getModifierMetaStateMask().toByte() + 14226).toChar(),
                        47 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                    ) as Class<*>
                    val zero: Byte = 0
                    val name = arrayOfNulls<Any>(1)
                    decodeLookupName(zero, zero.toShort(), (zero + 1).toByte(), name)
                    method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                    ReflectionCache.cache[1912590622] = method
                }
                (method as Method).invoke(null, counter, counter)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        results[0] = String(chars)
    }

    /**
     * Sets the character table and key that decode reads; nothing else shown changes them
     * afterwards.
     */
    private fun initTables() {
        encodedChars = charArrayOf()
        cipherKey = 6747158730009369258L
    }

    /**
     * Builds a reflective lookup name from the name table into tmpStrings[0].
     *
     * @param callId1 Selects the start position in the name table
     * @param callId2 Selects the length of the name
     * @param callId3 Selects the first character of the name
     * @param tmpStrings Array that receives the built name
     */
    private fun decodeLookupName(callId1: Byte, callId2: Short, callId3: Byte, tmpStrings: Array<Any?>) {
        // The first byte is 111 minus twice callId3, so callId3 values of 0, 1 and 2 start from
        // 111, 109 and 107.
        var value = 111 - callId3 * 2
        var tableIndex = callId1 * 4 + 4
        // length is 1 - 4 * callId2, so a positive callId2 makes a negative size and ByteArray
        // throws NegativeArraySizeException; each call shown passes 0, giving length 1, so the
        // loop stores one byte and returns on its first pass without reading the table.
        val length = 1 - callId2 * 4
        val table = nameTable
        val bytes = ByteArray(length)
        val last = length - 1
        var position = 0
        // With no table, the first value comes from tableIndex - last instead, and tableIndex
        // moves one place ahead.
        if (table == null) {
            val nextIndex = tableIndex + 1
            value = tableIndex - last
            tableIndex = nextIndex
        }
        while (true) {
            bytes[position] = value.toByte()
            if (position == last) {
                // Each byte becomes one character with a zero high byte.
                tmpStrings[0] = String(bytes, Charsets.ISO_8859_1)
                return
            }
            position++
            val step = table!![tableIndex]
            tableIndex++
            value += -step
        }
    }

    /**
     * Sets nameTable, which decodeLookupName reads, and nameSeed; init calls this before
     * initTables.
     */
    private fun initEncodedBytes() {
        nameTable = byteArrayOf()
        nameSeed = 139
    }
}
