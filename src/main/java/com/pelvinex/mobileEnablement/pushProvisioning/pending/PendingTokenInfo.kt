package com.pelvinex.mobileEnablement.pushProvisioning.pending

typealias PendingTokenInfo = com.pelvinex.mobileEnablement.pushProvisioning.state.PendingTokenInfo
