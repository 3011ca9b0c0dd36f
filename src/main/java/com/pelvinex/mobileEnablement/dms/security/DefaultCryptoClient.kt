/*
 * Gives network services helpers to encrypt request bodies, build signed authorization headers and
 * decrypt encrypted responses, all through a CryptoClient taken from CryptoClientRegistry.
 * DefaultCryptoClient implements that client by turning payloads into JSON and passing them to a
 * KeyManager session, which holds the token and key state for every call. Header names and the
 * auth scheme are not written as literals: decodeString and the companion's decryptChars build
 * them at call time from character tables, seed values and helper methods that are looked up by
 * reflection and stored in ReflectionCache. Response decryption runs in the opposite direction: an
 * encrypted NetworkResult is unwrapped, decrypted by the registry client and rebuilt with its
 * headers and status code kept.
 */
package com.pelvinex.mobileEnablement.dms.security

import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.cipher.DecodeState5
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClientRegistry
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileEnablement.dms.model.BaseEncARMDataModel
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.model.SoftwareStatementClaimset
import com.pelvinex.mobileEnablement.dms.model.TenancyContext
import com.pelvinex.mobileEnablement.dms.model.Ueba
import com.pelvinex.mobileEnablement.dms.model.UebaSource
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method
import android.graphics.Color
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.events.CryptoClient
import com.pelvinex.mobileEnablement.displayCard.events.Token
import com.pelvinex.mobileEnablement.displayCard.events.TokenProvider
import com.pelvinex.mobileEnablement.dms.model.AuthenticatedMessage
import com.pelvinex.mobileEnablement.dms.model.BaseRequestModel
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Type

/**
 * Source bytes for decodeMethodName, read from position onward when the name is longer than one
 * byte.
 */
var cipherTable: ByteArray = "".toByteArray(Charsets.UTF_8)

val tableOffset: Int = 245

/**
 * forwardMode and reverseMode choose which input decodeString reads: bytes first, then chars, then
 * the int codes array.
 */
private var forwardMode: Boolean = (67 > 10)

private var reverseMode: Boolean = true

/**
 * Passed to the reflected helper in decodeString; its return value is the shift subtracted from
 * each decoded char.
 */
private var seedValue: Int = 2065774194

/**
 * Each entry is mapped through a reflected helper before use, so the table is never indexed raw.
 */
private var charTable: CharArray = charArrayOf()

/**
 * Only Success carries an encrypted body; the other two cases are rebuilt because the result type
 * changes from BaseEncDataModel to T even though their content does not.
 */
inline fun <reified T> NetworkResult<BaseEncDataModel>.decrypt(): NetworkResult<T> =
    when (this) {
        is NetworkResult.Success -> {
            val client = CryptoClientRegistry.getClient()
            // The anonymous TypeToken subclass keeps the full generic type, so a target such as a
            // list of models survives erasure when the JSON is parsed.
            val type = object : TypeToken<T>() {}.type
            NetworkResult.Success(client.decryptBody<T>(result.encryptedData, type), headers, statusCode = statusCode)
        }
        is NetworkResult.SuccessEmpty -> {
            NetworkResult.SuccessEmpty(statusCode, headers)
        }
        is NetworkResult.Failure -> {
            NetworkResult.Failure(error)
        }
    }

/**
 * Does the same as decrypt but takes an explicit Class, so callers without a reified type can use
 * it; it also always uses the registry's default client.
 */
fun <T> NetworkResult<BaseEncDataModel>.decode(clazz: Class<T>): NetworkResult<T> =
    when (this) {
        is NetworkResult.Success -> {
            NetworkResult.Success(
                CryptoClientRegistry.getClient().decryptBody<T>(result.encryptedData, clazz),
                headers, statusCode = statusCode
            )
        }
        is NetworkResult.SuccessEmpty -> {
            NetworkResult.SuccessEmpty(statusCode, headers)
        }
        is NetworkResult.Failure -> {
            NetworkResult.Failure(error)
        }
    }

/**
 * Builds the claimset from environmentConfig alone; clientId is the only value the caller supplies
 * and may stay null.
 */
