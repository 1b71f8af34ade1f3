/*
 * Shows one style's detail screen: a swipeable image pager with a page counter above a scrolling
 * list of detail rows, or a single error row. The view model is built from gid and styleId, loads
 * on every resume, and emits loading, success or error states. Each emission rebuilds the whole
 * list, and success also refills the pager. Picking a stylist records the choice on the view
 * model's selector and replaces this screen with the designer detail screen.
 */
package jp.co.weltalin.android.maps.place.presentation.beauty.styleend

import a6.BackClickListener
import a6.PhotoClickListener
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import b6.dpToPx
import bb.BaseBindingFragment
import fb.DividerDecoration
import ib.StyleImageItem
import ib.StyleInfoItem
import ib.StyleNoticeItem
import ib.StyleOptionItem
import ib.StylistItemRow
import ib.StylistListItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.beauty.BeautyCategoryType
import jp.co.weltalin.android.maps.place.presentation.beauty.designerend.BeautyDesignerEndFragment
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import kotlin.math.min
import oa.ResourceError
import u5.ItemAdapter
import ta.StyleEndBinding
import v9.setVisible
import w9.FragmentArgumentIntProperty
import w9.FragmentArgumentProperty
import x6.StyleEndClickListener
import yb.SelectedDesigner
import za.ResourceState

internal class StyleEndFragment : BaseBindingFragment<StyleEndBinding>() {

    companion object {
        /**
         * newInstance must set gid and styleId before the fragment is created, because the view
         * model factory reads them on first access of viewModel, which happens in onCreate.
         */
        fun newInstance(gid: String, styleId: String, logData: PoiEndLogData?) =
            StyleEndFragment().also {
                it.gid = gid
                it.styleId = styleId
                it.logData = logData
            }
    }

    override val layoutId = R.layout.fragment_style_end

    private var gid by FragmentArgumentProperty<String?>(null)
    private var styleId by FragmentArgumentProperty<String?>(null)
    private var logData by FragmentArgumentIntProperty<PoiEndLogData?>(0)

    /**
     * pageAdapter feeds imagePager and mainAdapter feeds recyclerView; both get their whole item
     * list replaced through setItems rather than edited in place.
     */
    private val pageAdapter = ItemAdapter()
    private val mainAdapter = ItemAdapter()

    private val viewModel by viewModels<StyleEndViewModel> {
        StyleEndViewModel.Factory(gid, styleId)
    }

    /**
     * The min clamps a stale pager position to the count. Position 0 of 5 gives "1/5", position 5
     * of 3 gives "3/3", and zero images gives "0/0".
     */
    private fun formatPageIndicator(position: Int, count: Int): String =
        "${min(count, position + 1)}/$count"

    override fun bindViews(binding: ViewDataBinding) {
        binding as StyleEndBinding
        val context = binding.root.context

        binding.recyclerView.apply {
            adapter = mainAdapter
            // The item animator is removed so that replacing the full list on every emission shows
            // no change animations.
            itemAnimator = null
            addOnScrollListener(RecyclerScrollListener(this@StyleEndFragment))
            val sideMargin = dpToPx(16, context)
            val separatorHeight = dpToPx(1, context)
            val separatorColor = ContextCompat.getColor(context, R.color.yj_gray_20)
            addItemDecoration(DividerDecoration(sideMargin, separatorHeight, separatorColor))
        }

        binding.imagePager.apply {
            adapter = pageAdapter
            registerOnPageChangeCallback(PageChangeListener(this@StyleEndFragment, binding))
        }

        binding.ablAppBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(binding))
        binding.photoButton.setOnClickListener(PhotoClickListener(this@StyleEndFragment, 16))
        binding.actionButton.setOnClickListener(StyleEndClickListener(this@StyleEndFragment, 19))
        binding.includeLoading.backButton.setOnClickListener(BackClickListener(this@StyleEndFragment, 25))

