package jp.co.weltalin.android.apps.transit.ui.fragment.spot

/** The train poll's main-thread step under the name LocationTrainPollTask uses for type 1. */
typealias ModeRunnable = jp.co.weltalin.android.apps.transit.util.LocationTrainRunnable
