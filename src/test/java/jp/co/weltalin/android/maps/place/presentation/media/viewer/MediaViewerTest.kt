package jp.co.weltalin.android.maps.place.presentation.media.viewer

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import dialog.BottomDialogRequest
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.PoiCategory
import jp.co.weltalin.android.maps.place.presentation.bridge.HostBridge
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerLogData
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import androidx.media3.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import photo.PhotoPageFragment
import video.VideoPageFragment
import java.util.Date
import java.util.GregorianCalendar

/**
 * The place-detail media viewer as the overview tab opens it (PoiEndOverviewFragment.onMediaClick: the
 * place id, the tapped position, the media list and the log data set on OverviewTabMediaViewerFragment,
 * then shown by the host's navigation, here the hosting activity's fragment manager).
 */
@RunWith(RobolectricTestRunner::class)
class MediaViewerTest {

    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        host?.pause()?.stop()?.destroy()
    }

    private fun open(position: Int, media: List<MediaViewerModel>): OverviewTabMediaViewerFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }.get()
        val fragment = OverviewTabMediaViewerFragment()
        fragment.gId = "g-1"
        fragment.initialPosition = position
        fragment.mediaList = ArrayList(media)
        fragment.mediaViewerLogData = MediaViewerLogData(PoiCategory.GOURMET, "bcm-1", "Cafe")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    private fun OverviewTabMediaViewerFragment.pager(): ViewPager2 = requireView().findViewById(R.id.view_pager)

    private fun OverviewTabMediaViewerFragment.header(id: Int): String =
        requireView().findViewById<TextView>(id).text.toString()

    private fun OverviewTabMediaViewerFragment.tap(id: Int) {
        requireView().findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun OverviewTabMediaViewerFragment.shownPage() =
        childFragmentManager.fragments.single().childFragmentManager.fragments.single { it.isResumed && it.view?.isShown == true }

    @Test
    fun showsTheHandedInPhotosFromTheTappedOnePagesAndCloses() {
        val date = GregorianCalendar(2026, 3, 1).time
        val viewer = open(
            1,
            listOf(
                MediaViewerModel.Photo(id = "p1", url = "http://127.0.0.1:9/p1.jpg"),
                MediaViewerModel.Photo(id = "p2", url = "http://127.0.0.1:9/p2.jpg", date = date,
                    dataSource = MediaViewerModel.DataSource(name = "Guide")),
                MediaViewerModel.Photo(id = "p3", url = "http://127.0.0.1:9/p3.jpg", date = Date()),
            ),
        )

        assertEquals(3, viewer.pager().adapter!!.itemCount)
        assertEquals(1, viewer.pager().currentItem)
        val page = viewer.shownPage() as PhotoPageFragment
        assertEquals("http://127.0.0.1:9/p2.jpg", page.mediaViewerModel.url)
        assertEquals("2 / 3", viewer.header(R.id.page_number))
        assertEquals("2026/04/01", viewer.header(R.id.date_text))
        assertEquals("Guide", viewer.header(R.id.info_text))

        viewer.tap(R.id.btn_prev)
        assertEquals(0, viewer.pager().currentItem)
        assertEquals("1 / 3", viewer.header(R.id.page_number))
        assertEquals("", viewer.header(R.id.date_text))

        viewer.tap(R.id.btn_next)
        assertEquals(1, viewer.pager().currentItem)

        viewer.tap(R.id.btn_close)
        assertFalse(viewer.isAdded)
    }

    @Test
    fun aVideoPagePlaysInItsPlayerWhenShown() {
        val viewer = open(0, listOf(MediaViewerModel.Video(id = "v1", url = "http://127.0.0.1:9/v1.mp4")))

        val page = viewer.shownPage() as VideoPageFragment
        val player = page.requireView().findViewById<PlayerView>(R.id.player_view).player
        assertNotNull(player)
        assertTrue(player!!.playWhenReady)
        assertEquals("1 / 1", viewer.header(R.id.page_number))
    }

    @Test
    fun theMenuSheetsHelpEntryOpensTheHelpPage() {
        val viewer = open(0, listOf(MediaViewerModel.Photo(id = "p1", url = "http://127.0.0.1:9/p1.jpg")))
        val opened = mutableListOf<String>()
        viewer.hostBridge = object : HostBridge {
            override fun openUrl(url: String) { opened += url }
            override fun onBlankTouched() {}
        }

        viewer.tap(R.id.btn_menu)
        val sheet = viewer.childFragmentManager.fragments.filterIsInstance<BottomDialogRequest>().single()
        val entries = sheet.requireView() as ViewGroup
        (0 until entries.childCount).map { entries.getChildAt(it) as TextView }
            .single { it.text.toString() == viewer.getString(R.string.service_help_overall) }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("https://places.example/help"), opened)
    }
}
