/*
 * Holds the SDK-wide state: the partner's base config, the current callback, a preferences cache
 * and the Rx schedulers. Construction applies the theme and creates the schedulers, and
 * Synapse.initSdk stores the result in INSTANCE for all later readers.
 */
package com.calrolin.synapse

import android.content.ContextWrapper

import com.ralnotec.rx.RxSchedulers
import com.ralnotec.rx.RxSchedulersAbstractBase
import com.calrolin.synapse.cache.PrefsCache
import com.calrolin.synapse_interface.ISynapseCallback
import com.calrolin.synapse_interface.models.SynapseSdkBase

class SynapseConfig(sdkBase: SynapseSdkBase) {

  val sdkBase : SynapseSdkBase
  private val tag: String = SynapseConfig::class.java.simpleName
  /**
   * Starts as the base config's callback, and Synapse.setSynapseCallback replaces it together with
   * the copy held in sdkBase.
   */
  var callback : ISynapseCallback = sdkBase.synapseCallback
  lateinit var rxSchedulers: RxSchedulersAbstractBase
  val preferenceCache: PrefsCache = PrefsCache(sdkBase.applicationContext)

  init {
    this.sdkBase = sdkBase
    applyTheme()
    initSchedulers()
  }

  companion object {
    @JvmStatic
    lateinit var INSTANCE: SynapseConfig
      /**
       * Only code in this module can assign it, and Synapse.initSdk does so; reading INSTANCE or
       * getInstance before then throws UninitializedPropertyAccessException.
       */
      internal set

    @JvmStatic
    fun getInstance(): SynapseConfig = INSTANCE
  }

  /** Read under these names by the screens. */
  val synapse: SynapseSdkBase
    get() = sdkBase
  val TAG: String
    get() = tag

  /**
   * Returns false when the preference has never been written.
   */
  fun isPoweredByEnabled() = preferenceCache.sharedPreferences.getBoolean("powered_by_flag", false)

  fun initSchedulers() {
    rxSchedulers = RxSchedulers()
  }

  fun applyTheme() {
    val contextThemeWrapper = ContextWrapper(sdkBase.applicationContext)
    contextThemeWrapper.setTheme(sdkBase.themeId)
  }

}
