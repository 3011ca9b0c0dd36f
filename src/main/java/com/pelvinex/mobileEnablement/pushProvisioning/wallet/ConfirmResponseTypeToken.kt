/*
 * Captures ConfirmResult as a runtime Type for deserializing the confirm response.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.pushProvisioningService.model.provisioning.ConfirmResult

class ConfirmResponseTypeToken :
    TypeToken<ConfirmResult>()
