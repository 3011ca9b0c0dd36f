/*
 * Takes a provisioning event, validates its encrypted payload through a validate-payload
 * orchestrator and, on success, works out which wallet channels the card can use before loading
 * the wallet list and handing it, or an error, to the event's callback. Control runs from
 * provision to validateAndProvision to runProvisioning. runProvisioning calls
 * collectProvisionResults, which builds the per-channel CardInfo entries and the two wallet
 * clients that repository.fetchWallets then receives. The instance keeps the last request, the
 * callback and both clients in mutable fields, so the order of these calls matters. Outcomes reach
 * walletData and the optional listener on the Main dispatcher, and most are also sent to
 * AnalyticsReporter with labels built at run time by the companion's two decoders.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.WalletListFetcher
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.WalletRequestData
import com.pelvinex.mobileEnablement.pushProvisioning.codec.Base64StringDecoder
import com.pelvinex.mobileEnablement.pushProvisioning.codec.CharDecoderState
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ActivationCallback
import com.pelvinex.mobileEnablement.pushProvisioning.errors.ErrorFactory
import com.pelvinex.mobileEnablement.pushProvisioning.events.ProvisioningEvent
import com.pelvinex.mobileEnablement.pushProvisioning.token.GooglePayProvider
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.reporting.StatusValidator
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayClient
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.wallet2.WalletLoader
import com.pelvinex.mobileEnablement.pushProvisioning.wallets.WalletRequestListener
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.CardBrand
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.CardInfo
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.CardInfo2
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ProvisionPayload
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.WalletChannel
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.WalletInfo
import com.pelvinex.mobileEnablement.validatePayloadService.data.ValidatePayloadState
import com.pelvinex.mobileEnablement.validatePayloadService.model.SupportedFeature
import com.pelvinex.mobileEnablement.validatePayloadService.model.SupportedProperty
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadResponse
import com.pelvinex.mobileEnablement.validatePayloadService.orchestrator.ValidatePayloadOrchestratorFactory
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode

import java.lang.reflect.Method

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Validates the encrypted payload of a push provisioning request and loads
 * the wallets that the card can be provisioned to.
 */
class PushProvisioningController : ActivationCallback<WalletRequestData, ProvisioningEvent> {

    /**
     * Set by provision before validation starts; submitWalletInfo reads its otherInfo map later,
     * so it must hold the current request by then.
     */
    private var lastRequest: VPSupportedWalletRequest? = null
    /**
     * Callback that receives either the loaded wallets or an error; every delivery uses a safe
     * call, so while this is null results are dropped without notice.
     */
    private var walletData: WalletRequestData? = null
    /**
     * Holds the GooglePayProvider built in collectProvisionResults; fetchGoogleCard and
     * repository.fetchWallets read it. It is only reassigned when the first feature code is
     * present, so otherwise it keeps the value from an earlier request.
     */
    private var samsungClient: GooglePayProvider? = null
    /**
     * Holds the SamsungPayProvisioner built in collectProvisionResults and passed to fetchWallets;
     * it is reassigned only after the second feature check passes, otherwise it keeps its previous
     * value.
     */
    private var tspClient: SamsungPayProvisioner? = null
    /**
     * Source of the wallet list; fetchWallets returns the wallets together with a nullable
     * NetworkError, which runProvisioning destructures.
     */
    private var repository: WalletLoader = WalletListFetcher()
    /**
     * Copy of the event's encrypted payload, kept on the instance and handed to
     * FeatureModuleBridge when provision runs.
     */
    private var encPayload: String = ""

