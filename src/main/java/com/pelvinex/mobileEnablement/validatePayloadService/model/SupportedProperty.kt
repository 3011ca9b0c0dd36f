/*
 * Name/value pair whose nullable fields default to empty strings when omitted.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.model

data class SupportedProperty(
        val propertyTypeName: String? = "",
        val propertyTypeValue: String? = ""
)