fun BaseService.createSoftwareStatementClaimset(clientId: String? = null): SoftwareStatementClaimset {
    val tenancyContext = TenancyContext(
        environmentConfig.productCode,
        clientId,
        environmentConfig.appId
    )
    val softwareVersion = environmentConfig.softwareVersion
    val softwareId = environmentConfig.softwareId

    // When no device session id is configured, uebas stays null rather than an empty list;
    // otherwise it holds exactly one entry.
    val ueba =
        if (environmentConfig.isDfpSessionIdNotDefined) {
            null
        } else {
            listOf(
                Ueba(
                    UebaSource.THREAT_METRIX,
                    environmentConfig.dfpSessionId
                )
            )
        }

    return SoftwareStatementClaimset(
        softwareId,
        softwareVersion,
        tenancyContext = tenancyContext,
        uebas = ueba
    )
}

/**
 * Unlike encryptRequestBody, these helpers ask the registry for the client named by
 * environmentConfig.cryptoClientId.
 */
fun BaseService.encryptIdentity(requestObject: Any): BaseEncARMDataModel =
    BaseEncARMDataModel(
        CryptoClientRegistry.getClient(environmentConfig.cryptoClientId)
            .encrypt(requestObject)
    )

fun BaseService.encryptBody(requestObject: Any): Content =
    CryptoClientRegistry.getClient(environmentConfig.cryptoClientId).encryptBody(requestObject)

/**
 * Uses the registry's default client, not the configured cryptoClientId.
 */
fun BaseService.encryptRequestBody(requestObject: Any): Content =
    CryptoClientRegistry.getClient().encryptRequest(requestObject)

fun BaseService.encryptBodyForArm(requestObject: Any): Content =
    CryptoClientRegistry.getClient(environmentConfig.cryptoClientId).encryptForArm(requestObject)

/**
 * Defaults let callers omit the query string, the body and the scoped token; the named client
 * builds the header value from them.
 */
fun BaseService.createAuthHeader(
    requestMethod: String,
    uri: String,
    queryUrl: String = "",
    body: String? = null,
    scopedAccessToken : String? = null
): String =
    CryptoClientRegistry.getClient(environmentConfig.cryptoClientId)
        .buildAuthHeader(
            requestMethod,
            uri,
            queryUrl,
            body,
            scopedAccessToken
        )

/**
 * Returns a copy of defaultHeaders with one added header, whose name is decoded at call time and
 * whose value is the auth header.
 */
fun BaseService.defaultWithAuthHeaders(
    requestMethod: String,
    uri: String,
    queryUrl: String = "",
    body: String? = null,
    scopedAccessToken : String? = null
): Headers {
    val builder = defaultHeaders.newBuilder()
    val headerName = arrayOfNulls<Any>(1)
    // decodeString writes the header name into headerName[0]; the cast below depends on that slot
    // being filled before the builder runs.
    decodeString(null, TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, "", headerName)

    return builder
        .add(
            (headerName[0] as String).intern(),
            createAuthHeader(requestMethod, uri, queryUrl, body, scopedAccessToken)
        )
        .build()
}

fun BaseService.defaultWithAuthHeadersAndEnvTestInterceptor(
    requestMethod: String,
    uri: String,
    queryUrl: String = "",
    body: String? = null,
    scopedAccessToken: String? = null,
): Headers {
    val builder = defaultHeaders.newBuilder()
    val headerName = arrayOfNulls<Any>(1)
    // Same header-name decode as defaultWithAuthHeaders, using a different expression for the
    // offset argument.
    decodeString(null, 126 - TextUtils.lastIndexOf("", '0'), null, "", headerName)

    return builder
        .add(
            (headerName[0] as String).intern(),
            createAuthHeader(requestMethod, uri, queryUrl, body, scopedAccessToken)
        )
        .apply {
            // A null interceptor gives an empty map through orEmpty, so no test headers are added;
            // when it is set, its headers are added after the auth header.
            environmentConfig.testHeaderInterceptor?.let { interceptor ->
                interceptor.invoke()
            }
                .orEmpty()
                .forEach { header ->
                    add(
                        header.key,
                        header.value
                    )
                }
        }
        .build()
}

