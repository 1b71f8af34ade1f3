/*
 * Supplies the base media viewer with a MediaViewerViewModel built from gId, startPosition and a
 * media list stored as a fragment argument, handing it over through viewerConfig.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.fragment.app.viewModels
import ec.MediaViewerViewModel
import w9.FragmentArgumentProperty
import za.MediaItemList

class ReviewTabMediaViewerFragment : BaseMediaViewerFragment() {
    companion object {}

    private val mediaViewerModelList: List<Any>? by FragmentArgumentProperty<List<Any>?>(null)

    /**
     * The factory runs only on the first read of viewerConfig; later reads return the same
     * fragment-scoped view model.
     */
    private val viewModelLazy: MediaViewerViewModel by viewModels {
        val factory = MediaViewerViewModel.Factory(gId, startPosition, MediaItemList(mediaViewerModelList))
        factory
    }

    override val viewerConfig: MediaViewerViewModel get() = viewModelLazy
}
