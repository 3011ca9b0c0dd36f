/*
 * Defines a generic network layer: a DataProvider interface of suspend HTTP verbs, plus the value
 * types those verbs use, which are endpoints, headers, request content, and sealed success and
 * failure results. Every verb takes a reflected Type so that an implementation can turn a response
 * body into T. The reified extension functions build that Type from a TypeToken, so callers only
 * name T. The media-type and header-name constants, the error messages and the form-encoding
 * separators are all rebuilt at run time by decodeString or decodeKeyedString. Those decoders
 * resolve helper methods through ReflectionCache and run them by reflection.
 */
package com.pelvinex.mobileFoundation.dataProvider

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.cipher.CipherState
import com.pelvinex.mobileEnablement.displayCard.cipher.IndexCounter
import java.lang.reflect.Method
import java.net.URLEncoder
import kotlin.math.sign
import java.lang.reflect.Type

/**
 * Implementations must turn each response into a NetworkResult whose Success value matches the
 * passed Type. The Type is supplied, rather than read from T, because T is erased at run time.
 */
interface DataProvider {
    suspend fun <T> get(endpoint: Endpoint, headers: Headers, type : Type):NetworkResult<T>
    /**
     * Because queries has a default but type does not, callers must either pass all four arguments
     * or name type.
     */
    suspend fun <T> get(endpoint: Endpoint, headers: Headers, queries: Map<String,Any?>? = null,  type : Type):NetworkResult<T>
    suspend fun getContentType(endpoint: Endpoint):String?
    suspend fun <T> post(endpoint: Endpoint, headers: Headers, content: Content?, type : Type):NetworkResult<T>
    suspend fun <T> patch(endpoint: Endpoint, headers: Headers, content: Content?, type : Type):NetworkResult<T>
    suspend fun <T> put(endpoint: Endpoint, headers: Headers, content: Content?, type : Type):NetworkResult<T>
    suspend fun <T> delete(endpoint: Endpoint, headers: Headers, content: Content?, type : Type):NetworkResult<T>
}

/**
 * The out variance lets SuccessEmpty and Failure, which are typed with Nothing, be assigned to a
 * NetworkResult of any T.
 */
public sealed class NetworkResult<out T> {
    /**
     * Length, status and mime type default to 0, 200 and an empty string when the implementation
     * does not set them.
     */
    public data class Success<T>(
        val value: T,
        val headers: Headers = Headers(),
        val length: Long? = 0,
        val statusCode: Int? = 200,
        val mimeType: String? = ""
    ) :
        NetworkResult<T>() {
        /**
         * Alias of value, so result and value always return the same object.
         */
        val result: T get() = value
    }

    public data class SuccessEmpty(val statusCode: Int?, val headers: Headers = Headers()) :
        NetworkResult<Nothing>()

    public data class Failure(val error: NetworkError, val cause: Throwable? = null) :
        NetworkResult<Nothing>()
}

/**
 * Only Server and CustomError carry a status code, so the three object errors always yield null.
 */
public val NetworkError.statusCode: Int?
    get() = when (this) {
        is NetworkError.Server -> this.httpStatusCode
        is NetworkError.CustomError -> this.httpStatusCode
        else -> null
    }

/**
 * Both candidate strings are decoded on every access, whichever branch is then taken.
 */
public val NetworkError.message: String
    get() {
        val defaultMessage = decodeString(
            MotionEvent.axisFromString("") + 83,
            -1 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
            Drawable.resolveOpacity(0, 0).toChar()
        ).intern()
        val noNetworkMessage = decodeKeyedString(
            481529995 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
            ExpandableListView.getPackedPositionForGroup(0).sign.toChar(),
            "\u0000\u0000\u0000\u0000", "", ""
        ).intern()
        // Server keeps its own message when it is non-null. CustomError returns the default text
        // even when its own message is set.
        return when (this) {
            is NetworkError.Server -> this.message ?: defaultMessage
            is NetworkError.CustomError -> defaultMessage
            is NetworkError.Timeout -> defaultMessage
            is NetworkError.Unknown -> defaultMessage
            is NetworkError.NoNetwork -> noNetworkMessage
        }
    }

