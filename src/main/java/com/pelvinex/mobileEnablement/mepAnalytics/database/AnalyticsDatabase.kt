package com.pelvinex.mobileEnablement.mepAnalytics.database

import com.pelvinex.mobileEnablement.displayCard.dao.CardDao
import com.pelvinex.mobileEnablement.displayCard.dao.CardDataSource
import com.pelvinex.mobileEnablement.displayCard.dao.CardRecordDao

/**
 * The DAOs of an event database: the events, the clients they were sent for and their user properties.
 */
interface AnalyticsDatabase {
    fun cardDataSource(): CardDataSource

    fun cardDao(): CardDao

    fun cardRecordDao(): CardRecordDao
}
