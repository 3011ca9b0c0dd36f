package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.service.JsonUtil

/**
 * The confirmation ("cnf") claim: the app instance the message comes from and the token it holds.
 */
class ConfirmationClaim(builder: Builder) {

    private val kid: String = builder.kid
    @SerializedName("token_type_hint") private val tokenTypeHint: String = builder.tokenTypeHint
    private val token: String? = builder.token

    // A: access token, R: refresh token
    enum class TokenTypeHint {
        A,
        R
    }

    class Builder(val kid: String, val tokenTypeHint: String, val token: String?) {
        fun build(): ConfirmationClaim {
            return ConfirmationClaim(this)
        }
    }

    override fun toString(): String {
        return JsonUtil.convertObjectToJson(this)
    }
}
