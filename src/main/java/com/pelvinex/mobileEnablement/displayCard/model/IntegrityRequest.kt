package com.pelvinex.mobileEnablement.displayCard.model

import com.pelvinex.mobileEnablement.displayCard.attestation.PlayIntegrityRequestConfig

/** What an integrity token is asked for (the app as the server knows it, the device, the app's package). */
typealias IntegrityRequest = PlayIntegrityRequestConfig