public sealed class NetworkError {
    public data class CustomError(val httpStatusCode: Int?, val message: String?) : NetworkError()

    public data class Server(val httpStatusCode: Int?, val message: String?) : NetworkError() {
        /**
         * Accepts headers for call-site convenience but discards them, so two Servers with equal
         * code and message are equal whatever headers were passed.
         */
        public constructor(httpStatusCode: Int?, headers: Headers, message: String?) : this(httpStatusCode, message)
    }

    /**
     * The invoke operator lets NoNetwork() be written like a constructor call while still
     * returning the single instance. Timeout and Unknown do the same.
     */
    public object NoNetwork : NetworkError() { public operator fun invoke(): NoNetwork = this }

    public object Timeout : NetworkError() { public operator fun invoke(): Timeout = this }

    public object Unknown : NetworkError() { public operator fun invoke(): Unknown = this }
}

public data class Endpoint(private val url: String, private val basePath: String = "") {
    /**
     * Plain concatenation with no separator added, so from("base", "/v1") gives "base/v1", and a
     * missing slash in either part is not corrected.
     */
    public fun getFullUrl(): String = url + basePath

    public companion object {
        public fun from(url: String, path: String): Endpoint = Endpoint(url, path)
    }
}

/**
 * The constructor keeps the passed map itself, so changes the caller makes to that map afterwards
 * show through. Equality compares map contents.
 */
public data class Headers(private val headers: MutableMap<String, String> = mutableMapOf()) {
    /**
     * A missing name reads as an empty string rather than null, so an absent header cannot be told
     * apart from an empty one.
     */
    public operator fun get(key: String): String = headers[key] ?: ""

    /** A builder holding a copy of these headers. */
    public fun newBuilder(): Builder = Builder(headers.toMutableMap())

    public class Builder(private val headers: MutableMap<String, String> = mutableMapOf()) {
        // Like set, add replaces any earlier value, because the backing map holds one value per
        // name.
        public fun add(name: String, value: String): Builder = apply { headers[name] = value }

        public fun set(name: String, value: String): Builder = apply { headers[name] = value }

        // Copies the map, so the Headers it returns are unaffected by later add or set calls on
        // this builder.
        public fun build(): Headers = Headers(headers.toMutableMap())
    }

    /**
     * Each name maps to a one-element list, since only one value is ever stored per name.
     */
    public fun toMultimap(): Map<String, List<String>> = headers.mapValues { listOf(it.value) }

    public companion object {
        /** Headers from alternating names and values. */
        public fun of(vararg namesAndValues: String): Headers =
            Headers(namesAndValues.toList().chunked(2).associate { it[0] to it.getOrElse(1) { "" } }.toMutableMap())
    }
}

public data class Content(val body: String, val type: String = "") {
    /**
     * Returns the raw body string, typed as Any.
     */
    public fun data(): Any = body
}

// Source data for the string decoders; must be initialized before the constants below.
private val nameBytes: ByteArray = byteArrayOf()
private val encodedChars: CharArray = charArrayOf()
/**
 * Passed as the third argument of the second reflective call in decodeString, for every character.
 */
private val charSeed: Long = -1362191920469678292L
/**
 * mixLong, mixInt and mixChar are each XORed with the same long constant inside
 * decodeKeyedString's output step.
 */
private val mixLong: Long = -7675947570666926182L
private val mixInt: Int = 2011172762
private val mixChar: Char = '\ufbcb'

@JvmField
public val APPLICATION_JSON: String = decodeKeyedString(
    AudioTrack.getMinVolume().let { if (it > 0f) 1 else if (it == 0f) 0 else -1 },
    (354 - TextUtils.lastIndexOf("", '0')).toChar(),
    "\u0000\u0000\u0000\u0000", "", ""
).intern()

@JvmField
public val APPLICATION_VISA_MOBILE_JSON: String = decodeString(
    ExpandableListView.getPackedPositionType(0L) + 74,
    125 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
).intern()

