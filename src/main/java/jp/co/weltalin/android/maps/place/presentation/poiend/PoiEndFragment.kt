/*
 * Shows the detail screen for one place: a collapsing photo header, a tabbed pager and a row of
 * footer action buttons, all driven by LiveData on PoiEndViewModel. bindViews must run before
 * observeViewModel, because it creates the footer adapter and hands the view model its bridge and
 * log sender. The observers then react to the load state, rebuild the tabs and raise dialogs or
 * progress. User actions arrive as PoiEndActionType values on viewModel.actions, and
 * handleActionClick sends them to the host bridge, system intents or dialogs. Arguments from
 * newInstance are read in onCreate (log data) and on the first tab list (the opening event).
 */
package jp.co.weltalin.android.maps.place.presentation.poiend

import adapter.FooterActionButtonsAdapter
import alert.PoiEndMessageDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.compose.ui.graphics.colorspace.n_2
import androidx.compose.ui.graphics.colorspace.o_2
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.analytics.j0_2
import androidx.media3.exoplayer.analytics.l_2
import api.PlaceApiError
import base.BaseBindingFragment
import com.google.android.material.tabs.TabLayoutMediator
import common.logDebug
import common.progressDialog
import config.HostConfig
import databinding.FragmentPoiendBinding
import databinding.PoiEndErrorBinding
import ext.dpToPx
import ext.onHeaderCollapsed
import ext.showDialogFragment
import footer.FooterActionButtonItem
import intent.callPhone
import intent.isValidContext
import intent.openUri
import intent.shareText
import jp.co.weltalin.android.apps.transit.DialogCancelListener
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.domain.model.PoiEndActionType
import jp.co.weltalin.android.maps.place.domain.model.place.DataSourceType
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.bridge.ServerMode
import jp.co.weltalin.android.maps.place.presentation.bridge.model.PoiData
import jp.co.weltalin.android.maps.place.presentation.common.errorcase.ErrorCase
import jp.co.weltalin.android.maps.place.presentation.poiend.dialog.EtcMessageDialog
import jp.co.weltalin.android.maps.place.presentation.poiend.dialog.GeneralPoiReservationDialog
import jp.co.weltalin.android.maps.place.presentation.poiend.log.model.PoiEndLogData
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.PlacePoiEndEvent
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.menu.MenuTabTag
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.OverviewContent
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.OverviewViewModel
import listener.HostClickListener
import listener.ViewClickListener
import log.PoiEndLogCache
import pager.PoiEndPagerAdapter
import state.LoadState

/**
 * The layout id can be overridden through the constructor, and layoutId() returns it to the base
 * class.
 */
