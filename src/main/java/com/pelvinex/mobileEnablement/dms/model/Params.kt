/*
 * Builds one parameter group: the Builder collects key/value pairs in insertion order, and
 * toString serialises type, incl and values through JsonUtil.
 */
package com.pelvinex.mobileEnablement.dms.model

import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.service.JsonUtil

/**
 * A named group of key/value parameters of an authenticated message (auth, query string...).
 */
class Params(builder: Builder) {

    private val type: Type = builder.type
    @SerializedName("incl") private val includeType: IncludeType = builder.includeType
    /**
     * Holds the builder's own map, not a copy, so puts after build show up here.
     */
    private val values: Map<String, String> = builder.values

    enum class Type {
        AUTH,
        QUERY_STRING
    }

    enum class IncludeType {
        NAME_VALUE
    }

    class Builder(val type: Type, val includeType: IncludeType) {
        /**
         * A repeated key replaces its value and keeps its first position.
         */
        internal val values = LinkedHashMap<String, String>()

        fun putKeyAndValue(key: String, value: String): Builder {
            values[key] = value
            return this
        }

        fun build(): Params {
            return Params(this)
        }
    }

    override fun toString(): String {
        return JsonUtil.convertObjectToJson(this)
    }
}
