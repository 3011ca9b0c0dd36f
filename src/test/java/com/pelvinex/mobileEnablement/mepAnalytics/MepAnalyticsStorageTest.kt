/*
 * Builds the two event storages and the Room database directly and asserts how each constructor
 * fails. The analytics storage throws UnsupportedOperationException with an exact message. The
 * crash-event storage and Room's build both report their failure wrapped in
 * InvocationTargetException, so the tests unwrap it and check the type of the cause.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

import androidx.room.Room
import com.pelvinex.mobileEnablement.mepAnalytics.database.MepAnalyticsDatabase
import com.pelvinex.mobileEnablement.mepAnalytics.storages.AnalyticsDatabaseStorage
import com.pelvinex.mobileEnablement.mepAnalytics.storages.CrashlyticsDatabaseStorage
import java.io.UnsupportedEncodingException
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The analytics and crash events' Room databases: their names and table names are hidden strings,
 * so neither database opens and no event is stored.
 */
@RunWith(RobolectricTestRunner::class)
class MepAnalyticsStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eventStoragesFailOnTheHiddenDatabaseNames() {
        val config = MepAnalyticsConfiguration()
        // The whole message is compared, not only the exception type, so a different
        // UnsupportedOperationException from the same constructor would fail the test.
        val analytics = assertThrows(UnsupportedOperationException::class.java) { AnalyticsDatabaseStorage(context, config) }
        assertEquals("hidden string: no decoder in this build", analytics.message)
        val crash = assertThrows(InvocationTargetException::class.java) { CrashlyticsDatabaseStorage(context, config) }
        assertTrue(crash.cause is UnsupportedEncodingException)
    }

    @Test
    fun roomCannotOpenTheAnalyticsDatabaseWithoutItsTableNames() {
        val failure = assertThrows(InvocationTargetException::class.java) {
            // An in-memory builder is used so that no database file is involved; the failure still
            // happens inside build.
            Room.inMemoryDatabaseBuilder(context, MepAnalyticsDatabase::class.java).build()
        }
        assertTrue(failure.cause is ArrayIndexOutOfBoundsException)
    }
}
