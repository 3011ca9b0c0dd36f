/*
 * Lists and updates payment tokens for the token lifecycle interface: remote calls run on the IO
 * dispatcher and every listener callback except the invalid-operation rejection is delivered on
 * the Main dispatcher. Listing is gated by validateAndList, which asks a payload-validation
 * orchestrator for supported features and continues only when one matches an expected feature
 * code. Updating is gated by the local operation-type and reason check, after which the integer
 * codes are turned into string names for the request. Each network outcome (Success, SuccessEmpty,
 * Failure) maps to exactly one listener callback, with errors built by ErrorMapper. Feature codes,
 * platform codes and operation names are produced at run time by the two companion decoders, which
 * call static methods found through ReflectionCache and cached by integer key.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenLifecycle

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.lifecycle.TokenListClient
import com.pelvinex.mobileEnablement.pushProvisioning.lifecycle.TokenLifeCycleService
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.Base64StringDecoder
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState2
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.errors.ErrorMapper
import com.pelvinex.mobileEnablement.tlcmFeature.VTLInitialisationListener
import com.pelvinex.mobileEnablement.tlcmFeature.VTLTokenDetailsListener
import com.pelvinex.mobileEnablement.tlcmFeature.VTLUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLListTokenDetailsRequest
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetails
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetailsResponse
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ApplyTokenLifeCycleRequest
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListToken
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokenResponse
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokensRequest
import com.pelvinex.mobileEnablement.tlcmService.remote.data.TokenMetaData
import com.pelvinex.mobileEnablement.validatePayloadService.data.ValidatePayloadState
import com.pelvinex.mobileEnablement.validatePayloadService.model.SupportedPlatform
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadResponse
import com.pelvinex.mobileEnablement.validatePayloadService.orchestrator.ValidatePayloadOrchestrator
import com.pelvinex.mobileEnablement.validatePayloadService.orchestrator.ValidatePayloadOrchestratorFactory
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

import java.lang.reflect.Method

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state apart from the three configuration-derived fields, so concurrent calls
 * share only the two remote clients and the companion's reflection cache.
 */
class TokenLifecycleService : VisaTLCMInterface {

    /**
     * Read once at construction; both clients and the orchestrator built in validateAndList take
     * their environment and HTTP settings from it, so configuration changes made after
     * construction are not seen by the clients.
     */
    private val config: VisaInAppConfigInterface =
        VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()

    /**
     * Used only by listTokenDetails.
     */
    private val listClient: TokenListClient = TokenListClient(
        environmentConfig = config.getEnvironmentConfiguration(),
        httpConfig = config.httpConfiguration
    )
    /**
     * Used only by updateTokenStatus.
     */
    private val updateClient: TokenLifeCycleService = TokenLifeCycleService(
        environmentConfig = config.getEnvironmentConfiguration(),
        httpConfig = config.httpConfiguration
    )

