package com.pelvinex.mobileEnablement.inAppCore

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

data class VICError(
//      for any reported errors during VIC processing
        val errorType: VICErrorType,
        val correlationId: String,
        val networkError: NetworkError?
)
