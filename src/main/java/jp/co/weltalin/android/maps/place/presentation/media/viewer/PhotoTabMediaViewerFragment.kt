/*
 * Shows a photo list in the media viewer by building a MediaViewerViewModel2 from fragment
 * arguments and exposing it as the viewer configuration.
 */
package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.fragment.app.viewModels
import delegate.FragmentArgumentProperty
import jp.co.weltalin.android.maps.place.domain.model.PoiEndImageCategory
import loader.EmptyLoader
import viewmodel.MediaViewerViewModel2

/**
 * 写真リスト用のメディアビューア。
 */
internal class PhotoTabMediaViewerFragment : BaseMediaViewerFragment() {

    private val category by FragmentArgumentProperty<PoiEndImageCategory?>(null)

    /**
     * Page size and offset key have no default, so both arguments must be set before the view
     * model is first created.
     */
    private val pageSize: Int by FragmentArgumentProperty<Int>(null)

    private val offsetKey: Int by FragmentArgumentProperty<Int>(null)

    override val viewerConfig: MediaViewerViewModel2 get() = viewModel

    /**
     * Built lazily on first access, so the arguments are read then; the loader is EmptyLoader(0)
     * plus paging parameters.
     */
    private val viewModel by viewModels<MediaViewerViewModel2> {
        MediaViewerViewModel2.Factory(
            gId,
            startPosition,
            EmptyLoader(0),
            MediaViewerViewModel2.Factory.Params.PagingParams(
                pageSize = pageSize,
                startOffsetKey = offsetKey,
                photoCategory = category,
            )
        )
    }

    companion object
}
