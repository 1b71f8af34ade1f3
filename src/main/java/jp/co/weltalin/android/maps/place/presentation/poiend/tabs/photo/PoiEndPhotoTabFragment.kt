/*
 * Shows a place's photo tab as two lists: a large photo list and a three-column thumbnail grid
 * that loads more items as it scrolls. Both adapters are filled from viewModel.currentList
 * whenever the parent's detail data, or this tab's photo or thumbnail data, changes. The tab view
 * model belongs to the parent fragment and is built from the parent's gid. A saved photo position,
 * keyed by this fragment's hashCode, is read on resume and deleted on destroy.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.photo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import adapter.ItemAdapter
import base.BaseBindingFragment
import config.HostConfig
import databinding.FragmentPoiEndPhotoTabBinding
import decoration.PhotoDecoration
import decoration.ThumbnailDecoration
import extension.attachPaging
import factory.PoiEndPresenterFactory
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndTabHolder
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel
import util.DimensionUtils

class PoiEndPhotoTabFragment : BaseBindingFragment<FragmentPoiEndPhotoTabBinding>() {

    override val isYMapHost: Boolean
        get() = HostConfig.hostType == HostType.YMap
    override val layoutId: Int = R.layout.fragment_poi_end_photo_tab

    private val poiEndModel: PoiEndViewModel by lazy { getPoiEndViewModel(requireParentFragment()) }
    /**
     * Scoped to the parent fragment, so the view model outlives this fragment and can be shared
     * with other fragments of the same parent.
     */
    private val viewModel: PoiEndPhotoTabViewModel by viewModels({ requireParentFragment() }, factoryProducer = {
        PoiEndPhotoTabViewModel.Factory(poiEndModel.gid)
    })
    private val tabRegistry: PoiEndTabHolder by lazy {
        PoiEndPresenterFactory.obtainTabHolder(this, poiEndModel.tabEventSource)
    }

    private val photoAdapter = ItemAdapter()
    private val thumbnailAdapter = ItemAdapter()

    /**
     * Set in onViewCreated when the photo tab is already selected and cleared in every onResume,
     * so only the first resume after view creation can skip reloadTabData.
     */
    private var needsRefresh: Boolean = false

    override fun onDestroy() {
        // Removes the entry that onResume reads under this instance's hashCode.
        viewModel.deletePhotoPositionUseCase(hashCode())
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding?.run {
            // The adapters are fields that live as long as the fragment, so they are detached here
            // to stop them referencing the destroyed RecyclerViews.
            photoList.adapter = null
            thumbnailList.adapter = null
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val savedPosition = viewModel.getPhotoPositionUseCase(hashCode())
        if (savedPosition != null) {
            val loadedCount = viewModel.photoLiveData.value?.data?.photos?.size ?: 0
            // Load further pages so that the saved position is reachable again
            if (loadedCount + 1 < savedPosition) {
                viewModel.loadPhotosUntil(savedPosition - 1, poiEndModel.gid)
            }
        }
        if (!needsRefresh) {
            viewModel.reloadTabData()
        }
        viewModel.tabLogger.setScreenName("photo")
        needsRefresh = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabLogger = viewModel.tabLogger
        tabLogger.pageParams = pageParams
        tabLogger.isImpressionLogged = false
        val isActive = poiEndModel.tab.value == PoiEndTab.PHOTO

        binding?.run {
            // Without a context, the raw value 8 is used as pixels instead of a converted dp
            // value.
            val oneThirdSpacing = context?.let { DimensionUtils.dpToPx(8, it) } ?: 8
            photoAdapter.run {
                photoList.adapter = this
                photoList.addItemDecoration(PhotoDecoration(oneThirdSpacing))
                photoList.itemAnimator = null
                photoList.bringToFront()
            }
            thumbnailAdapter.run {
                thumbnailList.adapter = this
                thumbnailList.itemAnimator = null
                thumbnailList.attachPaging { viewModel.loadNextThumbnails() }
                val twoThirdSpacing = context?.let { DimensionUtils.dpToPx(3, it) } ?: 3
                thumbnailList.addItemDecoration(ThumbnailDecoration(twoThirdSpacing))
                val layoutManager = GridLayoutManager(context, 3)
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Items the adapter marks as full span fill the whole three-column row;
                        // every other item takes one column.
                        return if (thumbnailAdapter.isFullSpan(position)) 3 else 1
                    }
                }
                thumbnailList.layoutManager = layoutManager
            }
        }

        poiEndModel.detailLiveData.observe(viewLifecycleOwner) {
            // isActive is captured once when the view is created, so later tab switches don't
            // change whether detail updates reload photos.
            if (isActive) viewModel.reloadPhotoData()
            photoAdapter.submitList(viewModel.currentList)
        }
        viewModel.photoLiveData.observe(viewLifecycleOwner) {
            photoAdapter.submitList(viewModel.currentList)
        }
        viewModel.thumbnailLiveData.observe(viewLifecycleOwner) {
            thumbnailAdapter.submitList(viewModel.currentList)
        }

        // The empty observer only keeps this LiveData active while the view exists.
        tabRegistry.tabs[PoiEndTab.PHOTO]?.observe(viewLifecycleOwner) { }

        // Must run after the observers are registered; the following onResume then skips
        // reloadTabData.
        needsRefresh = isActive
    }
}
