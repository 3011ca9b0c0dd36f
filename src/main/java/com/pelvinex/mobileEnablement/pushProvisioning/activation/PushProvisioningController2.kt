/*
 * Routes a push-provisioning request to one of three wallet flows by wallet code and reports the
 * outcome to the session stored by activate. The Google Pay and VCEH flows hand the current
 * payload to SpinnerActivity through notifyWallet. The Samsung Pay flow builds a
 * SamsungPayProvisioner, reads wallet info, sends an encrypted status query, decodes the Base64
 * token, provisions the card and posts a confirmation. Reported failures build error data with
 * PushErrorMapper, send it to AnalyticsReporter and call session.onFailure on the main dispatcher.
 * The companion object holds the state and routines that produce the string constants used for
 * analytics labels and lookup keys.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.Base64
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.ui.headless.SpinnerActivity
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ArrayCursor
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.Base64StringDecoder
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.confirmation.ProvisioningConfirmRequester
import com.pelvinex.mobileEnablement.pushProvisioning.failures.ActivationCallback
import com.pelvinex.mobileEnablement.pushProvisioning.request.ProvisionRequest
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayClient
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisionSession
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.EncryptedQueryService
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ActionType
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.EncryptRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ProvisionPayload
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.TokenResponse
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.util.NoSuchElementException

/**
 * One instance keeps the session and the latest Samsung provisioner between calls, so a second
 * activate replaces the session that later callbacks are sent to.
 */
class PushProvisioningController2 : ActivationCallback<ProvisionSession, ProvisionRequest> {
    /**
     * Set only by activate; every callback goes through a safe call, so with no session the result
     * is dropped without error.
     */
    private var session: ProvisionSession? =
        null
    /**
     * Replaced on every fetchSamsungCard call, and set to null there when no current payload
     * exists, so a provisioner from an earlier run never survives a new one.
     */
    var provisioner: SamsungPayProvisioner? =
        null

    /**
     * The session must be stored before dispatch, because every flow started by sendRequest
     * reports through it.
     */
    override suspend fun activate(payload: ProvisionRequest) {
        Logger.log("${payload.cardRequest().walletCode.name}")
        session = payload.session()
        sendRequest(payload.cardRequest())
    }

    /**
     * The wallet id is read from otherInfo under a decoded key and becomes the appId for every
     * flow; when otherInfo is null it falls back to an empty string.
     */
    private suspend fun sendRequest(payload: VPCardProvisioningRequest) {
        val wallerId = payload.otherInfo?.let {
            it[decodeString(127 - Color.red(0), null, null, "").intern()].toString()
        } ?: ""
        val walletCode =
            payload.walletCode
        Logger.log("$walletCode")
        // Only three wallet codes are handled; any other code does nothing, and the session then
        // receives no callback at all.
        when (walletCode) {
            VPSupportedWalletCode.SamsungPayPushProvision -> fetchSamsungCard(wallerId)
            VPSupportedWalletCode.GooglePayPushProvision -> resolveFlow(wallerId)
            VPSupportedWalletCode.VCEHPushProvision -> validateAndProvision(
                payload.walletName,
                wallerId
            )

            else -> Unit
        }
    }


    /**
     * Starts SpinnerActivity from the SDK application context; code, name and category default to
     * null and appId to an empty string, so callers pass only what their flow needs.
     */
    private fun notifyWallet(
        payload: ProvisionPayload,
        code: String? = null,
        name: String? = null,
        category: String? = null,
        appId: String = ""
    ) {
        // The call only launches the activity and returns; any result from it reaches the caller
        // through other code, not through this controller.
        SpinnerActivity.launch(
            VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
                .applicationContext,
            payload,
            code,
            name,
            category,
            appId,
        )
    }

