/*
 * Builds the photo viewer opened from the end of a menu and feeds its view model from values
 * stored on the fragment. newInstance sets the ID, start position, media list and log data, then
 * hands the fragment to the content host. The view model factory reads those values only when
 * viewerConfig is first used, so they must be set before then.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.fragment.app.viewModels
import viewmodel.MediaViewerViewModel2
import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerLogData
import navigation.ContentHost
import delegate.FragmentArgumentProperty
import model.MediaItemList

/**
 * dp メニュー末尾の投稿写真ビューア
 */
class MenuEndMediaViewerFragment: BaseMediaViewerFragment() {

    private var mediaViewerModelList: List<OldMediaViewerModel>? by FragmentArgumentProperty(null)

    private val viewModel: MediaViewerViewModel2 by viewModels {
        MediaViewerViewModel2.Factory(
            gId2,
            startPosition2,
            MediaItemList(mediaViewerModelList)
        )
    }

    override val viewerConfig: MediaViewerViewModel2 get() = viewModel

    companion object {
        /**
         * [MenuEndMediaViewerFragment]を生成する。
         */
        fun newInstance(
            fragmentContentHost: ContentHost?,
            gId: String,
            startPosition: Int,
            mediaViewerModelList: ArrayList<OldMediaViewerModel>?,
            mediaViewerLogData: MediaViewerLogData
        ) {
            // Returns nothing; with a null host the fragment is built but not attached.
            MenuEndMediaViewerFragment().also {
                it.gId2 = gId
                it.startPosition2 = startPosition
                it.mediaViewerModelList = mediaViewerModelList
                it.mediaViewerLogData = mediaViewerLogData
            }.also { fragmentContentHost?.attach(it) }
        }
    }
}
