/*
 * Auth carries an authentication scheme and its parameters, filled through the nested Builder,
 * whose public fields and chaining setParams are copied by build into a new Auth. toString renders
 * the result as JSON through JsonUtil.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.service.JsonUtil

class Auth(builder: Builder) {

    private val scheme: String? = builder.scheme
    @SerializedName("params") private val authParams: Params? = builder.authParams

    class Builder {
        var scheme: String? = null
        var authParams: Params? = null

        fun setParams(param: Params): Builder {
            this.authParams = param
            return this
        }

        fun build(): Auth {
            return Auth(this)
        }
    }

    override fun toString(): String {
        return JsonUtil.convertObjectToJson(this)
    }
}
