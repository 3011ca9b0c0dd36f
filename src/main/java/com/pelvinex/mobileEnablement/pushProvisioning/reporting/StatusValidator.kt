package com.pelvinex.mobileEnablement.pushProvisioning.reporting

import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayStatus
import com.samsung.android.sdk.samsungpay.v2.SpaySdk

/**
 * Checks Samsung Pay's wallet answer before its ids are used.
 */
object StatusValidator {
    fun isValid(status: SamsungPayStatus?): Boolean =
        status != null && status.result.bundle != null && status.result.statusCode != SpaySdk.SPAY_NOT_SUPPORTED
}
