/*
 * Builds the value of an HTTP authorization header: a compact JWS signed with HMAC-SHA256 whose
 * claims describe one request (method, path, query, body hash, timing) and the caller's tokens.
 * Callers fill `AuthenticatedMessage.Builder` with setters and then call either `build`, which
 * only copies the fields into an `AuthenticatedMessage`, or `toAuthorizationHeader`, which
 * produces the header string from the builder's own fields. Building the header runs header
 * creation, then the claim set, then signing, which needs `authenticityKey`. The constant strings
 * come from two private decoders, which fetch `java.lang.reflect.Method` objects through
 * `ReflectionCache` and store them there under fixed integer keys, so later calls reuse them.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.nimbusds.jose.JOSEObjectType
import com.nimbusds.jose.JWSAlgorithm
import com.nimbusds.jose.JWSHeader
import com.nimbusds.jose.JWSObject
import com.nimbusds.jose.Payload
import com.nimbusds.jose.crypto.MACSigner
import com.pelvinex.mobileEnablement.displayCard.cipher.TableDecodeState
import com.pelvinex.mobileEnablement.displayCard.cipher.XorDecodeState
import com.pelvinex.mobileEnablement.displayCard.jose.DigestEncoder
import com.pelvinex.mobileEnablement.displayCard.reflection.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger

import java.lang.reflect.Method
import java.util.Calendar
import java.util.Locale

import kotlin.text.Regex

/**
 * Immutable snapshot of a builder: every property is read once from the builder at construction
 * and has a private setter, so code outside the class can only read it.
 */
class AuthenticatedMessage(builder: Builder) {

    /**
     * Reading a builder `lateinit` field that was never set throws
     * `UninitializedPropertyAccessException` here, so `setSubjectId`, `setAppInstanceId`,
     * `setRequestMethod`, `setRequestUrl` and `setScheme` must all run before `build`.
     */
    var deviceSubjectId: String = builder.deviceSubjectId
        private set
    var appInstanceId: String = builder.appInstanceId
        private set
    var accessToken: String? = builder.accessToken
        private set
    var authenticityKey: ByteArray? = builder.authenticityKey
        private set
    var refreshToken: String? = builder.refreshToken
        private set
    var requestMethod: String = builder.requestMethod
        private set
    var requestUrl: String = builder.requestUrl
        private set
    var requestQueryUrl: String? = builder.requestQueryUrl
        private set
    var requestBody: String? = builder.requestBody
        private set
    var scheme: String = builder.scheme
        private set

    /**
     * Mutable collector for one request; each setter returns the same builder, so calls chain in
     * any order, and a later call to the same setter overwrites the earlier value.
     */
    class Builder {
        /**
         * The five `lateinit` fields are required; the nullable ones default to null and are
         * simply left out of the claims or signature path when absent.
         */
        internal lateinit var deviceSubjectId: String
        internal lateinit var appInstanceId: String
        internal var accessToken: String? = null
        internal var authenticityKey: ByteArray? = null
        internal var refreshToken: String? = null
        internal lateinit var requestMethod: String
        internal lateinit var requestUrl: String
        internal var requestQueryUrl: String? = null
        internal var requestBody: String? = null
        internal lateinit var scheme: String

        fun setSubjectId(deviceSubjectId: String) = apply { this.deviceSubjectId = deviceSubjectId }
        fun setAppInstanceId(appInstanceId: String) = apply { this.appInstanceId = appInstanceId }
        fun setRequestMethod(requestMethod: String) = apply { this.requestMethod = requestMethod }
        fun setRequestUrl(requestUrl: String) = apply { this.requestUrl = requestUrl }
        fun setRequestQueryUrl(requestQueryUrl: String?) =
            apply { this.requestQueryUrl = requestQueryUrl }

        fun setRequestBody(requestBody: String?) = apply {
            this.requestBody = requestBody
        }

        fun setAccessToken(accessToken: String?) = apply { this.accessToken = accessToken }
        fun setScheme(scheme: String) = apply { this.scheme = scheme }
        /**
         * Takes a non-null value even though the field is nullable, so a refresh token can be
         * added but not cleared once set.
         */
        fun setRefreshToken(refreshToken: String) = apply { this.refreshToken = refreshToken }
        fun setAuthenticityKey(authenticityKey: ByteArray) =
            apply { this.authenticityKey = authenticityKey }

