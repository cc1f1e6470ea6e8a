// Stand-in for POOL of anko-coroutines (org.jetbrains.anko.coroutines.experimental), which is built on the 0.x
// coroutines Kotlin 2.x can't use; built on kotlinx-coroutines-core 1.x: a fixed pool of background threads.
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

private val threadNumber = AtomicInteger()

/** 2 threads per processor, named "bg-N"; daemon threads, so they never keep the process alive. */
val POOL: CoroutineDispatcher = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { runnable ->
    Thread(runnable, "bg-" + threadNumber.incrementAndGet()).apply { isDaemon = true }
}.asCoroutineDispatcher()
