package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2

import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus

/**
 * What Samsung Pay answered about the card: whether it can be pushed, the token's status, the
 * wallet's ids for a push, or the reason and status code of a failure.
 */
data class ProvisionOutcome(
    val provisionStatus: VPProvisionStatus,
    val tokenStatus: VPTokenStatus,
    val walletToken: String?,
    val tokenRefId: String?,
    val message: String?,
    val statusCode: Int?
) {
    fun primaryValue(): String? = walletToken

    fun secondaryValue(): String? = tokenRefId
}
