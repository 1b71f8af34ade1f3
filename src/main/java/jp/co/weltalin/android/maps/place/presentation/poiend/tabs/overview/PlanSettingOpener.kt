package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import android.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.maps.place.common.widget.calendar.CalendarPickerDialog
import jp.co.weltalin.android.maps.place.common.widget.rollabledialog.RollableTextResult

/**
 * Opens the plan rows' pickers over the overview tab ([fragment]): the day in the calendar picker, a time or a
 * number of people in a list. The pick comes back as a fragment result under the row's request key, which the
 * tab's plan result listeners receive.
 */
class PlanSettingOpener(private val fragment: Fragment) {

    fun openDay(requestKey: String) {
        CalendarPickerDialog().apply { arguments = bundleOf("requestKey" to requestKey) }
            .show(fragment.childFragmentManager, requestKey)
    }

    /** The pick is a [RollableTextResult] (its index in [entries] and its text) under [RESULT]. */
    fun openList(requestKey: String, entries: List<String>) {
        AlertDialog.Builder(fragment.requireContext())
            .setItems(entries.toTypedArray()) { _, which ->
                fragment.parentFragmentManager.setFragmentResult(requestKey, bundleOf(RESULT to RollableTextResult(which, entries[which])))
            }
            .show()
    }

    companion object {
        const val RESULT = "ROLLABLE_LIST_SELECTION_RESULT"
    }
}
