package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.app.Activity
import android.widget.ListView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.SettingsPath
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.SkinDatabase
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The countdown's skin settings, from the settings that Transit's menu opens: pick a downloaded skin to use. */
@RunWith(RobolectricTestRunner::class)
class SettingSkinActivityTest {

    private var path: SettingsPath? = null
    private var screen: ActivityController<SettingSkinActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        path?.close()
    }

    private fun skin(id: String, downloaded: Boolean, inUse: Boolean) = SkinMetaData().apply {
        sId = id
        isDownloaded = downloaded
        isSetting = inUse
    }

    private fun open(): SettingSkinActivity {
        val context = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(context)
        val db = SkinDatabase(context)
        db.saveSkin(skin("spring", downloaded = false, inUse = false))
        db.saveSkin(skin("summer", downloaded = true, inUse = true))
        db.saveSkin(skin("autumn", downloaded = true, inUse = false))
        path = SettingsPath()
        val intent = path!!.open { it.fareView }
        assertEquals(SettingSkinActivity::class.java.name, intent.component!!.className)
        screen = Robolectric.buildActivity(SettingSkinActivity::class.java, intent).setup()
        return screen!!.get()
    }

    @Test
    fun choosingADownloadedSkinMakesItTheSkinInUse() {
        val activity = open()
        val list = activity.findViewById<ListView>(R.id.skin_list)
        val shown = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // Only downloaded skins are offered, the one in use checked.
        assertEquals(listOf("summer", "autumn"), shown)
        assertEquals(0, list.checkedItemPosition)

        list.performItemClick(list.adapter.getView(1, null, list), 1, list.adapter.getItemId(1))

        assertEquals("autumn", SkinDatabase(activity).currentSkin.sId)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
