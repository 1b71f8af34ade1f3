/*
 * Hosts a full-screen image and video viewer. bindView wires the buttons to the fragment-scoped
 * media view model and the activity-scoped shared view model, builds a new bottom-sheet delegate
 * and places the pager fragment in the child container. observeViewModels then turns the media
 * view model's output into UI: actions become navigation, dialogs, report links, host calls or
 * page commands, while the view-state, page and progress streams update the binding. Every
 * observer is tied to viewLifecycleOwner, but the bottom-sheet delegate observes the fragment
 * lifecycle and is detached in onDestroy or when a new view replaces it.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import android.net.Uri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import base.BaseBindingFragment
import databinding.MediaViewerBinding
import dialog.BottomDialogRequest
import event.Action
import event.PageCommand
import event.PageSwipeState
import event.ProgressState
import event.ViewState
import event.ViewerCommand
import config.HostConfig
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.presentation.bridge.HostType
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerLogData
import jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.MediaViewerPagerFragment
import navigation.closeFragment
import navigation.requestDialog
import ui.setVisible
import util.DateFormatType
import util.FragmentArgumentProperty
import util.toDateText
import viewmodel.MediaViewerViewModel
import viewmodel.MediaViewerViewModel2
import viewmodel.PageViewModel
import viewmodel.SharedViewerViewModel

/**
 * 画像・動画ビューワー
 */
abstract class BaseMediaViewerFragment : BaseBindingFragment<MediaViewerBinding>() {

    override val layoutId = R.layout.fragment_media_viewer_base

    /**
     * Each subclass supplies this. It is bound to the layout, and its mediaAt is used to find the
     * media at the shown page when a report is requested.
     */
    abstract val viewerConfig: MediaViewerViewModel2

    var gId by FragmentArgumentProperty<String?>(null)
    var startPosition by FragmentArgumentProperty<Int>(0)
    var mediaViewerLogData by FragmentArgumentProperty<MediaViewerLogData?>(null)

    /**
     * True for every host type except Transit. HostConfig is read each time the property is
     * accessed.
     */
    override val isNotTransit: Boolean get() = HostConfig.hostType != HostType.Transit

    val mediaViewModel by viewModels<MediaViewerViewModel>()
    /**
     * The factory reads gId and mediaViewerLogData only when this view model is first created, so
     * both arguments must be set before its first access.
     */
    val viewerViewModel by viewModels<PageViewModel>(
        factoryProducer = { PageViewModel.Factory(gId, mediaViewerLogData) },
    )
    /**
     * Scoped to the activity, so the close, menu, next and sound clicks reach the same instance
     * that other fragments of that activity get.
     */
    private val sharedViewModel by activityViewModels<SharedViewerViewModel>()

    /**
     * Null until the first bindView, and replaced on every new view.
     */
    var bottomSheetDelegate: MediaViewerBottomSheetDelegate? = null

    override fun bindView(binding: MediaViewerBinding) {

        activity?.apply {
            // The callback is registered against viewLifecycleOwner, so it goes away with the
            // view, and a recreated view adds a new one.
            onBackPressedDispatcher?.addCallback(viewLifecycleOwner, AdListener(this@BaseMediaViewerFragment))
        }

        // Each view needs its own delegate, as its result listener is bound to viewLifecycleOwner.
        // The one from an earlier view leaves the fragment lifecycle first.
        bottomSheetDelegate?.also(lifecycle::removeObserver)
        bottomSheetDelegate = MediaViewerBottomSheetDelegate(
            this,
            VideoAdStore(this),
            NoticeClickListener(this),
            CouponViewModel(this),
            NoticeLinkListener(this),
        )

        // Hands the fragment's logger to the click logger before any action observer can call
        // logClick.
        viewerViewModel.clickLogger.logger = logger
        binding.setConfig(viewerConfig)
        binding.setViewModel(mediaViewModel)
        binding.setSharedViewModel(sharedViewModel)

        binding.btnClose.setOnClickListener {
            sharedViewModel.onCloseClick()
        }

        binding.btnMenu.setOnClickListener {
            sharedViewModel.onMenuClick()
        }

        binding.btnPrev.setOnClickListener {
            mediaViewModel.onPrevClick()
        }

        binding.btnNext.setOnClickListener {
            sharedViewModel.onNextClick()
        }

        binding.btnSound.setOnClickListener {
            sharedViewModel.onSoundClick()
        }

        // The tag falls back to an empty string when the class has no canonical name. Adding the
        // transaction to the child back stack means that popping that stack reverses the pager
        // placement.
        childFragmentManager.beginTransaction()
            .replace(
                R.id.PagingFragmentContainer,
                MediaViewerPagerFragment(),
                MediaViewerPagerFragment::class.java.canonicalName ?: ""
            )
            .addToBackStack(MediaViewerPagerFragment::class.java.canonicalName ?: "")
            .commit()
    }

