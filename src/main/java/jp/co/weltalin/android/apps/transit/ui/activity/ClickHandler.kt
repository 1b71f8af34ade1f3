/*
 * Routes a click to one of three actions chosen by clickType, casting target to the type that
 * action needs. With 0 it clears the InputActivity's text and station. With 1 it copies a
 * SearchResultDetailFragment's search condition into a new HomeTabFragment and posts it. Any other
 * value applies the TimeTableDetailFragment's pending timetable selection. The caller must pair
 * each clickType with a target of the matching type, or the cast throws ClassCastException.
 */
package jp.co.weltalin.android.apps.transit.ui.activity

import android.view.View
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.timetable.TimeTableDetailFragment
import app.banner.BaseFragment

class ClickHandler(
    private val target: Any,
    private val clickType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val inputActivity = target as InputActivity
                // The text and station are cleared before switchMode(1), so the mode switch runs
                // with the input already empty.
                inputActivity.inputText = ""
                inputActivity.station = null
                inputActivity.switchMode(1)
                val deleteButton = inputActivity.deleteButton
                if (deleteButton != null) {
                    deleteButton.visibility = View.GONE
                }

                // The voice button is shown again only when voice input is enabled; otherwise its
                // visibility is left as it was.
                if (inputActivity.isVoiceInputEnabled()) {
                    val voiceButton = inputActivity.voiceButton
                    if (voiceButton != null) {
                        voiceButton.visibility = View.VISIBLE
                    }
                }
            }
            1 -> {
                val searchResultDetailFragment = target as SearchResultDetailFragment
                // The !! throws NullPointerException if the fragment has no conditionData.
                val searchCondition = searchResultDetailFragment.conditionData!!
                // The next three changes go to the result of clone() rather than the fragment's
                // own conditionData.
                val conditionData = searchCondition.clone()
                conditionData.disableAfterFinalSrch()
                conditionData.resetBillingParam()
                conditionData.variation = false
                val clientCondition = searchResultDetailFragment.clientSearchCondition
                val fragment: HomeTabFragment
                if (clientCondition == null) {
                    fragment = HomeTabFragment.newInstance(conditionData)
                } else {
                    // The client condition is cloned and its memo, route memo and specify-search
                    // flags are cleared. Its string form is then stored under KEY_CLIENT_COND in
                    // the new fragment's arguments, which the !! requires newInstance to have set.
                    val condition = clientCondition.clone()
                    condition.isMemo = false
                    condition.isRouteMemo = false
                    condition.isSpecifySearch = false
                    fragment = HomeTabFragment.newInstance(conditionData)
                    fragment.arguments!!.putString("KEY_CLIENT_COND", condition.toString())
                }

                BaseFragment.postCategoryEvent(fragment)
            }
            else -> {
                val timeTableDetailFragment = target as TimeTableDetailFragment
                timeTableDetailFragment.isUserSelected = true
                val pendingIndex = timeTableDetailFragment.pendingIndex
                // A pendingIndex of -1 means nothing is pending, so the timetable is loaded from
                // index 0. Otherwise the stored timetableData is shown at the pending index.
                if (pendingIndex == -1) {
                    timeTableDetailFragment.loadTimetable(0, null, true)
                } else {
                    timeTableDetailFragment.currentIndex = pendingIndex
                    timeTableDetailFragment.showTimetable(
                        timeTableDetailFragment.timetableData,
                        pendingIndex
                    )
                }

                // The pending index and localCondition are reset after either branch, so a later
                // click does not apply the same selection again. updateView runs last so it sees
                // the reset state.
                timeTableDetailFragment.pendingIndex = -1
                timeTableDetailFragment.localCondition = null
                timeTableDetailFragment.updateView()
            }
        }
    }
}
