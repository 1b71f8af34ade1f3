package jp.co.weltalin.android.apps.transit.ui.activity.timer

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import android.widget.ListView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.SettingsPath
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.db.SkinDatabase
import jp.co.weltalin.android.apps.transit.timer.api.data.SkinMetaData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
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
        // The skins are offered, the one in use checked; a downloaded one is taken at once.
        assertEquals(listOf("spring", "summer", "autumn"), shown)
        assertEquals(1, list.checkedItemPosition)

        list.performItemClick(list.adapter.getView(2, null, list), 2, list.adapter.getItemId(2))

        assertEquals("autumn", SkinDatabase(activity).currentSkin.sId)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    /** The device's pictures (MediaStore): two in the album folder Camera. */
    class Pictures : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf("_data", "_id")).apply { addRow(arrayOf("/sdcard/Camera/1.png", 1L)); addRow(arrayOf("/sdcard/Camera/2.png", 2L)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun theAlbumSkinsRowCountsItsAlbumsPictures() {
        Robolectric.setupContentProvider(Pictures::class.java, "media")
        val context = RuntimeEnvironment.getApplication()
        SkinDatabase(context).saveSkin(SkinMetaData().apply { sId = context.getString(R.string.skin_album_id); sDownloadUrl = "/sdcard/Camera" })
        val activity = open()

        val end = System.currentTimeMillis() + 10_000
        while (activity.imageCountView!!.text.isEmpty()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the album's pictures")
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(context.getString(R.string.skin_album_image_num, 2), activity.findViewById<TextView>(R.id.album_count).text.toString())
    }
}
