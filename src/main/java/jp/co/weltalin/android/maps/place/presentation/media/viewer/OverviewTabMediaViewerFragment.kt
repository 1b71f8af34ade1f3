/*
 * Media viewer fragment like the notice tab's, with properties that write the start position and
 * media list into its state; set them before viewerConfig is first read, since the view model's
 * factory runs only once.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import ec.MediaViewerViewModel
import w9.FragmentArgumentProperty
import za.MediaItemList

internal class OverviewTabMediaViewerFragment : BaseMediaViewerFragment() {

    // region Delegates

    private val mediaViewerModelList: List<MediaViewerModel> by FragmentArgumentProperty(null)

    // endregion

    // region The overview tab's arguments

    var initialPosition: Int
        get() = startPosition
        set(value) {
            startPosition = value
        }

    /** Kept in the argument [mediaViewerModelList] reads. */
    var mediaList: List<*>?
        get() = mediaViewerModelList
        set(value) {
            // Reuses an existing bundle so other arguments are kept.
            arguments = (arguments ?: bundleOf()).apply {
                // Elements that are not Parcelable are silently dropped; a null list stores null
                // under the key.
                putParcelableArrayList("mediaViewerModelList", value?.let { ArrayList(it.filterIsInstance<Parcelable>()) })
            }
        }

    // endregion

    // region ViewModels

    override val viewerConfig: MediaViewerViewModel by viewModels {
        MediaViewerViewModel.Factory(gId, startPosition, MediaItemList(mediaViewerModelList))
    }

    // endregion

    companion object
}
