/*
 * Receives lifecycle events for a CardRepository; onStart and onAuthFailure default to no-ops,
 * while onComplete, onCancel, onError and onFailure must be implemented.
 */
package com.pelvinex.mobileEnablement.displayCard.service

interface SessionCallback {
    fun onStart(repository: CardRepository) {}

    fun onComplete(repository: CardRepository)

    fun onCancel(repository: CardRepository)

    fun onError(repository: CardRepository, failure: NetworkFailure)

    fun onFailure(repository: CardRepository, failure: NetworkFailure)

    fun onAuthFailure(repository: CardRepository, failure: NetworkFailure) {}
}
