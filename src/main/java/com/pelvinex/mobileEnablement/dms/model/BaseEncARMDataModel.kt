/*
 * Wraps one request string in a data class with value-based equality.
 */
package com.pelvinex.mobileEnablement.dms.model

data class BaseEncARMDataModel(val request: String)
