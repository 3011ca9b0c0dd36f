package com.pelvinex.mobileEnablement.mepAnalytics.storages

import android.content.Context
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.database.MepAnalyticsDatabase

/**
 * Event storage backed by the analytics event database.
 */
internal class AnalyticsDatabaseStorage(
    applicationContext: Context,
    config: MepAnalyticsConfiguration
) : MepEventStorage(
    applicationContext = applicationContext,
    LocalDatabaseManager = MepAnalyticsDatabase.getInstance(applicationContext),
    config = config
)
