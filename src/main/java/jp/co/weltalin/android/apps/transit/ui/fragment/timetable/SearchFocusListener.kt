package jp.co.weltalin.android.apps.transit.ui.fragment.timetable

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.databinding.SearchBinding

/**
 * バス停名の入力欄からフォーカスが外れたらソフトキーボードを閉じる。
 */
internal class SearchFocusListener(
    private val binding: SearchBinding,
    private val fragment: ArrivalBusStopListFragment
) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            val manager = fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            manager?.hideSoftInputFromWindow(binding.searchView.windowToken, 0)
        }
    }
}
