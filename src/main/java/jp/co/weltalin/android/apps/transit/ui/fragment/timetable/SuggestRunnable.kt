package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.widget.AutoCompleteTextView

/**
 * Posted once the suggestions are shown (type 2): shows the drop-down again after the layout pass,
 * so that it is anchored to the view where the screen's switch left it.
 */
class SuggestRunnable(private val view: AutoCompleteTextView, private val type: Int) : Runnable {
    override fun run() {
        view.showDropDown()
    }
}
