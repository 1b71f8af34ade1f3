package jp.co.weltalin.android.maps.place.presentation.media.viewer

import androidx.core.os.bundleOf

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

/** The start page under the name the overview tab sets it by. */
internal var OverviewTabMediaViewerFragment.initialPosition: Int
    get() = startPosition
    set(value) {
        startPosition = value
    }

/** The overview tab's media, kept in the argument the viewer reads them from ("mediaViewerModelList"). */
internal var OverviewTabMediaViewerFragment.mediaList: ArrayList<*>?
    @Suppress("DEPRECATION")
    get() = arguments?.get("mediaViewerModelList") as ArrayList<*>?
    set(value) {
        arguments = (arguments ?: bundleOf()).apply { putAll(bundleOf("mediaViewerModelList" to value)) }
    }
