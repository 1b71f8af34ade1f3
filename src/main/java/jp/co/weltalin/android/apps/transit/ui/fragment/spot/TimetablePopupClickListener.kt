package jp.co.weltalin.android.apps.transit.ui.fragment.spot

/** The timetable popup's tap under the name HeaderRunnable gives it. */
typealias TimetablePopupClickListener = FadeOutClickListener
