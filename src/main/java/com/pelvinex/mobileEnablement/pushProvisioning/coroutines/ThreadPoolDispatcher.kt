/*
 * Coroutine dispatcher that runs every block on one daemon worker thread, in submission order.
 * getInstance returns one shared instance, while create builds an independent dispatcher with its
 * own pool. close shuts down only that dispatcher's pool, after which the executor rejects further
 * dispatches.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.coroutines

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class ThreadPoolDispatcher private constructor() : ExecutorCoroutineDispatcher() {
	companion object {
		private val instance = ThreadPoolDispatcher()

		@JvmStatic
		fun getInstance(): ThreadPoolDispatcher = instance

		@JvmStatic
		fun create(): ThreadPoolDispatcher = ThreadPoolDispatcher()
	}

	/**
	 * Counts created worker threads, so the first is named CommonPool-worker-1 and a replacement
	 * thread would take the next number.
	 */
	private val threadCounter = AtomicInteger()

	// One shared single-thread pool, so that close() shuts down the pool that dispatch() uses
	override val executor: Executor = Executors.newFixedThreadPool(1) { newThread(it) }

	override fun close() {
		(executor as ExecutorService).shutdown()
	}

	/**
	 * Daemon threads do not keep the JVM alive, so a dispatcher that is never closed does not hold
	 * up process exit.
	 */
	private fun newThread( runnable: Runnable ) : Thread = Thread(runnable, "CommonPool-worker-${threadCounter.incrementAndGet()}").apply { isDaemon = true }

	/**
	 * The context is ignored, and every block goes to the single thread, so blocks never run in
	 * parallel.
	 */
	override fun dispatch(context: CoroutineContext, block: Runnable) {
		executor.execute(block)
	}
}
