package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.fragment.app.viewModels
import ec.MediaViewerViewModel
import w9.FragmentArgumentProperty
import za.MediaItemList

internal class OverviewTabMediaViewerFragment : BaseMediaViewerFragment() {

    // region Delegates

    private val mediaViewerModelList: List<MediaViewerModel> by FragmentArgumentProperty(null)

    // endregion

    // region ViewModels

    override val viewerConfig: MediaViewerViewModel by viewModels {
        // This is only invoked on first creation, so a ViewModel retained across configuration
        // changes keeps its original media list.
        MediaViewerViewModel.Factory(gId, startPosition, MediaItemList(mediaViewerModelList))
    }

    // endregion

    companion object
}
