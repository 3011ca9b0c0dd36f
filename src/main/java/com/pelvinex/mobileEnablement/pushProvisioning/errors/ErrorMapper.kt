/*
 * Turns failures from the network layer and the in-app core into VTLError values, each holding a
 * code, a description, the chosen VTLErrorType and the correlation id read from the SDK config
 * interface. mapVicError handles core errors and passes authorization failures to mapNetworkError.
 * mapNetworkError in turn passes server responses other than 401 to mapApiErrorReason. That step
 * parses the JSON body and picks a specific type from its reason field by comparing it with
 * constants built at run time by decodeString. decodeString builds each character through methods
 * loaded by reflection and kept in ReflectionCache.methodCache, so only a cache miss pays for the
 * lookup.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.errors

import android.graphics.ImageFormat
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.pelvinex.mobileEnablement.inAppCore.VICError
import com.pelvinex.mobileEnablement.inAppCore.VICErrorType
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharCursor
import com.pelvinex.mobileEnablement.tlcmFeature.model.APIErrorDetail
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError

import java.lang.reflect.Method

/**
 * Holds no state of its own besides cipherKey, but a 401 response makes it clear session data and
 * app config in the shared SDK config.
 */
internal object ErrorMapper {

    // Key passed to the character transform when decoding string constants
    private val cipherKey = -45609080

    // Maps NetworkError to VTLError
    fun mapNetworkError(
        type: VTLErrorType,
        networkError: NetworkError? = null
    ): VTLError {
        // The id is read when the error is mapped, so each VTLError carries the correlation id
        // current at that moment.
        val correlationId =
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().correlationId
        // The order of checks decides the type: NoNetwork, then Server, then Timeout or Unknown,
        // else the caller's fallback. A null networkError fails every is-check and lands on the
        // fallback, e.g. mapNetworkError(ApiError) yields ApiError.
        val vtyType: VTLErrorType = if (null != networkError && networkError is NetworkError.NoNetwork) {
            VTLErrorType.NetworkFailure
        } else if (networkError is NetworkError.Server) {

            val serverError = networkError as NetworkError.Server;

            // Only status 401 gets its own branch; a 404 or 500, for example, is resolved from the
            // response body instead.
            when (serverError.httpStatusCode) {
                401 -> {
                    // As a side effect, a 401 wipes stored session data and app config before
                    // SessionExpired is reported, so callers should expect that config to be empty
                    // after this returns.
                    VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().run {
                        clearSessionData()
                        clearAppConfig()
                    }
                    VTLErrorType.SessionExpired
                }

                else -> {
                    // This returns straight out of mapNetworkError with a VTLError already built
                    // from the body, skipping the construction at the end of the method.
                    return mapApiErrorReason(serverError.message)
                }
            }
        } else if (networkError is NetworkError.Timeout || networkError is NetworkError.Unknown) {
            VTLErrorType.ApiError
        } else {
            // Status code not mapped
            type
        }

        // Code and description both come from the one chosen type, so a returned error never mixes
        // fields from two types.
        return VTLError(vtyType.getCode(), vtyType.getDescription(), vtyType, correlationId)
    }

    // Maps VISAInAppCoreInterfaceFactory error to VTLError
    fun mapVicError(error: VICError): VTLError {
        val correlationId =
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().correlationId
        // This is checked before errorType, so a NoNetwork cause wins over every error type,
        // including the root and hook detection cases.
        if (error.networkError != null && error.networkError is NetworkError.NoNetwork) {
            //Map NoNetwork NetworkError to VTLError
            return VTLError(
                VTLErrorType.NetworkFailure.getCode(),
                VTLErrorType.NetworkFailure.getDescription(),
                VTLErrorType.NetworkFailure, correlationId
            )
        }
        // This is a when expression with no else, so the compiler requires every VICErrorType
        // value to be covered. Adding a value there breaks the build until it is mapped here.
        return when (error.errorType) {
            // Registration and authentication failures collapse into DeviceAuthenticationFailed,
            // so callers cannot tell them apart.
            VICErrorType.DeviceRegistrationFailed,
            VICErrorType.DeviceAuthenticationFailed ->
                VTLError(
                    VTLErrorType.DeviceAuthenticationFailed.getCode(),
                    VTLErrorType.DeviceAuthenticationFailed.getDescription(),
                    VTLErrorType.DeviceAuthenticationFailed,
                    correlationId
                )

            VICErrorType.DeviceRootDetection ->
                VTLError(
                    VTLErrorType.DeviceRootDetection.getCode(),
                    VTLErrorType.DeviceRootDetection.getDescription(),
                    VTLErrorType.DeviceRootDetection,
                    correlationId
                )

            VICErrorType.HookDetection ->
                VTLError(
                    VTLErrorType.HookDetection.getCode(),
                    VTLErrorType.HookDetection.getDescription(),
                    VTLErrorType.HookDetection, correlationId
                )

            // This is the only branch that uses the attached network error. A 401 here still
            // clears the session, and other server codes are read from the body, with ApiError as
            // the fallback.
            VICErrorType.DeviceAuthorizationFailed ->
                mapNetworkError(
                    VTLErrorType.ApiError, error.networkError
                )

            VICErrorType.EmptyAppId ->
                VTLError(
                    VTLErrorType.EmptyAppId.getCode(),
                    VTLErrorType.EmptyAppId.getDescription(),
                    VTLErrorType.EmptyAppId, correlationId
                )

            VICErrorType.PlayIntegrityCheckFailed ->
                VTLError(
                    VTLErrorType.PlayIntegrityCheckFailed.getCode(),
                    VTLErrorType.PlayIntegrityCheckFailed.getDescription(),
                    VTLErrorType.PlayIntegrityCheckFailed,
                    correlationId
                )
        }
    }

