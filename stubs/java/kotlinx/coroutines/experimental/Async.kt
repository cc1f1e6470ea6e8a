// Stand-in for the kotlinx.coroutines 0.x "experimental" API (kotlinx.coroutines.experimental.async), which
// today's Kotlin cannot use. Small shim on kotlinx-coroutines-core 1.x: async(context) { } starts the block in
// the given context and returns its Deferred (a failure stays in the Deferred, as it did).
package kotlinx.coroutines.experimental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async as coroutineAsync
import kotlin.coroutines.CoroutineContext

/**
 * Here the context must be given, whereas 0.x async had a default dispatcher.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> async(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Deferred<T> =
    GlobalScope.coroutineAsync(context) { block() }
