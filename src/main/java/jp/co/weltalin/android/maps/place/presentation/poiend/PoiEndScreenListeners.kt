package jp.co.weltalin.android.maps.place.presentation.poiend

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import databinding.FragmentPoiendBinding
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.RepresentativeImage
import logspace.LogSpace
import logutil.clickLogSectionOf

/** The place's photos: its representative images. */
val PlaceResponse.photos: List<RepresentativeImage>
    get() = representativeImages.orEmpty()

/** Tells the view model when the header collapses fully and when it opens again. */
class HeaderOffsetChangedListener(
    private val fragment: PoiEndFragment,
    private val binding: FragmentPoiendBinding
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val collapsed = appBarLayout.totalScrollRange > 0 && -verticalOffset >= appBarLayout.totalScrollRange
        if (fragment.viewModel.isHeaderCollapsed.value != collapsed) {
            fragment.viewModel.isHeaderCollapsed.value = collapsed
        }
    }
}

/** A long tap on the debug panel copies its text. */
class DebugInfoLongClickListener(private val fragment: PoiEndFragment, private val text: String) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("debug", text))
        return true
    }
}

/** Keeps the view model's selected tab in step with the tab row. */
class PoiEndTabSelectedListener(
    private val fragment: PoiEndFragment,
    private val binding: FragmentPoiendBinding
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.pagerAdapter?.poiEndPhotoTab?.getOrNull(tab.position)?.let {
            fragment.viewModel.selectedTab.value = it.tab
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/** The error page's retry loads the place again. */
class ErrorRetryListener(private val fragment: PoiEndFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.viewModel.retry()
    }
}

/** On each return to the place screen, its page view goes to the host's log. */
class PoiEndResumeTask(private val viewModel: PoiEndViewModel) : Runnable {
    override fun run() {
        viewModel.logHelper.send(listOf(clickLogSectionOf(LogSpace.Header)), true)
    }
}