    /**
     * Google Pay path: with a current payload it launches the spinner activity and returns without
     * calling the session; only a missing payload produces a callback here.
     */
    private suspend fun resolveFlow(appId: String) {
        val paymentPayload = FeatureModuleBridge.currentPayload()
        paymentPayload?.let {
            notifyWallet(
                it,
                VPSupportedWalletCode.GooglePayPushProvision.name,
                appId = appId
            )
        } ?: run {
            // No current payload means provisioning cannot start, reported as
            // ProvisioningNotAllowed.
            val errorData =
                PushErrorMapper.createError(VPErrorType.ProvisioningNotAllowed)
            AnalyticsReporter.reportError(
                decodeString(KeyEvent.getModifierMetaStateMask().toByte() + 128, null, null, "").intern(),
                decodeText("", 1 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern(),
                errorData.type.description,
                decodeText("", -KeyEvent.getModifierMetaStateMask().toByte()).intern(),
                errorData.type.code
            )
            // Session callbacks are switched to the main dispatcher, since the rest of the flow
            // may run on a background context.
            withContext(Dispatchers.Main) {
                session?.onFailure(errorData)
            }
        }
    }


    /**
     * Samsung Pay path in order: build provisioner, read wallet info, check user id, send
     * encrypted query, then hand a successful result to collectProvisionResults. Several early
     * returns end the flow without any session callback.
     */
    suspend fun fetchSamsungCard(
        appId: String
    ) {
        val paymentPayload = FeatureModuleBridge.currentPayload()
        // A provisioner is built only when FeatureModuleBridge has a current payload; it takes the
        // app context, that payload, the gateway's provisioning config and a SamsungPayClient over
        // the same gateway.
        val samsungProvisioner = if (paymentPayload != null) {
            SamsungPayProvisioner(
                VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
                    .applicationContext,
                paymentPayload,
                FeatureModuleBridge.payGateway().provisioningConfig(),
                SamsungPayClient(FeatureModuleBridge.payGateway())
            )
        } else {
            null
        }
        // Assigned before the null check so the field is cleared when no payload exists.
        provisioner = samsungProvisioner
        if (samsungProvisioner == null) return
        // Null wallet info ends the flow silently, with no analytics report and no callback.
        val walletInfo = samsungProvisioner.fetchWalletInfo() ?: return
        // A missing or empty user id counts as a failure even when a wallet id is present.
        if (walletInfo.userId().isNullOrEmpty()) {
            val errorCode = walletInfo.errorCode()
            // Only error code -21 maps to NetworkFailure; null or any other code maps to
            // ProvisioningNotAllowed. For example, -21 gives NetworkFailure while 5 gives
            // ProvisioningNotAllowed.
            val errorData = if (errorCode == null || errorCode != -21) {
                PushErrorMapper.createError(VPErrorType.ProvisioningNotAllowed)
            } else {
                PushErrorMapper.createError(VPErrorType.NetworkFailure)
            }
            AnalyticsReporter.reportError(
                decodeString(127 - (ViewConfiguration.getScrollDefaultDelay() shr 16), null, null, "").intern(),
                decodeString((ViewConfiguration.getTouchSlop() shr 8) + 127, null, null, "").intern(),
                errorData.type.description,
                decodeText("", android.os.Process.getElapsedCpuTime().compareTo(0L)).intern(),
                errorData.type.code
            )
            withContext(Dispatchers.Main) {
                session?.onFailure(errorData)
            }
            return
        }
        // The payload is read again here; if it, the wallet id or the user id is null, the flow
        // returns without a callback.
        val walletId = walletInfo.walletId() ?: return
        val userId = walletInfo.userId() ?: return
        val currentPayload = FeatureModuleBridge.currentPayload() ?: return
        // The request carries the encrypted payload, wallet id, user id and appId in that order.
        val request = EncryptRequest(
            currentPayload.encPayload,
            walletId,
            userId,
            appId
        )
        Logger.log("$request")
        // A fresh encryption service is created for this query; NetworkResult variants other than
        // Success and Failure are only logged and leave the session without a callback.
        when (val result =
            encryptionService().queryStatus(
                request
            )) {
            is NetworkResult.Success -> {
                AnalyticsReporter.reportEvent(
                    decodeString(127 - View.resolveSizeAndState(0, 0, 0), null, null, "").intern(),
                    decodeString(ExpandableListView.getPackedPositionGroup(0L) + 127, null, null, "").intern()
                )
                // Passes the field rather than the local, which at this point hold the same
                // provisioner because the field was assigned above.
                collectProvisionResults(result, provisioner)
            }

            is NetworkResult.Failure -> {
                // A failed query maps to ApiError carrying the network error, and its status code
                // is sent as the fourth analytics value.
                Logger.log("${result.error}")
                val errorData =
                    PushErrorMapper.createError(
                        VPErrorType.ApiError,
                        result.error
                    )
                AnalyticsReporter.reportError(
                    decodeString(128 - SystemClock.elapsedRealtime().compareTo(0L), null, null, "").intern(),
                    decodeString((KeyEvent.getMaxKeyCode() shr 16) + 127, null, null, "").intern(),
                    errorData.type.description,
                    result.error.getStatusCode().toString(),
                    errorData.type.code
                )
                withContext(Dispatchers.Main) {
                    session?.onFailure(errorData)
                }
            }

            else -> Logger.log(decodeText("", (ViewConfiguration.getLongPressTimeout() shr 16) + 1).intern())
        }
    }

    /**
     * Completes the Samsung flow from a successful token query: decode the token, provision the
     * card, then confirm and report success or failure depending on whether a card id came back.
     */
    private suspend fun collectProvisionResults(
        result: NetworkResult.Success<TokenResponse>,
        activeProvisioner: SamsungPayProvisioner?
    ) {
        Logger.log("${result.result}")
        // Base64 flag 0 is the default alphabet; malformed input throws IllegalArgumentException,
        // which is reported as UnknownErrorOccured and ends the flow.
        val tokenBytes = try {
            Base64.decode(result.result.token, 0)
        } catch (error: IllegalArgumentException) {
            Logger.log("${result.result.token}")
            val errorData =
                PushErrorMapper.createError(VPErrorType.UnknownErrorOccured)
            AnalyticsReporter.reportError(
                decodeString(KeyEvent.normalizeMetaState(0) + 127, null, null, "").intern(),
                decodeString(127 - TextUtils.getOffsetAfter("", 0), null, null, "").intern(),
                errorData.type.description,
                decodeText("", 1 - TextUtils.getTrimmedLength("")).intern(),
                errorData.type.code
            )
            withContext(Dispatchers.Main) {
                session?.onFailure(errorData)
            }
            return
        }
        // Checked only after decoding, so a bad token is reported even when there is no
        // provisioner, while a missing provisioner ends the flow silently.
        if (activeProvisioner == null) return
        // The decoded bytes become text in the platform default charset before being handed to the
        // provisioner.
        val encTokenPayload = tokenBytes.toString(
            Charset.defaultCharset()
        )
        val response = activeProvisioner.provisionCard(
            encTokenPayload,
            result.result.cardType,
            result.result.cardBrand
        )
        val cardId = response.cardId
        // A non-empty card id is the only success signal; a null or empty id falls through to the
        // failure handling below.
        if (!cardId.isNullOrEmpty()) {
            Logger.log("${result.result}")
            // Success is confirmed with SDK_PUSH_SAMSUNG_COMPLETE and the card id, using the
            // bridge's transaction token.
            ProvisioningConfirmRequester().sendConfirmation(
                cardId,
                ActionType.SDK_PUSH_SAMSUNG_COMPLETE,
                null,
                FeatureModuleBridge.transactionToken()
            )
            AnalyticsReporter.reportEvent(
                decodeString(128 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L), null, null, "").intern(),
                decodeText("", -TextUtils.indexOf("", '0')).intern()
            )
            withContext(Dispatchers.Main) {
                // The success response holds exactly one token, for the current device, with both
                // token and provision status set to AlreadyProvisioned.
                session?.onSuccess(
                    VPCardProvisioningResponse(
                        listOf(
                            VPToken(
                                VPDeviceType.CurrentDevice,
                                VPDeviceDetail(),
                                VPTokenStatus.AlreadyProvisioned,
                                VPProvisionStatus.AlreadyProvisioned
                            )
                        )
                    )
                )
            }
            return
        }
        Logger.log("${response.message}${result.result}")
        // The failure confirmation is sent for every unsuccessful provisioning, before the message
        // decides which error is reported.
        ProvisioningConfirmRequester().sendConfirmation(
            null,
            ActionType.SDK_PUSH_SAMSUNG_FAIL,
            response.message.toString(),
            FeatureModuleBridge.transactionToken()
        )
        val errorMessage = response.message
        // A message containing the decoded marker text is reported as CancelledByUser; any other
        // message, including a null or empty one, ends as UnknownErrorOccured.
        if (!errorMessage.isNullOrEmpty() &&
            errorMessage.contains(decodeString(TextUtils.indexOf("", "") + 127, null, null, "").intern())
        ) {
            val errorData =
                PushErrorMapper.createError(VPErrorType.CancelledByUser)
            AnalyticsReporter.reportError(
                decodeString(
                    128 - AudioTrack.getMaxVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                    null,
                    null,
                    ""
                ).intern(),
                decodeString(
                    AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 127,
                    null,
                    null,
                    ""
                ).intern(),
                errorData.type.description,
                decodeText("", 1 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).intern(),
                errorData.type.code
            )
            withContext(Dispatchers.Main) {
                session?.onFailure(errorData)
            }
            return
        }
        // Fallback for every unsuccessful provisioning not matched as a cancellation.
        val errorData =
            PushErrorMapper.createError(VPErrorType.UnknownErrorOccured)
        AnalyticsReporter.reportError(
            decodeString(ExpandableListView.getPackedPositionType(0L) + 127, null, null, "").intern(),
            decodeString(175 - AndroidCharacter.getMirror('0').code, null, null, "").intern(),
            errorData.type.description,
            decodeText("", -16777215 - Color.rgb(0, 0, 0)).intern(),
            errorData.type.code
        )
        withContext(Dispatchers.Main) {
            session?.onFailure(errorData)
        }
    }