class PoiEndFragment(override val layoutResId: Int = R.layout.fragment_poiend) :
    BaseBindingFragment<FragmentPoiendBinding>() {

    /**
     * Created lazily on first access, and eventViewModel reads it, so touching eventViewModel also
     * creates this one.
     */
    val viewModel: PoiEndViewModel by lazy { getPoiEndViewModel() }

    private val overviewViewModel: OverviewViewModel by viewModels()

    /**
     * Stays null until aspectCardDataList first emits, so the video list and tab selection
     * observers do nothing before then.
     */
    var pagerAdapter: PoiEndPagerAdapter? = null

    /**
     * Assigned in bindViews, and the footerActions observer uses it without a check, so bindViews
     * must run first.
     */
    lateinit var footerActionButtonsAdapter: FooterActionButtonsAdapter

    /**
     * Set on each successful load: the photo header dimension when the place has photos, otherwise
     * 60 dp converted to pixels.
     */
    var headerHeight = 0

    /**
     * Kept so that each new tab list can detach the previous mediator before a new one is attached
     * to the same TabLayout and pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Kept so the previous listener can be removed before a new one is added; otherwise every tab
     * list emission would stack another listener.
     */
    private var tabSelectedListener: PoiEndTabSelectedListener? = null

    private val eventViewModel: PoiEndEventViewModel by lazy {
        getPoiEndEventViewModel(this, viewModel.placeSelectTabEvent)
    }

    override fun isHostYMap(): Boolean = HostConfig.hostType == HostType.YMap

    override fun layoutId(): Int? = layoutResId

    override fun bindViews(binding: FragmentPoiendBinding) = binding.run {
        // The view model gets the bridge and log sender here, before any observer can trigger
        // actions that use them.
        vm = viewModel.apply {
            bridge = this@PoiEndFragment.bridge
            logHelper.logASender = this@PoiEndFragment.logASender
        }

        val appBarLayoutListener = HeaderOffsetChangedListener(this@PoiEndFragment, binding)
        poiEndAppbar.addOnOffsetChangedListener(appBarLayoutListener)

        footerActionButtonsAdapter = FooterActionButtonsAdapter()
        poiEndFooterButtonList.adapter = footerActionButtonsAdapter

        // Starts in the no-photo style, and the placeData observer switches it once the load
        // result is known.
        updateBackButton(false)

        // Only outside production: a debug label with server mode, host type and GID is shown, and
        // view model debug messages appear as toasts.
        if (HostConfig.serverMode != ServerMode.Production) {
            val debugInfoStr = buildString {
                append("ServerMode : ").append(HostConfig.serverMode)
                append("\nHost Type : ").append(HostConfig.hostType)
                // The GID comes from the arguments that newInstance sets, and it falls back to an
                // empty string when absent.
                append("\nGID : ").append(arguments?.getString("BUNDLE_KEY_GID") ?: "")
                append("\nBuildTime : 2024/07/05 17:33:17 +09:00\nGit hash : 621b05378")
            }
            this@PoiEndFragment.binding?.debugInfo?.let { debugInfo ->
                debugInfo.visibility = View.VISIBLE
                debugInfo.text = debugInfoStr
                debugInfo.setOnClickListener(ViewClickListener(debugInfo, 22))
                debugInfo.setOnLongClickListener(DebugInfoLongClickListener(this@PoiEndFragment, debugInfoStr))
            }
            // launchWhenStarted suspends collection while the fragment is below STARTED, so toasts
            // are not shown in the background.
            this@PoiEndFragment.lifecycleScope.launchWhenStarted {
                viewModel.debugMessage.collect { message ->
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        poiEndLoading.closeButton.setOnClickListener(HostClickListener(this@PoiEndFragment, 20))
    }

    override fun observeViewModel() {
        viewModel.isHeaderCollapsed.observe(viewLifecycleOwner) {
            onHeaderCollapsed(this)
        }

        // On every state the error view is hidden if it was inflated, the loading overlay shows
        // only for Loading, and the photo button layout stays hidden unless the state is Success.
        viewModel.placeData.observe(viewLifecycleOwner) { state ->
            if (binding?.errorViewStub?.isInflated == true) {
                binding?.errorViewStub?.root?.isVisible = false
            }
            binding?.poiEndLoading?.root?.isVisible = state is LoadState.Loading
            binding?.poiEndBtnPhotoLayout?.isVisible = false

            when (state) {
                is LoadState.Success -> {
                    binding?.poiEndBtnPhotoLayout?.isVisible = true
                    val hasPhotos = state.value.photos.isNotEmpty()
                    // 写真ヘッダの高さを変更
                    headerHeight = if (hasPhotos) {
                        resources.getDimension(R.dimen.poiend_header_photo_height).toInt()
                    } else {
                        dpToPx(60, requireContext())
                    }
                    updateBackButton(hasPhotos)
                }

                is LoadState.Failure -> {
                    logDebug(viewModel, "getPoiEndInfo error -> $state")
                    val error = state.error
                    // Network errors map to ErrorNetwork, and Empty or an HTTP 404 maps to
                    // ErrorUnavailable. Anything else, such as an HTTP 500, maps to
                    // ErrorTemporary.
                    when {
                        error is PlaceApiError.Network -> showError(ErrorCase.ErrorNetwork)
                        error is PlaceApiError.Empty ||
                            (error is PlaceApiError.Http && error.response.code() == 404) ->
                            showError(ErrorCase.ErrorUnavailable)

                        else -> showError(ErrorCase.ErrorTemporary)
                    }
                }

                else -> Unit
            }
        }

        // Each emission builds a fresh adapter and tab mediator rather than updating the old ones.
        viewModel.aspectCardDataList.observe(viewLifecycleOwner) { list ->
            binding?.let { binding ->
                pagerAdapter = PoiEndPagerAdapter(this).apply {
                    poiEndPhotoTab = list
                }
                val pager = binding.poiEndPager
                // Swiping is turned off, so pages change only through the tabs or setCurrentItem.
                pager.isUserInputEnabled = false
                pager.adapter = pagerAdapter
                val tabs = binding.poiEndTabs
                tabLayoutMediator?.detach()
                tabLayoutMediator = TabLayoutMediator(tabs, pager, l_2(5, this, binding)).also { it.attach() }
                tabSelectedListener?.let { tabs.removeOnTabSelectedListener(it) }
                tabSelectedListener = PoiEndTabSelectedListener(this, binding).also { tabs.addOnTabSelectedListener(it) }
                // Official places keep the full collapsing height, while others subtract the
                // header height; with values of 100 and 40, for example, the minimum becomes 60.
                binding.poiEndCollapsingToolbar.minimumHeight =
                    resources.getDimension(R.dimen.poiend_header_collapsing_height).toInt() - (if (!viewModel.isOfficial) {
                        resources.getDimension(R.dimen.poiend_header_height).toInt()
                    } else {
                        0
                    })
            }

            // The opening event is removed from the arguments before it is produced, so later
            // emissions of the list do not replay it.
            arguments?.getParcelable<PlacePoiEndEvent>("BUNDLE_KEY_POI_END_EVENT")?.let { event ->
                arguments?.remove("BUNDLE_KEY_POI_END_EVENT")
                eventViewModel.produce(event)
            }
        }

        // Replaces the tab list of the current adapter; it is ignored until the first aspect card
        // list has created one.
        viewModel.videoDataList.observe(viewLifecycleOwner) { list ->
            pagerAdapter?.poiEndPhotoTab = list
        }

        viewModel.footerActions.observe(viewLifecycleOwner) { list ->
            val footerItems = list.map { actionWithVisibility ->
                FooterActionButtonItem(actionWithVisibility.action, actionWithVisibility.isDisabled)
            }
            footerActionButtonsAdapter.submitItems(footerItems)
        }

        // Jumps without animation to the first page whose tab matches; when no page matches,
        // indexOfFirst returns -1 and nothing happens.
        viewModel.placeSelectTabEvent.observe(viewLifecycleOwner) { poiEndTab ->
            pagerAdapter?.let { adapter ->
                val index = adapter.poiEndPhotoTab.indexOfFirst { it.tab == poiEndTab }
                if (index != -1) {
                    binding?.poiEndPager?.setCurrentItem(index, false)
                }
            }
        }

        // Every action, including ones posted by clickTabFragmentReservationLayout, is handled by
        // handleActionClick.
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            handleActionClick(action)
        }

        viewModel.showCertificationActionsDialogEvent.observe(viewLifecycleOwner) { data ->
            val dialog = PoiEndMessageDialog()
            dialog.title = data.title
            dialog.message = data.message
            dialog.listener = data.listener
            showDialogFragment(this, dialog)
        }

        viewModel.showReportDialogEvent.observe(viewLifecycleOwner) { data ->
            val dialog = EtcMessageDialog()
            dialog.message = data.message
            dialog.etcMessage = data.etcMessage
            dialog.listener = data.listener
            showDialogFragment(this, dialog)
        }

        // The toast waits until the fragment is at least STARTED.
        viewModel.showShareActionsEvent.observe(viewLifecycleOwner) { message ->
            lifecycleScope.launchWhenStarted {
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }

        // Collapses the app bar so that the content below the header comes into view.
        viewModel.requestScrollToPhoto.observe(viewLifecycleOwner) {
            binding?.poiEndAppbar?.setExpanded(false)
        }

        viewModel.requestLoginEvent.observe(viewLifecycleOwner) { action ->
            logDebug(this, "runActionWithRequestLogin()")
            bridge?.requestLogin(viewLifecycleOwner, j0_2(3, this, action))
        }

        // Showing creates a new dialog only when none is already showing; hiding dismisses it only
        // while its context is valid, but always clears the reference.
        viewModel.showProgress.observe(viewLifecycleOwner) { show ->
            if (show) {
                val context = requireContext()
                if (isValidContext(context)) {
                    if (progressDialog?.isShowing != true) {
                        val dialog = Dialog(context)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog.setContentView(R.layout.dialog_yj_progress)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setCancelable(false)
                        // A listener is set, but with setCancelable(false) the back key cannot
                        // cancel the dialog.
                        dialog.setOnCancelListener(DialogCancelListener(null, 8))
                        dialog.show()
                        progressDialog = dialog
                    }
                }
            } else {
                if (progressDialog?.isShowing == true) {
                    if (isValidContext(progressDialog?.context)) {
                        progressDialog?.dismiss()
                    }
                }
                progressDialog = null
            }
        }

        overviewViewModel.transportedStation.observe(
            viewLifecycleOwner,
            object : Observer<OverviewContent> {
                override fun onChanged(value: OverviewContent) {
                    val isTransported = when (val stationData = value.stationData) {
                        is LoadState.Success -> stationData.value.dataSource.let {
                            it != DataSourceType._UNKNOWN && it != DataSourceType.NONE
                        }

                        is LoadState.Failure -> false
                        else -> null
                    }
                    // Stop observing once the station data has settled
                    isTransported?.let {
                        overviewViewModel.transportedStation.removeObserver(this)
                    }
                }
            }
        )
    }

    /**
     * Returns quietly when there is no binding. The stub is inflated only on first use, and later
     * calls reuse the same view and just update the error case and retry listener.
     */
    private fun showError(errorCase: ErrorCase) {
        val errorViewStub = binding?.errorViewStub ?: return
        if (!errorViewStub.isInflated) {
            errorViewStub.viewStub?.inflate()
        }
        (errorViewStub.binding as? PoiEndErrorBinding)?.let { errorBinding ->
            errorBinding.errorCase = errorCase
            errorBinding.retryListener = ErrorRetryListener(this)
        }
        errorViewStub.root.visibility = View.VISIBLE
    }

    /**
     * Called only from the actions observer; types that are not listed are ignored.
     */
    private fun handleActionClick(type: PoiEndActionType) {
        logDebug(this, "handleActionClick - $type")
        when (type) {
            is PoiEndActionType.FindRouteAction -> {
                logDebug(this, "request openRoute -> gid:${type.gId}, name:${type.name}, location:${type.location}")
                bridge?.openRoute(PoiData(type.gId, type.name, type.location))
            }

            is PoiEndActionType.KeepAction -> {
                // Does nothing while the favorite state is still null. Otherwise it toggles: a
                // kept place is removed and an unkept one is added.
                viewModel.isFavorite.value?.let { isKept ->
                    val poiData = type.poiData
                    if (isKept) {
                        logDebug(this, "request removeKeep -> gId:${poiData.gId}")
                        bridge?.removeKeep(poiData, n_2(this))
                    } else {
                        logDebug(this, "request addKeep -> gId:${poiData.gId}")
                        bridge?.addKeep(poiData, o_2(this))
                    }
                }
            }

            is PoiEndActionType.LaunchAction -> {
                // Runs the action's block against this fragment once it is at least STARTED.
                lifecycleScope.launchWhenStarted {
                    type.block(this@PoiEndFragment)
                }
            }

            is PoiEndActionType.OfficialSiteAction -> {
                context?.let { openUri(it, Uri.parse(type.url)) }
            }

            is PoiEndActionType.PhoneAction -> {
                context?.let { callPhone(it, type.tel) }
            }

            is PoiEndActionType.ReservationAction -> {
                // The reservation dialog needs both a reservable action and loaded reservation
                // details; if either is missing, the menu tab's Course section is opened through
                // an event instead.
                val reservation = viewModel.poiDetail.value?.reservation
                if (type.isReservable && reservation != null) {
                    val dialog = GeneralPoiReservationDialog()
                    dialog.reservationInfo = reservation
                    showDialogFragment(this, dialog)
                } else {
                    eventViewModel.produce(PlacePoiEndEvent.Menu(MenuTabTag.Course))
                }
            }

            is PoiEndActionType.ShareAction -> {
                // Builds the share text line by line: the name, then the category, plus a review
                // count joined by a middle dot when there are reviews. Address and phone lines
                // follow only when they are not blank, and the URL is always last. For example,
                // "Cafe A", "Coffee", 3 reviews, a blank address and a phone number give four
                // lines.
                val activity = requireActivity()
                val shareData = type.shareContent
                val text = buildString {
                    append(shareData.name)
                    append(System.lineSeparator())
                    if (!shareData.category.isBlank()) {
                        append(shareData.category)
                    }
                    if (shareData.reviewCount > 0) {
                        append(" \u30fb ")
                        append(context?.getString(R.string.poi_share_review_counts, shareData.reviewCount) ?: "")
                    }
                    if (!shareData.address.isBlank()) {
                        append(System.lineSeparator())
                        append(context?.getString(R.string.poi_info_address_full))
                        append(" : " + shareData.address)
                    }
                    if (!shareData.phoneNumber.isBlank()) {
                        append(System.lineSeparator())
                        append(context?.getString(R.string.poi_info_phone_number))
                        append(" : " + shareData.phoneNumber)
                    }
                    append(System.lineSeparator()).append(shareData.url)
                }
                shareText(activity, text)
            }

            is PoiEndActionType.SelectPoiAction -> {
                // Passes the selected place to the view model instead of the bridge.
                viewModel.selectPoi(PoiData(type.gId, type.name, type.location))
            }

            else -> Unit
        }
    }

    /** The header's reservation link: runs the place's reservation action. */
    fun clickTabFragmentReservationLayout() {
        // Posts to viewModel.actions rather than calling handleActionClick directly, so the action
        // goes through the same observer; it does nothing while reservationAction has no value.
        viewModel.reservationAction.value?.let { viewModel.actions.value = it }
    }

    /**
     * With photos, it uses a back icon on a drawn background over the image; without photos, the
     * theme's selectableItemBackground is resolved and used with the title back icon.
     */
    private fun updateBackButton(hasPhotos: Boolean) {
        binding?.poiEndBtnBack?.let { button ->
            if (hasPhotos) {
                button.setBackgroundResource(R.drawable.nv_place_back_bg)
                button.setImageResource(R.drawable.nv_place_riff_icon_navigation_navigate_previous_outline_white)
            } else {
                val resolvedAttr = TypedValue()
                // resolveAttribute with resolveRefs = true fills resourceId with the drawable that
                // the attribute points to.
                button.context.theme.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    resolvedAttr,
                    true
                )
                button.setBackgroundResource(resolvedAttr.resourceId)
                button.setImageResource(R.drawable.nv_place_riff_icon_title_back)
            }
        }
    }

    /**
     * The log data from the arguments is given to the log helper and its repository before any
     * view exists, so the first events are logged with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            bundle.getParcelable<PoiEndLogData>("BUNDLE_KEY_LOG_DATA")?.let {
                viewModel.logHelper.apply {
                    logData = it
                    logRepository.updateLogData(it)
                }
            }
        }
    }

    /**
     * Clears the shared log cache so a later screen does not pick up this place's log state.
     */
    override fun onDestroy() {
        PoiEndLogCache.current = null
        PoiEndLogCache.isFromNetView = false
        super.onDestroy()
    }

    /**
     * Tells the host each time the screen resumes. Reviews are refreshed only once per request,
     * because the flag is reset before refreshReviews runs.
     */
    override fun onResume() {
        super.onResume()
        bridge?.onPoiEndResumed(viewModel.poiEndInfo)
        viewModel.apply {
            if (shouldRefreshReviews) {
                shouldRefreshReviews = false
                refreshReviews()
            }
            // Further resume work is queued through the view model's post instead of being run
            // here directly.
            post(PoiEndResumeTask(this))
        }
    }

    companion object {
        /**
         * Packs the GID, the opening event and the log data into the arguments; the GID and log
         * data may be null, and the event is always present.
         */
        fun newInstance(
            gid: String?,
            placePoiEndEvent: PlacePoiEndEvent,
            logData: PoiEndLogData?
        ): PoiEndFragment {
            val fragment = PoiEndFragment()
            fragment.arguments = bundleOf(
                "BUNDLE_KEY_GID" to gid,
                "BUNDLE_KEY_POI_END_EVENT" to placePoiEndEvent,
                "BUNDLE_KEY_LOG_DATA" to logData
            )
            return fragment
        }
    }
}
