/*
 * Cancels the recognizer's current task by setting its state to Canceled under that state's lock,
 * then clears the reference. With no current task it only clears the reference.
 */
package app.yw.recognize

import jp.co.weltalin.android.yjvoice2.recognizer.AudioStreamRecognizer
import jp.co.weltalin.android.yjvoice2.recognizer.task.SingleThreadExecutionTask

internal class StopRecognitionAction(
    private val recognizer: AudioStreamRecognizer
) : () -> Unit {
    override fun invoke() {
        recognizer.currentTask?.let { task ->
            synchronized(task.state) {
                task.state.state = SingleThreadExecutionTask.State.Canceled
            }
        }
        recognizer.currentTask = null
    }
}
