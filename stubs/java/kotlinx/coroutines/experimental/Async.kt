// Stand-in for async of kotlinx-coroutines-core 0.x (kotlinx.coroutines.experimental), which Kotlin 2.x can't
// use; built on kotlinx-coroutines-core 1.x. Only the top-level async(context) { } that DtStatistic calls.
package kotlinx.coroutines.experimental

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.async as scopeAsync

/**
 * Runs block in context and returns its result (or its exception) as a Deferred. As in 0.x, the
 * coroutine belongs to no parent: it runs to its end even if whoever started it is gone.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> async(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Deferred<T> =
    GlobalScope.scopeAsync(context, block = block)
