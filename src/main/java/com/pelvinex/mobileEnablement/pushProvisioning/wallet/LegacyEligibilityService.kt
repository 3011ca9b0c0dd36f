package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * @deprecated This end point is deprecated with Pro SDK 3.0, The eligibility check is now performed at back end as part of GetAndroidWalletsService
 */
@Deprecated("This end point is deprecated with Pro SDK 3.0, The eligibility check is now performed at back end as part of GetAndroidWalletsService")
class LegacyEligibilityService(
    environmentConfig: EnvironmentConfiguration,
    httpConfig: HttpConfiguration,
) : BaseService(environmentConfig, httpConfig)
