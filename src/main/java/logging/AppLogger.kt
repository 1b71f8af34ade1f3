package logging

import android.util.Log

/** The voice recognizer's log: a message at an android.util.Log priority (4 = info). */
object AppLogger {
    fun log(priority: Int, message: String) {
        Log.println(priority, "AudioStreamRecognizer", message)
    }
}
