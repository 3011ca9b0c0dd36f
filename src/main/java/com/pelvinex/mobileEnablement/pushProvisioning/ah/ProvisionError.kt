package com.pelvinex.mobileEnablement.pushProvisioning.ah

typealias ErrorCode = com.pelvinex.mobileEnablement.pushProvisioning.model.ErrorCode
typealias ProvisionError = com.pelvinex.mobileEnablement.pushProvisioning.model.ProvisionError
