package jp.co.weltalin.android.apps.transit

import android.content.Intent
import android.os.Looper
import android.view.View
import app.databinding.SettingActivityBinding
import jp.co.weltalin.android.apps.transit.ui.activity.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Transit as the launcher starts it, and the settings that its menu's settings item opens; [open] taps one of the
 * settings' rows. The caller closes both ([close]).
 */
class SettingsPath {
    val transit: ActivityController<Transit> = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
    val settings: ActivityController<SettingActivity>

    init {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(transit.get()).clickMenuItem(R.id.action_settings)
        val intent = shadowOf(transit.get()).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the settings' [row]; returns the intent of the screen that it opens for a result. */
    fun open(row: (SettingActivityBinding) -> View): Intent {
        row(settings.get().binding).performClick()
        return shadowOf(settings.get()).nextStartedActivityForResult.intent
    }

    fun close() {
        settings.pause().stop().destroy()
        transit.pause().stop().destroy()
    }
}
