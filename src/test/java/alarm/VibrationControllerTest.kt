package alarm

import android.app.Application
import android.content.ContextWrapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VibrationControllerTest {

    @Test
    fun alarmVibratesUntilItsTimeRunsOut() {
        val controller = VibrationController(ContextWrapper(RuntimeEnvironment.getApplication()))
        controller.vibrate(0L)
        assertTrue(shadowOf(controller.vibrator).isVibrating)

        // Off a Service, the stop after the given time only cancels the vibration.
        DelayedStopTask(1L, controller).run()
        assertFalse(shadowOf(controller.vibrator).isVibrating)
    }
}
