/*
 * Holds a token string and its source; expiryIn is seconds times 1000, so 60 gives 60000, and
 * expireAt adds that to construction time.
 */
package com.pelvinex.mobileEnablement.displayCard.events

data class Token (
        val value:String,
        var expiryInSeconds:Long,
        var type:TokenSource,
        val expiryIn:Long=expiryInSeconds*1000,
        val expireAt:Long=System.currentTimeMillis() + expiryIn
)