    /**
     * Does no setup work: it starts a coroutine that switches to Main and reports success, so the
     * callback arrives asynchronously rather than inside this call.
     */
    override fun initialize(listener: VTLInitialisationListener) {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                listener.initialisationSuccess(this@TokenLifecycleService)
            }
        }
    }

    override fun listTokenDetails(
        request: VTLListTokenDetailsRequest,
        listener: VTLTokenDetailsListener
    ){
        // Each call creates its own unscoped CoroutineScope that nothing keeps a reference to, so
        // the caller has no handle to cancel the request.
        CoroutineScope(Dispatchers.IO).launch {
            // Step 1: validate before calling list-token
            val isValidForListToken = validateAndList(request.encPayload, listener)
            // Every false result from validateAndList has already sent exactly one failure
            // callback, so returning here without a callback keeps the listener from hearing
            // twice.
            if (!isValidForListToken) return@launch

            val listRequest = toListTokensRequest(request)
            when (val result = listClient.listTokens(listRequest)) {
                is NetworkResult.Success -> {
                    withContext(Dispatchers.Main) {
                        listener.listTokenDetailsSuccess(this@TokenLifecycleService, toTokenDetailsResponse(result.value))
                    }

                }
                is NetworkResult.SuccessEmpty -> {
                    withContext(Dispatchers.Main) {
                        listener.listTokenDetailsFailure(this@TokenLifecycleService, ErrorMapper.mapNetworkError(VTLErrorType.EmptyListTokenResponse))
                    }
                }
                is NetworkResult.Failure -> {
                    withContext(Dispatchers.Main) {
                        // Unlike the empty case, the underlying network error is passed on to
                        // ErrorMapper.
                        listener.listTokenDetailsFailure(this@TokenLifecycleService, ErrorMapper.mapNetworkError(VTLErrorType.ApiError, result.error))
                    }
                }
            }
        }
    }

    override fun updateTokenStatus(
        request: VTLUpdateTokenStatusRequest,
        listener: VTLUpdateTokenStatusListener
    ) {
        // The check runs synchronously on the caller's thread before any coroutine starts.
        if(isValidOperation(request.operationType, request.operationReason)) {
            CoroutineScope(Dispatchers.IO).launch {
                // isValidOperation has passed, so the type is 1 to 3 and the reason is one of the
                // values that operationTypeName and operationReasonName map, and neither falls
                // through to the empty-string branch.
                val applyRequest = toApplyTokenLifeCycleRequest(request)
                when (val result = updateClient.requestTokenLifeCycle(applyRequest)) {
                    is NetworkResult.Success -> {
                        withContext(Dispatchers.Main) {
                            listener.updateTokenStatusSuccess(this@TokenLifecycleService)
                        }
                    }

                    is NetworkResult.SuccessEmpty -> {
                        withContext(Dispatchers.Main) {
                            listener.updateTokenStatusFailure(this@TokenLifecycleService,ErrorMapper.mapNetworkError(VTLErrorType.EmptyUpdateTokenStatusResponse))
                        }
                    }

                    is NetworkResult.Failure -> {
                        withContext(Dispatchers.Main) {
                            listener.updateTokenStatusFailure(this@TokenLifecycleService, ErrorMapper.mapNetworkError(VTLErrorType.ApiError, result.error))
                        }
                    }
                }
            }
        } else {
            // This rejection is delivered synchronously on the calling thread, not switched to
            // Main like the other callbacks.
            listener.updateTokenStatusFailure(this, ErrorMapper.mapNetworkError(VTLErrorType.InvalidOperationInput))
        }
    }

    /**
     * Must run inside a coroutine; it reports its own failures to the listener and returns true
     * only when a supported feature carries the expected code, so callers should proceed only on
     * true and send nothing further on false.
     */
    suspend fun validateAndList(encryptedPayload: String, listener: VTLTokenDetailsListener): Boolean {
        // check payload
        if (encryptedPayload.isEmpty()) {
            withContext(Dispatchers.Main) {
                listener.listTokenDetailsFailure(this@TokenLifecycleService, ErrorMapper.mapNetworkError(VTLErrorType.EmptyEncryptedPayload))
            }
            return false
        }

        // try to validate
        val validatePayloadOrchestrator: ValidatePayloadOrchestrator =
            ValidatePayloadOrchestratorFactory.createValidatePayloadOrchestrator(
                environmentConfig = config.getEnvironmentConfiguration(),
                httpConfig = config.httpConfiguration
            )
        // Stays false on every path except a matching feature, which is why the return value alone
        // tells the caller whether a failure was already reported.
        var listTokenFeature = false
        val featureCode = decodeText("", ViewConfiguration.getWindowTouchSlop() shr 8).intern()
        val request = ValidatePayloadRequest(featureCode, encryptedPayload)
        // Passed as the second argument of validatePayload alongside the request; both values are
        // produced by the decoders below.
        val requestTag = decodeTable(
            Color.rgb(0, 0, 0) + 16777194,
            CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toByte(),
            (48 - AndroidCharacter.getMirror('0').code).toShort(),
            1903681184 - AudioTrack.getMinVolume().compareTo(0.0f),
            845912242 - KeyEvent.keyCodeFromString("")
        ).intern()
        // Three outcomes: Success checks features, Failed forwards the orchestrator error, and any
        // other state is reported as a generic ApiError.
        when (val state = validatePayloadOrchestrator.validatePayload(request, requestTag)) {
            is ValidatePayloadState.Success -> {
                Logger.log(decodeText("", ViewConfiguration.getMaximumDrawingCacheSize() shr 24).intern())
                // The cast assumes the orchestrator's success payload is a
                // ValidatePayloadResponse.
                val successResponse = state.success as ValidatePayloadResponse
                // Keeps only features with at least one platform whose code matches the decoded
                // platform code; an empty result leads straight to the FeatureNotSupported branch.
                val listOfsupportedListTokenFeature = successResponse.supportedFeatures.filter { feature ->
                    hasSupportedPlatform(feature.supportivePlatforms)
                }
                // The run block exists so that return@run can leave both the forEach and the
                // not-found check in one step once a match is found.
                listOfsupportedListTokenFeature.run {
                    forEach { feature ->
                        val expectedCode = decodeTable(
                            AudioTrack.getMaxVolume().compareTo(0.0f) - 23,
                            (ViewConfiguration.getJumpTapTimeout() shr 16).toByte(),
                            (ViewConfiguration.getScrollBarFadeDuration() shr 16).toShort(),
                            View.MeasureSpec.getSize(0) + 1903681167,
                            845912247 - Gravity.getAbsoluteGravity(0, 0)
                        ).intern()
                        // The expected code is rebuilt on every iteration; the first matching
                        // feature ends the search.
                        if (feature.code == expectedCode) {
                            Logger.log(decodeText("", ViewConfiguration.getWindowTouchSlop() shr 8).intern())
                            listTokenFeature = true
                            // Exits the whole run block, skipping the check below, so a match
                            // sends no callback here and listTokenDetails goes on to call the list
                            // endpoint.
                            return@run
                        }
                    }
                    // Reached with the flag still false either when the filtered list is empty or
                    // when no feature code matched.
                    if(!listTokenFeature) {
                        Logger.log(decodeText("", ViewConfiguration.getMaximumFlingVelocity() shr 16).intern())
                        withContext(Dispatchers.Main) {
                            listener.listTokenDetailsFailure(this@TokenLifecycleService, ErrorMapper.mapNetworkError(VTLErrorType.FeatureNotSupported))
                        }
                    }
                }
            }

            is ValidatePayloadState.Failed -> {
                // Forwards the orchestrator's own error; the log line below runs only after the
                // callback has returned.
                withContext(Dispatchers.Main) {
                    listener.listTokenDetailsFailure(this@TokenLifecycleService, ErrorMapper.mapNetworkError(VTLErrorType.ApiError, state.error))
                }
                Logger.log(decodeText("", SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).intern())
            }

            else -> {
                // Covers any ValidatePayloadState other than Success and Failed; no underlying
                // error is available, so only the type is mapped.
                withContext(Dispatchers.Main) {
                    listener.listTokenDetailsFailure(this@TokenLifecycleService, ErrorMapper.mapNetworkError(VTLErrorType.ApiError))
                }
                Logger.log(decodeText("", -1 - TextUtils.indexOf("", '0', 0, 0)).intern())
            }
        }
        return listTokenFeature
    }

    /**
     * Destructures the first component of each SupportedPlatform and compares it with the decoded
     * code, decoding again for each element; an empty list gives false.
     */
    fun hasSupportedPlatform(platforms: List<SupportedPlatform>): Boolean {
        return platforms.any { (platformCode) ->
            platformCode == decodeText("", Drawable.resolveOpacity(0, 0)).intern()
        }
    }

    /**
     * Accepts only these pairings, for example type 2 with reason 11 is valid, type 2 with reason
     * 3 is not, and any type outside 1 to 3 is rejected whatever the reason.
     */
    fun isValidOperation(
        operationType: Int,
        operationReason: Int
    ): Boolean = when (operationType) {
        1 -> operationReason in 1..3
        2 -> operationReason in 11..12
        3 -> operationReason in 21..23
        else -> false
    }

    // Mapper from public -> internal model
    private fun toListTokensRequest(req: VTLListTokenDetailsRequest) =
        ListTokensRequest(
            encPayload = req.encPayload,
            tokenMetaData = req.tokenMetaData?.let {
                // Built only when the public request carries metadata; otherwise null is passed
                // through to the internal request.
                TokenMetaData(
                    clientWalletAccountId = it.clientWalletAccountId,
                    tokenLast4 = it.tokenLast4
                )
            }
        )

    /**
     * Maps each ListToken in order into the public response, so an empty ListTokenResponse yields
     * an empty VTLTokenDetailsResponse.
     */
    private fun toTokenDetailsResponse(resp: ListTokenResponse) =
        VTLTokenDetailsResponse().apply {
            addAll(resp.map { it.toTokenDetails() })
        }

    /**
     * Copies the five fields one to one with no defaults or conversion.
     */
    private fun ListToken.toTokenDetails() = VTLTokenDetails(
        tokenRequestorId = tokenRequestorId,
        tokenRequestorName = tokenRequestorName,
        tokenReferenceId = tokenReferenceId,
        tokenType = tokenType,
        tokenStatus = tokenStatus
    )

    private fun toApplyTokenLifeCycleRequest(
        req: VTLUpdateTokenStatusRequest
    ): ApplyTokenLifeCycleRequest {
        // Names replace the integer codes; the encrypted payload is passed through unchanged.
        return ApplyTokenLifeCycleRequest(
            tokenRequestorId = req.tokenRequestorId,
            tokenReferenceId = req.tokenReferenceId,
            operationType = operationTypeName(req.operationType),
            operationReason = operationReasonName(req.operationReason),
            encPayload = req.encPayload
        )
    }

    /**
     * Types other than 1 to 3 yield an empty string.
     */
    fun operationTypeName(type: Int): String = when (type) {
        1 -> decodeTable(
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 22,
            Gravity.getAbsoluteGravity(0, 0).toByte(),
            (SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).toShort(),
            Gravity.getAbsoluteGravity(0, 0) + 1903681166,
            TextUtils.indexOf("", '0', 0) + 845912299
        ).intern()
        2 -> decodeText("", ViewConfiguration.getFadingEdgeLength() shr 16).intern()
        3 -> decodeText("", TextUtils.getOffsetBefore("", 0)).intern()
        else -> ""
    }

    /**
     * Covers exactly the reasons allowed by isValidOperation; any other reason yields an empty
     * string.
     */
    fun operationReasonName(reason: Int): String = when (reason) {
        1 -> decodeTable(
            -21 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
            Color.blue(0).toByte(),
            (ViewConfiguration.getTapTimeout() shr 16).toShort(),
            View.MeasureSpec.getSize(0) + 1903681166,
            845912305 - TextUtils.getOffsetBefore("", 0)
        ).intern()
        2 -> decodeTable(
            -22 - PointF.length(0.0f, 0.0f).compareTo(0.0f),
            (ViewConfiguration.getJumpTapTimeout() shr 16).toByte(),
            Color.alpha(0).toShort(),
            1903681167 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
            TextUtils.getOffsetBefore("", 0) + 845912329
        ).intern()
        3 -> decodeText("", 1 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).intern()
        11 -> decodeTable(
            Color.argb(0, 0, 0, 0) - 22,
            KeyEvent.getDeadChar(0, 0).toByte(),
            (SystemClock.uptimeMillis().compareTo(0L) - 1).toShort(),
            1903681165 - TextUtils.indexOf("", "", 0, 0),
            845912350 - KeyEvent.getDeadChar(0, 0)
        ).intern()
        12 -> decodeText("", Color.alpha(0)).intern()
        21 -> decodeText("", TextUtils.indexOf("", "", 0)).intern()
        22 -> decodeText("", View.MeasureSpec.getMode(0)).intern()
        23 -> decodeText("", TextUtils.indexOf("", '0', 0, 0) + 1).intern()
        else -> ""
    }

    /**
     * Keys and tables shared by decodeText and decodeTable; the keys are combined with TABLE_MASK
     * or with fixed constants by XOR before use.
     */
    private companion object {
        private const val TABLE_MASK = 0xfadc051b098bea7L
        private val stringKey = 6866405793219810471L
        private val indexKey = 2097994217
        private val lengthKey = -1332166990
        private val charKey = 1041276770
        private val encodedShorts: ShortArray? = null
        private val encodedBytes: ByteArray? = byteArrayOf()

        // Looks up a cached static method and invokes it, rethrowing the underlying cause of a failure.
        private fun invokeCached(key: Int, lookup: () -> Method, vararg args: Any?): Any? {
            // The cache is keyed only by the integer, so a lookup lambda runs only on the first
            // miss for its key; because key -1357865107 is used in two places, whichever lookup
            // runs first decides the method both places call.
            try {
                var method = ReflectionCache.methodCache[key]
                if (method == null) {
                    method = lookup()
                    ReflectionCache.methodCache[key] = method
                }
                // The method is invoked statically with a null receiver; the catch rethrows the
                // cause when there is one, so an exception thrown by the invoked method surfaces
                // as itself rather than wrapped in InvocationTargetException.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }

        // Decodes an obfuscated string literal.
        private fun decodeText(text: String, seed: Int): String {
            // The first four decoded characters act as a repeating key: each later character is
            // XORed with chars[index % 4], then transformed by a cached static method using its
            // offset from position 4 and stringKey.
            val cursor = Base64StringDecoder()
            val chars = Base64StringDecoder.decode(stringKey xor 0x18c641c7849e125fL, text.toCharArray(), seed)
            cursor.index = 4
            // The loop relies on the second cached call to advance cursor.index; nothing else in
            // the loop changes it.
            while (cursor.index < chars.size) {
                cursor.offset = cursor.index - 4
                val position = cursor.index
                val mixed = (chars[cursor.index].code xor chars[cursor.index % 4].code).toLong()
                chars[position] = invokeCached(2139573892, {
                    (ReflectionCache.loadClass(
                        49 - ImageFormat.getBitsPerPixel(0),
                        (56811 - TextUtils.indexOf("", "", 0)).toChar(),
                        -1 - MotionEvent.axisFromString("")
                    ) as Class<*>).getMethod(
                        "",
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    )
                }, mixed, cursor.offset.toLong(), stringKey) as Char
                // Advances the cursor
                invokeCached(1220804895, {
                    (ReflectionCache.loadClass(
                        50 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (TextUtils.getTrimmedLength("") + 56811).toChar(),
                        1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)
                    ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                }, cursor, cursor)
            }
            // Drops the four key characters, so a decoded array of 7 chars yields a 3-char string
            // built from offsets 0, 1 and 2.
            return String(chars, 4, chars.size - 4)
        }

        // Decodes an obfuscated string literal from the encoded tables.
        private fun decodeTable(lengthIndex: Int, mask: Byte, delta: Short, seed: Int, offset: Int): String {
            val state = DecodeState2()
            val builder = StringBuilder()
            var length = invokeCached(-1357865107, {
                (ReflectionCache.loadClass(
                    50 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                    (56811 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).toChar(),
                    -1 - TextUtils.lastIndexOf("", '0', 0)
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            }, lengthIndex, lengthKey) as Int
            // Also shifts the starting table index by one at the index computation below.
            val fromTable = length == -1
            if (fromTable) {
                // The decoded copy only decides which table branch computes the length; that
                // branch reads encodedBytes again and XORs with TABLE_MASK itself.
                var bytes = encodedBytes
                if (bytes != null) {
                    val source: ByteArray = bytes
                    val decoded = ByteArray(source.size)
                    for (index in source.indices) {
                        decoded[index] = invokeCached(1074574510, {
                            (ReflectionCache.loadClass(
                                50 - Drawable.resolveOpacity(0, 0),
                                (56811 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                                1 - SystemClock.elapsedRealtime().compareTo(0L)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        }, source[index].toInt()) as Byte
                    }
                    bytes = decoded
                }
                // Uses the byte table when it exists and falls back to the short table otherwise.
                length = if (bytes != null) {
                    val index = invokeCached(-1357865107, {
                        (ReflectionCache.loadClass(
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 50,
                            ((ViewConfiguration.getTouchSlop() shr 8) + 56811).toChar(),
                            AndroidCharacter.getMirror('0').code - 48
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    }, offset, indexKey) as Int
                    ((encodedBytes!![index].toLong() xor TABLE_MASK).toInt().toByte() +
                            (lengthKey.toLong() xor TABLE_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedShorts!![offset + (indexKey.toLong() xor TABLE_MASK).toInt()].toLong() xor TABLE_MASK)
                        .toInt().toShort() + (lengthKey.toLong() xor TABLE_MASK).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Points at the last entry of this string's run; the loop below walks backwards
                // from here, decrementing once per character.
                state.index = offset + length - 2 + (indexKey.toLong() xor TABLE_MASK).toInt() + if (fromTable) 1 else 0
                // Produces the first character into state.current via a cached static method
                // before the loop, which is why the count starts at 1.
                val appended = invokeCached(-339536359, {
                    (ReflectionCache.loadClass(
                        50 - TextUtils.getCapsMode("", 0, 0),
                        (View.resolveSizeAndState(0, 0, 0) + 56811).toChar(),
                        ViewConfiguration.getLongPressTimeout() shr 16
                    ) as Class<*>).getMethod(
                        "",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    )
                }, state, seed, charKey, builder) as StringBuilder
                appended.append(state.current)
                state.previous = state.current
                var bytes = encodedBytes
                if (bytes != null) {
                    val source: ByteArray = bytes
                    val decoded = ByteArray(source.size)
                    for (index in source.indices) {
                        decoded[index] = (source[index].toLong() xor TABLE_MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                // Chooses the byte or short table once for the whole loop, matching the choice
                // made when the length was read.
                val useBytes = bytes != null
                state.count = 1
                // Each character adds the decoded step to the previous character, so an error in
                // one entry shifts every character after it.
                while (state.count < length) {
                    if (useBytes) {
                        val value = (encodedBytes!![state.index--].toLong() xor TABLE_MASK).toInt().toByte()
                        // The sum is narrowed to a byte before the XOR, so it wraps: a value of
                        // 120 plus a delta of 10 gives 130, which becomes -126 before the mask is
                        // applied.
                        state.current = (state.previous.code + ((value + delta).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.index--].toLong() xor TABLE_MASK).toInt().toShort()
                        // Same running sum as the byte branch, but the narrowing wraps at 16 bits.
                        state.current = (state.previous.code + ((value + delta).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            return builder.toString()
        }
    }
}
