package jp.co.weltalin.android.maps.place.presentation.media.viewer.pager.page

import jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel

/** Media from an outside source (shown with its source's name); such media can't be reported. */
val MediaViewerModel.isExternal: Boolean
    get() = dataSource != null
