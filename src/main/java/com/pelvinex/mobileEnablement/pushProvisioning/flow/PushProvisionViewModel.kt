/*
 * Runs a wallet push-provisioning flow from setUp: the wallet category picks an asynchronous flow,
 * a synchronous flow, or an immediate ProvisioningNotAllowed failure. The async path sends a start
 * request and then repeatedly fetches the status after a fixed wait until success, a non-pending
 * status, or a 60-second window since setUp runs out. The sync path asks for a provisioning URL
 * and opens it through an intent. Outcomes go to the listener held by ErrorHandler,
 * enabledLiveData is switched off, and unitEvents fires. The companion object builds status
 * values, log text and an intent action at runtime through reflectively invoked, cached methods.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.flow

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import android.widget.ExpandableListView
import androidx.lifecycle.viewModelScope
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionLoader
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ProvisioningStatusService
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ProvisionStarter
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.EncryptPayloadService
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.DecodeState3
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.AnalyticsReporter
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.ProvisionStatusMapper
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ErrorHandler
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provision.ProvisionFlowType
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provision.ProvisionUrlRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provision.StartProvisionRequest
import java.lang.reflect.Method
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * PushProvisionViewModel is the ViewModel responsible for managing the state of the push provisioning flow.
 * It handles both synchronous and asynchronous flows and interacts with provisioning and status services.
 */
