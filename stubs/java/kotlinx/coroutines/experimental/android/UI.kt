// Stand-in for kotlinx-coroutines-android 0.x (kotlinx.coroutines.experimental.android.UI), which today's Kotlin
// cannot use. Shim on kotlinx-coroutines-core 1.x: a dispatcher that runs blocks on the main thread's Looper.
package kotlinx.coroutines.experimental.android

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

private object MainLooperDispatcher : CoroutineDispatcher() {
    private val handler = Handler(Looper.getMainLooper())

    /**
     * On the main thread, blocks run at once, whereas 0.x UI always posted them.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = Looper.myLooper() != Looper.getMainLooper()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun toString(): String = "UI"
}

/** The main (UI) thread. */
val UI: CoroutineDispatcher = MainLooperDispatcher
