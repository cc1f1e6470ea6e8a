// Stand-in for UI of kotlinx-coroutines-android 0.x (kotlinx.coroutines.experimental.android), which Kotlin 2.x
// can't use; built on kotlinx-coroutines-core 1.x: a dispatcher that runs coroutines on the main looper.
package kotlinx.coroutines.experimental.android

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

private object MainLooperDispatcher : CoroutineDispatcher() {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun toString(): String = "UI"
}

/** Runs each step of a coroutine as a message on the main thread's looper. */
val UI: CoroutineDispatcher = MainLooperDispatcher