// Decodes an obfuscated string and stores the result in out[0].
private fun decodeString(codes: IntArray?, offset: Int, encoded: String?, encodedBytes: String?, out: Array<Any?>) {
    val bytes = encodedBytes?.toByteArray(charset(""))
    val chars = encoded?.toCharArray()
    val state = DecodeState5()
    // First pass maps every charTable entry through a reflected single-int helper, producing the
    // table used for lookups.
    var table = charTable
    val tableLength = table.size
    val decodedTable = CharArray(tableLength)
    var index = 0
    while (index < tableLength) {
        val entry = table[index]
        val charValue = try {
            // The Method is resolved once and stored in ReflectionCache under a fixed key; later
            // calls skip the class lookup.
            var method = ReflectionCache.cache[-1718008995]
            if (method == null) {
                val pointLength = PointF.length(0.0f, 0.0f)
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                method = (ReflectionCache.resolveClass(
                    141 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                    TextUtils.lastIndexOf("", '0', 0, 0) + 44
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                ReflectionCache.cache[-1718008995] = method
            }
            (method as Method).invoke(null, entry.code) as Char
        } catch (e: Throwable) {
            // Reflection wraps errors thrown by the target, so the cause is rethrown in order to
            // surface the helper's own exception.
            throw e.cause ?: e
        }
        decodedTable[index] = charValue
        index++
    }
    table = decodedTable

    // shift is computed once per call from seedValue and subtracted from every output char.
    val seed = seedValue
    val shift = try {
        var method = ReflectionCache.cache[-1487268428]
        if (method == null) {
            val targetClass = ReflectionCache.resolveClass(
                Drawable.resolveOpacity(0, 0) + 1359,
                (57765 - (ViewConfiguration.getTapTimeout() shr 16)).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 47
            ) as Class<*>
            val keyByte: Byte = 0
            val nameOut = arrayOfNulls<Any>(1)
            // The helper's method name itself comes from decodeMethodName; all-zero arguments make
            // it one byte long.
            decodeMethodName(keyByte.toInt(), keyByte, keyByte, nameOut)
            method = targetClass.getMethod(nameOut[0] as String, Int::class.javaPrimitiveType)
            ReflectionCache.cache[-1487268428] = method
        }
        (method as Method).invoke(null, seed) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }

    // Reads bytes from last to first, adds offset to index the table and subtracts shift; result
    // therefore holds the input in reverse order.
    if (forwardMode) {
        state.count = bytes!!.size
        val result = CharArray(state.count)
        state.index = 0
        while (state.index < state.count) {
            result[state.index] = (table[bytes[state.count - 1 - state.index] + offset].code - shift).toChar()
            try {
                var method = ReflectionCache.cache[1426998958]
                if (method == null) {
                    val classKey = 93 - KeyEvent.getModifierMetaStateMask().toByte()
                    val charKey = (46449 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar()
                    val maxVolume = AudioTrack.getMaxVolume()
                    method = (ReflectionCache.resolveClass(
                        classKey,
                        charKey,
                        48 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.cache[1426998958] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        out[0] = String(result)
        return
    }

    // Char branch: index is the char code minus offset, not plus as in the byte branch.
    if (reverseMode) {
        state.count = chars!!.size
        val result = CharArray(state.count)
        state.index = 0
        while (state.index < state.count) {
            result[state.index] = (table[chars[state.count - 1 - state.index].code - offset].code - shift).toChar()
            try {
                var method = ReflectionCache.cache[1426998958]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        ImageFormat.getBitsPerPixel(0) + 95,
                        (TextUtils.getOffsetBefore("", 0) + 46449).toChar(),
                        47 - View.getDefaultSize(0, 0)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.cache[1426998958] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        out[0] = String(result)
        return
    }

    // Fallback over int codes, reached only when both mode flags are false; this loop advances
    // state.index directly.
    state.count = codes!!.size
    val result = CharArray(state.count)
    state.index = 0
    while (state.index < state.count) {
        result[state.index] = (table[codes[state.count - 1 - state.index] - offset].code - shift).toChar()
        state.index++
    }
    out[0] = String(result)
}

// Builds the reflective method name from cipherTable and stores it in out[0].
private fun decodeMethodName(seed: Int, countKey: Byte, lengthKey: Byte, out: Array<Any?>) {
    // length is lengthKey*3+1 and position starts at 4-countKey*4; with countKey 0 and lengthKey
    // 0, length is 1, so the loop writes one byte and returns before reading cipherTable.
    val source = cipherTable
    val length = lengthKey * 3 + 1
    var position = 4 - countKey * 4
    var value = seed * 4 + 108
    val result = ByteArray(length)
    val last = length - 1
    var index = 0
    // Each further byte is the previous value minus the next cipherTable byte; bytes are widened
    // with and 0xFF so values above 127 are not sign-extended.
    while (true) {
        result[index] = value.toByte()
        if (index == last) {
            out[0] = String(CharArray(length) { (result[it].toInt() and 0xFF).toChar() })
            return
        }
        index++
        value -= source[position]
        position++
    }
}

/**
 * Implements CryptoClient by delegating key, token and cipher work to session; tokenProvider is
 * held but not used by the methods here.
 */
class DefaultCryptoClient(private val tokenProvider: TokenProvider, private val session: KeyManager) :
    CryptoClient {

    /**
     * Reports 0 when the session has no current token.
     */
    override fun tokenExpiry(): Long = session.currentToken()?.expiryIn ?: 0L
    override fun tokenValue(): String? = session.currentToken()?.value ?: null
    override fun getKeyId(): String = session.keyId()
    /**
     * Logs the token through Logger on every read before returning it.
     */
    override fun getToken(): Token? = session.currentToken()
        .also { Logger.log("DefaultCryptoClient getToken: ${it}") }
    override fun setToken(token: Token?) =
        session.updateToken(token)

    /**
     * The header string is whatever AuthenticatedMessage.Builder renders from the message that
     * buildMessage assembles.
     */
    override fun authorizationHeader(method: String, requestUrl: String, requestQueryUrl: String, body: String?, tokenValue: String?): String =
        buildMessage(method, requestUrl, requestQueryUrl, body, tokenValue).toAuthorizationHeader()

    fun buildMessage(
        method: String,
        requestUrl: String,
        requestQueryUrl: String,
        body: String?,
        tokenValue: String?
    ): AuthenticatedMessage.Builder {
        // Request fields are set first; the scheme, the session parameters and the optional token
        // are layered on afterward in that order.
        val builder = AuthenticatedMessage.Builder().setRequestMethod(method).setRequestUrl(requestUrl)
            .setRequestQueryUrl(requestQueryUrl).setRequestBody(body)
        val offset = 127 - (KeyEvent.getMaxKeyCode() shr 16)
        val schemeHolder = arrayOfNulls<Any>(1)
        // decryptChars fills schemeHolder[0] with the scheme string, which is interned and set on
        // the builder.
        decryptChars(null, offset, null, "", schemeHolder)
        val message = builder.setScheme((schemeHolder[0] as String).intern())
        // The session adds its own authentication parameters to the builder before the access
        // token is set.
        session.addAuthParameters(message)
        // A null tokenValue leaves the access token unset rather than setting an empty value.
        if (tokenValue != null) {
            message.setAccessToken(tokenValue)
        }
        return message
    }

    /**
     * Returns the session's direct ciphertext of the payload JSON with no wrapper model.
     */
    override fun encryptDirect(payload: Any): String =
        session.encryptDirect(JsonUtil.convertObjectToJson(payload))

    /**
     * The three content builders differ only in cipher call and wrapper: session.encrypt inside
     * BaseEncDataModel, session.encrypt inside BaseRequestModel, or encryptDirect inside
     * BaseEncARMDataModel, each serialized to JSON.
     */
    override fun encryptContent(payload: Any): Content {
        val encrypted = session.encrypt(JsonUtil.convertObjectToJson(payload))
        val model = BaseEncDataModel(encrypted)
        return Content(JsonUtil.convertObjectToJson(model))
    }

    override fun requestContent(payload: Any): Content {
        val encrypted = session.encrypt(JsonUtil.convertObjectToJson(payload))
        val model = BaseRequestModel(encrypted)
        return Content(JsonUtil.convertObjectToJson(model))
    }

    override fun encryptArmContent(payload: Any): Content {
        val encrypted = session.encryptDirect(JsonUtil.convertObjectToJson(payload))
        val model = BaseEncARMDataModel(encrypted)
        return Content(JsonUtil.convertObjectToJson(model))
    }

    /**
     * Decrypts to a JSON string and parses it into the caller's Type; parsing errors propagate to
     * the caller.
     */
    override fun <T> decrypt(payload: String, type: Type): T {
        val json = session.decrypt(payload)
        return JsonUtil.convertJsonToObject(json, type)
    }

    companion object {
        /**
         * keyBytes is the source for the companion decodeString; because it is non-null, the null
         * branch there does not run.
         */
        private val keyBytes: ByteArray? = byteArrayOf()
        private var useByteData = true
        private var useCharData = true
        private var charKey = 2065774570
        /**
         * Two-entry table mapped through the reflected helper before lookups in decryptChars.
         */
        private var charTable: CharArray? = charArrayOf('\u37ba', '\u379b')

        /**
         * Decodes an encoded string into resultArray[0] using the char table and reflectively loaded helpers
         */
        private fun decryptChars(
            codes: IntArray?,
            offset: Int,
            charData: String?,
            byteData: String?,
            resultArray: Array<Any?>
        ) {
            // ISO_8859_1 gives one byte per char, so byte values line up with the char codes of
            // the input.
            val bytes = byteData?.toByteArray(Charsets.ISO_8859_1)
            val chars = charData?.toCharArray()
            val state = DecodeState5()
            var table = charTable
            // A null table skips the mapping pass; later lookups assert non-null with !!.
            if (table != null) {
                val length = table.size
                val decodedTable = CharArray(length)
                var i = 0
                while (i < length) {
                    val args = arrayOf<Any?>(table[i].code)
                    decodedTable[i] = try {
                        // Uses the same cache key as the top-level decodeString, so a Method
                        // stored by either function is reused by the other.
                        var method = ReflectionCache.cache[-1718008995]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                KeyEvent.keyCodeFromString("") + 141,
                                Color.alpha(0).toChar(),
                                43 - ExpandableListView.getPackedPositionGroup(0L)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache[-1718008995] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    i++
                }
                table = decodedTable
            }

            // keyValue plays the role of shift in the top-level decoder: charKey goes to a
            // reflected helper and its result is subtracted from each looked-up char.
            val keyValue = try {
                val args = arrayOf<Any?>(charKey)
                var method = ReflectionCache.cache[-1487268428]
                if (method == null) {
                    val helperClass = ReflectionCache.loadClass(
                        ExpandableListView.getPackedPositionGroup(0L) + 1359,
                        (57765 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toChar(),
                        Color.rgb(0, 0, 0) + 16777263
                    ) as Class<*>
                    val zero: Byte = 0
                    val minusOne = (zero - 1).toByte()
                    val nameHolder = arrayOfNulls<Any>(1)
                    // With sizeFactor 0, the companion decodeString yields a one-byte method name.
                    decodeString(zero.toShort(), minusOne.toShort(), (minusOne + 1).toByte(), nameHolder)
                    method = helperClass.getMethod(nameHolder[0] as String, Int::class.javaPrimitiveType)
                    ReflectionCache.cache[-1487268428] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Same order of branches as the top-level decoder: byte data if the flag is set, then
            // char data, then int codes; each branch fills resultArray[0] and returns.
            if (useByteData) {
                state.length = bytes!!.size
                val out = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    // Char minus Int yields a Char directly, so no conversion back through code is
                    // needed.
                    out[state.index] = table!![bytes[state.length - 1 - state.index] + offset] - keyValue
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.cache[1426998958]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                TextUtils.lastIndexOf("", '0') + 95,
                                (TextUtils.getCapsMode("", 0, 0) + 46449).toChar(),
                                47 - View.MeasureSpec.getMode(0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[1426998958] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                resultArray[0] = String(out)
                return
            }

            if (useCharData) {
                state.length = chars!!.size
                val out = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    out[state.index] = table!![chars[state.length - 1 - state.index].code - offset] - keyValue
                    try {
                        val args = arrayOf<Any?>(state, state)
                        var method = ReflectionCache.cache[1426998958]
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                94 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                ((ViewConfiguration.getTouchSlop() shr 8) + 46449).toChar(),
                                47 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[1426998958] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                resultArray[0] = String(out)
                return
            }

            // Only this fallback loop increments state.index itself.
            state.length = codes!!.size
            val out = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                out[state.index] = table!![codes[state.length - 1 - state.index] - offset] - keyValue
                state.index++
            }
            resultArray[0] = String(out)
        }

        /**
         * Builds a short string from keyBytes into resultArray[0]
         */
        private fun decodeString(
            sizeFactor: Short,
            length: Short,
            base: Byte,
            resultArray: Array<Any?>
        ) {
            // size is 1-sizeFactor*4 and position starts at length+4; when keyBytes is null, value
            // is also offset by position before the first write.
            var position = length + 4
            var value = base * 2 + 108
            val source = keyBytes
            val size = 1 - sizeFactor * 4
            val resultBytes = ByteArray(size)
            val last = size - 1
            var index = 0
            if (source == null) {
                value = position + value
            }
            // Writes value first, so with size 1 it returns at index 0 without indexing source;
            // longer results add keyBytes[position] to value for each following byte.
            while (true) {
                position++
                resultBytes[index] = value.toByte()
                if (index == last) {
                    resultArray[0] = String(resultBytes, Charsets.ISO_8859_1)
                    return
                }
                val next = source!![position]
                index++
                value += next
            }
        }
    }
}
