/*
 * Shows the header of a place detail page: photos, an action list and a reservation button, fed by
 * its own view model and a view model shared with the parent fragment. bindView wires the binding,
 * photo spacing, the reservation click and header logging. observeData then redraws the photo area
 * on each photo list and splits action items between the list and the reservation button. It also
 * asks the header view model to load once a beauty style response and content host are both
 * present.
 */
package jp.co.weltalin.android.maps.place.presentation.poiend.header

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.PoiEndActionType
import jp.co.weltalin.android.maps.place.domain.model.place.PoiEndTab
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndFragment
import jp.co.weltalin.android.maps.place.presentation.poiend.PoiEndViewModel
import jp.co.weltalin.android.maps.place.presentation.poiend.getPoiEndViewModel

import adapter.BaseItemHandler
import adapter.ItemAdapter
import base.BaseBindingFragment
import databinding.PoiEndHeaderBinding
import decoration.PhotoSpacingDecoration
import listitem.MoreButtonItem
import listitem.PhotoItemHandler
import log.SelectedDesigner
import repository.PoiEndHeaderSource
import util.DimensionUtils
import view.ImageLoader
import view.bind

class PoiEndHeaderFragment(
    override val layoutResId: Int = R.layout.fragment_poiend_header
) : BaseBindingFragment<PoiEndHeaderBinding>() {

    /**
     * Resolved lazily from the parent fragment, so it is first read only after attachment;
     * requireParentFragment throws if there is no parent.
     */
    val parentViewModel: PoiEndViewModel by lazy {
        requireParentFragment().getPoiEndViewModel()
    }

    /**
     * Scoped to this fragment, but built from the parent's view model, so the first access also
     * resolves parentViewModel.
     */
    val viewModel: PoiEndHeaderViewModel by viewModels(ownerProducer = { this }) {
        PoiEndHeaderViewModel.Factory(parentViewModel, PoiEndHeaderSource())
    }

    /**
     * Created at most once and reused for every later photo list, so scroll state survives
     * updates.
     */
    lateinit var headerPhotoAdapter: ItemAdapter

    override fun bindView(binding: PoiEndHeaderBinding) {
        binding.viewModel = viewModel
        binding.recyclerHeaderPhoto.addItemDecoration(
            PhotoSpacingDecoration(DimensionUtils.dpToPx(4, requireContext()))
        )
        // The click does nothing unless the parent fragment is a PoiEndFragment.
        binding.reservationLayout.setOnClickListener {
            (parentFragment as? PoiEndFragment)
                ?.clickTabFragmentReservationLayout()
        }

        // Only queued here; the log is sent in onResume.
        if (parentViewModel.isLogEnabled) {
            parentViewModel.customLogBuilder.addAllItems(listOf(SelectedDesigner.Header))
        }
    }

    override fun observeData() {
        // The binding may already be gone when an emission arrives, in which case the update is
        // skipped.
        viewModel.photos.observe(viewLifecycleOwner) { photos ->
            binding?.let {
                val recyclerHeaderPhoto = it.recyclerHeaderPhoto
                val ivPhoto = it.ivPhoto

                // The layout is chosen by photo count: 0 hides both views, 1 uses the single
                // image, 2 or more use the list.
                when {
                    // ない時は非表示
                    photos.isEmpty() -> {
                        recyclerHeaderPhoto.isVisible = false
                        ivPhoto.isVisible = false
                    }
                    // 1枚のみはImageViewを表示
                    photos.size == 1 -> {
                        recyclerHeaderPhoto.isVisible = false
                        ivPhoto.isVisible = true
                        ImageLoader.load(
                            target = ivPhoto,
                            url = photos.first().imageUrl,
                            placeHolderImage = jp.co.weltalin.android.apps.transit.R.drawable.nv_place_poi_end_photo_holder_gray
                        )
                        ivPhoto.setOnClickListener {
                            showPhotoTab()
                        }
                    }
                    // それ以外の複数画像はRecyclerViewを表示
                    else -> {
                        recyclerHeaderPhoto.isVisible = true
                        ivPhoto.isVisible = false
                        // adapter生成とアイテムセット
                        // すでにheaderPhotoAdapterがセットされていたら何もしない
                        if (!::headerPhotoAdapter.isInitialized) {
                            headerPhotoAdapter = ItemAdapter()
                        }
                        recyclerHeaderPhoto.adapter = headerPhotoAdapter
                        val noticeLinkListener = NoticeLinkListener(this@PoiEndHeaderFragment)
                        // For 15 photos the list holds the first 10 photos plus a more button, 11
                        // items; for exactly 10 there is no button.
                        headerPhotoAdapter.submitList(
                            photos.take(HEADER_PHOTO_ON_ITEM).map { photo ->
                                PhotoItemHandler(photo, noticeLinkListener)
                            }.toMutableList<BaseItemHandler>().apply {
                                if (photos.size > HEADER_PHOTO_ON_ITEM) {
                                    add(MoreButtonItem(CouponViewModel(this@PoiEndHeaderFragment)))
                                }
                            }
                        )
                    }
                }
            }
        }
        // Non-reservation actions go to the list and the first reservation action to its own
        // layout; with no reservation action that layout keeps its earlier binding.
        parentViewModel.actionItems.observe(viewLifecycleOwner) {
            val poiEndActionItems =
                it.filter { item -> item.type !is PoiEndActionType.ReservationAction }
            binding?.actionRecycler?.bind(poiEndActionItems, ActionListCallback)
            it.firstOrNull { item -> item.type is PoiEndActionType.ReservationAction }?.let { reservationItem ->
                binding?.reservationLayout?.bind(reservationItem, ReservationActionCallback)
            }
        }
        // The header is loaded only when the response has data and contentHost is not null.
        parentViewModel.beautyStyle.observe(viewLifecycleOwner) { beautyStyle ->
            beautyStyle.data?.also { beautyStyleResponse ->
                contentHost?.also { contentHost ->
                    viewModel.loadPoiEndHeader(contentHost, beautyStyleResponse.info.category)
                }
            }
        }
    }

    /** 写真タブへ */
    fun showPhotoTab() {
        parentViewModel.selectedTab.value = PoiEndTab.PHOTO
        // Switching to the photo tab also clears any pending reservation action.
        parentViewModel.reservationAction.value = null
    }

    override fun onResume() {
        super.onResume()
        // LogSubmit
        parentViewModel.customLogBuilder.send()
    }

    /**
     * Caps the photos shown before a more button is added.
     */
    companion object {
        // items要素数を10までとする
        private const val HEADER_PHOTO_ON_ITEM = 10
    }
}