    /**
     * VCEH path: finds exactly one supported wallet whose name equals walletName and whose code
     * text equals the VCEHPushProvision name, then launches the spinner activity with that
     * wallet's category.
     */
    private suspend fun validateAndProvision(
        walletName: String?,
        appId: String
    ) {

        // Each wallet is compared on both name and code; a null walletName matches only wallets
        // whose name is also null.
        Logger.log(decodeString(KeyEvent.keyCodeFromString("") + 127, null, null, "").intern())
        try {
            var matchedWallet: VPSupportedWallet? = null
            var found = false
            for (wallet in FeatureModuleBridge.supportedWallets()) {
                if (wallet.name == walletName && wallet.code.toString() == VPSupportedWalletCode.VCEHPushProvision.name) {
                    // A second match throws at once, so duplicate entries are treated as an error
                    // rather than picking the first.
                    if (found) {
                        throw IllegalArgumentException(
                            decodeString(TextUtils.lastIndexOf("", '0', 0) + 128, null, null, "").intern()
                        )
                    }
                    matchedWallet = wallet
                    found = true
                }
            }
            // No match throws NoSuchElementException; both this and the duplicate case land in the
            // catch below.
            if (!found) {
                throw NoSuchElementException(decodeString(127 - Color.blue(0), null, null, "").intern())
            }
            // found being true means matchedWallet was assigned inside the loop, so this cast
            // succeeds.
            val wallet = matchedWallet as VPSupportedWallet
            // Without a current payload nothing is launched and no callback is made.
            FeatureModuleBridge.currentPayload()?.let {
                notifyWallet(
                    it,
                    VPSupportedWalletCode.VCEHPushProvision.name,
                    walletName,
                    wallet.category,
                    appId
                )
            }
        } catch (error: Exception) {
            // Any Exception in the lookup or the launch is reported the same way, as
            // ProvisioningNotAllowed.
            Logger.log("${error.message}")
            val errorData =
                PushErrorMapper.createError(VPErrorType.ProvisioningNotAllowed)
            AnalyticsReporter.reportError(
                decodeString(
                    ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 126,
                    null,
                    null,
                    ""
                ).intern(),
                decodeText("", 1 - KeyEvent.getDeadChar(0, 0)).intern(),
                errorData.type.description,
                decodeText("", Drawable.resolveOpacity(0, 0) + 1).intern(),
                errorData.type.code
            )
            withContext(Dispatchers.Main) {
                session?.onFailure(errorData)
            }
        }
    }

