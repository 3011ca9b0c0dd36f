/*
 * Crash-event Room database that also implements AnalyticsDatabase, so the event storage takes its
 * DAOs through the shared interface. getInstance builds one per process on first use.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvinex.mobileEnablement.displayCard.dao.CardDao
import com.pelvinex.mobileEnablement.displayCard.dao.CardRecordDao
import com.pelvinex.mobileEnablement.displayCard.dao.EventDao

/**
 * The crash event database; its tables are those of the analytics database.
 */
abstract class MepCrashlyticsDatabase : RoomDatabase(), AnalyticsDatabase {

    abstract fun getCardDataSource(): EventDao

    abstract fun getCardDao(): CardDao

    abstract fun getCardRecordDao(): CardRecordDao

    /**
     * Narrows the return type to EventDao, which compiles only while EventDao is a subtype of
     * CardDataSource.
     */
    override fun cardDataSource(): EventDao = getCardDataSource()

    override fun cardDao(): CardDao = getCardDao()

    override fun cardRecordDao(): CardRecordDao = getCardRecordDao()

    companion object {
        private const val DATABASE_NAME = "mep_crashlytics_database"

        @Volatile
        private var instance: MepCrashlyticsDatabase? = null
        private val lock: Any = Any()

        // Double-checked locking: the volatile read skips the lock once the database is built, and
        // the inner check stops two threads that both saw null from building two databases.
        fun getInstance(context: Context): MepCrashlyticsDatabase {
            if (instance == null) {
                synchronized(lock) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(context, MepCrashlyticsDatabase::class.java, DATABASE_NAME).build()
                    }
                }
            }
            return instance!!
        }
    }
}
