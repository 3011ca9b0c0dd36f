/*
 * Builds OkHttp clients from an HttpConfiguration and converts headers between the foundation
 * Headers type and okhttp3.Headers. The configure methods pass one builder through helpers for
 * timeouts, logging, TLS specs, cache and an offline interceptor, and each helper returns that
 * same builder before it is built. buildUrl assembles a query string whose separator comes from
 * decryptString. decryptString walks a CipherState over its input and calls four static methods
 * that it looks up by reflection and keeps in ReflectionCache.methods. convertBytesToString
 * supplies the names of those methods.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.offline.OfflineHandler
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.io.File
import java.lang.reflect.Method
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import okhttp3.logging.LoggingEventListener

import okio.Buffer

/**
 * Factory for creating configured [OkHttpClient] instances from [HttpConfiguration] objects,
 * and utilities for bridging between VMF and OkHttp types.
 */
internal object HttpClientFactory {

    /** Encoded source bytes for the names of the reflectively resolved decoding routines. */
    @JvmField
    val encodedNames: ByteArray? = byteArrayOf()

    @JvmField
    val encodedNamesSeed: Int = 185

    /**
     * Each of these three constants is XORed with KEY_MASK in the final mixing step of
     * decryptString, and only the low 16 bits of that result reach each output char.
     */
    private const val LONG_KEY = -1715642844787887330L
    private const val INT_KEY = 2011172762
    private const val CHAR_KEY = '\u0f9a'

    // 0x95798e5a77e00f9a as a signed long
    private const val KEY_MASK = -0x6a8671a5881ff066L

    /** @suppress */
    fun createDefaultClient(config: HttpConfiguration): OkHttpClient =
        configureClient(config, TlsConfig.createClientBuilder())

    /** @suppress */
    fun newClient(config: HttpConfiguration): OkHttpClient =
        configureClient(config, OkHttpClient.Builder())

    /** @suppress */
    fun newLoggingClient(config: HttpConfiguration): OkHttpClient =
        configureOfflineClient(config, OkHttpClient.Builder())

    /** @suppress */
    fun configureClient(config: HttpConfiguration, builder: OkHttpClient.Builder): OkHttpClient {
        // The config values are taken as seconds, and OkHttp treats a zero timeout as no timeout.
        builder.connectTimeout(config.connectTimeoutInSec, TimeUnit.SECONDS)
            .readTimeout(config.readTimeoutInSec, TimeUnit.SECONDS)
            .writeTimeout(config.writeTimeoutInSec, TimeUnit.SECONDS)

        addLogging(builder, config.enableHttpLogging)
        applyConnectionSpecs(builder, config.isSSL)
        setCache(builder, config.cacheDir, config.cachePath, config.cacheMaxSize)

        // Each helper mutates and returns the same builder, so their return values can be ignored
        // here and build() still sees every change.
        return builder.build()
    }

    /** @suppress */
    fun configureOfflineClient(config: HttpConfiguration, builder: OkHttpClient.Builder): OkHttpClient {
        // Unlike configureClient, this path applies no timeouts, connection specs or cache, so
        // those stay at the builder's defaults.
        addLogging(builder, config.enableHttpLogging)
        addAuthInterceptor(builder, config.offlineInterceptor)
        return builder.build()
    }

    /** @suppress */
    fun addAuthInterceptor(builder: OkHttpClient.Builder, authInterceptor: OfflineHandler?): OkHttpClient.Builder {
        // A null handler leaves the builder untouched. Otherwise the handler is wrapped in
        // RequestInterceptor and added as an application interceptor, which OkHttp runs once per
        // call.
        if (authInterceptor != null) {
            builder.addInterceptor(RequestInterceptor(authInterceptor))
        }
        return builder
    }

