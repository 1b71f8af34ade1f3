package androidx.media3.exoplayer.analytics

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentPoiendBinding
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment

/** Names the place screen's tabs (kind 5): each tab shows its label from the place API. */
class l_2(
    private val kind: Int,
    private val fragment: PoiEndFragment,
    private val binding: FragmentPoiendBinding
) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            5 -> tab.text = fragment.pagerAdapter?.poiEndPhotoTab?.getOrNull(position)?.label
        }
    }
}
