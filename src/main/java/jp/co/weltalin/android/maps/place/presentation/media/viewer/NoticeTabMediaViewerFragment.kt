/*
 * Fragment arguments supply the media list that, with gId and startPosition, builds this viewer's
 * view model.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.fragment.app.viewModels
import ec.MediaViewerViewModel
import w9.FragmentArgumentProperty
import za.MediaItemList

internal class NoticeTabMediaViewerFragment : BaseMediaViewerFragment() {

    // region Delegates

    private val mediaViewerModelList: List<MediaViewerModel> by FragmentArgumentProperty(null)

    // endregion

    // region ViewModels

    override val viewerConfig: MediaViewerViewModel by viewModels {
        // Runs only when the view model is first created, so arguments must be set before then.
        MediaViewerViewModel.Factory(gId, startPosition, MediaItemList(mediaViewerModelList))
    }

    // endregion

    companion object
}
