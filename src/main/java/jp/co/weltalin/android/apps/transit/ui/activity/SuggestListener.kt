/*
 * Connects the suggest text view's events to the input activity. Incoming suggestions and a
 * submitted search both switch to mode 0, run searchSuggestions with the current text and then log
 * the result. A submitted search passes null instead of items. A dismissal switches to mode 1,
 * hides the delete button and shows the voice button only when voice input is enabled; typing
 * non-empty text swaps the two buttons back.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import jp.co.weltalin.android.apps.transit.api.data.StationData
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.SuggestRunnable
import jp.co.weltalin.android.apps.transit.ui.view.custom.AutoCompleteSuggestTextView

class SuggestListener(
    private val suggestView: AutoCompleteSuggestTextView, private val inputActivity: InputActivity
) : AutoCompleteSuggestTextView.Listener {
    override fun onSuggestItems(items: ArrayList<*>, isL2: Boolean) {
        val query = suggestView.text.toString()
        inputActivity.switchMode(0)
        // The items are cast to ArrayList<StationData> without a check, so a list of any other
        // element type only fails where an element is later read.
        InputActivity.searchSuggestions(inputActivity, items as ArrayList<StationData>, isL2, query)
        InputActivity.sendSuggestResultLog(inputActivity, items, inputActivity.pageType)
    }

    override fun onSuggestShown() {
        val completedView = inputActivity.mBinding.suggestView
        // Posting to the main looper runs SuggestRunnable after the current callback returns, with
        // 2 passed through as-is.
        Handler(Looper.getMainLooper()).post(SuggestRunnable(completedView, 2))
    }

    override fun onSuggestDismissed() {
        inputActivity.switchMode(1)
        inputActivity.deleteButton?.visibility = View.GONE
        if (inputActivity.isVoiceInputEnabled()) {
            inputActivity.voiceButton?.visibility = View.VISIBLE
        }
    }

    override fun onSearchSubmitted(isL2: Boolean) {
        inputActivity.switchMode(0)
        InputActivity.searchSuggestions(
            inputActivity, null, isL2,
            suggestView.text.toString()
        )
        InputActivity.sendSuggestResultLog(inputActivity, null, inputActivity.pageType)
    }

    override fun onTextChanged(text: String?) {
        // Null or empty text leaves both buttons unchanged; they are restored only in
        // onSuggestDismissed.
        if (text != null && text != "") {
            inputActivity.deleteButton?.visibility = View.VISIBLE
            inputActivity.voiceButton?.visibility = View.GONE
        }
    }

}
