/*
 * Builds an event storage over the crashlytics database singleton. It passes that database, the
 * application context and the configuration to MepEventStorage, and all storage behaviour comes
 * from that base class.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.storages

import android.content.Context
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.database.MepCrashlyticsDatabase

internal class CrashlyticsDatabaseStorage(
    applicationContext: Context,
    config: MepAnalyticsConfiguration
) : MepEventStorage(
    applicationContext = applicationContext,
    LocalDatabaseManager = MepCrashlyticsDatabase.getInstance(applicationContext),
    config = config
)