    /**
     * Asks ServiceFactory for a new service on every call; a null result throws at the non-null
     * assertion and a service of another type throws at the cast.
     */
    fun encryptionService(): EncryptedQueryService {
        val service: BaseService? = ServiceFactory.createService(ServiceType.SAMSUNG_ENCRYPT_PAYLOAD)
        return service!! as EncryptedQueryService
    }

    companion object {
        /**
         * Decoder state is written only by initDecoder and is otherwise read-only.
         */
        private var useBytes = false
        private var useChars = false
        private var keySeed = 0
        private var charTable: CharArray? = null
        private var textKey = 0L

        /**
         * Runs when the companion is initialised, so the state is set before any decode call.
         */
        init {
            initDecoder()
        }

        // Decodes an encoded string constant; the helper routines are looked up
        // reflectively once and kept in ReflectionCache under fixed ids.
        private fun decodeString(
            offset: Int,
            codes: IntArray?,
            text: String?,
            bytesText: String?
        ): String {
            // The input arrives as bytes, chars or an int array; useBytes is tested first, then
            // useChars, and the int array is read only when both are false.
            val bytes = bytesText?.toByteArray(charset(""))
            val chars = text?.toCharArray()
            val cursor = ArrayCursor()
            // When a table is set, each entry is passed through a reflected static method taking
            // an Int, and the mapped copy replaces only the local table, leaving charTable
            // unchanged.
            var table = charTable
            if (table != null) {
                val length = table.size
                val mapped = CharArray(length)
                for (i in 0 until length) {
                    mapped[i] = try {
                        // Each reflected method is looked up once and stored in ReflectionCache
                        // under a fixed id, so later calls skip the class and method lookup.
                        var method = ReflectionCache.cache.get(1075944896)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                50 - View.resolveSizeAndState(0, 0, 0),
                                (56811 - TypedValue.complexToFraction(0, 0.0f, 0.0f)
                                    .let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).toChar(),
                                TextUtils.indexOf("", "")
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache.put(1075944896, method)
                        }
                        (method as Method).invoke(null, table[i].code) as Char
                    } catch (error: Throwable) {
                        // Rethrows the invoked method's cause so callers see the original
                        // exception instead of the reflection wrapper.
                        throw error.cause ?: error
                    }
                }
                table = mapped
            }
            // The subtraction key is derived on each call by passing keySeed to another reflected
            // method.
            val key = try {
                var method = ReflectionCache.cache.get(1075974687)
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        SystemClock.currentThreadTimeMillis().compareTo(-1L) + 49,
                        (56811 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                        KeyEvent.keyCodeFromString("")
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.cache.put(1075974687, method)
                }
                (method as Method).invoke(null, keySeed) as Int
            } catch (error: Throwable) {
                throw error.cause ?: error
            }
            // Reads the input from the end: output position i takes element length-1-i, adds
            // offset, looks that index up in the table and subtracts the key. With length 3,
            // position 0 reads bytes[2].
            if (useBytes) {
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // There is no index increment in this loop; cursor.index moves forward only
                    // through the reflected call, which receives the cursor as both arguments.
                    result[cursor.index] = table!![bytes[cursor.length - 1 - cursor.index] + offset] - key
                    try {
                        var method = ReflectionCache.cache.get(132438052)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                49 - ImageFormat.getBitsPerPixel(0),
                                (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 56810).toChar(),
                                ViewConfiguration.getJumpTapTimeout() shr 16
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(132438052, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
                return String(result)
            }
            // Same reversed walk as the byte branch, except the offset is subtracted from the char
            // code instead of added.
            if (useChars) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    result[cursor.index] = table!![chars[cursor.length - 1 - cursor.index].code - offset] - key
                    try {
                        var method = ReflectionCache.cache.get(132438052)
                        if (method == null) {
                            method = (ReflectionCache.loadClass(
                                (KeyEvent.getMaxKeyCode() shr 16) + 50,
                                (KeyEvent.normalizeMetaState(0) + 56811).toChar(),
                                TextUtils.indexOf("", "", 0, 0)
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache.put(132438052, method)
                        }
                        (method as Method).invoke(null, cursor, cursor)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
                return String(result)
            }
            // The int-array branch subtracts the offset like the char branch but advances the
            // index directly rather than through a reflected call.
            cursor.length = codes!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] = table!![codes[cursor.length - 1 - cursor.index] - offset] - key
                cursor.index++
            }
            return String(result)
        }

        private fun decodeText(
            text: String?,
            seed: Int
        ): String {
            // The text and seed go to Base64StringDecoder together with textKey mixed with a fixed
            // constant; the first four decoded chars act as a repeating key prefix.
            val chars = text?.toCharArray()
            val state = Base64StringDecoder()
            val decoded = Base64StringDecoder.decode(textKey xor 0x18c641c7849e125fL, chars, seed)
            // Starting at 4 leaves the prefix untouched so it can be XORed into every later char.
            state.index = 4
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                val position = state.index
                // Each char is XORed with the prefix char at index mod 4 and passed with offset
                // index-4 and textKey to a reflected method; for example index 6 uses prefix char
                // 2 and offset 2.
                val mixed = (decoded[state.index].code xor decoded[state.index % 4].code).toLong()
                val offset = state.offset.toLong()
                val key = textKey
                val value = try {
                    var method = ReflectionCache.cache.get(2139573892)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            50 - (ViewConfiguration.getTapTimeout() shr 16),
                            ((ViewConfiguration.getEdgeSlop() shr 16) + 56811).toChar(),
                            SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1
                        ) as Class<*>).getMethod(
                            "",
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType
                        )
                        ReflectionCache.cache.put(2139573892, method)
                    }
                    (method as Method).invoke(null, mixed, offset, key) as Char
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
                // The decoded char overwrites the input in place, so the array holds the result
                // once the loop ends.
                decoded[position] = value
                // The loop index advances only through this reflected call on the shared state
                // object.
                try {
                    var method = ReflectionCache.cache.get(1220804895)
                    if (method == null) {
                        method = (ReflectionCache.loadClass(
                            KeyEvent.getModifierMetaStateMask().toByte() + 51,
                            (56811 - TextUtils.getOffsetBefore("", 0)).toChar(),
                            Color.blue(0)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache.put(1220804895, method)
                    }
                    (method as Method).invoke(null, state, state)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }
            // Drops the four-char prefix, so the decoded array must hold at least four chars.
            return String(decoded, 4, decoded.size - 4)
        }

        /**
         * Sets both input flags, the key seed, an empty char table and the text key; decodeString
         * and decodeText both depend on these values.
         */
        private fun initDecoder() {
            useBytes = true
            useChars = true
            keySeed = 1821380314
            charTable = charArrayOf()
            textKey = 7799635374710177748L
        }
    }
}