    /** @suppress */
    fun applyConnectionSpecs(builder: OkHttpClient.Builder, isSSL: Boolean): OkHttpClient.Builder {
        // When isSSL is true, the builder is limited to the single spec from
        // TlsConfig.getTls12Spec(), which replaces any earlier list. When it is false, the
        // builder's specs are left as they were.
        if (isSSL) {
            builder.connectionSpecs(
                listOf(
                    TlsConfig.getTls12Spec()
                )
            )
        }
        return builder
    }

    /** @suppress */
    fun addLogging(builder: OkHttpClient.Builder, logging: Boolean): OkHttpClient.Builder {
        // The interceptor is added even when logging is off, at level NONE, so every client built
        // here carries this network interceptor.
        val loggingInterceptor = HttpLoggingInterceptor()

        if (logging) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS)
            // This second setLevel replaces the first, so the effective level is BODY, which also
            // logs headers.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            // This global flag is only ever set to true here, so building a later client with
            // logging off does not reset it.
            Logger.loggingEnabled = true
        } else {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        }
        builder.addNetworkInterceptor(loggingInterceptor)
        if (logging) {
            // The event listener factory is installed only when logging is on, and it replaces any
            // factory set earlier on the builder.
            val factory = LoggingEventListener.Factory()
            builder.eventListenerFactory(factory)
        }

        return builder
    }

    /** @suppress */
    fun setCache(builder: OkHttpClient.Builder, cacheDir: String?, cachePath: String?, cacheMaxSize: Long?): OkHttpClient.Builder {
        // The cache is configured only when all three values are present. File(cacheDir,
        // cachePath) nests the path under the directory, and cacheMaxSize is the size limit in
        // bytes.
        if (cacheDir != null && cachePath != null && cacheMaxSize != null) {
            val file = File(cacheDir, cachePath)
            val cache = Cache(file, cacheMaxSize)
            builder.cache(cache)
        }

        return builder
    }

    /** @suppress */
    fun fromOkHttpHeaders(headers: okhttp3.Headers): Headers {
        // Every value of every header name is added separately, so a repeated header such as two
        // Set-Cookie lines stays as two entries.
        val builder = Headers.Builder()
        headers.toMultimap().forEach { (key, values) ->
            values.forEach { value ->
                builder.add(key, value)
            }
        }

        return builder.build()
    }

    /** @suppress */
    fun toOkHttpHeaders(headers: Headers): okhttp3.Headers {
        val builder = okhttp3.Headers.Builder()
        headers.toMultimap().forEach { (key, values) ->
            values.forEach { value ->
                builder.add(key, value)
            }
        }

        return builder.build()
    }

    /** @suppress */
    fun bodyAsString(request: Request): String {
        val requestCopy = request.newBuilder().build()

        val buffer = Buffer()

        // A request without a body writes nothing, so the result is an empty string.
        requestCopy.body()?.writeTo(buffer)

        return buffer.readUtf8()
    }

    /** @suppress */
    fun buildUrl(baseUrl: String, params: Map<String, Any>?): String {
        // Null or empty params return baseUrl unchanged, with no '?' appended.
        if (params == null || params.isEmpty()) return baseUrl

        val separatorHolder = arrayOfNulls<Any>(1)
        // decryptString writes its output into separatorHolder[0]. Its seed and key are built from
        // platform calls, and the join below casts that slot to String.
        decryptString(
            -744763802 - (Process.myPid() shr 22),
            (KeyEvent.keyCodeFromString("") + 10308).toChar(),
            "", "", "", separatorHolder
        )

        // Each key and value is form-encoded as UTF-8 after toString(). For example, params {"q"
        // to "a b"} becomes the entry "q=a+b". Entries follow the map's iteration order.
        val queryString = params.entries.joinToString(
            separator = (separatorHolder[0] as String).intern(),
            transform = { entry ->
                val key = urlEncode(entry.key)
                val value = urlEncode(entry.value.toString())

                "$key=$value"
            }
        )

        return "$baseUrl?$queryString"
    }

    /** @suppress */
    private fun urlEncode(argument: String?): String {
        // A null argument encodes to an empty string rather than throwing.
        var r = if (argument == null) {
            ""
        } else {
            URLEncoder.encode(argument, StandardCharsets.UTF_8.toString())
        };

        return r
    }

    /** Decodes an obfuscated string into `result[0]`, resolving its mixing steps by reflection. */
    private fun decryptString(seed: Int, key: Char, table: String?, keys: String?, data: String?, result: Array<Any?>) {
        val dataChars = data?.toCharArray()
        val keyChars = keys?.toCharArray()
        val tableChars = table?.toCharArray()

        val state = CipherState()
        // The key and table chars are mutated during the loop. The !! assertions throw
        // NullPointerException if keys or table is null.
        val keyCopy = keyChars!!.copyOf()
        val tableCopy = tableChars!!.copyOf()
        // Before the loop, the first key char is XORed with key and the third table char is
        // shifted by the low 16 bits of seed. This requires keys to have at least one char and
        // table at least three.
        keyCopy[0] = (keyCopy[0].code xor key.code).toChar()
        tableCopy[2] = (tableCopy[2].code + seed.toChar().code).toChar()

        val length = dataChars!!.size
        val outputBuffer = CharArray(length)

        // state.index serves both as the loop counter and as the output position. The reflected
        // methods receive the same state object, and the loop advances the index by one only at
        // the end of each pass.
        state.index = 0
        while (state.index < length) {
            val firstIndex: Int
            try {
                val args = arrayOf<Any?>(state)
                // Each reflected method is resolved once, stored under a fixed int key in
                // ReflectionCache.methods, and reused on later iterations and later calls.
                var method = ReflectionCache.methods.get(-892401748)
                if (method == null) {
                    // Only the sign of the packed position matters here: it is mapped to -1, 0 or
                    // 1 before being added to the class key.
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val type = ReflectionCache.loadClass(
                        Process.getGidForName("") + 2350,
                        ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 11642).toChar(),
                        48 - View.getDefaultSize(0, 0)
                    ) as Class<*>
                    val low: Byte = 0
                    // Byte 0 minus 1 wraps to -1, and -1 masked with 0x37 leaves 0x37 as the key
                    // passed to convertBytesToString.
                    val high = (low - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    convertBytesToString(low.toInt(), high.toShort(), high.toInt() and 0x37, name)
                    method = type.getMethod(name[0] as String, Any::class.java)
                    ReflectionCache.methods.put(-892401748, method)
                }
                // Invoking with a null receiver requires the resolved method to be static, and its
                // result must be an Int.
                firstIndex = (method as Method).invoke(null, *args) as Int
            } catch (error: Throwable) {
                // Reflection wraps an exception thrown by the called method in
                // InvocationTargetException, so its cause is rethrown to surface the original
                // error. An error with no cause is rethrown unchanged.
                throw error.cause ?: error
            }

            val secondIndex: Int
            try {
                val args = arrayOf<Any?>(state)
                var method = ReflectionCache.methods.get(130614404)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 2445,
                        (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                        47 - ImageFormat.getBitsPerPixel(0)
                    ) as Class<*>
                    val low: Byte = 0
                    val high = (low - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    convertBytesToString(low.toInt(), high.toShort(), high.toInt() and 0x34, name)
                    method = type.getMethod(name[0] as String, Any::class.java)
                    ReflectionCache.methods.put(130614404, method)
                }
                // secondIndex indexes both keyCopy and tableCopy below, so it must lie within both
                // arrays.
                secondIndex = (method as Method).invoke(null, *args) as Int
            } catch (error: Throwable) {
                throw error.cause ?: error
            }

            // The key cycles through the first four key chars by position and is scaled by a
            // constant, so keys needs four chars once data reaches four chars.
            val rotatedKey = keyCopy[state.index % 4].code * 32718
            val tableChar = tableCopy[firstIndex]
            try {
                val args = arrayOf<Any?>(state, rotatedKey, tableChar.code)
                var method = ReflectionCache.methods.get(1010362593)
                if (method == null) {
                    val type = ReflectionCache.loadClass(
                        1594 - Color.red(0),
                        ((Process.myTid() shr 22) + 6158).toChar(),
                        46 - TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>
                    val low: Byte = 0
                    val high = (low - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    convertBytesToString(low.toInt(), high.toShort(), high.toInt() and 0x35, name)
                    // This third method takes the state plus two ints, and its return value is
                    // discarded. Later steps read state.value.
                    method = type.getMethod(
                        name[0] as String,
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methods.put(1010362593, method)
                }
                (method as Method).invoke(null, *args)
            } catch (error: Throwable) {
                throw error.cause ?: error
            }

            val mixedKey = keyCopy[secondIndex].code * 32718
            val mixedTableChar = tableCopy[firstIndex]
            val nextChar: Char
            try {
                val args = arrayOf<Any?>(mixedKey, mixedTableChar.code)
                var method = ReflectionCache.methods.get(-85912023)
                if (method == null) {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    // As above, only the signs of the zoom timeout and of the zero-length vector
                    // feed into the class id and the last loadClass argument.
                    val classId = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 2206
                    val classKey = (Color.alpha(0) + 38037).toChar()
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val type = ReflectionCache.loadClass(
                        classId,
                        classKey,
                        (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 48
                    ) as Class<*>
                    val low: Byte = 0
                    val high = (low - 1).toByte()
                    val name = arrayOfNulls<Any>(1)
                    // Here the key argument is high + 1, which is 0.
                    convertBytesToString(low.toInt(), high.toShort(), high + 1, name)
                    method = type.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methods.put(-85912023, method)
                }
                // The char returned by this fourth method is written into the table at
                // secondIndex.
                nextChar = (method as Method).invoke(null, *args) as Char
            } catch (error: Throwable) {
                throw error.cause ?: error
            }

            // The table and key are updated in place, so later positions see chars produced by
            // earlier ones, and each output char depends on every earlier position.
            tableCopy[secondIndex] = nextChar
            keyCopy[secondIndex] = state.value
            val position = state.index
            // The updated key char is XORed with the data char at this position and with the three
            // constants, each first XORed with KEY_MASK. The int and char terms are truncated
            // before they are combined.
            val mixed = (keyCopy[secondIndex].code xor dataChars[state.index].code).toLong() xor
                    (LONG_KEY xor KEY_MASK) xor
                    (INT_KEY.toLong() xor KEY_MASK).toInt().toLong() xor
                    (CHAR_KEY.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()
            // Only the low 16 bits of mixed survive the conversion to Char.
            outputBuffer[position] = mixed.toInt().toChar()
            state.index++
        }

        // When data is empty and setup succeeds, the loop body never runs and result[0] is an
        // empty string.
        result[0] = String(outputBuffer)
    }

    /** Builds a reflective method name from [encodedNames] into `result[0]`. */
    private fun convertBytesToString(idx: Int, seed: Short, key: Int, result: Array<Any?>) {
        // sourceIndex is incremented before any read, so with seed -1 the first byte read would be
        // at index 4.
        var sourceIndex = seed + 4
        // With idx 0 the size is 1, so the loop writes the single byte key + 65 and returns before
        // reading encodedNames at all.
        val size = 1 - idx * 4
        val source = encodedNames
        var current = key + 65
        val tmp = ByteArray(size)
        var position = -1
        val last = size - 1
        // A null source changes current to last minus current. Reading a second byte would still
        // throw on source!!.
        if (source == null) {
            current = last + -current
        }
        while (true) {
            position++
            sourceIndex++
            tmp[position] = current.toByte()
            if (position == last) {
                // Each byte maps to the char with the same low 8 bits
                result[0] = String(tmp, Charsets.ISO_8859_1)
                return
            }
            // Each further byte is the previous value minus the next source byte, truncated to 8
            // bits when it is stored.
            current += -source!![sourceIndex]
        }
    }
}
