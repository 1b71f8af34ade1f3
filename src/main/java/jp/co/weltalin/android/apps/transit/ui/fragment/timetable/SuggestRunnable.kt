package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import jp.co.weltalin.android.apps.transit.ui.view.input.InputSuggestView

/**
 * Posted once the suggestions are shown (type 2): after the layout pass, brings the new candidate
 * list back to its first row.
 */
class SuggestRunnable(private val view: InputSuggestView, private val type: Int) : Runnable {
    override fun run() {
        view.binding.sectionList.setSelection(0)
    }
}