        /**
         * Snapshot only: no signing or validation happens here, and the builder stays usable
         * afterwards.
         */
        fun build() = AuthenticatedMessage(this)

        /**
         * Works on the builder's fields rather than on a built message, so it needs
         * `appInstanceId`, `requestMethod`, `requestUrl` and `scheme` set and also a key. The
         * result has the form `<scheme> <header.payload.signature>;ct="AUTHENTICATED_MESSAGE"`.
         */
        fun toAuthorizationHeader(): String {
            val jwsHeader = createAMHeader()
            Logger.log("Header Set ::$jwsHeader")

            val amClaimSet = createAMClaimSet(
                appInstanceId, requestMethod,
                requestUrl, requestQueryUrl, requestBody, accessToken, refreshToken
            )
            // The claim set's `toString` output becomes the signed payload text, so any change to
            // how `AMClaimSet` renders itself changes the signature input.
            val payLoad = Payload(amClaimSet.toString())
            val jwsObject = JWSObject(jwsHeader, payLoad)

            // With a key, the object is signed with Nimbus `MACSigner`, which rejects keys shorter
            // than 256 bits for HS256, and then serialized to the three-part dot-separated form;
            // `return` inside `run` leaves the whole method.
            authenticityKey?.run {
                jwsObject.sign(MACSigner(this))
                val authenticatedMessage = jwsObject.serialize()
                return "$scheme $authenticatedMessage;ct=\"AUTHENTICATED_MESSAGE\""
            }
            // Reached only when `authenticityKey` is null; the message text comes from the table
            // decoder.
            throw Exception(
                decodeTableString(null, (ViewConfiguration.getJumpTapTimeout() shr 16) + 127, null, "").intern()
            )
        }

        /**
         * Protected header fixed to HS256, with the type taken from `JOSE_AUTHENTICATED_MESSAGE`
         * and the key id produced by the table decoder.
         */
        private fun createAMHeader(): JWSHeader = JWSHeader.Builder(JWSAlgorithm.HS256)
            .type(JOSEObjectType(JOSE_AUTHENTICATED_MESSAGE))
            .keyID(decodeTableString(null, 127 - (ViewConfiguration.getLongPressTimeout() shr 16), null, "").intern())
            .build()

        /**
         * Parameters mirror the builder fields so the claim set depends only on what is passed in
         * plus the current time.
         */
        private fun createAMClaimSet(
            appInstanceId: String,
            requestMethod: String,
            requestUrl: String,
            requestQueryUrl: String?,
            requestBody: String?,
            accessToken: String?,
            refreshToken: String?
        ): AMClaimSet {

            // One `Calendar` read fixes iat, exp and nbf to the same second: at 10,500 ms, iat and
            // nbf are 10 and exp is 69, giving a 59-second window. `jti` reads the clock
            // separately, in milliseconds, so it may differ slightly.
            val calendar = Calendar.getInstance()

            return AMClaimSet.Builder()
                .apply {
                    setAud(arrayOf(SERVICE_PROVIDER_AUD))
                    setConfirmationClaim(
                        createConfirmationClaim(
                            appInstanceId,
                            accessToken,
                            refreshToken
                        )
                    )
                    setAuthorization(createAuthorizationParams())
                    // A null or empty query string yields null, and no query parameter list is
                    // attached.
                    getQueryStringParams(requestQueryUrl)?.let {
                        setQueryParamList(it)
                    }

                    // Body text and its digest are added only for a non-empty body, so requests
                    // with `""` and with null produce the same claims.
                    if (!requestBody.isNullOrEmpty()) {
                        setBody(requestBody).setBodyHash(
                            DigestEncoder.digestString(requestBody)
                        )
                    }
                }.addMethod(requestMethod)
                .addPath(requestUrl)
                .setIss(appInstanceId)
                .setIssKnd(appInstanceId)
                .setSub(appInstanceId)
                .setIssuedAt(calendar.timeInMillis / 1000)
                .setExpiry((calendar.timeInMillis / 1000) + 59)
                .setNbf((calendar.timeInMillis / 1000).toString())
                .setJti(System.currentTimeMillis().toString()).build()
        }

