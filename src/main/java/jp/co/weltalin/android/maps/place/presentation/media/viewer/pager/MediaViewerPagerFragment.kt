/*
 * Shows a swipeable viewer of photo and video pages, driven by view models scoped to the parent
 * fragment. When the media list grows, the new entries are appended to the adapter, which turns
 * each entry into a photo or video page fragment. Error events and swipe commands from the view
 * models are turned into a warning snackbar, page moves or a swipe lock. bindContent must run
 * before startObserving, because the list observer uses the lateinit snackbar delegate.
 * startObserving also gives pagerViewModel a way to look up the model for a page index, then asks
 * it to load from 0.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import base.BaseBindingFragment
import databinding.MediaViewerPagerBinding
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.common.widget.PlaceSnackBar
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
import jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page.MediaPageFragment
import logging.Logger
import photo.PhotoPageFragment
import swipe.PageSwipeState
import video.VideoPageFragment
import viewmodel.MediaViewerViewModel
import viewmodel.MediaViewerViewModel2
import viewmodel.PageViewModel

/**
 * ViewPager を持ち個々の Fragment を管理する
 * 主に、ViewModel 経由の状態制御や、個々の Page Fragment とのデータ受け渡しを行う
 */
class MediaViewerPagerFragment : BaseBindingFragment<MediaViewerPagerBinding>() {
    override val layoutId = R.layout.fragment_media_viewer_pager

    /**
     * MediaViewerViewModel2
     *
     * Fragment View自体の共通的な ViewModel
     *（親 Fragment のスコープの ViewModel を取得）
     */
    private val pagerViewModel by viewModels<MediaViewerViewModel2>({ requireParentFragment() })

    /**
     * MediaViewerViewModel
     *
     * 各ページに共通した表示状態を制御するための ViewModel
     */
    private val viewerViewModel by viewModels<MediaViewerViewModel>({ requireParentFragment() })

    /**
     * PageViewModel
     *
     * 各ページをまたいで共通して共有するデータ保持のための ViewModel
     */
    private val pageViewModel by viewModels<PageViewModel>({ requireParentFragment() })
    /**
     * Kept as a field so that onDestroyView can unregister the same callback instance that
     * bindContent registered.
     */
    private lateinit var pageChangeCallback: PagerPageChangeCallback
    private lateinit var warningSnackBarDelegate: MediaViewerSnackBarDelegate

    /**
     * A new adapter is built for each view, so its items start empty and are filled by the
     * mediaList observer.
     */
    override fun bindContent(binding: MediaViewerPagerBinding) {
        val adapter = MediaPagerAdapter(this)

        binding.viewPager.adapter = adapter
        pageChangeCallback = PagerPageChangeCallback(
            PageSelectedListener(this),
            PageScrollListener(binding, this)
        )
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)

        // SnackBar のベースとなる View をセット
        warningSnackBarDelegate = MediaViewerSnackBarDelegate(
            context = requireContext(),
            lifecycle = lifecycle,
            containerView = binding.viewPager,
            currentIndex = pagerViewModel.currentIndex()
        )
    }

    override fun startObserving() {
        pagerViewModel.mediaList.observe(viewLifecycleOwner, Observer { list ->
            pagerAdapter()?.apply {
                // Treats the emitted list as the old items plus entries appended at the end; e.g.
                // 3 held items and a list of 5 give startIndex 3 and addCount 2, so positions 3
                // and 4 are announced as inserted.
                val startIndex = items.size
                val addCount = list.size - items.size
                items = list
                Logger.log(this@MediaViewerPagerFragment, "set data: current($startIndex) + new($addCount) data size = ${items.size}")
                notifyItemRangeInserted(startIndex, addCount)
            }
            // 先頭ページのままなら、保留中のインデックス（なければ初期インデックス）へ移動する
            binding?.viewPager?.let { pager ->
                if (pager.currentItem == 0) {
                    // A pending index of -1 means none is pending, so initialIndex is used; e.g.
                    // pending -1 and initialIndex 4 jump straight to page 4 with no smooth scroll.
                    pager.setCurrentItem(if (pagerViewModel.pendingIndex() != -1) pagerViewModel.pendingIndex() else pagerViewModel.initialIndex, false)
                }
            }
            // After every list update the delegate gets the view model's current index as the last
            // index.
            warningSnackBarDelegate.setLastIndex(pagerViewModel.currentIndex())
        })

        pagerViewModel.errorEvent.observe(viewLifecycleOwner, Observer {
            // エラーが発生したときにいま見ているページがエラーによって最後のページであれば、エラーを知らせる
            binding?.viewPager?.let {
                // The snackbar appears only if the visible page equals
                // pagerViewModel.currentIndex(); on any other page the error event is ignored.
                if (it.currentItem == pagerViewModel.currentIndex()) {
                    PlaceSnackBar.Factory.create(requireContext(), lifecycle).apply {
                        snackBar.iconRes = R.drawable.nv_place_riff_icon_alert_warning
                        snackBar.message = context.getString(R.string.media_viewer_error_next)
                        snackBar.show()
                    }
                }
            }
        })

        viewerViewModel.pageSwipeState.observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                PageSwipeState.PreviousPage -> binding?.viewPager?.let { pager ->
                    if (pager.currentItem > 0) {
                        pager.setCurrentItem(pager.currentItem - 1)
                    }
                }
                PageSwipeState.NextPage -> binding?.viewPager?.let { pager ->
                    if (pager.currentItem < pagerViewModel.currentIndex()) {
                        pager.setCurrentItem(pager.currentItem + 1)
                    }
                }
                PageSwipeState.LockSwipe -> binding?.viewPager?.let {
                    it.isUserInputEnabled = false
                }
                PageSwipeState.UnlockSwipe -> binding?.viewPager?.let {
                    it.isUserInputEnabled = true
                }
            }
        })


        // ページ番号から表示中のモデルを引くための関数をセット
        pagerViewModel.setPageLookup { index ->
            pagerAdapter()?.items?.getOrNull(index)
        }

        // 初回のページ表示
        pagerViewModel.load(0)
    }

    /**
     * Null when the binding is gone or the adapter is not a MediaPagerAdapter, so every caller
     * goes through safe calls.
     */
    private fun pagerAdapter() = binding?.viewPager?.adapter as? MediaPagerAdapter

    override fun onDestroyView() {
        // Unregisters while the binding is still available, before super tears the view down.
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    inner class MediaPagerAdapter(fragment: MediaViewerPagerFragment) : FragmentStateAdapter(fragment) {
        var items: List<MediaViewerModel> = ArrayList()

        override fun getItemCount() = items.size

        /**
         * items[position] throws if the position is past the list, so the adapter relies on
         * notifications that match items.
         */
        override fun createFragment(position: Int): Fragment =
            when (val model = items[position]) {
                is MediaViewerModel.Photo -> {
                    PhotoPageFragment().apply {
                        mediaViewerModel = model
                    }
                }
                is MediaViewerModel.Video -> {
                    VideoPageFragment().apply {
                        mediaViewerModel = model
                    }
                }
            }.apply {
                // Each page gets its adapter position, whichever media type the page is.
                this.myPagePosition = position
            }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
