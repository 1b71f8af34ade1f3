package jp.co.weltalin.android.maps.place.presentation.media.viewer

/** The place id under the name the menu viewers set it by. */
var BaseMediaViewerFragment.gId2: String?
    get() = gId
    set(value) {
        gId = value
    }

/** The start page under the name the menu viewers set it by. */
var BaseMediaViewerFragment.startPosition2: Int
    get() = startPosition
    set(value) {
        startPosition = value
    }
