/*
 * groupId picks the cast. With 0, artifactId is a ViewportProvider and the result is its
 * viewport's G(). With any other value, artifactId is an AudioStreamRecognizer and the result
 * tells whether its current task is Running. A mismatched type throws ClassCastException.
 */
package app.indoor.map

import jp.co.weltalin.android.yjvoice2.recognizer.AudioStreamRecognizer
import jp.co.weltalin.android.yjvoice2.recognizer.task.SingleThreadExecutionTask

class SuppliedStateLambda(
    private val artifactId: Any,
    private val groupId: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (groupId) {
            0 -> (artifactId as ViewportProvider).viewport.G()
            else -> {
                val task = (artifactId as AudioStreamRecognizer).currentTask
                task != null && task.state.state == SingleThreadExecutionTask.State.Running
            }
        }
    }
}
