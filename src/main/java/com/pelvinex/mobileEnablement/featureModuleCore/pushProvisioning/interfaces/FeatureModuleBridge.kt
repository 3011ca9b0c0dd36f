package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import android.os.Build
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.PayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.SamsungPayGateway
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.SamsungPayProvider
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels

/**
 * What the feature module keeps between the push provisioning calls of the app: the in-app
 * configuration, the last supported-wallets request and its card, the wallets found, and the
 * provisioning session that the service opened for the card.
 */
object FeatureModuleBridge {

    /** The provisioning session of the current card. */
    class Session {
        var confirmation: String? = null
            private set
        var tokenReferenceId: String? = null
        private var walletInfo = ProvisioningModels.WalletInfo()

        fun updateConfirmation(confirmation: String?) {
            this.confirmation = confirmation
        }

        fun updateWalletInfo(walletInfo: ProvisioningModels.WalletInfo) {
            this.walletInfo = walletInfo
        }

        fun walletInfo(): ProvisioningModels.WalletInfo = walletInfo
    }

    /** Names this device to the service. */
    object DeviceProvider {
        fun getDeviceName(): String = Build.MANUFACTURER + " " + Build.MODEL
    }

    private var config: VisaInAppConfigInterface? = null
    private var encPayload: String? = null
    private var request: VPSupportedWalletRequest? = null
    private var cardDetails: ProvisioningModels.ProvisionPayload? = null
    private var wallets: List<VPSupportedWallet> = emptyList()
    private var session = Session()
    private val gateway: PayGateway by lazy {
        object : PayGateway, SamsungPayProvider by SamsungPayGateway() {}
    }

    /** Keeps the in-app configuration; the push provisioning services are built with it. */
    fun applyConfig(config: VisaInAppConfigInterface) {
        this.config = config
        ServiceFactory.setConfiguration(config.getEnvironmentConfiguration(), config.httpConfiguration)
    }

    fun storeEncPayload(encPayload: String) {
        this.encPayload = encPayload
    }

    /** The encrypted payload of the last supported-wallets request's card. */
    fun encPayload(): String? = encPayload

    fun storeRequest(request: VPSupportedWalletRequest) {
        this.request = request
        // a new card opens a new session
        session = Session()
    }

    fun supportedWalletRequest(): VPSupportedWalletRequest? = request

    fun storeCardDetails(cardDetails: ProvisioningModels.ProvisionPayload) {
        this.cardDetails = cardDetails
    }

    fun cardDetails(): ProvisioningModels.ProvisionPayload? = cardDetails

    fun currentPayload(): ProvisioningModels.ProvisionPayload? = cardDetails

    fun currentProvisionPayload(): ProvisioningModels.ProvisionPayload? = cardDetails

    fun getSdkPushProvisionData(): ProvisioningModels.ProvisionPayload? = cardDetails

    fun storeWallets(wallets: List<VPSupportedWallet>) {
        this.wallets = wallets
    }

    fun supportedWallets(): List<VPSupportedWallet> = wallets

    fun session(): Session = session

    fun transactionToken(): String? = session.confirmation

    fun getUserAccessToken(): String? = session.confirmation

    fun pushTokenReferenceId(): String? = session.tokenReferenceId

    fun payGateway(): PayGateway = gateway

    fun getProvider(): DeviceProvider = DeviceProvider
}
