/*
 * Shared base for Android view models: holds a protected enabled flag, a Boolean LiveData and a
 * Unit event channel. Subclasses must implement setUp; handleResult and refresh do nothing unless
 * overridden.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.flow

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvinex.mobileEnablement.pushProvisioning.event.EventChannel

/** base class for view models used by the UI. */
abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    val enabledLiveData = MutableLiveData<Boolean>()

    val unitEvents = EventChannel<Unit>()

    protected var enabled: Boolean = false

    /**
     * Takes activity result values; handled defaults to false when callers omit it.
     */
    open fun handleResult(activityRequestCode: Int, resultCode: Int, data: Intent?, handled: Boolean = false) {
    }

    open fun refresh() {
    }

    abstract fun setUp()
}
