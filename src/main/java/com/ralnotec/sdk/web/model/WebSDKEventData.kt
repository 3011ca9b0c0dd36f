/*
 * Pairs a web SDK event type with optional string data. Only eventType takes part in equality and
 * copy.
 */
package com.ralnotec.sdk.web.model

import com.ralnotec.sdk.web.constants.WebSDKEventType

data class WebSDKEventData(val eventType: WebSDKEventType){
    var data : String = ""
    constructor(eventType: WebSDKEventType, data : String) : this(eventType){
        this.data = data
    }
}