@JvmField
public val APPLICATION_FORM_URLENCODED: String = decodeString(
    KeyEvent.getModifierMetaStateMask().toByte() + 34,
    92 - Color.argb(0, 0, 0, 0),
    KeyEvent.getDeadChar(0, 0).toChar()
).intern()

@JvmField
public val CONTENT_TYPE_HEADER: String = decodeKeyedString(
    KeyEvent.keyCodeFromString(""),
    (Process.getElapsedCpuTime().sign - 1).toChar(),
    "\u0000\u0000\u0000\u0000", "", ""
).intern()

@JvmField
public val ACCEPT_HEADER: String = decodeString(
    Color.blue(0) + 6,
    TypedValue.complexToFraction(0, 0f, 0f).let { if (it > 0f) 1 else if (it == 0f) 0 else -1 } + 199,
    ((ViewConfiguration.getTapTimeout() shr 16) + 52101).toChar()
).intern()

/**
 * An anonymous TypeToken subclass records the full generic type, including arguments such as
 * List<Foo>, which T::class would lose.
 */
public suspend inline fun <reified T> DataProvider.get(
    endpoint: Endpoint,
    headers: Headers
): NetworkResult<T> =
    get(endpoint, headers, object : TypeToken<T>() {}.type)

/**
 * When queries are omitted this overload and the one above both match. Kotlin prefers the one that
 * needs no default argument.
 */
public suspend inline fun <reified T> DataProvider.get(
    endpoint: Endpoint,
    headers: Headers,
    queries: Map<String, Any?>? = null
): NetworkResult<T> =
    get(endpoint, headers, queries, getType<T>())

public suspend inline fun <reified T> DataProvider.post(
    endpoint: Endpoint,
    headers: Headers,
    content: Content?
): NetworkResult<T> = post(endpoint, headers, content, object : TypeToken<T>() {}.type)

public suspend inline fun <reified T> DataProvider.put(
    endpoint: Endpoint,
    headers: Headers,
    content: Content?
): NetworkResult<T> = put(endpoint, headers, content, object : TypeToken<T>() {}.type)

public suspend inline fun <reified T> DataProvider.delete(
    endpoint: Endpoint,
    headers: Headers,
    content: Content?
): NetworkResult<T> = delete(endpoint, headers, content, object : TypeToken<T>() {}.type)

public suspend inline fun <reified T> DataProvider.patch(
    endpoint: Endpoint,
    headers: Headers,
    content: Content?
): NetworkResult<T> = patch(endpoint, headers, content, object : TypeToken<T>() {}.type)

/**
 * Gives the same Type as the inline TypeToken expressions above, for callers that need it outside
 * a request.
 */
public inline fun <reified T> getType(): Type = object : TypeToken<T>() {}.type

/**
 * Keys are not encoded, only values. Pairs appear in the map's iteration order, and an empty map
 * gives an empty string.
 */
public fun encodeFormUrl(payload: Map<String, String>): String {
    return payload.map { (key, value) ->
        val encodedValue = URLEncoder.encode(
            value,
            decodeString(
                (ViewConfiguration.getEdgeSlop() shr 16) + 5,
                82 - TextUtils.getTrimmedLength(""),
                (Process.myPid() shr 22).toChar()
            ).intern()
        ).replace(
            decodeString(
                1 - CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    .let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 },
                87 - CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    .let { if (it > 0.0) 1 else if (it == 0.0) 0 else -1 },
                ExpandableListView.getPackedPositionType(0L).toChar()
            ).intern(),
            decodeString(
                TextUtils.getTrimmedLength("") + 3,
                ViewConfiguration.getScrollFriction().let { if (it > 0f) 1 else if (it == 0f) 0 else -1 } + 87,
                (TextUtils.lastIndexOf("", '0', 0) + 57972).toChar()
            ).intern()
        )
        "$key=$encodedValue"
    }.joinToString(
        decodeString(
            -ImageFormat.getBitsPerPixel(0),
            ExpandableListView.getPackedPositionType(0L) + 91,
            (ImageFormat.getBitsPerPixel(0) + 1).toChar()
        ).intern()
    )
}

