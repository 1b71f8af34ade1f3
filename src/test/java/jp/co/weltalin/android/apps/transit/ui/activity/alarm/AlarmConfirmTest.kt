package jp.co.weltalin.android.apps.transit.ui.activity.alarm

import android.app.Activity
import android.os.Looper
import android.view.View
import jp.co.weltalin.android.apps.transit.SettingsPath
import jp.co.weltalin.android.apps.transit.StartProgram
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The route alarm list, from the settings that Transit's menu opens. */
@RunWith(RobolectricTestRunner::class)
class AlarmConfirmTest {

    @Test
    fun withNoAlarmsTheListSaysSo() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val path = SettingsPath()
        val intent = path.open { it.alarmView }
        assertEquals(AlarmConfirm::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(AlarmConfirm::class.java, intent).setup()
        val confirm = controller.get()
        // The alarms load on an IO thread and arrive on the main thread.
        val end = System.currentTimeMillis() + 5000
        while (confirm.binding.textView.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, confirm.binding.textView.visibility)
        assertEquals(View.GONE, confirm.binding.contentLayout.visibility)
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).resultCode)
        controller.pause().stop().destroy()
        path.close()
    }
}
