package jp.co.weltalin.android.maps.place.presentation.media.viewer

/** The viewer's media under the name the tab viewers use. */
typealias MediaViewerModel = jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel

/** The viewer's media under the name the menu viewers use. */
typealias OldMediaViewerModel = jp.co.weltalin.android.maps.place.presentation.media.viewer.model.MediaViewerModel
