/*
 * Holds an executor and a mutable state box that starts at New. The companion's sharedExecutor is
 * a single-thread executor, created once and shared by every instance of the class.
 */
package jp.co.weltalin.android.yjvoice2.recognizer.task

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SingleThreadExecutionTask(val executor: ExecutorService) {

    internal enum class State {
        New,
        Running,
        Canceled,
        Paused,
        Stopped,
        Finished;
    }

    internal class StateHolder {
        internal var state: State? = null
    }

    internal val state: StateHolder

    init {
        state = StateHolder().also {
            it.state = State.New
        }
    }

    companion object {
        val sharedExecutor = Executors.newSingleThreadExecutor()
    }
}