// Rethrows the cause of a failed reflective call, or the failure itself when it has none.
private inline fun <R> unwrapCause(block: () -> R): R {
    try {
        return block()
    } catch (t: Throwable) {
        // Method.invoke wraps any error thrown by the target in InvocationTargetException.
        // Throwing its cause surfaces the original exception, and any other throwable that has a
        // cause is unwrapped the same way.
        throw t.cause ?: t
    }
}

// Returns the method cached under the given key, resolving and caching it on first use.
private inline fun lookupMethod(cacheKey: Int, resolve: () -> Method): Method {
    // ReflectionCache.cache is shared by all decoders, so each cache key is resolved at most once
    // per process on the sequential path.
    var method = ReflectionCache.cache[cacheKey]
    if (method == null) {
        method = resolve()
        ReflectionCache.cache[cacheKey] = method
    }
    return method as Method
}

// Rebuilds a string of the given length from encodedChars starting at offset.
private fun decodeString(length: Int, offset: Int, key: Char): String {
    val counter = IndexCounter()
    val values = LongArray(length)
    counter.index = 0
    while (counter.index < length) {
        val position = counter.index
        val encoded = encodedChars[offset + counter.index]
        val expanded = unwrapCause {
            // Resolved once, under cache key -1310419349. The encoded char is passed by its code.
            lookupMethod(-1310419349) {
                (ReflectionCache.loadClass(
                    TextUtils.indexOf("", "", 0) + 325,
                    (18589 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                    47 - View.MeasureSpec.getSize(0)
                ) as Class<*>).getMethod(decodeMethodName(0, 0x2a, 0), Int::class.java)
            }.invoke(null, encoded.code) as Long
        }
        // Equal to position, since the counter has not advanced yet in this iteration.
        val step = counter.index.toLong()
        values[position] = unwrapCause {
            lookupMethod(-586668903) {
                (ReflectionCache.loadClass(
                    ImageFormat.getBitsPerPixel(0) + 1212,
                    (Process.myPid() shr 22).toChar(),
                    54 - (Process.myTid() shr 22)
                ) as Class<*>).getMethod(
                    decodeMethodName(0, 0x2e, 0),
                    Long::class.java, Long::class.java, Long::class.java, Int::class.java
                )
            }.invoke(null, expanded, step, charSeed, key.code) as Long
        }
        // Advances the counter.
        unwrapCause {
            // The counter object itself is passed, so the reflected method's change to its index
            // is what ends this loop. Without that call the loop would never finish.
            lookupMethod(1912590622) {
                (ReflectionCache.loadClass(
                    184 - (ViewConfiguration.getTapTimeout() shr 16),
                    (14225 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 47
                ) as Class<*>).getMethod(decodeMethodName(0, 0x2c, 0), Any::class.java, Any::class.java)
            }.invoke(null, counter, counter)
        }
    }
    val chars = CharArray(length)
    counter.index = 0
    while (counter.index < length) {
        // toInt().toChar() keeps only the low 16 bits of each long.
        chars[counter.index] = values[counter.index].toInt().toChar()
        unwrapCause {
            // Uses the same cache key as the first pass, so the method resolved there is reused
            // here.
            lookupMethod(1912590622) {
                (ReflectionCache.loadClass(
                    183 - Process.getGidForName(""),
                    (14225 - Color.green(0)).toChar(),
                    Color.alpha(0) + 47
                ) as Class<*>).getMethod(decodeMethodName(0, 0x2c, 0), Any::class.java, Any::class.java)
            }.invoke(null, counter, counter)
        }
    }
    return String(chars)
}

// Decodes the encoded characters by mixing them with a rolling key derived from keyChars and seed.
private fun decodeKeyedString(offset: Int, key: Char, seed: String, keyChars: String, encoded: String): String {
    val encodedSource = encoded.toCharArray()
    val keySource = keyChars.toCharArray()
    val seedSource = seed.toCharArray()
    val state = CipherState()
    val keyBuffer = keySource.copyOf()
    val seedBuffer = seedSource.copyOf()
    keyBuffer[0] = (keyBuffer[0].code xor key.code).toChar()
    seedBuffer[2] = seedBuffer[2] + offset
    val length = encodedSource.size
    val result = CharArray(length)
    state.index = 0
    while (state.index < length) {
        // The seed and key indices both come from the shared CipherState, which the reflective
        // calls below also update.
        val seedIndex = unwrapCause {
            lookupMethod(-892401748) {
                (ReflectionCache.loadClass(
                    2349 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (11643 - SystemClock.elapsedRealtimeNanos().sign).toChar(),
                    48 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                ) as Class<*>).getMethod(decodeMethodName(0, 0x37, 0), Any::class.java)
            }.invoke(null, state) as Int
        }
        val keyIndex = unwrapCause {
            lookupMethod(130614404) {
                (ReflectionCache.loadClass(
                    Color.alpha(0) + 2445,
                    (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                    -16777168 - Color.rgb(0, 0, 0)
                ) as Class<*>).getMethod(decodeMethodName(0, 0x34, 0), Any::class.java)
            }.invoke(null, state) as Int
        }
        // The largest char code, 65535, times 32718 gives 2,144,174,130, which is below
        // Int.MAX_VALUE, so this product never overflows.
        val mixed = keyBuffer[state.index % 4].code * 32718
        val seedChar = seedBuffer[seedIndex]
        unwrapCause {
            lookupMethod(1010362593) {
                (ReflectionCache.loadClass(
                    TextUtils.getOffsetAfter("", 0) + 1594,
                    (6158 - TextUtils.indexOf("", "", 0)).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 46
                ) as Class<*>).getMethod(
                    decodeMethodName(0, 0x35, 0),
                    Any::class.java, Int::class.java, Int::class.java
                )
            }.invoke(null, state, mixed, seedChar.code)
        }
        val keyMixed = keyBuffer[keyIndex].code * 32718
        val keySeedChar = seedBuffer[seedIndex]
        val replacement = unwrapCause {
            lookupMethod(-85912023) {
                (ReflectionCache.loadClass(
                    SystemClock.uptimeMillis().sign + 2206,
                    (38037 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                    Color.green(0) + 48
                ) as Class<*>).getMethod(decodeMethodName(0, 0, 0), Int::class.java, Int::class.java)
            }.invoke(null, keyMixed, keySeedChar.code) as Char
        }
        // Writing back into both buffers makes later characters depend on earlier ones, so
        // changing the order of the steps changes every character that follows.
        seedBuffer[keyIndex] = replacement
        keyBuffer[keyIndex] = state.key
        val position = state.index
        val encodedChar = encodedSource[state.index]
        // The Int and Char narrowings keep the low 32 and 16 bits of each XORed constant. The
        // final toInt().toChar() keeps the low 16 bits of the whole value.
        result[position] = (
            (keyBuffer[keyIndex].code xor encodedChar.code).toLong()
                xor (mixLong xor -0x6a8671a5881ff066L)
                xor (mixInt.toLong() xor -0x6a8671a5881ff066L).toInt().toLong()
                xor (mixChar.code.toLong() xor -0x6a8671a5881ff066L).toInt().toChar().code.toLong()
            ).toInt().toChar()
        // Unlike decodeString, this loop advances its own index directly.
        state.index++
    }
    return String(result)
}

// Builds the name of a reflectively resolved method from nameBytes.
private fun decodeMethodName(lengthSeed: Short, first: Byte, start: Byte): String {
    // The first character is first + 65. Each later one subtracts the next byte of nameBytes,
    // starting after index 3 − 2 × start.
    var value = first + 65
    val length = 1 - lengthSeed * 2
    val source = nameBytes
    var sourceIndex = 3 - start * 2
    val bytes = ByteArray(length)
    val last = length - 1
    var position = 0
    while (true) {
        bytes[position] = value.toByte()
        if (position == last) {
            // Masking with 0xff maps each byte to an unsigned char from 0 to 255.
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
        position++
        sourceIndex++
        value -= source[sourceIndex]
    }
}
