/*
 * Adapts Google Pay's TapAndPayHelper to PushProvisioner. Queries become suspend functions resumed
 * from helper callbacks. Wallet screens are started on an activity with a request code, and their
 * outcome is not returned by these methods. getToken reads only the first listed token and reports
 * it as already provisioned on the current device. fetchToken and fetchTokenStatus build on
 * getToken.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.token

import android.app.Activity
import android.content.Context
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.provider.PushProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.PayGateway
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels.CardBrand
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Google Pay for push provisioning: reads the card's token from the wallet and opens the wallet's
 * screens (create wallet, push the card, tokenize, select a token) through [TapAndPayHelper].
 */
class GooglePayProvider(
    private val context: Context,
    private val payload: ProvisioningModels.ProvisionPayload?,
    private val userAccessToken: String?
) : PushProvisioner {
    /**
     * The cast makes the null match the primary constructor's String? parameter.
     */
    constructor(context: Context, payload: ProvisioningModels.ProvisionPayload, gateway: PayGateway) :
        this(context, payload, null as String?)

    /**
     * Created on first use rather than at construction. Kotlin's default lazy is synchronized, so
     * concurrent first calls share one helper.
     */
    private val helper by lazy { TapAndPayHelper(context) }

    /** The card's token in Google Pay, or null when the wallet lists none or can't be asked. */
    suspend fun getToken(): VPToken? = suspendCoroutine { continuation ->
        helper.requestTokenList(object : TokenListCallback {
            override fun onTokensLoaded(tokens: List<TokenInfo>?) {
                // Both a null list and an empty list resume with null. For [t1, t2], only t1's
                // state is mapped through TokenStatusMapper.
                continuation.resume(tokens?.firstOrNull()?.let {
                    VPToken(
                        VPDeviceType.CurrentDevice,
                        VPDeviceDetail(),
                        TokenStatusMapper.toTokenStatus(it.tokenState),
                        VPProvisionStatus.AlreadyProvisioned
                    )
                })
            }

            override fun onTokensFailed() {
                // A failed read also resumes with null, so callers cannot tell "no token" from
                // "could not ask".
                continuation.resume(null)
            }
        })
    }

    /**
     * Same result as getToken.
     */
    suspend fun fetchToken(): VPToken? = getToken()

    /** The status of the card's token with its reason; Unknown when there is no token. */
    suspend fun fetchTokenStatus(): Pair<VPTokenStatus, String?> =
        getToken()?.let { it.tokenStatus to it.reason } ?: (VPTokenStatus.Unknown to null)

    /** The active wallet's id, or null when Google Pay has none. */
    suspend fun fetchWalletId(): String? = suspendCoroutine { continuation ->
        helper.requestActiveWallet(object : TokenStatusListener {
            override fun onStatusChanged(update: TokenUpdate) {
                // Only SuccessResult carries an id. Cancelled and ErrorResult both resume with
                // null. The listener must fire once per query, since the continuation can resume
                // only once.
                continuation.resume((update as? TokenUpdate.SuccessResult)?.walletId)
            }
        })
    }

    suspend fun fetchDeviceId(): String = helper.getStableHardwareId()

    fun launchProvisioning(activity: Activity, requestCode: Int) {
        // Opens Google Pay's create-wallet flow. The outcome is tied to requestCode on the
        // activity and is not returned here.
        helper.createWallet(activity, requestCode)
    }

    fun provisionCard(
        activity: Activity,
        requestCode: Int,
        opaquePaymentCard: ByteArray,
        request: ProvisioningModels.EnrollmentRequest,
        lastDigits: String,
        cardBrand: CardBrand
    ) {
        // An empty UserAddress is sent, so this call gives Google Pay no address.
        helper.pushTokenize(activity, requestCode, opaquePaymentCard, UserAddress(), lastDigits, cardBrand)
    }

    fun requestCode(activity: Activity, requestCode: Int, lastDigits: String, cardBrand: CardBrand, cardData: String) {
        // Starts Google Pay's tokenize flow with the card's last digits, brand and card data.
        helper.tokenize(activity, requestCode, lastDigits, cardBrand, cardData)
    }

    fun requestVerification(activity: Activity, lastDigits: String, cardBrand: CardBrand, requestCode: Int) {
        // Asks Google Pay to select the token that matches the last digits and brand.
        helper.requestSelectToken(activity, lastDigits, cardBrand, requestCode)
    }
}