    /**
     * Holds the two string decoders and the constants they mix in; each reflective helper they
     * call is resolved once and then reused from ReflectionCache under a fixed integer key.
     */
    companion object {
        private val decodeSeed: Long = 7049486983808643500L
        private val encodedChars: CharArray = charArrayOf()
        private val decodeKey: Long = 6105485464925957311L

        // Restores a string that was XOR-encoded into the source characters.
        private fun decodeString(encoded: String?, shift: Int): String {
            // A null input gives a null array, which is passed on to Base64StringDecoder.decode
            // unchanged.
            val source = encoded?.toCharArray()
            val state = Base64StringDecoder()
            // The decoded array starts with a four-character prefix; every later character is
            // unmixed using one of those four, and the prefix is dropped from the result.
            val chars = Base64StringDecoder.decode(decodeSeed xor 0x18c641c7849e125fL, source, shift)
            // Starts at 4 so the loop never rewrites the prefix characters that later positions
            // are XORed against.
            state.index = 4
            // Only the advance call further down moves state.index; nothing else in the loop
            // changes it, so the loop ends only if that call moves the index forward.
            while (state.index < chars.size) {
                // Offset counts from the end of the prefix: at index 5 it is 1, and mixed is
                // chars[5] XOR chars[1].
                state.offset = state.index - 4
                val position = state.index
                val mixed = (chars[state.index].code xor chars[state.index % 4].code).toLong()
                val offset = state.offset.toLong()
                val seed = decodeSeed
                val decodedChar = try {
                    // The resolved Method is cached, so the class lookup and getMethod run only on
                    // the first character of the first call.
                    var method = ReflectionCache.methods.get(2139573892)
                    if (method == null) {
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        method = (ReflectionCache.resolveClass(
                            49 - ExpandableListView.getPackedPositionChild(0L),
                            (56811 - degrees.compareTo(0.0)).toChar(),
                            AndroidCharacter.getMirror('0').code - 48
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        // Later calls with the same key reuse this Method instead of resolving it
                        // again.
                        ReflectionCache.methods.put(2139573892, method)
                    }
                    (method as Method).invoke(null, mixed, offset, seed) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps anything the target throws in InvocationTargetException,
                    // so the cause is rethrown to surface the original exception; errors raised by
                    // the lookup itself have no cause and are rethrown as they are.
                    throw e.cause ?: e
                }
                // Writes in place, so the array ends up holding prefix plus decoded text.
                chars[position] = decodedChar
                // Moves the decoder state to the next character.
                try {
                    // Invoked statically with the same state object as both arguments; the loop
                    // depends on it to move state.index forward.
                    var method = ReflectionCache.methods.get(1220804895)
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.resolveClass(
                            50 - View.combineMeasuredStates(0, 0),
                            ((ViewConfiguration.getScrollBarSize() shr 8) + 56811).toChar(),
                            globalActionKeyTimeout.compareTo(0L) - 1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        // Stored under its own key, separate from the per-character decoding
                        // method above.
                        ReflectionCache.methods.put(1220804895, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    // Unwraps the reflective wrapper in the same way as the decoding call, so
                    // callers see the underlying exception.
                    throw e.cause ?: e
                }
            }
            // Skips the four prefix characters; an array shorter than four would make the length
            // negative and String would throw.
            return String(chars, 4, chars.size - 4)
        }

        // Restores a string from a slice of the encoded character table.
        private fun decodeIndexed(start: Int, length: Int, key: Char): String {
            // Index state for both passes; the advance helper receives this object, which is why
            // the index lives in it rather than in a local variable.
            val state = CharDecoderState()
            // First pass fills one Long per output character; the second pass narrows them.
            val values = LongArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                // Reads length entries from encodedChars beginning at start, so start + length
                // must not exceed the table size or indexing throws.
                val encodedChar = encodedChars[start + state.index]
                val expanded = try {
                    // Cached helper that widens the character code to a Long before it is combined
                    // with the key.
                    var method = ReflectionCache.methods.get(1075736359)
                    if (method == null) {
                        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                        val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                        method = (ReflectionCache.resolveClass(
                            zoomControlsTimeout.compareTo(0L) + 49,
                            (fraction.compareTo(0.0f) + 56811).toChar(),
                            TextUtils.indexOf("", "", 0, 0)
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        // Cached after the first resolution, like every reflective helper in this
                        // companion.
                        ReflectionCache.methods.put(1075736359, method)
                    }
                    (method as Method).invoke(null, encodedChar.code) as Long
                } catch (e: Throwable) {
                    // Rethrows the target's own exception instead of the reflective wrapper.
                    throw e.cause ?: e
                }
                val index = state.index.toLong()
                val tableKey = decodeKey
                // Combines the widened value with its position, decodeKey and the caller's key
                // character, so the same table entry decodes differently at different positions or
                // under different keys.
                val decodedValue = try {
                    var method = ReflectionCache.methods.get(-1858653022)
                    if (method == null) {
                        val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                        method = (ReflectionCache.resolveClass(
                            currentThreadTimeMillis.compareTo(-1L) + 49,
                            (56811 - packedPositionForGroup.compareTo(0L)).toChar(),
                            View.resolveSizeAndState(0, 0, 0)
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        // Cached under the key that the decoding step above reads on every later
                        // character.
                        ReflectionCache.methods.put(-1858653022, method)
                    }
                    (method as Method).invoke(null, expanded, index, tableKey, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stored by the position captured before the call, so the advance call below
                // cannot shift where this value goes.
                values[position] = decodedValue
                try {
                    // The same cache key serves this loop and the second one, so whichever loop
                    // resolves it first supplies the Method for both.
                    var method = ReflectionCache.methods.get(-291208670)
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            50 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                            (56811 - View.MeasureSpec.getMode(0)).toChar(),
                            View.resolveSize(0, 0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.methods.put(-291208670, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Second pass: the index is reset to 0 and advanced again through the shared helper.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                // toInt().toChar() keeps only the low 16 bits, so each decoded Long must fit a
                // UTF-16 code unit to survive unchanged.
                chars[state.index] = values[state.index].toInt().toChar()
                try {
                    var method = ReflectionCache.methods.get(-291208670)
                    if (method == null) {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        method = (ReflectionCache.resolveClass(
                            50 - (ViewConfiguration.getTapTimeout() shr 16),
                            (globalActionKeyTimeout.compareTo(0L) + 56810).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 1
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        // Usually unused, because the first loop has already cached this key
                        // unless length was 0.
                        ReflectionCache.methods.put(-291208670, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // A length of 0 skips both loops and yields an empty string.
            return String(chars)
        }
    }

    /**
     * Entry point: captures the callback and request first, because validation and every later
     * step report through walletData and read lastRequest.
     */
    override suspend fun provision(event: ProvisioningEvent) {
        walletData = event.walletCallback
        encPayload = event.walletRequest.encPayload
        // Hands the payload to FeatureModuleBridge before validation, so it is stored even when
        // validation later fails.
        FeatureModuleBridge.storeEncPayload(encPayload)
        Logger.log("$event")
        lastRequest = event.walletRequest
        // Called without a listener, so every listener?.onFinished() on this path does nothing.
        validateAndProvision(event.walletRequest)
    }

    private suspend fun validateAndProvision(
        request: VPSupportedWalletRequest,
        listener: WalletRequestListener? = null
    ) {
        // Only a non-empty payload goes to the network; an empty one is rejected locally with
        // EmptyEncryptedPayload and no orchestrator call.
        if (request.encPayload.isNotEmpty()) {
            FeatureModuleBridge.storeRequest(request)
            runProvisioning(request, listener)
        } else {
            // On rejection the listener is released first, then the error is reported to analytics
            // and finally to the callback.
            listener?.onFinished()

            val error = ErrorFactory.create(VPErrorType.EmptyEncryptedPayload)

            AnalyticsReporter.reportError(
                decodeString("", -TextUtils.lastIndexOf("", '0', 0)).intern(),
                decodeString("", -KeyEvent.getModifierMetaStateMask().toByte()).intern(),
                error.type.description,
                decodeIndexed(
                    1 - android.os.Process.getElapsedCpuTime().compareTo(0L),
                    9 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                    ((ViewConfiguration.getTapTimeout() shr 16) + 1323).toChar()
                ).intern(),
                error.type.code
            )

            // The callback runs on the Main dispatcher, matching the success and failure paths.
            withContext(Dispatchers.Main) { walletData?.onError(error) }
        }
    }

    private suspend fun runProvisioning(
        request: VPSupportedWalletRequest,
        listener: WalletRequestListener?
    ) {
        // A new orchestrator is built on each call from the current SDK environment and HTTP
        // configuration.
        val orchestrator = ValidatePayloadOrchestratorFactory.createValidatePayloadOrchestrator(
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getEnvironmentConfiguration(),
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().httpConfiguration
        )
        val validateRequest = ValidatePayloadRequest(
            decodeIndexed(
                10 - SystemClock.uptimeMillis().compareTo(0L),
                14 - (ViewConfiguration.getPressedStateDuration() shr 16),
                ((android.os.Process.myPid() shr 22) + 18537).toChar()
            ).intern(),
            request.encPayload
        )
        // Suspends until validation finishes; the result is a ValidatePayloadState handled by the
        // when below.
        val state = orchestrator.validatePayload(
            validateRequest,
            decodeIndexed(
                ExpandableListView.getPackedPositionChild(0L) + 24,
                5 - (ViewConfiguration.getLongPressTimeout() shr 16),
                (60852 - ExpandableListView.getPackedPositionType(0L)).toChar()
            ).intern()
        )
        when (state) {
            is ValidatePayloadState.Success -> {
                // Unchecked cast: a success value of any other type throws ClassCastException
                // here.
                val response = state.success as ValidatePayloadResponse

                AnalyticsReporter.reportEvent(
                    decodeString("", -TextUtils.lastIndexOf("", '0', 0)).intern(),
                    decodeString("", (KeyEvent.getMaxKeyCode() shr 16) + 1).intern()
                )

                // Stores the confirmation in the session before any wallet work, so it is kept
                // even if no wallet is found later.
                FeatureModuleBridge.session()
                    .updateConfirmation(response.confirmation)

                // CardBrand.valueOf throws IllegalArgumentException when the response brand
                // matches no enum constant, which ends provisioning with no callback from this
                // method.
                val walletProvisionPayload = ProvisionPayload(
                    CardBrand.valueOf(
                        response
                            .paymentInstrument
                            .cardBrand
                    ),
                    response.paymentInstrument
                        .last4,
                    request.encPayload
                )

                // Must be stored before collectProvisionResults, which reads
                // FeatureModuleBridge.cardDetails() to decide whether to build each client.
                FeatureModuleBridge.storeCardDetails(walletProvisionPayload)

                // Besides the CardInfo list, this call sets samsungClient and tspClient, which
                // fetchWallets below reads, so it has to come first.
                val resolvedFeatures: List<CardInfo> =
                    collectProvisionResults(
                        response.supportedFeatures,
                        response.supportedProperties
                    )

                val (wallets, networkError) = repository.fetchWallets(
                    walletProvisionPayload.encPayload,
                    resolvedFeatures,
                    samsungClient,
                    tspClient,
                    walletProvisionPayload
                )
                // The wallets are stored even when a network error came back alongside them.
                FeatureModuleBridge.storeWallets(wallets)

                // A network error wins over any wallets returned with it; for example a non-empty
                // list plus an error still ends in ApiError, with the status code sent to
                // analytics.
                if (networkError != null) {
                    val walletError = ErrorFactory.create(VPErrorType.ApiError, networkError)
                    AnalyticsReporter.reportError(
                        decodeString("", Color.alpha(0) + 1).intern(),
                        decodeIndexed(
                            View.getDefaultSize(0, 0) + 28,
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 20,
                            TextUtils.getTrimmedLength("").toChar()
                        ).intern(),
                        walletError.type.description,
                        getStatusCode(networkError).toString(),
                        walletError.type.code
                    )
                    reportError(listener, VPErrorType.ApiError, networkError)
                } else if (wallets.isNotEmpty()) {
                    reportProvisionResult(listener, wallets)
                } else {
                    // No error and an empty list: the callback gets NoWallets before the analytics
                    // report is sent.
                    reportError(listener, VPErrorType.NoWallets)

                    // networkError is always null on this branch, so the error is built from the
                    // type alone.
                    val noWalletsError = ErrorFactory.create(VPErrorType.NoWallets, networkError)
                    AnalyticsReporter.reportError(
                        decodeString("", 1 - Color.argb(0, 0, 0, 0)).intern(),
                        decodeIndexed(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 28,
                            Color.green(0) + 20,
                            View.getDefaultSize(0, 0).toChar()
                        ).intern(),
                        noWalletsError.type.description,
                        decodeIndexed(
                            -1 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                            Drawable.resolveOpacity(0, 0) + 9,
                            (TextUtils.indexOf("", '0', 0) + 1324).toChar()
                        ).intern(),
                        noWalletsError.type.code
                    )
                }
            }

            is ValidatePayloadState.Failed -> {

                // A failed validation is always reported as ApiError, carrying the orchestrator's
                // error and its status code.
                val errorType = VPErrorType.ApiError

                val error = ErrorFactory.create(
                    errorType,
                    state.error
                )

                AnalyticsReporter.reportError(
                    decodeString("", 1 - (android.os.Process.myTid() shr 22)).intern(),
                    decodeString("", ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern(),
                    error.type.description,
                    getStatusCode(state.error).toString(),
                    error.type.code
                )

                // Reports only after analytics, so the callback fires after the error has been
                // logged.
                reportError(
                    listener, errorType, state.error
                )

            }

            else -> Logger.log(
                decodeIndexed(
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 49,
                    51 - ((android.os.Process.getThreadPriority(0) + 20) shr 6),
                    TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f).toChar()
                ).intern()
            )
        }
    }

    /**
     * Builds at most two entries, one per channel, and sets both wallet client fields as a side
     * effect; the second block also writes wallet info to the session.
     */
    private suspend fun collectProvisionResults(
        supportedFeatures: List<SupportedFeature>,
        supportedProperties: List<SupportedProperty>?
    ): List<CardInfo> {
        // Returned even when empty; an empty list is still passed on to fetchWallets.
        val results = ArrayList<CardInfo>()

        // Read once and compared against a different decoded value for each channel, so the same
        // property value never enables both card lookups.
        val clientId =
            findPropertyValue(supportedProperties)

        // Google Pay
        if (supportedFeatures.any {
                // Matches the feature code exactly; a list without it skips the first channel
                // completely and leaves samsungClient unchanged.
                it.code == decodeString(
                    "",
                    1 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f)
                ).intern()
            }
        ) {
            val cardDetails = FeatureModuleBridge.cardDetails()
            // Built only when card details are stored; a null here makes fetchGoogleCard return
            // null later.
            samsungClient = if (cardDetails != null) {
                GooglePayProvider(
                    VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().applicationContext,
                    cardDetails,
                    FeatureModuleBridge.payGateway()
                )
            } else {
                null
            }
            // The provider is built whenever the feature is present, but the card is fetched only
            // when the property value also matches.
            if (clientId == decodeString("", 1 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern()) {
                val googleCard = fetchGoogleCard()
                if (googleCard != null) {
                    results.add(googleCard)
                }
            }
        }

        // Samsung Pay
        if (!supportedFeatures.any { it.code == decodeString("", 1 - Color.alpha(0)).intern() }) {
            // Without the second feature code, the method returns here and tspClient keeps its
            // previous value.
            return results
        }
        // Must run before the session wallet info is read below, since it writes the service id
        // and issuer name that the provisioner and isSamsungPayReady use.
        submitWalletInfo(supportedProperties)
        val samsungDetails = FeatureModuleBridge.cardDetails()
        // The provisioner receives a CardInfo2 built from the session wallet info just written;
        // either field may be null at this point.
        tspClient = if (samsungDetails != null) {
            val applicationContext =
                VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().applicationContext
            val walletInfo = FeatureModuleBridge.session().walletInfo()
            SamsungPayProvisioner(
                applicationContext,
                samsungDetails,
                CardInfo2(walletInfo.samsungPayServiceId, walletInfo.samsungPayTspIssuerName),
                SamsungPayClient(FeatureModuleBridge.payGateway())
            )
        } else {
            null
        }
        // Both wallet-info fields must be non-empty, otherwise no entry is added for this channel.
        if (!isSamsungPayReady()) {
            return results
        }
        // A null tspClient (no card details) counts as not provisioned.
        val available = tspClient?.isProvisioned() ?: false
        if (!available) {
            return results
        }
        // The property value must equal this channel's decoded id; any other value, including the
        // empty string from findPropertyValue, stops here.
        if (clientId != decodeString("", (ViewConfiguration.getTapTimeout() shr 16) + 1).intern()) {
            return results
        }
        val samsungCard = fetchSamsungCard()
        if (samsungCard != null) {
            results.add(samsungCard)
        }

        // Holds zero, one or two entries in fixed order: the first channel, then the second.
        return results
    }

    /**
     * Returns the value of the first property whose type name matches and whose value is not
     * blank, or an empty string when none does.
     */
    fun findPropertyValue(
        supportedProperties: List<SupportedProperty>?
    ): String {

        // The return inside this inline forEach leaves the whole function, so later matches are
        // never examined once one is found.
        supportedProperties?.forEach { prop ->

            val isTargetProperty =
                prop.propertyTypeName == decodeIndexed(
                    TextUtils.getOffsetBefore("", 0) + 99,
                    24 - TextUtils.getOffsetAfter("", 0),
                    KeyEvent.getDeadChar(0, 0).toChar()
                ).intern()

            if (isTargetProperty) {

                val value = prop.propertyTypeValue

                // A blank or null value on a matching property is skipped and the search goes on;
                // for example [match with " ", match with "x"] returns "x".
                if (!value.isNullOrBlank()) {
                    Logger.log("$value")
                    return value
                }
            }
        }

        // Reached when the list is null, empty, or has no usable match; the fallback is logged
        // before returning.
        Logger.log(
            decodeIndexed(
                122 - TextUtils.indexOf("", '0', 0, 0),
                (ViewConfiguration.getFadingEdgeLength() shr 16) + 55,
                (4885 - Color.blue(0)).toChar()
            ).intern()
        )

        return ""
    }

    /**
     * Returns a GOOGLE-channel CardInfo only when card details exist and the provider reports a
     * non-empty wallet id.
     */
    suspend fun fetchGoogleCard(): CardInfo? {
        if (FeatureModuleBridge.cardDetails() == null) return null

        val client = samsungClient

        // A null provider gives a null wallet id, which the next check turns into a null result.
        val walletId = client?.fetchWalletId()
        if (walletId.isNullOrEmpty()) return null
        // The device id is optional: a null id becomes an empty string instead of rejecting the
        // card.
        val deviceId = samsungClient?.fetchDeviceId() ?: ""
        val channel = WalletChannel.GOOGLE.name

        return CardInfo(channel, walletId, deviceId)
    }

    /**
     * Returns a SAMSUNG-channel CardInfo only when the provisioner's response passes
     * StatusValidator and carries both ids.
     */
    suspend fun fetchSamsungCard(): CardInfo? {
        val response = tspClient?.fetchWalletInfo()

        // A null tspClient gives a null response, which this check rejects whatever
        // StatusValidator returns.
        if (!StatusValidator.isValid(response) || response == null) return null

        val walletId = response.walletId()
        val deviceId = response.deviceId()

        // If any required property is missing:
        if (walletId == null || deviceId == null) {
            return null
        }

        val channel = WalletChannel.SAMSUNG.name

        return CardInfo(channel, walletId, deviceId)
    }

    /**
     * Reports success to analytics, then on the Main dispatcher releases the listener before
     * delivering the wallets.
     */
    private suspend fun reportProvisionResult(
        listener: WalletRequestListener?,
        wallets: List<VPSupportedWallet>
    ) {
        AnalyticsReporter.reportEvent(
            decodeString("", 49 - AndroidCharacter.getMirror('0').code).intern(),
            decodeIndexed(
                (ViewConfiguration.getTouchSlop() shr 8) + 28,
                Color.rgb(0, 0, 0) + 16777236,
                (android.os.Process.myPid() shr 22).toChar()
            ).intern()
        )

        withContext(Dispatchers.Main) {
            listener?.onFinished()
            walletData?.onWalletsLoaded(wallets)
        }
    }

    /**
     * The error object is built inside the Main block, so the callback receives a fresh error of
     * the given type, with the network error attached when one is passed.
     */
    private suspend fun reportError(
        listener: WalletRequestListener? = null,
        errorType: VPErrorType,
        error: NetworkError? = null
    ) {
        withContext(Dispatchers.Main) {
            listener?.onFinished()
            walletData?.onError(ErrorFactory.create(errorType, error))
        }
    }

    /**
     * Writes the session wallet info from the request's otherInfo map when it has both keys, and
     * otherwise from supportedProperties.
     */
    fun submitWalletInfo(supportedProperties: List<SupportedProperty>?) {

        var provisioningModels = WalletInfo()

        lastRequest?.otherInfo?.let { otherInfo ->
            Logger.log("$otherInfo")
            // Lookups may return null, either when the key is missing or when its value is null;
            // both cases lead to the fallback below.
            val serviceId = otherInfo[
                decodeIndexed(
                    177 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
                    22 - View.MeasureSpec.getSize(0),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                ).intern()
            ]
            val tspIssuerName = otherInfo[
                decodeIndexed(
                    201 - android.os.Process.getElapsedCpuTime().compareTo(0L),
                    27 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                    TextUtils.indexOf("", "", 0, 0).toChar()
                ).intern()
            ]
            // Both keys are needed: with only a service id present, for example, that id is
            // ignored and both fields come from supportedProperties.
            if (serviceId == null || tspIssuerName == null) {

                // fallback: build wallet info from the provided supportedProperties
                provisioningModels = buildWalletInfo(supportedProperties)

            } else {
                Logger.log("$serviceId$tspIssuerName")
                if (serviceId.toString().isNotEmpty()) {
                    // Cast with as, so a non-String value throws ClassCastException; an empty
                    // value is logged and leaves the field unset.
                    provisioningModels.samsungPayServiceId = serviceId as String
                } else Logger.log(decodeString("", 1 - Color.red(0)).intern())
                if (tspIssuerName.toString().isNotEmpty()) {
                    provisioningModels.samsungPayTspIssuerName = tspIssuerName as String
                } else Logger.log(
                    decodeIndexed(
                        ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 226,
                        (ViewConfiguration.getTouchSlop() shr 8) + 65,
                        (33336 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
                    ).intern()
                )
            }
            // Ends the let lambda with a non-null value so the elvis branch below runs only when
            // lastRequest or its otherInfo is null.
            Unit
        } ?: run {
            provisioningModels = buildWalletInfo(supportedProperties)
        }
        // The session is updated on every path, even when both fields stayed empty.
        Logger.log("$provisioningModels")
        FeatureModuleBridge.session()
            .updateWalletInfo(provisioningModels)
    }

    /**
     * Builds a WalletInfo from two property names; a later property with the same name overwrites
     * an earlier one.
     */
    fun buildWalletInfo(
        supportedProperties: List<SupportedProperty>?
    ): WalletInfo {

        Logger.log(decodeString("", -16777215 - Color.rgb(0, 0, 0)).intern())

        val walletInfo = WalletInfo()

        supportedProperties?.forEach { prop ->
            val propertyTypeName = prop.propertyTypeName
            if (propertyTypeName == decodeString("", ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern()) {
                val value = prop.propertyTypeValue
                // A non-null blank value is logged and skipped, but a null value is assigned, so
                // the field can end up null.
                if (value != null && value.isBlank()) {
                    Logger.log(decodeString("", -TextUtils.lastIndexOf("", '0', 0, 0)).intern())
                } else walletInfo.samsungPayServiceId =
                    prop.propertyTypeValue
            } else if (propertyTypeName == decodeIndexed(
                    292 - Color.blue(0),
                    TextUtils.getOffsetBefore("", 0) + 15,
                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 25530).toChar()
                ).intern()
            ) {
                val value = prop.propertyTypeValue
                // Same rule as for the service id: blank values are skipped, null values are
                // stored.
                if (value != null && value.isBlank()) {
                    Logger.log(
                        decodeIndexed(
                            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 226,
                            66 - android.os.Process.getElapsedCpuTime().compareTo(0L),
                            (33336 - TextUtils.getOffsetAfter("", 0)).toChar()
                        ).intern()
                    )
                } else walletInfo.samsungPayTspIssuerName =
                    prop.propertyTypeValue
            }
        }
        // Fields whose property never appears keep WalletInfo's defaults.
        return walletInfo
    }

    /**
     * Reads the session wallet info written by submitWalletInfo; true only when both fields are
     * non-null and non-empty.
     */
    fun isSamsungPayReady(): Boolean {

        val walletInfo = FeatureModuleBridge.session().walletInfo()

        if (walletInfo.samsungPayServiceId.isNullOrEmpty()) {
            return false
        }

        if (walletInfo.samsungPayTspIssuerName.isNullOrEmpty()) {
            return false
        }

        return true
    }

}
