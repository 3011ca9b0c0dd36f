package com.pelvinex.mobileEnablement.pushProvisioning.event

import androidx.lifecycle.MutableLiveData

/** One-off events from a view model to its screen (such as "close the screen"). */
class EventChannel<T> : MutableLiveData<T>() {
    /** Sends the event, with no value. */
    fun call() {
        value = null
    }
}
