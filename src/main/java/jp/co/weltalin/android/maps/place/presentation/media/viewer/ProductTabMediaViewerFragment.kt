/*
 * Shows a given list of media models in the viewer by wrapping the fragment argument in
 * MediaItemList for MediaViewerViewModel2.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.fragment.app.viewModels
import delegate.FragmentArgumentProperty
import loader.MediaItemList
import viewmodel.MediaViewerViewModel2

/**
 * Pick up写真用のメディアビューア。
 */

internal class ProductTabMediaViewerFragment : BaseMediaViewerFragment() {

    /**
     * Null when the argument is absent; MediaItemList receives it as is.
     */
    private val mediaViewerModelList: List<MediaViewerModel>? by FragmentArgumentProperty<List<MediaViewerModel>?>(null)

    override val viewerConfig: MediaViewerViewModel2 get() = viewModel

    private val viewModel by viewModels<MediaViewerViewModel2> {
        MediaViewerViewModel2.Factory(
            gId,
            startPosition,
            MediaItemList(mediaViewerModelList)
        )
    }

    companion object
}
