/*
 * Lists what the host app must supply to the SDK: a gRPC channel and user details, plus hooks for
 * login state, payments, deeplinks, menu clicks, logout and help.
 */
package com.calrolin.synapse_interface

import android.content.Context
import com.calrolin.synapse_interface.models.UserDetails
import io.grpc.ManagedChannel

abstract class ISynapseCallback {
    /**
     * Nullable, so implementations may return null for the channel.
     */
    abstract val grpcChannel: ManagedChannel?
    abstract val userDetails: UserDetails?

    abstract fun partnerMenuItemClick(index: Int)
    abstract fun handleDeeplink(deepLink: String)
    abstract fun openMyTransaction(context: Context?)
    abstract fun doLogout()
    abstract fun isPartnerLoggedIn(): Boolean
    abstract fun isUserLoggedIn(): Boolean
    abstract fun startPayment(payload: Map<String, String>?, orderUID: String, extraPayload: Map<String, String>?)
    abstract fun setMerchantUrlInCache(bundle: String?)
    abstract fun handleNucleiHeartbeat()
    abstract fun onLoginDone(message:String)
    abstract fun openHelpSection()
}
