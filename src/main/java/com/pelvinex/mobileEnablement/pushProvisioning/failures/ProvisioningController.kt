/*
 * Runs push provisioning tasks on a coroutine scope and turns activity results, spinner-screen
 * events and VCEH outcomes into success or failure calls on the listener. The shared session field
 * is written when a task finishes in startProvisioning and when ProvisionCoroutine receives a
 * pending request. The token-refresh helpers read that field and stop early when it is null.
 * onActivityResult splits on RESULT_OK: OK results go through handleIntent, and other results go
 * through handleResult and, when configurationRequired is false, processToken. Log and analytics
 * strings come from two decoding helpers in the companion, which call static methods of
 * runtime-loaded classes through a reflective method cache.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.failures

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.FeatureModuleBridge
import com.pelvinex.mobileEnablement.pushProvisioning.RuntimeLoader
import com.pelvinex.mobileEnablement.pushProvisioning.VPCardProvisioningResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.ProvisionStatusMapper
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.PairCursor
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.StreamState
import com.pelvinex.mobileEnablement.pushProvisioning.confirmation.ProvisioningConfirmRequester
import com.pelvinex.mobileEnablement.pushProvisioning.coroutines.ProvisioningScope
import com.pelvinex.mobileEnablement.pushProvisioning.coroutines.ThreadPoolDispatcher
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.handlers.ErrorHandler
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionRepository
import com.pelvinex.mobileEnablement.pushProvisioning.repository.ProvisionStore
import com.pelvinex.mobileEnablement.pushProvisioning.session.ProvisioningSession
import com.pelvinex.mobileEnablement.pushProvisioning.session.ResumeCallback
import com.pelvinex.mobileEnablement.pushProvisioning.steps.WalletCheckTask
import com.pelvinex.mobileEnablement.pushProvisioning.spinner.SpinnerCallback
import com.pelvinex.mobileEnablement.pushProvisioningService.model.events.ActionType
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.WalletRequestData
import com.pelvinex.mobileEnablement.pushProvisioning.state.PendingTokenInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Runs push provisioning tasks and turns wallet results, spinner and VCEH callbacks into
 * [VisaPushProvisioningListener] success or failure notifications.
 */
