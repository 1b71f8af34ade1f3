package loader

import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel

/** The media a viewer shows, as its opener handed them in; entries that are no media are left out. */
open class MediaItemList(list: List<*>?) {
    val items: List<MediaViewerModel> = list.orEmpty().filterIsInstance<MediaViewerModel>()
}

/** A viewer source with no media handed in (the photo tab's viewer pages from [offset]). */
class EmptyLoader(val offset: Int) : MediaItemList(null)
