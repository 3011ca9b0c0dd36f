/*
 * The value handed to a suspended caller: Success, or Failure with an optional NetworkError.
 */
package com.pelvinex.mobileEnablement.module.inAppCore

import com.pelvinex.mobileFoundation.dataProvider.NetworkError

sealed class Outcome {
    object Success : Outcome()
    class Failure(val error: NetworkError? = null) : Outcome()
}