        /**
         * Picks the lowercased `R` hint when a refresh token is present and the lowercased `A`
         * hint otherwise. The access token is passed in both cases and may be null.
         */
        private fun createConfirmationClaim(
            appInstanceId: String,
            accessToken: String?,
            refreshToken: String?
        ): ConfirmationClaim = ConfirmationClaim.Builder(
            appInstanceId,
            if (refreshToken != null) ConfirmationClaim.TokenTypeHint.R.toString()
                .lowercase(Locale.getDefault()) else ConfirmationClaim.TokenTypeHint.A.toString()
                .lowercase(Locale.getDefault()),
            accessToken
        ).build()


        /**
         * Authorization block with scheme `SCHEME_POP` and one name/value parameter pairing
         * `CREDENTIAL_TYPE` with `AUTHENTICATED_MESSAGE`; the result is logged before it is
         * returned.
         */
        private fun createAuthorizationParams(): Auth =
            Auth.Builder()
                .apply { setScheme(SCHEME_POP) }
                .setParams(
                    Params.Builder(Params.Type.AUTH, Params.IncludeType.NAME_VALUE)
                        .apply { putKeyAndValue(CREDENTIAL_TYPE, AUTHENTICATED_MESSAGE) }
                        .build()
                ).build().also { Logger.log("Auth info :$it") }

        private fun getQueryStringParams(requestQueryUrl: String?): Params? {

            // `takeIf` turns an empty string into null, so the `let` body runs only for real query
            // text.
            return requestQueryUrl?.takeIf { it.isNotEmpty() }?.let {
                Params.Builder(
                    Params.Type.QUERY_STRING,
                    Params.IncludeType.NAME_VALUE
                ).apply {
                    val delimiter = decodeTableString(
                        null,
                        CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 127,
                        null,
                        ""
                    ).intern()
                    // The delimiter is used as a regular expression, so metacharacters in it are
                    // interpreted; empty pieces at the end of the split are dropped, but empty
                    // pieces in the middle are kept and become empty keys.
                    it.split(Regex(delimiter))
                        .dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                        .forEach { pair ->
                            val seperatorIndex = pair.indexOf(
                                decodeTableString(null, AndroidCharacter.getMirror('0').code + 79, null, "").intern()
                            )
                            // Splits at the first separator only. For a five-character pair with
                            // the separator at index 2, the key is characters 0–1 and the value
                            // characters 3–4; without a separator the whole pair is the key and
                            // the value is "".
                            putKeyAndValue(
                                if (seperatorIndex < 0) pair else pair.substring(0, seperatorIndex),
                                if (seperatorIndex < 0) "" else pair.substring(seperatorIndex + 1)
                            )
                        }
                }.build().also { Logger.log("query Params :$it") }
            }
        }

