package com.pelvinex.mobileEnablement.pushProvisioning.failures

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.callback.TokenRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callback.WalletRequestData
import com.pelvinex.mobileEnablement.pushProvisioning.u.PushErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.service.ProvisionService
import com.pelvinex.mobileEnablement.pushProvisioning.state.PendingTokenInfo
import com.pelvinex.mobileEnablement.pushProvisioning.wallet2.CompletionHandler2
import kotlinx.coroutines.CoroutineScope

internal class ProvisioningController {

    class ProvisionCoroutine(
        private var source: ProvisionRequest?,
        private val owner: ProvisioningController
    ) {
        suspend fun runInScope(scope: CoroutineScope) {
            val request = source
            // A pending request carries the session that later results are reported to
            if (request is PendingTokenInfo) {
                owner.session = request.session
            }
            owner.repository.handle(request)
        }
    }

    class TokenRemovalCoroutine(
        private val token: VPToken?,
        private val owner: ProvisioningController
    ) {
        suspend fun runInScope(scope: CoroutineScope) {
            if (token?.tokenStatus == VPTokenStatus.GoogleTokenStateActive) {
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
                owner.session?.onError(err)
            }
        }
    }

    class ProvisionCallback internal constructor(private val handler: CompletionHandler2) : WalletRequestData {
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

    private lateinit var repository: ProvisionService
    private var session: TokenRequest? = null
}