    override fun observeViewModels() {
        lifecycle.apply {
            // The delegate observes the fragment lifecycle, not the view lifecycle. It is removed
            // when a recreated view replaces it in bindView, or in onDestroy.
            bottomSheetDelegate?.also(::addObserver)
        }

        mediaViewModel.action.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    Action.Close -> {
                        closeFragment()
                    }
                    Action.ShowNotice -> {
                        bottomSheetDelegate?.run {
                            // The first show offers the report and help items, and later shows
                            // offer help only. For example, firstShow false gives a one-item list.
                            val dialogItems = if (firstShow) {
                                listOf(reportItem, helpItem)
                            } else {
                                listOf(helpItem)
                            }

                            BottomDialogRequest.newInstance(
                                "media_viewer_bottom_sheet_request",
                                "",
                                dialogItems,
                                null,
                            ).also { request ->
                                fragment.requestDialog(request)
                            }

                            // Passes the same firstShow flag that chose the items, so the delegate
                            // knows which list was shown.
                            onSheetStateChanged(firstShow)
                        }
                    }
                    is Action.RequestReport -> {
                        // 表示中の写真またはクチコミの通報フォームを開く
                        val index = viewBinding?.let { binding -> binding.pageNumber - 1 } ?: 0
                        // pageNumber counts from 1, so page 3 maps to index 2. With no binding,
                        // index 0 is used. Nothing opens when mediaAt, the model or its id is
                        // null.
                        viewerConfig.mediaAt?.invoke(index)?.let { model ->
                            model.id?.also {
                                // A review id, when present, takes precedence over the photo id.
                                // The form then gets that id with type review; otherwise it gets
                                // model.id with type photo. Both cases build the follow-up link
                                // from gId.
                                val (id, type, nextId) = model.kuchikomiId?.let { kuchikomiId ->
                                    Triple(
                                        kuchikomiId,
                                        "review",
                                        "https://places.example/place/g-${this.gId}/review/${kuchikomiId}"
                                    )
                                } ?: Triple(
                                    it,
                                    "photo",
                                    "https://places.example/place/g-${this.gId}/photo?photoId=$it"
                                )
                                // The three values are added as query parameters, which
                                // Uri.Builder encodes.
                                val url = Uri.parse("https://places.example/report/form")
                                    .buildUpon()
                                    .appendQueryParameter("id", id)
                                    .appendQueryParameter("type", type)
                                    .appendQueryParameter("url", nextId)
                                    .toString()

                                hostBridge?.openUrl(url)
                            }
                        }
                    }
                    Action.TouchBlank -> {
                        hostBridge?.onBlankTouched()
                    }
                    Action.PreviousPage -> {
                        mediaViewModel.sendCommand(PageSwipeState.PreviousPage)
                    }
                    Action.NextPage -> {
                        mediaViewModel.sendCommand(PageSwipeState.NextPage)
                    }
                    is Action.ShowMemberLogin -> {
                        mediaViewModel.sendCommand(ViewerCommand.ShowMemberLogin(it.url))
                    }
                    is Action.OpenProfile -> {
                        mediaViewModel.sendCommand(it.command)
                    }
                    is Action.OpenCoupon -> {
                        hostBridge?.openUrl(it.url)
                    }
                    is Action.GestureMedia -> {
                        mediaViewModel.sendCommand(ViewerCommand.GestureMedia(it.isSwipe))
                    }
                    else -> Unit
                }

                // Runs after the when block for every action, including those that fall to else,
                // so each action's click data is logged.
                viewerViewModel.clickLogger.logClick(it.clickData)
            }
        )

        mediaViewModel.viewState.observe(
            viewLifecycleOwner,
            Observer {
                // Updates that arrive while no view binding exists are dropped.
                val binding = viewBinding ?: return@Observer

                when (it) {
                    is ViewState.CommonVisibility -> binding.lCommon.setVisible(it.isVisible)
                    is ViewState.PrevButtonVisibility -> binding.gBtnPrev.setVisible(it.isVisible)
                    is ViewState.NextButtonVisibility -> binding.gBtnNext.setVisible(it.isVisible)
                    is ViewState.VideoVisibility -> binding.lVideo.setVisible(it.isVisible)
                    is ViewState.MenuEnabled -> binding.btnMenu.isEnabled = it.isEnabled
                    is ViewState.SoundButtonVisibility -> binding.btnSound.setVisible(it.isVisible)
                }
            }
        )

        mediaViewModel.pageCommand.observe(
            viewLifecycleOwner,
            Observer {
                when (it) {
                    is PageCommand.PageResumed -> {
                        val binding = viewBinding ?: return@Observer

                        binding.setItem(it.item)

                        // A null date gives an empty date text rather than a formatted one.
                        binding.setDateText(
                            it.date?.let { d ->
                                d.toDateText(DateFormatType.DEFAULT)
                            } ?: ""
                        )
                        binding.setInfo(it.info)
                        // A new listener is set each time a page is resumed.
                        binding.setListener(PageResumedListener(this))
                    }

                    is PageCommand.FirstShowChanged -> {
                        // Stored on the delegate so that the next ShowNotice picks its item list
                        // from it. The value is ignored while no delegate exists.
                        bottomSheetDelegate?.firstShow = it.firstShow
                    }
                }
            }
        )

        mediaViewModel.progress.observe(
            viewLifecycleOwner,
            Observer {
                val binding = viewBinding ?: return@Observer

                val pb = binding.progressBar

                when (it) {
                    is ProgressState.Start -> {
                        // Both duration and position are converted to Int. A duration of 15000
                        // sets max to 15000, and each Progress then moves the bar within that
                        // range, starting from 0.
                        pb.max = it.duration.toInt()
                        pb.progress = 0
                    }
                    is ProgressState.Progress -> {
                        pb.progress = it.position.toInt()
                    }
                }
            }
        )
    }

    override fun onDestroy() {
        // Detaches the delegate from the fragment lifecycle it was added to in observeViewModels,
        // before the base teardown runs.
        bottomSheetDelegate?.also(lifecycle::removeObserver)

        super.onDestroy()
    }
}
