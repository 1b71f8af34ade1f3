/*
 * Builds the MediaViewerViewModel that the base viewer reads through viewerConfig, combining gId,
 * startPosition and the media list kept in the fragment's arguments.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.fragment.app.viewModels
import ec.MediaViewerViewModel
import w9.FragmentArgumentProperty
import za.MediaItemList

class StyleEndMediaViewerFragment : BaseMediaViewerFragment() {
    companion object {}

    private val mediaViewerModelList: List<Any>? by FragmentArgumentProperty<List<Any>?>(null)

    /**
     * viewModels creates the view model lazily, so this factory runs once, on the first access,
     * and its result is reused afterwards.
     */
    private val viewModelLazy: MediaViewerViewModel by viewModels {
        val factory = MediaViewerViewModel.Factory(gId, startPosition, MediaItemList(mediaViewerModelList))
        factory
    }

    override val viewerConfig: MediaViewerViewModel get() = viewModelLazy
}
