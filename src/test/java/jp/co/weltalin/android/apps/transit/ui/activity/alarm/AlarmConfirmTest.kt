package jp.co.weltalin.android.apps.transit.ui.activity.alarm

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import jp.co.weltalin.android.apps.transit.StartProgram
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The route alarm list that the settings screen opens. */
@RunWith(RobolectricTestRunner::class)
class AlarmConfirmTest {

    @Test
    fun withNoAlarmsTheListSaysSo() {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val controller = Robolectric.buildActivity(AlarmConfirm::class.java, Intent(context, AlarmConfirm::class.java)).setup()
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
    }
}