        // Hand the fragment's page logger over to the view model's logger
        viewModel.selector.pageLogger = pageLogger
    }

    override fun observeViewModel() {
        // Every state ends in setItems, so loading shows an empty list behind the loading overlay,
        // success shows the detail rows and error shows only one error row.
        viewModel.styleDetail.observe(viewLifecycleOwner) {
            val items = mutableListOf<Any>()
            val styleDetail = it.getOrNull()
            // Rows are built in a fixed order: info, then option and notice when non-null, then
            // the in-charge stylist, then the other stylists. They reach the list only in the
            // Success branch.
            val detailRows = mutableListOf<Any>().also { detailRows ->
                if (styleDetail != null) {
                    detailRows.add(StyleInfoItem(styleDetail.info))
                    styleDetail.option?.let { detailRows.add(StyleOptionItem(it)) }
                    styleDetail.notice?.let { detailRows.add(StyleNoticeItem(it)) }
                    // This when is used as a value and has no else, so a new BeautyCategoryType
                    // value fails to compile here and at the second title lookup until both get a
                    // branch.
                    val staffTitleRes = when (styleDetail.category) {
                        BeautyCategoryType.HAIR -> R.string.beauty_stylist_incharge
                        BeautyCategoryType.NAIL -> R.string.beauty_staff_incharge
                    }
                    styleDetail.stylist?.let { stylist ->
                        val stylistItems = StylistItemRow(
                            titleRes = staffTitleRes,
                            stylist = stylist,
                            listener = NoticeLinkListener(this@StyleEndFragment)
                        )
                        detailRows.add(stylistItems)
                    }
                    // The row is skipped when the list is absent or has no items, yet the row
                    // still receives the wrapped stylistList rather than the unwrapped value.
                    styleDetail.stylistList.getOrNull()?.let { stylistList ->
                        if (stylistList.items.isNullOrEmpty()) return@let
                        val optionTitleRes = when (styleDetail.category) {
                            BeautyCategoryType.HAIR -> R.string.beauty_other_stylist_possible
                            BeautyCategoryType.NAIL -> R.string.beauty_staff_other_option
                        }
                        val listItem = StylistListItem(
                            styleId = styleId,
                            titleRes = optionTitleRes,
                            stylistList = styleDetail.stylistList,
                            listener = AdListener(this@StyleEndFragment),
                            selectListener = StylistSelectListener(viewModel)
                        )
                        detailRows.add(listItem)
                    }
                }
            }

            when (it) {
                is ResourceState.Loading -> {
                    // While loading, the overlay is shown and the app bar hidden; success shows
                    // the app bar again, while the error state does not change it.
                    binding?.includeLoading?.root?.visibility = View.VISIBLE
                    binding?.ablAppBarLayout?.setVisible(false)
                }
                is ResourceState.Success -> {
                    val success = it.data
                    // Each image item carries its index and the full image list for its click
                    // listener.
                    val images = success.images.mapIndexed { index, image ->
                        StyleImageItem(image, ImageClickListener(image, index, this, success.images))
                    }

                    pageAdapter.setItems(images)
                    binding?.let { binding ->
                        binding.ablAppBarLayout.setVisible(true)
                        binding.titleText.text = success.title
                        // The counter uses the pager's current position, so a reload after resume
                        // keeps the page the user was on, clamped if fewer images return.
                        val currentPosition = binding.imagePager.currentItem
                        binding.pageIndicator.text = formatPageIndicator(currentPosition, images.size)
                    }
                    items.addAll(detailRows)
                    binding?.includeLoading?.root?.visibility = View.GONE
                }
                is ResourceState.Error -> {
                    binding?.includeLoading?.root?.visibility = View.GONE

                    // A 404 HTTP response maps to unavailable and any other HTTP code to
                    // temporary. Network errors keep their own case, and every unlisted error type
                    // also becomes temporary.
                    val errorCase = when (val error = it.error) {
                        is ResourceError.Network -> ErrorCase.ErrorNetwork
                        is ResourceError.Http -> {
                            if (error.response.code() == 404) ErrorCase.ErrorUnavailable else ErrorCase.ErrorTemporary
                        }
                        is ResourceError.Unavailable -> ErrorCase.ErrorUnavailable
                        else -> ErrorCase.ErrorTemporary
                    }
                    items.add(ErrorItem(this, errorCase))
                }
            }

            mainAdapter.setItems(items)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.selector.apply {
            // These params are set before sendItemView, so the item-view log carries style_id and
            // conttype.
            logSender.params["style_id"] = styleId
            logSender.params["conttype"] = "style_dtl"
            // The item view is sent only when log data was passed in.
            logData?.let {
                logSender.sendItemView(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loading in onResume rather than onCreate also refreshes the screen each time the user
        // comes back to it.
        viewModel.load()
    }

    fun showDesignerEnd(targetStaffId: String, styleItem: SelectedDesigner) {
        // The selection is stored before navigating, and it is stored even when contentHost is
        // null and no navigation happens; gid in the bundle may be null.
        viewModel.selector.setSelected(styleItem)
        val fragment = BeautyDesignerEndFragment().also {
            it.arguments = bundleOf(
                "BUNDLE_KEY_STYLIST_ID" to targetStaffId,
                "BUNDLE_KEY_GID" to gid,
                "BUNDLE_KEY_LOG_DATA" to logData
            )
        }
        contentHost?.replaceFragment(fragment)
    }
}
