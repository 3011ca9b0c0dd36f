/*
 * Immutable value holder for the version, os and packageName strings, with data-class equality.
 */
package com.pelvinex.mobileEnablement.displayCard.authorization

data class AuthorizationRequest(
    val version: String,
    val os: String,
    val packageName: String
)
