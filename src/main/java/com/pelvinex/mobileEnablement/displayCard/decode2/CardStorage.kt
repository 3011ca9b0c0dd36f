/*
 * Picks the CardInfo store for a context. An instant app gets a ConfigStore built with no
 * arguments. Any other app gets a ConfigStore2 backed by the secure storage from StorageProvider.
 */
package com.pelvinex.mobileEnablement.displayCard.decode2

import android.content.Context
import com.pelvinex.mobileEnablement.displayCard.decode.InstantAppChecker
import com.pelvinex.mobileFoundation.storage.StorageProvider

class CardStorage {
  companion object {
    fun createStorage(context: Context): CardInfo {
      return if (InstantAppChecker.isInstantApp(context)) {
        ConfigStore()
      } else {
        ConfigStore2(
          StorageProvider.getSecureStorage(context)
        )
      }
    }
  }
}
