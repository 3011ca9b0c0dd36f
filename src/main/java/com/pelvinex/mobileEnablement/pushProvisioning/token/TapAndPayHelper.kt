/*
 * Wraps a Tap and Pay client built from the given context for wallet lookup, token listing,
 * hardware id retrieval and the tokenize, push-tokenize, wallet-creation and token-selection
 * flows. Asynchronous lookups attach completion listeners whose companion handlers turn each task
 * outcome into a TokenUpdate or TokenListCallback call. Flows taking an Activity and request code
 * hand both straight to the client. Error strings come from decode, which maps each character
 * through a reflectively loaded method keyed by the shared keyMask.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.token

import android.app.Activity
import android.content.Context
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.android.gms.tasks.Task
import com.pelvinex.mobileEnablement.pushProvisioning.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharCursor
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels.CardBrand
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.coroutines.suspendCoroutine

class TapAndPayHelper(context: Context) {
    /**
     * One client per helper, shared by every call below.
     */
    private val tapAndPayClient: TapAndPayClient = TapAndPay.getClient(context)

    // Error messages by Tap and Pay status code; code 8 is the fallback for unknown codes.
    private val errorMessages: Map<Int, String> = mapOf(
        8 to decode(254, 33, 43, false, "").intern(),
        15005 to decode(253, 55, 72, true, "").intern(),
        15009 to decode(253, 86, 98, true, "").intern(),
        15 to decode(255, 12, 29, false, "").intern(),
    )

    /**
     * Passes this helper to the static handler so a failed task can be mapped through
     * errorForCode.
     */
    fun requestActiveWallet(listener: TokenStatusListener) {
        tapAndPayClient.activeWalletId.addOnCompleteListener { task ->
            handleActiveWalletResult(listener, this, task)
        }
    }

    /**
     * Success forwards the token list; failure logs the exception and calls onTokensFailed.
     */
    fun requestTokenList(callback: TokenListCallback) {
        tapAndPayClient.listTokens().addOnCompleteListener { task ->
            handleTokenListResult(callback, task)
        }
    }

    /**
     * Suspends until the hardware id task completes; failure resumes with an empty string instead
     * of throwing.
     */
    suspend fun getStableHardwareId(): String {
        return suspendCoroutine { continuation ->
            tapAndPayClient.stableHardwareId.addOnCompleteListener(HardwareIdCallback(continuation))
        }
    }

    fun createWallet(activity: Activity, requestCode: Int) {
        tapAndPayClient.createWallet(activity, requestCode)
    }

    fun pushTokenize(activity: Activity, requestCode: Int, opaquePaymentCard: ByteArray, address: UserAddress, lastDigits: String, cardBrand: CardBrand) {
        val pushTokenizeRequest = PushTokenizeRequest.Builder().apply {
            setOpaquePaymentCard(opaquePaymentCard)
            // Network and token service provider are both derived from the same brand.
            setNetwork(networkOf(cardBrand))
            setTokenServiceProvider(tokenServiceProviderOf(cardBrand))
            // For example VISA with lastDigits 1234 gives VISA1234, the same format tokenize uses.
            setDisplayName("${cardBrand.name}$lastDigits")
            setLastDigits(lastDigits)
            setUserAddress(address)
        }.build()

        tapAndPayClient.pushTokenize(activity, pushTokenizeRequest, requestCode)
    }

    fun tokenize(activity: Activity, requestCode: Int, lastDigits: String, cardBrand: CardBrand, cardData: String) {
        tapAndPayClient.tokenize(activity, cardData, tokenServiceProviderOf(cardBrand), "${cardBrand.name}$lastDigits", networkOf(cardBrand), requestCode)
    }

    fun requestSelectToken(activity: Activity, lastDigits: String, cardBrand: CardBrand, requestCode: Int) {
        tapAndPayClient.requestSelectToken(activity, lastDigits, tokenServiceProviderOf(cardBrand), requestCode)
    }

    private fun errorForCode(code: Int): TokenUpdate =
        when (code) {
            // Status 15002 becomes Cancelled rather than an error; for example 15005 maps to its
            // own message, while an unmapped 42 falls back to the code 8 message.
            15002 -> TokenUpdate.Cancelled
            else -> TokenUpdate.ErrorResult(errorMessages[code] ?: errorMessages[8].toString())
        }

    // Card network id expected by Tap and Pay.
    private fun networkOf(cardBrand: CardBrand): Int =
        when (cardBrand) {
            // As an expression this when must cover every CardBrand, so a new brand will not
            // compile until mapped here and in tokenServiceProviderOf.
            CardBrand.VISA -> 4
            CardBrand.MASTER_CARD -> 3
        }

    // Token service provider id expected by Tap and Pay.
    private fun tokenServiceProviderOf(cardBrand: CardBrand): Int =
        when (cardBrand) {
            CardBrand.VISA -> 4
            CardBrand.MASTER_CARD -> 3
        }

    companion object {
        /**
         * Second argument to the per-character method on every decode call.
         */
        private var keyMask: Int = -45609094

        private fun handleActiveWalletResult(
            listener: TokenStatusListener,
            helper: TapAndPayHelper,
            task: Task<String>,
        ) {
            if (task.isSuccessful) {
                // A blank wallet id is treated the same as a missing one.
                val walletId = task.result?.takeIf { it.isNotBlank() }
                val update = walletId?.let(TokenUpdate::SuccessResult)
                    ?: TokenUpdate.ErrorResult(decode(253, 10, 62, true, "").intern())
                listener.onStatusChanged(update)
            } else {
                // The failed task's exception is cast to ApiException to read its status code.
                val error = task.exception as ApiException
                listener.onStatusChanged(helper.errorForCode(error.statusCode))
            }
        }

        private fun handleTokenListResult(
            callback: TokenListCallback,
            task: Task<List<TokenInfo>>,
        ) {
            if (task.isSuccessful) {
                callback.onTokensLoaded(task.result)
            } else {
                Logger.log("${task.exception}")
                callback.onTokensFailed()
            }
        }

        // Decodes an encoded string: shifts each char by base, transforms it with the key,
        // then optionally rotates left by shift and reverses the result.
        private fun decode(base: Int, shift: Int, length: Int, reverse: Boolean, encoded: String): String {
            val source = encoded.toCharArray()
            val cursor = CharCursor()
            var decoded = CharArray(length)
            cursor.position = 0
            // The loop ends only because advance moves cursor.position forward each pass.
            while (cursor.position < length) {
                cursor.current = source[cursor.position]
                val index = cursor.position
                // Offsets the character code by base before the keyed transform; for example code
                // 100 with base 255 becomes 355.
                decoded[index] = (base + cursor.current.code).toChar()
                decoded[index] = try {
                    // The method is resolved once and cached under a fixed key, so later
                    // characters and calls skip the lookup.
                    var method = ReflectionCache.cache[591890391]
                    if (method == null) {
                        method = (ReflectionCache.loadClass(50, 56811.toChar(), 0) as Class<*>)
                            .getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        ReflectionCache.cache[591890391] = method
                    }
                    (method as Method).invoke(null, decoded[index].code, keyMask) as Char
                } catch (e: Throwable) {
                    // Rethrows the underlying cause so callers see the invoked method's own
                    // exception rather than the reflection wrapper.
                    throw e.cause ?: e
                }
                advance(cursor)
            }
            // Rotates left by shift: with length 5 and shift 2, abcde becomes cdeab, since the
            // first two chars move to the end.
            if (shift > 0) {
                cursor.offset = shift
                // A copy is needed because both arraycopy calls write into decoded while reading
                // the original order.
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                System.arraycopy(copy, 0, decoded, length - cursor.offset, cursor.offset)
                System.arraycopy(copy, cursor.offset, decoded, 0, length - cursor.offset)
            }
            // Reversal runs after rotation, so cdeab from the example above ends as baedc.
            if (reverse) {
                val reversed = CharArray(length)
                cursor.position = 0
                while (cursor.position < length) {
                    reversed[cursor.position] = decoded[length - cursor.position - 1]
                    advance(cursor)
                }
                decoded = reversed
            }
            return String(decoded)
        }

        // Moves the cursor to the next position via the reflectively loaded helper.
        private fun advance(cursor: CharCursor) {
            try {
                // Cached under its own key, separate from the per-character method, though both
                // are loaded from the same class.
                var method = ReflectionCache.cache[-897428715]
                if (method == null) {
                    method = (ReflectionCache.loadClass(50, 56811.toChar(), 0) as Class<*>)
                        .getMethod("", Any::class.java, Any::class.java)
                    ReflectionCache.cache[-897428715] = method
                }
                (method as Method).invoke(null, cursor, cursor)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
    }
}
