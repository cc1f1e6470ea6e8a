// Stand-in for anko-coroutines 0.x (org.jetbrains.anko.coroutines.experimental.POOL), built on the experimental
// coroutines that today's Kotlin cannot use. Shim on kotlinx-coroutines-core 1.x: the background pool for
// blocking work (database, files).
package org.jetbrains.anko.coroutines.experimental

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Threads for blocking background work. */
val POOL: CoroutineDispatcher = Dispatchers.IO
