/*
 * Builds the list of push-provisioning wallets a client can use by sending one wallet request to
 * the Android wallet service and turning each returned wallet entry into a VPSupportedWallet with
 * a one-token list. fetchWallets switches on each entry's channel string. Google and Samsung
 * entries go through addWallet, which keeps a provider-supplied token or else builds a
 * current-device token from the entry's status. VCEH entries get a web token whose status comes
 * from mapStatus. The caller receives the collected wallets paired with the network error on
 * failure, or null otherwise.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.ProvisionStatusMapper
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.token.GooglePayProvider
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.AndroidWalletService
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.wallet.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioning.wallet2.WalletLoader
import com.pelvinex.mobileEnablement.pushProvisioningService.model.wallet.ProvisionPayload
import com.pelvinex.mobileEnablement.pushProvisioningService.model.wallet.WalletChannel
import com.pelvinex.mobileEnablement.pushProvisioningService.model.wallet.WalletInfo
import com.pelvinex.mobileEnablement.pushProvisioningService.model.wallet.WalletRequest
import com.pelvinex.mobileEnablement.pushProvisioningService.model.wallet.WalletRequestItem
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/**
 * Holds no fields, so each fetchWallets call starts from a fresh list and shares nothing between
 * calls.
 */
class WalletListFetcher : WalletLoader {

    @Suppress("CyclomaticComplexMethod")
    override suspend fun fetchWallets(
        clientId: String,
        walletInfoList: List<WalletRequestItem>,
        googlePayProvider: GooglePayProvider?,
        samsungPayProvisioner: SamsungPayProvisioner?,
        payload: ProvisionPayload
    ): Pair<List<VPSupportedWallet>, NetworkError?> {
        val walletRequest = WalletRequest(clientId, walletInfoList)
        val supportedWallets = mutableListOf<VPSupportedWallet>()
        // The non-null assertion and cast below throw if the factory returns null or a service
        // that is not an AndroidWalletService.
        val service: BaseService? = ServiceFactory.createService(ServiceType.ANDROID_WALLETS)
        val result = (service!! as AndroidWalletService)
            .provisionWallet(walletRequest)
        when (result) {
            is NetworkResult.Success -> {
                // Channels are matched by exact, case-sensitive comparison with the enum constant
                // names, so entries keep the order the service returned.
                result.result.wallets.forEach { wallet ->
                    when (wallet.channel) {
                        WalletChannel.GOOGLE.name -> {
                            // The provider is asked for a token only when the status check passes.
                            // A null provider or a null token still reaches addWallet, which then
                            // falls back to a status-derived token.
                            if (ProvisionStatusMapper.isDecodedEqual(wallet.status)) {
                                addWallet(
                                    wallet,
                                    VPSupportedWalletCode.GooglePayPushProvision,
                                    googlePayProvider?.fetchToken(),
                                    supportedWallets
                                )
                            } else {
                                // No token is passed here, so addWallet builds the current-device
                                // token from this entry's status.
                                addWallet(
                                    wallet,
                                    VPSupportedWalletCode.GooglePayPushProvision,
                                    supportedWallets = supportedWallets
                                )
                            }
                        }

                        WalletChannel.SAMSUNG.name -> {
                            // This follows the same rule as the Google branch, with the token
                            // coming from the Samsung provisioner instead.
                            if (ProvisionStatusMapper.isDecodedEqual(wallet.status)) {
                                addWallet(
                                    wallet,
                                    VPSupportedWalletCode.SamsungPayPushProvision,
                                    samsungPayProvisioner?.getToken(),
                                    supportedWallets
                                )
                            } else {
                                addWallet(
                                    wallet,
                                    VPSupportedWalletCode.SamsungPayPushProvision,
                                    supportedWallets = supportedWallets
                                )
                            }
                        }

                        WalletChannel.VCEH.name -> {
                            // mapStatus turns the status that passes isDecodedEqual into
                            // NotAvailable, where the Google and Samsung branches would fetch a
                            // provider token instead.
                            val status = mapStatus(wallet.status)
                            // The web token carries no device detail, unlike the current-device
                            // tokens that addWallet builds.
                            val token = VPToken(
                                VPDeviceType.Web,
                                null,
                                ProvisionStatusMapper.toTokenStatus(status),
                                status
                            )
                            supportedWallets.add(
                                VPSupportedWallet(
                                    VPSupportedWalletCode.VCEHPushProvision,
                                    wallet.tokenRequestor,
                                    wallet.category,
                                    wallet.tokenRequestorLogo,
                                    listOf(token)
                                )
                            )
                        }

                        else -> {
                            // Entries on any other channel are only logged and do not appear in
                            // the returned list.
                            Logger.log("Unsupported wallet channel: ${wallet.channel}")
                        }
                    }
                }

                // If the response holds no wallets, the result is an empty list with no error.
                return supportedWallets to null
            }

            is NetworkResult.Failure -> {
                // Nothing has been added before this point, so a failure always returns an empty
                // list together with the error.
                return supportedWallets to result.error
            }

            else -> {
                // Any other result kind yields an empty list and a null error, which the caller
                // cannot tell apart from an empty success.
                return supportedWallets to null
            }
        }
    }

    /**
     * Both paths read the raw status string. Only the isDecodedEqual case is overridden, and every
     * other status goes through the shared mapper.
     */
    private fun mapStatus(status: String): VPProvisionStatus = when {
        ProvisionStatusMapper.isDecodedEqual(status) -> VPProvisionStatus.NotAvailable
        else -> ProvisionStatusMapper.toProvisionStatus(status)
    }

    private fun addWallet(
        wallet: WalletInfo,
        code: VPSupportedWalletCode,
        token: VPToken? = null,
        supportedWallets: MutableList<VPSupportedWallet>
    ) {
        // A supplied token is used as it is; otherwise the status is mapped once and drives both
        // the token status and the provision status.
        val tokenList = token?.let { listOf(it) } ?: run {
            val status = ProvisionStatusMapper.toProvisionStatus(wallet.status)
            listOf(
                VPToken(
                    VPDeviceType.CurrentDevice,
                    VPDeviceDetail(),
                    ProvisionStatusMapper.toTokenStatus(status),
                    status
                )
            )
        }

        // The wallet is appended to the caller's list, so wallets appear in the same order as the
        // service response.
        supportedWallets.add(
            VPSupportedWallet(
                code,
                wallet.tokenRequestor, wallet.category, wallet.tokenRequestorLogo,
                tokenList
            )
        )
    }

}
