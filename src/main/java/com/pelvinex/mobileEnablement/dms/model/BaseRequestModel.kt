/*
 * Carries one request string, compared by value as a data class.
 */
package com.pelvinex.mobileEnablement.dms.model

data class BaseRequestModel(val request: String)