class PushProvisionViewModel(
    application: Application,
    private val startService: ProvisionStarter,
    private val statusService: ProvisioningStatusService,
    private val dispatcher: CoroutineDispatcher,
    private val encPayload: String,
    private val walletName: String,
    private val walletCategory: String?,
    private val eventType: String
) : BaseViewModel(application) {


    /**
     * Set by setUp just before dispatching, and read by isRecentlyStarted; if it is still 0 when
     * that check runs, the elapsed time is huge and the flow counts as not recent.
     */
    var lastStartTime: Long = 0L
    private val logPrefix = ""
    /**
     * Compared with the server status in pollProvisionStatus; a match keeps the polling going
     * while the flow is still recent.
     */
    private val pendingStatus = playfairDecode(
        "",
        (44 - (KeyEvent.getMaxKeyCode() shr 16)).toByte(),
        8 - AudioTrack.getMaxVolume().compareTo(0.0f)
    ).intern()
    /**
     * Only this exact status ends polling through finishFlow; any other non-pending status is
     * reported as an error.
     */
    private val successStatus = playfairDecode(
        "",
        (22 - TextUtils.getOffsetBefore("", 0)).toByte(),
        ExpandableListView.getPackedPositionGroup(0L) + 7
    ).intern()
    private val cancelStatus = xorDecode("", 46523 - ExpandableListView.getPackedPositionGroup(0L)).intern()
    /**
     * Wait applied inside each status fetch before the network call, so consecutive polls are at
     * least 5,000 ms apart.
     */
    private val timeoutMillis = 5_000L
    /**
     * Created on first access, which only requestProvisionUrl makes, so the async flow never
     * builds it.
     */
    private val provisionService by lazy {
        EncryptPayloadService()
    }

    /**
     * Initializes the ViewModel and kicks off the flow for the wallet category.
     */
    override fun setUp() {
        Logger.log(
            playfairDecode(
                "",
                (CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 104).toByte(),
                20 - TypedValue.complexToFloat(0).compareTo(0.0f)
            ).intern()
        )
        // Turned back to false by every path that reports an outcome, so true means a flow is in
        // progress.
        enabledLiveData.value = true
        // Recorded before dispatchFlow so the 60-second polling window and the error
        // classification in reportError are measured from this point.
        lastStartTime = System.currentTimeMillis()
        dispatchFlow(ProvisionStatusMapper.toWalletCategory(walletCategory))
    }

    /**
     * Dispatches the correct provisioning flow based on wallet category.
     */
    private fun dispatchFlow(flowType: ProvisionFlowType) {
        // Only the two wallet-category flow types start work; any other value from the mapper
        // fails at once without a network call.
        when (flowType) {
            ProvisionFlowType.WALLET_CATEGORY_ASYNC_FLOW -> startAsyncFlow()
            ProvisionFlowType.WALLET_CATEGORY_SYNC_FLOW -> startSyncFlow()
            else -> {
                // The listener may be absent; the safe call then skips the notification, but the
                // LiveData and the unit event below are still updated.
                ErrorHandler.listener.get()?.onVCEHCardProvisionFailure(VPErrorType.ProvisioningNotAllowed, null)
                enabledLiveData.value = false
                unitEvents.call()
            }
        }
    }

    /**
     * Starts provisioning and status polling on the injected dispatcher.
     */
    private fun startAsyncFlow() {
        // Tied to viewModelScope, so clearing the ViewModel cancels the start request and any
        // pending poll, including the delay between polls.
        viewModelScope.launch(dispatcher) {
            startProvisioning()
        }
    }

    /**
     * Handles the synchronous flow where a provisioning request is initiated.
     */
    private fun startSyncFlow() {
        // Runs on the main dispatcher because the result handling writes enabledLiveData and
        // starts an activity; only the network call moves to IO.
        CoroutineScope(Dispatchers.Main).launch {
            requestProvisionUrl(encPayload)
        }

    }

    /**
     * Requests the provisioning URL, opens it in a browser and reports success or error accordingly.
     */
    private suspend fun requestProvisionUrl(
        payload: String
    ) {
        // The fourth argument is produced at runtime by playfairDecode; the other values come
        // straight from the constructor.
        val request = ProvisionUrlRequest(
            payload, walletName, eventType,
            playfairDecode(
                "",
                (ImageFormat.getBitsPerPixel(0) + 19).toByte(),
                7 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            ).intern()
        )
        // Suspends the main-thread coroutine while the request runs on the IO dispatcher, then
        // resumes on Main with the result.
        val result = withContext(Dispatchers.IO) {
            provisionService.requestUrl(request)
        }

        when (result) {
            is NetworkResult.Success -> {
                // Cleared before the URL checks, so the busy flag is already false on the
                // browser-missing and invalid-URL branches below.
                enabledLiveData.value = false
                val url = result.result.url
                // URLUtil.isNetworkUrl accepts only http and https URLs, so an empty value, a
                // relative path or another scheme goes to the WalletProvisioningError branch.
                if (url.isNotEmpty() && URLUtil.isNetworkUrl(url)) {
                    val intent = Intent(xorDecode("", Drawable.resolveOpacity(0, 0) + 63559).intern())
                    intent.addFlags(268435456)
                    try {
                        // Parsing and starting the activity sit inside the try, so a missing
                        // handler for the intent surfaces as ActivityNotFoundException and is
                        // reported as NoBrowserFound.
                        intent.data = Uri.parse(result.result.url)
                        getApplication<Application>().startActivity(intent)
                        AnalyticsReporter.trackEvent(
                            xorDecode("", 36997 - (ViewConfiguration.getScrollBarSize() shr 8)).intern(),
                            xorDecode("", 31259 - TextUtils.getCapsMode("", 0, 0)).intern()
                        )
                        // Success here means the URL was handed off to another app; unlike
                        // finishFlow, it passes true to the success callback.
                        ErrorHandler.listener.get()?.onVCEHCardProvisionSuccess(true)
                        unitEvents.call()
                    } catch (e: ActivityNotFoundException) {
                        System.out.print(e.stackTrace)
                        ErrorHandler.listener.get()?.onVCEHCardProvisionFailure(VPErrorType.NoBrowserFound, null)
                        unitEvents.call()
                    }
                } else {
                    // A successful response whose URL is empty or not http/https is treated as a
                    // provisioning error without a network error attached.
                    ErrorHandler.listener.get()?.onVCEHCardProvisionFailure(VPErrorType.WalletProvisioningError, null)
                    unitEvents.call()
                }
            }

            is NetworkResult.Failure -> {
                Logger.log(logPrefix + "")
                // The network error from the failed call is passed to the listener, unlike the
                // fallback branch below, which passes null.
                ErrorHandler.listener.get()?.onVCEHCardProvisionFailure(VPErrorType.ApiError, result.error)
                enabledLiveData.value = false
                unitEvents.call()
            }

            else -> {
                ErrorHandler.listener.get()?.onVCEHCardProvisionFailure(VPErrorType.WalletProvisioningError, null)
                enabledLiveData.value = false
                unitEvents.call()
            }
        }
    }

    /**
     * Sends the start request and, on success, polls the provisioning status.
     */
    private suspend fun startProvisioning() {
        // Only the encrypted payload and wallet name are sent; the provisionId in a successful
        // response is what the status polling uses.
        val request = StartProvisionRequest(encPayload, walletName)
        val result = withContext(Dispatchers.IO) {
            startService.startProvision(request)
        }

        // Failure passes its network error to reportError; any other result type, such as
        // SuccessEmpty, is reported without one.
        when (result) {
            is NetworkResult.Success -> pollProvisionStatus(result.result.provisionId)
            is NetworkResult.Failure -> {
                Logger.log(logPrefix + "")
                reportError(result.error)
            }

            else -> {
                Logger.log(
                    playfairDecode(
                        "",
                        (32 - View.MeasureSpec.getMode(0)).toByte(),
                        51 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    ).intern()
                )
                reportError()
            }
        }
    }

    /**
     * Performs an actual network call to poll the provisioning status from the server after a delay.
     * Updates the ViewModel state accordingly.
     */
    private suspend fun pollProvisionStatus(provisionId: String) {
        // The delay runs inside the IO context before each fetch, so even the first status check
        // happens about five seconds after the start request returns.
        val statusResult = withContext(Dispatchers.IO) {
            delay(timeoutMillis)
            statusService.fetchStatus(provisionId)
        }

        when (statusResult) {
            is NetworkResult.Success -> {
                val status = statusResult.result.status
                // Recursion keeps the same provisionId. For example, if the status is still
                // pending at 59,999 ms after setUp, the elapsed value is 59 s and polling
                // continues; at 60,000 ms it becomes 60, so a pending status falls through to
                // reportError and is classified as inconclusive.
                if (status == pendingStatus && isRecentlyStarted()) {
                    // Still pending within the time window: poll again
                    pollProvisionStatus(provisionId)
                } else if (status != successStatus) {
                    // Reached both for an explicit non-success status and for a pending status
                    // once the window has run out; reportError distinguishes the two only by
                    // elapsed time.
                    reportError()
                } else {
                    finishFlow()
                }
            }

            is NetworkResult.Failure -> {
                Logger.log(logPrefix + "")
                reportError(statusResult.error)
            }

            is NetworkResult.SuccessEmpty -> {
                // An empty success body cannot carry a status and is treated as an error; the
                // catch-all branch below ends the flow without any callback or unit event.
                Logger.log(logPrefix + "")
                reportError()
            }

            else -> Unit
        }
    }

    /**
     * Checks if the flow was started recently (within 60 seconds).
     */
    private fun isRecentlyStarted(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Integer division truncates to whole seconds, so anything below 60,000 ms counts as
        // recent.
        val elapsedSeconds = (currentTime - lastStartTime) / 1000
        return elapsedSeconds < 60
    }

    /**
     * Finalizes the flow and signals success.
     */
    private fun finishFlow() {
        Logger.log(logPrefix + "")
        enabledLiveData.value = false
        ErrorHandler.listener.get()?.onVCEHCardProvisionSuccess()
        unitEvents.call()
    }

    /**
     * Reports an error to the application layer through the registered listener.
     * If the flow is no longer recent, the result is reported as inconclusive;
     * otherwise, a wallet provisioning error is reported.
     */
    private fun reportError(error: NetworkError? = null) {
        // Each failure path of the async flow ends here, so the flag and the unit event are
        // updated regardless of which error type is sent.
        enabledLiveData.value = false

        // Re-evaluated at report time, so the same failure becomes WalletProvisioningInconclusive
        // once 60 seconds have passed since setUp.
        val isRecentFlow = isRecentlyStarted()

        if (!isRecentFlow) {
            ErrorHandler.listener.get()?.onVCEHCardProvisionFailure(VPErrorType.WalletProvisioningInconclusive, error)
        } else {
            ErrorHandler.listener.get()?.onVCEHCardProvisionFailure(VPErrorType.WalletProvisioningError, error)
        }

        unitEvents.call()
    }

    /**
     * Holds the grid, seed and mask constants plus the reflective helpers used to produce strings
     * when the ViewModel's fields are initialised and when it logs.
     */
    private companion object {
        /**
         * Each entry is passed through the cached method under key 1076004478 to build the lookup
         * grid in playfairDecode.
         */
        private val gridTable = charArrayOf()
        /**
         * Passed through the same cached method as the grid entries; its resulting char code
         * becomes the grid width.
         */
        private const val gridWidthSeed = '\u0502'
        /**
         * Combined with a second constant in xorDecode to form the 64-bit mask applied to each
         * transformed character value.
         */
        private const val xorSeed = -3248528415434420810L

        /**
         * Looks up a method by cache key, loading its owner class on first use,
         * and invokes it statically; the cause of a failed invocation is rethrown.
         */
        private fun invokeCached(
            key: Int,
            args: Array<Any?>,
            parameterTypes: Array<Class<*>>,
            loadOwner: () -> Any?
        ): Any? {
            try {
                // The cache is keyed only by the integer key, so the loader and parameter types
                // matter only on the first miss; later calls with the same key reuse whichever
                // method was stored first.
                var method = ReflectionLoader.methodCache.get(key)
                if (method == null) {
                    // getMethod finds public methods only, with parameter types that match
                    // exactly, on the class the loader returns.
                    method = (loadOwner() as Class<*>).getMethod("", *parameterTypes)
                    ReflectionLoader.methodCache.put(key, method)
                }
                // The null receiver means the target must be static; the result comes back untyped
                // and each caller casts it to the type it expects.
                return (method as Method).invoke(null, *args)
            } catch (e: Throwable) {
                // Reflection wraps an exception from the invoked method in another exception, so
                // rethrowing the cause surfaces the original exception; a throwable without a
                // cause is rethrown as it is.
                throw e.cause ?: e
            }
        }

        /**
         * Decodes an obfuscated string pair by pair over the key grid, then removes the XOR mask.
         */
        private fun playfairDecode(encoded: String, shift: Byte, length: Int): String {
            // The input must hold at least length characters, or the indexed reads below go out of
            // bounds.
            val input = encoded.toCharArray()
            val state = DecodeState3()
            // The grid is rebuilt on every call, with each entry mapped through the cached method,
            // so the table has the same size as gridTable.
            val table = CharArray(gridTable.size)
            for (index in gridTable.indices) {
                table[index] = invokeCached(
                    1076004478,
                    arrayOf<Any?>(gridTable[index].code),
                    arrayOf<Class<*>>(Int::class.java)
                ) {
                    ReflectionLoader.loadClass(
                        51 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                        (56811 - Drawable.resolveOpacity(0, 0)).toChar(),
                        Process.myPid() shr 22
                    )
                } as Char
            }
            // The width is the row length used in every row * width + column index below, and it
            // is also the modulus for the column shift.
            val width = (invokeCached(
                1076004478,
                arrayOf<Any?>(gridWidthSeed.code),
                arrayOf<Class<*>>(Int::class.java)
            ) {
                ReflectionLoader.loadClass(
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 51,
                    (KeyEvent.keyCodeFromString("") + 56811).toChar(),
                    ViewConfiguration.getTapTimeout() shr 16
                )
            } as Char).code
            // The output length is set by the caller, not by the input size.
            val result = CharArray(length)
            val pairEnd: Int
            // An odd length leaves one unpaired last character, which is only shifted back by
            // shift; for example, length 7 gives pairEnd 6 and three pairs.
            if (length % 2 != 0) {
                pairEnd = length - 1
                result[pairEnd] = (input[pairEnd].code - shift).toChar()
            } else {
                pairEnd = length
            }
            // With a length of 0 or 1 there are no pairs and the loop is skipped.
            if (pairEnd > 1) {
                state.position = 0
                while (state.position < pairEnd) {
                    state.firstChar = input[state.position]
                    state.secondChar = input[state.position + 1]
                    // A pair of identical characters is not looked up in the grid; both characters
                    // are simply shifted back by shift.
                    if (state.firstChar == state.secondChar) {
                        result[state.position] = (state.firstChar.code - shift).toChar()
                        result[state.position + 1] = (state.secondChar.code - shift).toChar()
                    } else {
                        // The state object is passed to this method several times along with the
                        // width; its returned column is compared with the second column that the
                        // rest of the loop reads from the state.
                        val column = invokeCached(
                            1009077619,
                            arrayOf<Any?>(
                                state, state, width, state, state, width, state,
                                state, width, state, state, width, state
                            ),
                            arrayOf<Class<*>>(
                                Any::class.java, Any::class.java, Int::class.java, Any::class.java,
                                Any::class.java, Int::class.java, Any::class.java, Any::class.java,
                                Int::class.java, Any::class.java, Any::class.java, Int::class.java,
                                Any::class.java
                            )
                        ) {
                            ReflectionLoader.loadClass(
                                50 - ExpandableListView.getPackedPositionGroup(0L),
                                ((Process.myTid() shr 22) + 56811).toChar(),
                                ExpandableListView.getPackedPositionChild(0L) + 1
                            )
                        } as Int
                        // When the columns match, the first index comes from another cached
                        // method, while the second is computed directly from the second row and
                        // column.
                        if (column == state.secondColumn) {
                            val firstIndex = invokeCached(
                                -1161068389,
                                arrayOf<Any?>(
                                    state, state, width, width, state, state,
                                    width, width, state, width, state
                                ),
                                arrayOf<Class<*>>(
                                    Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                    Any::class.java, Any::class.java, Int::class.java, Int::class.java,
                                    Any::class.java, Int::class.java, Any::class.java
                                )
                            ) {
                                ReflectionLoader.loadClass(
                                    Color.argb(0, 0, 0, 0) + 50,
                                    (56810 - TextUtils.lastIndexOf("", '0')).toChar(),
                                    -1 - TextUtils.indexOf("", '0', 0)
                                )
                            } as Int
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.position] = table[firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        } else if (state.firstRow == state.secondRow) {
                            // Characters in the same row move one column left and wrap around;
                            // with width 5, column 0 becomes (0 + 5 - 1) % 5 = 4, and column 3
                            // becomes 2.
                            state.firstColumn = (state.firstColumn + width - 1) % width
                            state.secondColumn = (state.secondColumn + width - 1) % width
                            val firstIndex = state.firstRow * width + state.firstColumn
                            val secondIndex = state.secondRow * width + state.secondColumn
                            result[state.position] = table[firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        } else {
                            // Otherwise the columns are swapped between the two rows; with width
                            // 5, rows 1 and 3, and columns 0 and 2, this gives indices 1*5+2 = 7
                            // and 3*5+0 = 15.
                            val firstIndex = state.firstRow * width + state.secondColumn
                            val secondIndex = state.secondRow * width + state.firstColumn
                            result[state.position] = table[firstIndex]
                            result[state.position + 1] = table[secondIndex]
                        }
                    }
                    state.position += 2
                }
            }
            // Applied after all pair and odd-character handling, so every output character,
            // including shifted ones, is XORed with the same 16-bit mask.
            for (index in 0 until length) {
                result[index] = (result[index].code xor 0x359a).toChar()
            }
            return String(result)
        }

        /**
         * Decodes an obfuscated string by transforming each character and applying the XOR key.
         */
        private fun xorDecode(encoded: String, key: Int): String {
            // Unlike playfairDecode, the output length always equals the input length.
            val input = encoded.toCharArray()
            val state = DecodeState()
            state.key = key
            val length = input.size
            // Values stay 64-bit until the second loop, which keeps only the low bits of each one.
            val decoded = LongArray(length)
            state.index = 0
            while (state.index < input.size) {
                val index = state.index
                // The cached method receives the character code and the state carrying key, and
                // returns a long for the position read before the call.
                val value = invokeCached(
                    -68272596,
                    arrayOf<Any?>(input[state.index].code, state, state),
                    arrayOf<Class<*>>(Int::class.java, Any::class.java, Any::class.java)
                ) {
                    ReflectionLoader.loadClass(
                        KeyEvent.keyCodeFromString("") + 50,
                        ((ViewConfiguration.getTapTimeout() shr 16) + 56811).toChar(),
                        TextUtils.getTrimmedLength("")
                    )
                } as Long
                // The mask is the XOR of two constants, so it is the same for every character and
                // every call.
                decoded[index] = value xor (xorSeed xor 0x35adf9d39a8d45d8L)
                // Advances state.index
                invokeCached(
                    373511451,
                    arrayOf<Any?>(state, state),
                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                ) {
                    ReflectionLoader.loadClass(
                        View.MeasureSpec.getSize(0) + 50,
                        (AudioTrack.getMaxVolume().compareTo(0.0f) + 56810).toChar(),
                        ViewConfiguration.getJumpTapTimeout() shr 16
                    )
                }
            }
            // The second pass needs the index-advancing call just like the first; without it, this
            // loop would never advance.
            val chars = CharArray(length)
            state.index = 0
            while (state.index < input.size) {
                // toInt then toChar keeps the low 16 bits of each masked long as the character.
                chars[state.index] = decoded[state.index].toInt().toChar()
                invokeCached(
                    373511451,
                    arrayOf<Any?>(state, state),
                    arrayOf<Class<*>>(Any::class.java, Any::class.java)
                ) {
                    ReflectionLoader.loadClass(
                        49 - TextUtils.lastIndexOf("", '0'),
                        (56811 - (Process.myTid() shr 22)).toChar(),
                        Gravity.getAbsoluteGravity(0, 0)
                    )
                }
            }
            return String(chars)
        }
    }
}
