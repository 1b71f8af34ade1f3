/*
 * Photo viewer for the menu tab, built like the menu-end viewer: its view model is created lazily,
 * on first viewerConfig use, from the ID, start position and media list held on the fragment.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.fragment.app.viewModels
import viewmodel.MediaViewerViewModel2
import model.MediaItemList
import delegate.FragmentArgumentProperty

/**
 * メニュータブの投稿写真ビューア
 */
class MenuTabMediaViewerFragment : BaseMediaViewerFragment() {

    private var mediaViewerModelList: List<OldMediaViewerModel>? by FragmentArgumentProperty(null)

    private val viewModel: MediaViewerViewModel2 by viewModels {
        MediaViewerViewModel2.Factory(
            gId2,
            startPosition2,
            MediaItemList(mediaViewerModelList)
        )
    }

    override val viewerConfig: MediaViewerViewModel2 get() = viewModel

    companion object
}