    // Maps API error reason to VTLError
    private fun mapApiErrorReason(data: String?): VTLError {
        val correlationId =
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().correlationId
        try {
            // A null body skips parsing and leaves reason null. A null reason has a null hash, so
            // it falls to the else branch as ApiError.
            val errorDetail = data?.let {
                Gson().fromJson(
                    it,
                    APIErrorDetail::class.java
                )
            }
            val reason = errorDetail?.reason
            // The reason is matched by hash code first, then against the decoded constant
            val errorType: VTLErrorType = when (reason?.hashCode()) {
                -557100035 -> {
                    // Different strings can share a hash code, so each hash hit is confirmed by
                    // full string equality; a hash match with different text still gives ApiError.
                    if (reason == decodeString(
                            144 - (ViewConfiguration.getTouchSlop() shr 8),
                            (ViewConfiguration.getTouchSlop() shr 8) + 1,
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 10,
                            false,
                            ""
                        ).intern()
                    ) VTLErrorType.FeatureNotSupported else VTLErrorType.ApiError
                }

                -557100036 -> {
                    // This second reason constant also maps to FeatureNotSupported, so two
                    // distinct server reasons produce the same type.
                    if (reason == decodeString(
                            (ViewConfiguration.getScrollBarSize() shr 8) + 144,
                            3 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                            10 - (ViewConfiguration.getPressedStateDuration() shr 16),
                            false,
                            ""
                        ).intern()
                    ) VTLErrorType.FeatureNotSupported else VTLErrorType.ApiError
                }

                -557100039 -> {
                    if (reason == decodeString(
                            143 - (ViewConfiguration.getEdgeSlop() shr 16),
                            5 - TextUtils.indexOf("", '0', 0, 0),
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 10,
                            false,
                            ""
                        ).intern()
                    ) VTLErrorType.InvalidRequest else VTLErrorType.ApiError
                }

                -557100040 -> {
                    if (reason == decodeString(
                            143 - KeyEvent.keyCodeFromString(""),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 5,
                            11 - Process.getElapsedCpuTime().compareTo(0L),
                            false,
                            ""
                        ).intern()
                    ) VTLErrorType.TokenNotFound else VTLErrorType.ApiError
                }

                -557100034 -> {
                    // The sign of this fraction, as -1, 0 or 1, is folded into the length argument
                    // of the call below.
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    // Only this constant is built with reverse set, so its characters come out
                    // reversed after any rotation.
                    if (reason == decodeString(
                            145 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                            6 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            10 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1),
                            true,
                            ""
                        ).intern()
                    ) VTLErrorType.TokenStatusExists else VTLErrorType.ApiError
                }

                106734111 -> {
                    if (reason == decodeString(
                            147 - ((Process.getThreadPriority(0) + 20) shr 6),
                            2 - TextUtils.indexOf("", ""),
                            11 - Process.getElapsedCpuTime().compareTo(0L),
                            false,
                            ""
                        ).intern()
                    ) VTLErrorType.InvalidCardId else VTLErrorType.ApiError
                }

                -1296669606 -> {
                    if (reason == decodeString(
                            KeyEvent.keyCodeFromString("") + 147,
                            -ImageFormat.getBitsPerPixel(0),
                            8 - View.resolveSizeAndState(0, 0, 0),
                            false,
                            ""
                        ).intern()
                    ) VTLErrorType.InvalidNonce else VTLErrorType.ApiError
                }

                -1536510080 -> {
                    if (reason == decodeString(
                            144 - ImageFormat.getBitsPerPixel(0),
                            ExpandableListView.getPackedPositionType(0L) + 9,
                            9 - TextUtils.getCapsMode("", 0, 0),
                            false,
                            ""
                        ).intern()
                    ) VTLErrorType.PayloadDecryptionFailed else VTLErrorType.ApiError
                }

                -1536510079 -> {
                    // The sign of the scroll friction, as -1, 0 or 1, is added into the offset
                    // argument below.
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    if (reason == decodeString(
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 144,
                            8 - TextUtils.lastIndexOf("", '0'),
                            9 - (ViewConfiguration.getEdgeSlop() shr 16),
                            false,
                            ""
                        ).intern()
                    ) VTLErrorType.SDKLockout else VTLErrorType.ApiError
                }

                else -> {
                    // Any reason not listed, or no reason at all, is reported as the generic
                    // ApiError.
                    VTLErrorType.ApiError
                }
            }
            return VTLError(
                errorType.getCode(),
                errorType.getDescription(),
                errorType, correlationId
            )
        } catch (e: JsonSyntaxException) {
            // Only malformed JSON is caught here. Exceptions thrown by decodeString or its
            // reflective calls propagate up through mapNetworkError.
            Logger.log(e.stackTrace.toString())
            // A body that is not valid JSON is treated like an unknown reason and gives ApiError
            // with the same correlation id.
            return VTLError(
                VTLErrorType.ApiError.getCode(),
                VTLErrorType.ApiError.getDescription(),
                VTLErrorType.ApiError, correlationId
            )
        }
    }

    // Decodes an obfuscated string constant: shifts and transforms each char,
    // then optionally rotates and reverses the result
    private fun decodeString(
        offset: Int,
        rotation: Int,
        length: Int,
        reverse: Boolean,
        encoded: String
    ): String {
        // Output char i is derived from source[i], so source must hold at least length chars or
        // the loop throws ArrayIndexOutOfBoundsException.
        val source = encoded.toCharArray()
        val cursor = CharCursor()
        var chars = CharArray(length)
        cursor.index = 0
        // The loop body never increments cursor.index itself; the reflective advance call at its
        // end receives the cursor and is what moves the index forward.
        while (cursor.index < length) {
            cursor.current = source[cursor.index]
            // Step one shifts the char code by offset; for example, offset 3 turns code 100 into
            // 103.
            chars[cursor.index] = (offset + cursor.current.code).toChar()
            val position = cursor.index
            val ch = chars[position]
            val transformed: Char = try {
                // The Method is cached under a fixed key, so loadClass and getMethod run only on a
                // cache miss. Later characters and later calls reuse the same Method.
                var transform = ReflectionCache.methodCache.get(591890391)
                if (transform == null) {
                    val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    transform = (ReflectionCache.loadClass(
                        50 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                        (56810 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                        if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache.put(591890391, transform)
                }
                (transform as Method).invoke(null, ch.code, cipherKey) as Char
            } catch (e: Throwable) {
                // Method.invoke wraps a failure in the target in InvocationTargetException.
                // Rethrowing the cause surfaces the original exception, and any other error is
                // rethrown unchanged.
                throw e.cause ?: e
            }
            // Step two overwrites the shifted char in place with the result of the transform,
            // which received the shifted code and cipherKey.
            chars[position] = transformed
            try {
                // The advance method has its own cache key, which the reverse loop below shares,
                // so both loops use one Method.
                var advance = ReflectionCache.methodCache.get(-897428715)
                if (advance == null) {
                    advance = (ReflectionCache.loadClass(
                        49 - Process.getGidForName(""),
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 56811).toChar(),
                        -1 - TextUtils.indexOf("", '0')
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.methodCache.put(-897428715, advance)
                }
                (advance as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Rotation runs after every char is transformed and only for a positive count; zero or a
        // negative count leaves the order unchanged.
        if (rotation > 0) {
            cursor.shift = rotation
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            // For example, with length 5, shift 2 and "abcde", the first two chars move to the end
            // and the other three to the front, giving "cdeab". The shift must not exceed length,
            // or arraycopy throws IndexOutOfBoundsException.
            System.arraycopy(copy, 0, chars, length - cursor.shift, cursor.shift)
            System.arraycopy(copy, cursor.shift, chars, 0, length - cursor.shift)
        }
        // Reversal is applied after rotation, so "cdeab" from the rotation example becomes
        // "baedc".
        if (reverse) {
            val reversed = CharArray(length)
            cursor.index = 0
            while (cursor.index < length) {
                reversed[cursor.index] = chars[length - cursor.index - 1]
                try {
                    // This reuses the cache key from the first loop, which has normally already
                    // stored the Method whenever this loop body runs.
                    var advance = ReflectionCache.methodCache.get(-897428715)
                    if (advance == null) {
                        advance = (ReflectionCache.loadClass(
                            TextUtils.lastIndexOf("", '0', 0) + 51,
                            ((ViewConfiguration.getScrollBarSize() shr 8) + 56811).toChar(),
                            View.combineMeasuredStates(0, 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(-897428715, advance)
                    }
                    (advance as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result goes into a fresh array and then replaces chars, because reversing within
            // one array this way would overwrite chars that had not yet been read.
            chars = reversed
        }
        // The returned String has exactly length chars; callers compare it by value, so intern
        // does not change the match result.
        return String(chars)
    }
}
