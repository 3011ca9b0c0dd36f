/*
 * Single-field value holder for encNonce, with data-class equality and copy.
 */
package com.pelvinex.mobileEnablement.displayCard.authorization

data class AuthorizationResponse(
    val encNonce: String
)
