package jp.co.weltalin.android.apps.transit.timer

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutManager
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's countdown-timer shortcut: CountdownActivity answers the request, and the shortcut opens Transit's countdown. */
@RunWith(RobolectricTestRunner::class)
class CountdownShortcutTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun launchersTimerShortcutOpensTheCountdownInTransit() {
        StartProgram.installProviders(app)
        val found = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_CREATE_SHORTCUT), 0)
            .map { it.activityInfo.name }
        assertTrue(found.toString(), found.contains(CountdownActivity::class.java.name))

        // A launcher that cannot pin gets the shortcut's own intent back.
        shadowOf(app.getSystemService(ShortcutManager::class.java)).setIsRequestPinShortcutSupported(false)
        val request = Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName(app, CountdownActivity::class.java.name)
        val answer = Robolectric.buildActivity(CountdownActivity::class.java, request).setup().get()
        assertTrue(answer.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(answer).resultCode)
        val shortcut = shadowOf(answer).resultIntent.getParcelableExtra<Intent>(Intent.EXTRA_SHORTCUT_INTENT)!!
        assertNotNull(app.packageManager.resolveActivity(shortcut, 0))

        val tapped = Robolectric.buildActivity(CountdownActivity::class.java, shortcut).setup().get()
        val next = shadowOf(tapped).nextStartedActivity
        assertEquals(Transit::class.java.name, next.component!!.className)
        assertEquals(24, next.getIntExtra("key_fragment_id", -1))
        assertTrue(tapped.isFinishing)
    }
}