class ProvisioningController(
    private val provisioningInterface: VisaPushProvisioningInterface,
    private val listener: VisaPushProvisioningListener
) : ProvisionCallbacks, ErrorHandler {

    /**
     * Hands one request to the owner's repository; runInScope does not use its scope parameter.
     */
    class ProvisionCoroutine(
        private var source: ProvisionRequest?,
        private val owner: ProvisioningController
    ) {
        suspend fun runInScope(scope: CoroutineScope) {
            // Copies the mutable source into a local, so the type check and smart cast below work
            // on one stable value.
            val request = source
            // A pending request carries the session that later results are reported to
            if (request is PendingTokenInfo) {
                // Assigned before repository.handle, so any code reading owner.session during
                // handling sees this session; requests of other types leave the previous session
                // in place.
                owner.session = request.session
            }
            // The request, including a null one, is passed unchanged; the repository decides how
            // it is treated.
            owner.repository.handle(request)
        }
    }

    /**
     * Reports one token's state to the owner's current session. An active Google token becomes a
     * verify-wallet success, and every other case, including a null token, becomes a
     * PaymentMethodRemoved error.
     */
    class TokenRemovalCoroutine(
        private val token: VPToken?,
        private val owner: ProvisioningController
    ) {
        suspend fun runInScope(scope: CoroutineScope) {
            // With a null token the safe call yields null, which is not equal to the active
            // status, so control falls to the error branch.
            if (token?.tokenStatus == VPTokenStatus.GoogleTokenStateActive) {
                // Builds a new token for the current device with an empty device detail, copying
                // status, provision status and reason from the incoming token; nothing is sent
                // when owner.session is null.
                owner.session?.onSuccess(
                    VPVerifyWalletResponse(
                        VPToken(
                            VPDeviceType.CurrentDevice,
                            VPDeviceDetail(),
                            token.tokenStatus,
                            token.provisionStatus,
                            token.reason
                        )
                    )
                )
            } else {
                // Any state other than active means the payment method is gone
                val err = PushErrorMapper.fromNetworkError(VPErrorType.PaymentMethodRemoved)
                // A null session means the error is dropped without any other report.
                owner.session?.onError(err)
            }
        }
    }

    /**
     * Adapter that finishes the spinner on every wallet outcome; complete() runs once per
     * callback, so a response followed by onComplete calls it twice.
     */
    class ProvisionCallback internal constructor(private val handler: SpinnerCallback) : WalletRequestData {
        override fun onWalletResponse(response: VPSupportedWalletResponse) {
            handler.complete()
        }

        override fun onError(error: VPError) {
            handler.complete()
        }

        override fun onComplete() {
            handler.complete()
        }
    }

    /**
     * Written by the coroutine in startProvisioning and by ProvisionCoroutine; read by
     * updateTokenUi and fetchTokenAndNotify, which stop early when it is null.
     */
    private var session: ProvisioningSession? = null

    private val dispatcher = ThreadPoolDispatcher.getInstance()
    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope or its sibling
     * coroutines, so one failing callback does not stop later launches.
     */
    private val coroutineScope = ProvisioningScope(SupervisorJob() + dispatcher)

    private val repository = ProvisionRepository()

    /**
     * The cast throws ClassCastException if the repository is not a ProvisionStore.
     */
    private fun getStore(): ProvisionStore = repository as ProvisionStore

    // ===== entry point =========================================================

    override fun <T : ProvisionRequest> startProvisioning(task: ProvisionTask<T>) {
        // Each task gets its own CoroutineLauncher context element, built from the task's
        // failureHandler. When execute returns, its session replaces the current one.
        coroutineScope.launch(CoroutineLauncher(task.failureHandler())) {
            session = task.execute(getStore())
        }
    }

    /**
     * Reports a single-token success with AlreadyProvisioned token status and
     * AlreadyProvisionedAndSetAsDefault provision status. The listener runs on the main
     * dispatcher, and the caller suspends until it returns.
     */
    private suspend fun reportProvisionedAsDefault() {
        withContext(Dispatchers.Main) {
            listener.cardProvisioningSuccess(
                provisioningInterface,
                VPCardProvisioningResponse(
                    listOf(
                        VPToken(
                            VPDeviceType.CurrentDevice,
                            VPDeviceDetail(),
                            VPTokenStatus.AlreadyProvisioned,
                            VPProvisionStatus.AlreadyProvisionedAndSetAsDefault
                        )
                    )
                )
            )
        }
    }

    /**
     * Handles OK results. onActivityResult passes isPushable as auth. When configurationRequired
     * is true, auth chooses between refreshing the token through the session and reporting
     * provisioned-as-default, and no confirmation is sent. Otherwise a COMPLETE confirmation and
     * an analytics event are sent, and the listener is not called.
     */
    private suspend fun handleIntent(configurationRequired: Boolean, auth: Boolean, data: Intent?) {
        if (configurationRequired) {
            if (auth) {
                updateTokenUi()
            } else {
                reportProvisionedAsDefault()
            }
            return
        }
        // With a null intent the safe call yields a null action type, which is still sent with the
        // confirmation.
        val actionType = data?.getStringExtra(decryptBlockString("", Process.getGidForName("") + 22).intern())
        val provisioningConfirm = ProvisioningConfirmRequester()
        // Auth tokens are null here, unlike the FAIL confirmations, which pass a decoded string.
        provisioningConfirm.sendConfirmation(
            actionType,
            ActionType.SDK_PUSH_GOOGLE_COMPLETE,
            null,
            FeatureModuleBridge.pushTokenReferenceId()
        )
        AnalyticsReporter.trackEvent(
            decryptBlockString("", (ViewConfiguration.getTapTimeout() shr 16) + 21).intern(),
            decryptBlockString("", View.MeasureSpec.makeMeasureSpec(0, 0) + 9).intern()
        )
    }

    /**
     * Logs, then reports a single-token success where both token status and provision status say
     * AlreadyProvisioned.
     */
    private suspend fun reportProvisionedAlready() {
        Logger.log(decryptStreamString("", TextUtils.lastIndexOf("", '0', 0) + 65240).intern())
        withContext(Dispatchers.Main) {
            listener.cardProvisioningSuccess(
                provisioningInterface,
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
    }

    /**
     * Handles non-OK results. For example, configurationRequired=false with isPushable=true calls
     * processToken(true), which reports success with the current token. configurationRequired=true
     * with isPushable=false reports AlreadyProvisioned.
     */
    private suspend fun handleResult(configurationRequired: Boolean, isPushable: Boolean) {
        Logger.log(decryptBlockString("", 67 - signum(Process.getElapsedCpuTime())).intern())
        if (!configurationRequired) {
            processToken(isPushable)
            return
        }
        Logger.log(decryptBlockString("", ImageFormat.getBitsPerPixel(0) + 60).intern())
        if (isPushable) {
            fetchTokenAndNotify()
        } else {
            reportProvisionedAlready()
        }
    }

    /**
     * Checks in priority order: a token needing identity verification is reported as success;
     * otherwise forceCancel reports success with whatever token exists; otherwise the flow is
     * treated as cancelled by the user.
     */
    private suspend fun processToken(forceCancel: Boolean) {
        Logger.log(decryptBlockString("", ImageFormat.getBitsPerPixel(0) + 87).intern())

        // Either a null provider or a null token leaves firstToken null, which the later checks
        // treat as no token.
        val firstToken = ProvisionStatusMapper.tokenProvider()?.getToken()
        // String concatenation turns a null name into the text "null", so logging never throws
        // here.
        Logger.log("" + firstToken?.tokenStatus?.name)

        Logger.log("" + firstToken?.provisionStatus?.name)

        if (firstToken?.tokenStatus == VPTokenStatus.GoogleTokenStateNeedsIdentityVerification) {
            withContext(Dispatchers.Main) {
                listener.cardProvisioningSuccess(
                    provisioningInterface,
                    VPCardProvisioningResponse(listOfNotNull(firstToken))
                )
            }
            return
        }

        if (forceCancel) {
            withContext(Dispatchers.Main) {
                listener.cardProvisioningSuccess(
                    provisioningInterface,
                    VPCardProvisioningResponse(listOfNotNull(firstToken))
                )
            }
            return
        }

        // The FAIL confirmation is sent before the analytics event and the listener failure, so
        // the confirmation goes out even if a later step throws.
        provisionCard(
            action = ActionType.SDK_PUSH_GOOGLE_FAIL,
            authTokens = decryptBlockString(
                "",
                signum(CdmaCellLocation.convertQuartSecToDecDegrees(0)) + 14
            ).intern(),
            pushTokenReferenceId = FeatureModuleBridge.pushTokenReferenceId()
        )

        // The mapped error's description and code are passed to analytics alongside decoded
        // strings; the same error object then goes to the listener.
        val failure = PushErrorMapper.toVPError(VPErrorType.CancelledByUser)
        AnalyticsReporter.trackError(
            decryptBlockString("", 21 - View.resolveSize(0, 0)).intern(),
            decryptStreamString("", 15286 - signum(ExpandableListView.getPackedPositionForChild(0, 0))).intern(),
            failure.type.description,
            decryptBlockString("", 9 - (KeyEvent.getMaxKeyCode() shr 16)).intern(),
            failure.type.code
        )
        withContext(Dispatchers.Main) {
            listener.cardProvisioningFailure(provisioningInterface, failure)
        }
    }

    /**
     * Creates a new ProvisioningConfirmRequester on every call. walletId and authTokens default to
     * null, so callers name only the arguments they set.
     */
    private suspend fun provisionCard(
        walletId: String? = null,
        action: ActionType,
        authTokens: String? = null,
        pushTokenReferenceId: String?
    ) {
        val consumer = ProvisioningConfirmRequester()
        consumer.sendConfirmation(walletId, action, authTokens, pushTokenReferenceId)
    }

    /**
     * Follows the same sequence as the cancel path in processToken: FAIL confirmation, analytics
     * error, then a listener failure, here with UnknownErrorOccured.
     */
    private suspend fun reportUnknownError() {
        provisionCard(
            action = ActionType.SDK_PUSH_GOOGLE_FAIL,
            authTokens = decryptBlockString("", 28 - KeyEvent.normalizeMetaState(0)).intern(),
            pushTokenReferenceId = FeatureModuleBridge.pushTokenReferenceId()
        )
        val failure = PushErrorMapper.toVPError(VPErrorType.UnknownErrorOccured)
        AnalyticsReporter.trackError(
            decryptBlockString("", 20 - signum(ExpandableListView.getPackedPositionForChild(0, 0))).intern(),
            decryptStreamString("", 15287 - ExpandableListView.getPackedPositionType(0L)).intern(),
            failure.type.description,
            decryptBlockString("", 9 - View.combineMeasuredStates(0, 0)).intern(),
            failure.type.code
        )
        withContext(Dispatchers.Main) {
            listener.cardProvisioningFailure(provisioningInterface, failure)
        }
    }

    // ===== interface callbacks =========================================================

    override fun onActivityResult(result: Int, data: Intent?, configurationRequired: Boolean, isPushable: Boolean) {
        // Unlike the other callbacks, this launcher also receives provisioningInterface along with
        // the listener.
        coroutineScope.launch(
            CoroutineLauncher(listener = listener, provisioningInterface = provisioningInterface)
        ) {
            // Any result code other than RESULT_OK, such as RESULT_CANCELED, goes to handleResult.
            if (result == Activity.RESULT_OK) {
                handleIntent(configurationRequired, isPushable, data)
            } else {
                handleResult(configurationRequired, isPushable)
            }
        }
    }

    /**
     * The log runs on the caller's thread. The listener is then called from the launched coroutine
     * on the scope's dispatcher, without switching to Main.
     */
    override fun onSpinnerScreenFailure(errorType: VPErrorType, error: NetworkError?) {
        Logger.log(decryptBlockString("", 63 - (ViewConfiguration.getDoubleTapTimeout() shr 16)).intern())
        coroutineScope.launch(CoroutineLauncher(listener = listener)) {
            listener.cardProvisioningFailure(provisioningInterface, PushErrorMapper.toVPError(errorType, error))
        }
    }

    override fun onSpinnerResumeCalled(completionHandler: SpinnerCallback) {
        Logger.log(decryptBlockString("", signum(TypedValue.complexToFloat(0)) + 62).intern())
        // Without a supported wallet request the method returns before launching anything, and
        // completionHandler is not called.
        val request = FeatureModuleBridge.supportedWalletRequest() ?: return

        Logger.log(decryptStreamString("", View.resolveSizeAndState(0, 0, 0) + 27431).intern())
        coroutineScope.launch(CoroutineLauncher(listener = listener)) {
            // startProvisioning launches a second coroutine of its own. The ResumeCallback
            // forwards the task's completion to the spinner handler.
            startProvisioning(WalletCheckTask(request, object : ResumeCallback {
                override fun onCompleted() {
                    completionHandler.onCompleted()
                }
            }))
        }
    }

    /**
     * configurationRequired true reports provisioned-as-default, and false reports
     * already-provisioned; neither path sends a confirmation.
     */
    override fun onVCEHCardProvisionSuccess(configurationRequired: Boolean) {
        coroutineScope.launch(CoroutineLauncher(listener = listener)) {
            if (configurationRequired) {
                reportProvisionedAsDefault()
            } else {
                reportProvisionedAlready()
            }
        }
    }

    override fun onVCEHCardProvisionFailure(errorType: VPErrorType, error: NetworkError?) {
        coroutineScope.launch(CoroutineLauncher(listener = listener)) {
            // The error type and optional network error are mapped together, so a null
            // NetworkError still yields a VPError.
            listener.cardProvisioningFailure(provisioningInterface, PushErrorMapper.toVPError(errorType, error))
        }
    }

    /**
     * Logs first, so the log line appears even when there is no session. The token, possibly null,
     * is handed to the session on the main dispatcher.
     */
    private suspend fun updateTokenUi() {
        Logger.log(decryptBlockString("", Drawable.resolveOpacity(0, 0) + 83).intern())
        val currentSession = session ?: return
        val firstToken = ProvisionStatusMapper.tokenProvider()?.getToken()
        withContext(Dispatchers.Main) {
            currentSession.onTokenReceived(firstToken)
        }
    }

    /**
     * Same fetch-and-forward steps as updateTokenUi, reached from handleResult when
     * configurationRequired and isPushable are both true.
     */
    private suspend fun fetchTokenAndNotify() {
        Logger.log(decryptBlockString("", Color.red(0) + 64).intern())
        val currentSession = session ?: return
        val firstToken = ProvisionStatusMapper.tokenProvider()?.getToken()
        withContext(Dispatchers.Main) {
            currentSession.onTokenReceived(firstToken)
        }
    }

    /**
     * Holds the constants and helpers used only by the two string decoders below.
     */
    private companion object {
        private const val ROUND_KEY_A = '\u1d9f'
        private const val ROUND_KEY_B = '\u5036'
        private const val ROUND_KEY_C = '\ua23d'
        private const val ROUND_KEY_D = '\u8286'
        private const val STREAM_KEY = -3729650480669537330L

        /**
         * The primitive int class is needed so getMethod matches signatures that take int rather
         * than Integer; OBJECT_TYPE matches Object parameters.
         */
        private val INT_TYPE: Class<*> = Int::class.javaPrimitiveType!!
        private val OBJECT_TYPE: Class<*> = Any::class.java

        private fun signum(value: Long): Int = java.lang.Long.signum(value)

        /**
         * A NaN input fails both comparisons and returns -1, as does any negative value.
         */
        private fun signum(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        private fun signum(value: Double): Int = if (value > 0.0) 1 else if (value == 0.0) 0 else -1

        /**
         * Looks up a static method of a runtime-loaded class once, caches it by [cacheKey]
         * and invokes it, rethrowing the cause of any failure.
         */
        private fun invokeCached(
            cacheKey: Int,
            methodName: String,
            parameterTypes: Array<Class<*>>,
            owner: () -> Any,
            vararg args: Any
        ): Any? {
            try {
                // The cache is keyed only by the integer, so one key must always name the same
                // method. The owner lambda, which loads the class, runs only on a cache miss.
                var method = RuntimeLoader.methodCache.get(cacheKey)
                if (method == null) {
                    method = (owner() as Class<*>).getMethod(methodName, *parameterTypes)
                    RuntimeLoader.methodCache.put(cacheKey, method)
                }
                // Invoking with a null receiver means the cached method must be static.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Unwraps the reflective wrapper so callers see the underlying exception; an
                // exception without a cause is rethrown as is.
                throw e.cause ?: e
            }
        }

        /** Decodes a string two chars at a time through 16 rounds and keeps its first [length] chars. */
        private fun decryptBlockString(encoded: String, length: Int): String {
            // Reads source[index + 1] for each pair, so the input is expected to have an even
            // length.
            val source = encoded.toCharArray()
            val cursor = PairCursor()
            val decoded = CharArray(source.size)
            cursor.index = 0
            val pair = CharArray(2)
            while (cursor.index < source.size) {
                pair[0] = source[cursor.index]
                pair[1] = source[cursor.index + 1]
                // The round sum starts at 58224 and drops by 40503 after each of the 16 rounds,
                // for example to 17721 after the first.
                var sum = 58224
                for (round in 0 until 16) {
                    val second = pair[1].code
                    val mixedFirst = (pair[0].code + sum) xor
                        ((pair[0].code shl 4) + (ROUND_KEY_A.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedFirst = pair[0].code ushr 5
                    // The second half is replaced using a static call that receives its old value,
                    // the mixed and shifted values of the first half, and a round key.
                    pair[1] = invokeCached(
                        -338420484,
                        "",
                        arrayOf(INT_TYPE, INT_TYPE, INT_TYPE, INT_TYPE),
                        {
                            RuntimeLoader.loadClass(
                                50 - TextUtils.getOffsetAfter("", 0),
                                (56812 - signum(AudioTrack.getMaxVolume())).toChar(),
                                1 - signum(SystemClock.uptimeMillis())
                            )
                        },
                        second, mixedFirst, shiftedFirst, ROUND_KEY_B.code
                    ) as Char

                    // The first half is then updated from the second half's new value, so the two
                    // steps depend on their order and cannot be swapped.
                    val first = pair[0].code
                    val mixedSecond = (pair[1].code + sum) xor
                        ((pair[1].code shl 4) + (ROUND_KEY_D.code.toLong() xor 0x49de6418578698b3L).toInt().toChar().code)
                    val shiftedSecond = pair[1].code ushr 5
                    pair[0] = invokeCached(
                        -338420484,
                        "",
                        arrayOf(INT_TYPE, INT_TYPE, INT_TYPE, INT_TYPE),
                        {
                            RuntimeLoader.loadClass(
                                49 - Process.getGidForName(""),
                                (TextUtils.getOffsetAfter("", 0) + 56811).toChar(),
                                View.combineMeasuredStates(0, 0)
                            )
                        },
                        first, mixedSecond, shiftedSecond, ROUND_KEY_C.code
                    ) as Char
                    sum -= 40503
                }
                // Only the pair's final values after all 16 rounds are written out.
                decoded[cursor.index] = pair[0]
                decoded[cursor.index + 1] = pair[1]
                // Only this call can move cursor.index, so the loop ends only if it advances the
                // index.
                invokeCached(
                    -1985795558,
                    "",
                    arrayOf(OBJECT_TYPE, OBJECT_TYPE),
                    {
                        RuntimeLoader.loadClass(
                            signum(ViewConfiguration.getZoomControlsTimeout()) + 49,
                            (signum(SystemClock.elapsedRealtimeNanos()) + 56810).toChar(),
                            Process.myTid() shr 22
                        )
                    },
                    cursor, cursor
                )
            }
            // Characters past length are dropped; for example, a length of 3 on a 4-char result
            // keeps the first three.
            return String(decoded, 0, length)
        }

        /** Decodes a string char by char with a keyed stream of values. */
        private fun decryptStreamString(encoded: String, key: Int): String {
            // Works in two passes. The first turns each char into a Long through a reflective call
            // that shares state, and the second converts those values to chars.
            val source = encoded.toCharArray()
            val state = StreamState()
            // The key is set before the first call that receives state.
            state.key = key
            val length = source.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < source.size) {
                // The index is captured before the reflective calls, so the value is stored at the
                // position read here.
                val position = state.index
                val current = source[state.index]
                val value = invokeCached(
                    -68272596,
                    "",
                    arrayOf(INT_TYPE, OBJECT_TYPE, OBJECT_TYPE),
                    {
                        RuntimeLoader.loadClass(
                            signum(AudioTrack.getMaxVolume()) + 49,
                            (56811 - View.MeasureSpec.getMode(0)).toChar(),
                            KeyEvent.getDeadChar(0, 0)
                        )
                    },
                    current.code, state, state
                ) as Long
                // Every value is XORed with the same fixed mask, derived from STREAM_KEY and a
                // constant.
                values[position] = value xor (STREAM_KEY xor 0x35adf9d39a8d45d8L)
                // This call is what advances state.index between characters.
                invokeCached(
                    373511451,
                    "",
                    arrayOf(OBJECT_TYPE, OBJECT_TYPE),
                    {
                        RuntimeLoader.loadClass(
                            50 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                            (TextUtils.lastIndexOf("", '0', 0, 0) + 56812).toChar(),
                            signum(AudioTrack.getMaxVolume()) - 1
                        )
                    },
                    state, state
                )
            }
            val decoded = CharArray(length)
            // Resets the shared index so the second pass walks the same positions from the start.
            state.index = 0
            while (state.index < source.size) {
                // toInt().toChar() keeps only the low 16 bits; for example, 0x10041 becomes the
                // char 0x0041.
                decoded[state.index] = values[state.index].toInt().toChar()
                invokeCached(
                    373511451,
                    "",
                    arrayOf(OBJECT_TYPE, OBJECT_TYPE),
                    {
                        // This uses the same cache key as the first pass, so if that pass ran at
                        // least once the cached method is reused and this lambda is not evaluated.
                        RuntimeLoader.loadClass(
                            ExpandableListView.getPackedPositionChild(0L) + 51,
                            (56811 - (Process.myPid() shr 22)).toChar(),
                            ExpandableListView.getPackedPositionGroup(0L)
                        )
                    },
                    state, state
                )
            }
            return String(decoded)
        }
    }
}
