/*
 * Starts a repeating vibration of 100 ms off then 5000 ms on through the system Vibrator. For a
 * nonzero time, it hands that time and this controller to a DelayedStopTask on a new thread.
 */
package alarm

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationController(@JvmField val context: ContextWrapper) {

    @JvmField val vibrator: Vibrator

    init {
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun vibrate(time: Long) {
        val pattern = longArrayOf(100, 5000)
        val amplitudes = intArrayOf(0, -1)
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, 0))
        } else {
            vibrator.vibrate(pattern, 0)
        }
        // A time of 0 starts no task, and the pattern keeps repeating from index 0.
        if (time != 0L) {
            val t = Thread(DelayedStopTask(time, this))
            t.start()
        }
    }

}
