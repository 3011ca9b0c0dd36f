/*
 * Exercises MepAnalyticsEngine through three paths: the gateway's init, an early recordEvent and a
 * direct initialize call, asserting the exact exception each path throws. After each failure it
 * checks the side effects. The started flag stays false, the in-memory event store stays empty,
 * and a recording storage shows which lifecycle steps ran before the throw. The engine's flag and
 * storages live on MepAnalyticsEngine itself rather than on an instance, so an @After hook resets
 * them together with the memory events.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

import com.pelvinex.mobileEnablement.displayCard.analytics2.AnalyticsRequestGroupByClient
import com.pelvinex.mobileEnablement.displayCard.analytics2.MepAnalyticsRequestData
import com.pelvinex.mobileEnablement.mepAnalytics.database.EventStatus
import com.pelvinex.mobileEnablement.mepAnalytics.engines.AnalyticsEngine
import com.pelvinex.mobileEnablement.mepAnalytics.engines.EventProcessor
import com.pelvinex.mobileEnablement.mepAnalytics.engines.MepAnalyticsEngine
import com.pelvinex.mobileEnablement.mepAnalytics.storages.AnalyticsMemoryStorageManager
import com.pelvinex.mobileEnablement.mepAnalytics.storages.AnalyticsStorage
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import java.nio.BufferUnderflowException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Analytics events through MepAnalyticsGateway and MepAnalyticsEngine: the set-up and the engine's
 * log lines are hidden strings, so the engine does not start and a recorded event is neither queued nor stored.
 */
@RunWith(RobolectricTestRunner::class)
class MepAnalyticsEngineTest {

    /**
     * Runs even when a test fails, so a half-started engine or a queued event cannot carry over
     * into the next test.
     */
    @After
    fun stopEngine() {
        MepAnalyticsEngine.started = false
        MepAnalyticsEngine.storages = null
        AnalyticsMemoryStorageManager.clearEvents()
    }

    @Test
    fun gatewayInitFailsOnHiddenStringsAndLeavesTheEngineStopped() {
        val context = RuntimeEnvironment.getApplication()
        val failure = assertThrows(ExceptionInInitializerError::class.java) {
            // init suspends, so it needs runBlocking; the failure arrives as a static initializer
            // error, and its cause is what the test pins down.
            runBlocking { MepAnalyticsGateway.init(context, HttpConfiguration(), MepAnalyticsConfiguration()) }
        }
        assertTrue(failure.cause is BufferUnderflowException)
        assertFalse(MepAnalyticsEngine.started)
    }

    @Test
    fun eventRecordedBeforeStartFailsOnTheHiddenLogLineAndIsNotQueued() {
        assertThrows(StringIndexOutOfBoundsException::class.java) {
            // recordEvent is called without any init, so the engine has no storages; the event
            // must not reach the memory store even though the call throws.
            MepAnalyticsEngine.recordEvent(mapOf("name" to "tap"), emptyMap(), emptyMap(), EventType.ANALYTICS)
        }
        assertTrue(AnalyticsMemoryStorageManager.getAllEvents().isEmpty())
    }

    @Test
    fun engineStartPreparesEachStorageThenFailsOnTheHiddenLogLine() {
        val storage = RecordingStorage()
        // A single event type is mapped to a real AnalyticsEngine processor and the recording
        // storage; the other three arguments of initialize are passed as null.
        val storages = mapOf(EventType.ANALYTICS to Pair<EventProcessor, AnalyticsStorage>(AnalyticsEngine(), storage))
        assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            runBlocking { MepAnalyticsEngine.initialize(storages, null, null, null) }
        }
        // Shows that initialize runs the four storage steps in this order and finishes all of them
        // before it throws, and that nothing was saved along the way.
        assertEquals(listOf("prepare", "restore", "cleanUp", "compact"), storage.calls)
        assertTrue(storage.saved.isEmpty())
    }

    /**
     * Records lifecycle calls by name and keeps saved events. isEmpty follows the saved list,
     * nextBatch returns null so there is nothing to send, and deleting or updating events does
     * nothing.
     */
    private class RecordingStorage : AnalyticsStorage {
        val calls = mutableListOf<String>()
        val saved = mutableListOf<MepAnalyticsRequestData>()
        override suspend fun prepare() { calls += "prepare" }
        override suspend fun restore() { calls += "restore" }
        override suspend fun cleanUp() { calls += "cleanUp" }
        override suspend fun compact() { calls += "compact" }
        override suspend fun save(event: MepAnalyticsRequestData) { saved += event }
        override fun isEmpty(): Boolean = saved.isEmpty()
        override suspend fun nextBatch(): AnalyticsRequestGroupByClient? = null
        override suspend fun deleteEvents(eventIds: List<Long>) {}
        override suspend fun updateEventStatus(eventIds: List<Long>, status: EventStatus) {}
    }
}
