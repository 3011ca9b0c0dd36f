package com.pelvinex.mobileEnablement.displayCard.events

/** Where a [Token] came from. */
enum class TokenSource {
    DEVICE
}
