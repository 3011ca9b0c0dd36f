/*
 * Runs coroutines on one daemon worker thread from a fixed pool of size one, so dispatched blocks
 * run one at a time in the order they were submitted. The pool is created lazily the first time
 * the executor is used, and close shuts it down; after that the executor rejects new blocks.
 */
package com.pelvinex.mobileEnablement.displayCard.crash

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class DaemonThreadDispatcher : ExecutorCoroutineDispatcher() {

    override fun close() = (executor as ExecutorService).shutdown()

    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    /**
     * The factory passes this dispatcher so that createThread can number each thread from this
     * instance's own counter.
     */
    override val executor: Executor by lazy {
        Executors.newFixedThreadPool(1) { r -> createThread(this, r) }
    }

    private companion object {
        /**
         * Creates a numbered daemon thread for the executor of [thisDaemonThreadDispatcher].
         *
         * @return the new daemon thread
         */
        private fun createThread(thisDaemonThreadDispatcher: DaemonThreadDispatcher, r: Runnable): Thread {
            val s = run {
                val i = thisDaemonThreadDispatcher.threadCounter.incrementAndGet()
                "$i"
            }
            val dt = Thread(r, s)
            // Because the thread is a daemon, an idle worker does not keep the JVM from exiting.
            dt.isDaemon = true
            return dt
        }
    }

    /**
     * This is declared after the lazy executor, but it is set during construction, so it exists
     * before createThread first reads it.
     */
    private val threadCounter = AtomicInteger()
}