        /**
         * State for `decodeTableString` and `decodeMethodName`: source arrays, branch flags and
         * the integer passed to the reflective shift lookup.
         */
        private companion object {
            private val methodNameBytes: ByteArray? = byteArrayOf()
            /**
             * Together, these flags choose the decoding path: `decodeBytes` selects the byte path;
             * otherwise `decodeChars` chooses between the char path and the int-code path.
             */
            private val decodeBytes = true
            private val decodeChars = true
            private val tableKey = 2065774362
            private val charTable: CharArray? = charArrayOf()

            // Decodes an obfuscated string through a reflectively remapped character table.
            private fun decodeTableString(codes: IntArray?, shift: Int, chars: String?, bytes: String?): String {
                // Bytes are read as ISO-8859-1, so each char maps to one byte of the same value,
                // and the byte path may index the table by a negative number when a byte is above
                // 127.
                val encodedBytes = bytes?.toByteArray(Charsets.ISO_8859_1)
                val encodedChars = chars?.toCharArray()
                val state = TableDecodeState()
                // When present, each table entry is replaced by the result of a cached static
                // `(int)` method. The replaced copy is used only for this call, and `charTable`
                // itself is not modified.
                var table = charTable
                if (table != null) {
                    val length = table.size
                    val mapped = CharArray(length)
                    var index = 0
                    while (index < length) {
                        val current = table[index]
                        val mappedChar = try {
                            // Reflection lookups follow one pattern: read `ReflectionCache.cache`
                            // by a fixed key, otherwise resolve the class through
                            // `ReflectionCache.loadClass`, look up the method and store it, so
                            // resolution happens once per key.
                            var method = ReflectionCache.cache[-1718008995]
                            if (method == null) {
                                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                                method = (ReflectionCache.loadClass(
                                    141 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                                    (TextUtils.indexOf("", '0') + 1).toChar(),
                                    packedPositionForChild.compareTo(0L) + 44
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                                ReflectionCache.cache[-1718008995] = method
                            }
                            (method as Method).invoke(null, current.code) as Char
                        } catch (e: Throwable) {
                            // Unwraps the `InvocationTargetException` from `Method.invoke`, so
                            // callers see the invoked method's own exception.
                            throw e.cause ?: e
                        }
                        mapped[index] = mappedChar
                        index++
                    }
                    table = mapped
                }

                // One shift value per call, obtained by passing `tableKey` to a cached static
                // method. It is subtracted from every output character on all three paths.
                val charShift = try {
                    var method = ReflectionCache.cache[-1487268428]
                    if (method == null) {
                        val length = PointF.length(0.0f, 0.0f)
                        val owner = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0, 0) + 1360,
                            (57765 - length.compareTo(0.0f)).toChar(),
                            47 - Color.argb(0, 0, 0, 0)
                        ) as Class<*>
                        val zero: Byte = 0
                        // These computed values feed `decodeMethodName`, with `units` 0, so the
                        // produced name is one character long.
                        val minusOne = (zero - 1).toByte()
                        method = owner.getMethod(
                            decodeMethodName(zero.toInt(), minusOne, (minusOne + 1).toShort()),
                            Int::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[-1487268428] = method
                    }
                    (method as Method).invoke(null, tableKey) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // All three paths read the input from its end: position 0 takes element `length -
                // 1`, so for a 3-element input the output order is elements 2, 1, 0. Each element
                // is offset by `shift`, looked up in the table and lowered by `charShift`.
                if (!decodeBytes) {
                    if (!decodeChars) {
                        state.length = codes!!.size
                        val result = CharArray(state.length)
                        state.position = 0
                        while (state.position < state.length) {
                            // The int-code path subtracts `shift` from each code and increments
                            // `position` itself.
                            result[state.position] =
                                (table!![codes[state.length - 1 - state.position] - shift].code - charShift).toChar()
                            state.position++
                        }
                        return String(result)
                    }
                    state.length = encodedChars!!.size
                    val result = CharArray(state.length)
                    state.position = 0
                    // Nothing in this loop increments `state.position`; the reflective call that
                    // receives `state` must advance it, or the loop never ends.
                    while (state.position < state.length) {
                        result[state.position] =
                            (table!![encodedChars[state.length - 1 - state.position].code - shift].code - charShift).toChar()
                        try {
                            var method = ReflectionCache.cache[1426998958]
                            if (method == null) {
                                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                                method = (ReflectionCache.loadClass(
                                    TextUtils.getCapsMode("", 0, 0) + 94,
                                    (46449 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                                    globalActionKeyTimeout.compareTo(0L) + 46
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                ReflectionCache.cache[1426998958] = method
                            }
                            (method as Method).invoke(null, state, state)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    return String(result)
                }

                // The byte path adds `shift` instead of subtracting it, unlike the char and
                // int-code paths.
                state.length = encodedBytes!!.size
                val result = CharArray(state.length)
                state.position = 0
                while (state.position < state.length) {
                    result[state.position] =
                        (table!![encodedBytes[state.length - 1 - state.position] + shift].code - charShift).toChar()
                    // As on the char path, the loop advances only through the invoked method
                    // updating `state.position`.
                    try {
                        var method = ReflectionCache.cache[1426998958]
                        if (method == null) {
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ReflectionCache.loadClass(
                                93 - TextUtils.indexOf("", '0', 0),
                                (46449 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                                48 - maxVolume.compareTo(0.0f)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[1426998958] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }

            // Builds a method name from the embedded byte deltas.
            private fun decodeMethodName(base: Int, start: Byte, units: Short): String {
                // Produces `units * 4 + 1` bytes: it writes the running value, then subtracts the
                // next source byte from it. With `units` 0 only the initial value is written and
                // the source is never read.
                var value = 108 - base * 4
                val source = methodNameBytes
                var sourceIndex = start + 4
                val length = units * 4 + 1
                val result = ByteArray(length)
                var index = 0
                // A null source resets the starting value, but the loop would then throw on
                // `source!!` for any length above 1.
                if (source == null) {
                    value = -sourceIndex + length
                }
                while (true) {
                    sourceIndex++
                    result[index] = value.toByte()
                    if (++index == length) {
                        // Each byte becomes the char with the same unsigned value.
                        return String(result, Charsets.ISO_8859_1)
                    }
                    // The index is incremented before each write, so the first byte read is at
                    // `start + 5`.
                    value = -source!![sourceIndex] + value
                }
            }
        }
    }

    companion object {
        /**
         * Passed to the reflective char decoder for every character, and also XORed with a second
         * constant to form the key for `XorDecodeState.decode`.
         */
        private const val DECODE_KEY = -7471608369128583853L

        /**
         * These constants are decoded once, when the companion is initialised, and interned.
         * `JOSE_AUTHENTICATED_MESSAGE` uses the same arguments as `AUTHENTICATED_MESSAGE`.
         */
        val SERVICE_PROVIDER_AUD: String =
            decodeString("", -ExpandableListView.getPackedPositionChild(0L)).intern()
        val CREDENTIAL_TYPE: String =
            decodeString("", 1 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).intern()
        val AUTHENTICATED_MESSAGE: String =
            decodeString("", 1 - (ViewConfiguration.getWindowTouchSlop() shr 8)).intern()
        val SCHEME_POP: String =
            decodeString("", -16777215 - Color.rgb(0, 0, 0)).intern()
        val JOSE_AUTHENTICATED_MESSAGE: String =
            decodeString("", 1 - (ViewConfiguration.getWindowTouchSlop() shr 8)).intern()

        // Decodes an obfuscated string constant; the first four chars of the buffer are a header.
        private fun decodeString(encoded: String, seed: Int): String {
            // Starts at index 4, because the first four decoded chars act as a rotating mask and
            // are dropped from the result.
            val state = XorDecodeState()
            val decoded = XorDecodeState.decode(DECODE_KEY xor 0x115ecac6fe020ea6L, encoded.toCharArray(), seed)
            state.index = 4
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                val position = state.index
                // Each character is XORed with mask char `index % 4`, so index 6 uses mask char 2;
                // the reflective call then combines it with `offset` (index − 4) and `DECODE_KEY`.
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val decodedChar = try {
                    var method = ReflectionCache.cache[-913542136]
                    if (method == null) {
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        method = (ReflectionCache.loadClass(
                            View.combineMeasuredStates(0, 0) + 2922,
                            (-1 - packedPositionForChild.compareTo(0L)).toChar(),
                            47 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.cache[-913542136] = method
                    }
                    (method as Method).invoke(null, mixed, state.offset.toLong(), DECODE_KEY) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Writing back in place is safe, because the mask positions 0–3 are never
                // overwritten.
                decoded[position] = decodedChar
                // The loop does not increment `state.index` itself; progress depends on this call
                // updating `state`.
                try {
                    var method = ReflectionCache.cache[1524650808]
                    if (method == null) {
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        method = (ReflectionCache.loadClass(
                            2968 - TextUtils.lastIndexOf("", '0'),
                            packedPositionForGroup.compareTo(0L).toChar(),
                            46 - TextUtils.indexOf("", '0')
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[1524650808] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Drops the four header chars, so a decoded buffer of size 4 yields "" and a shorter
            // one makes the `String` constructor throw.
            return String(decoded, 4, decoded.size - 4)
        }
    }
}
