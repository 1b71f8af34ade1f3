/*
 * Scrolls the suggestion list to the first row of a chosen section. The section type is mapped to
 * an index that depends on bus support and page type. The SectionAdapter then gives that section's
 * start position, which is shifted by the list's header views. A ScrollToPositionTask posted to
 * the list runs the scroll from its message queue instead of immediately.
 */
package ui.input.suggest

import app.transit.list.SectionAdapter
import app.weather.ui.ScrollToPositionTask
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.adapter.InputSuggestListAdapter
import jp.co.weltalin.android.apps.transit.ui.view.input.InputSuggestView

internal class SectionScrollListener(
    private val suggestView: InputSuggestView,
    private val isBusEnabled: Boolean,
    private val pageType: InputActivity.PageType,
) : (InputSuggestListAdapter.SectionType) -> Unit {
    override fun invoke(type: InputSuggestListAdapter.SectionType) {
        val sectionIndex = type.getIndex(isBusEnabled, pageType)
        val sectionList = with(suggestView) { binding.sectionList }
        // The cast throws if the list's adapter is not a SectionAdapter.
        val adapter = sectionList.adapter as SectionAdapter
        val position = adapter.getSectionStart(sectionIndex) + 1
        // The +1 and -1 cancel out. For example, section start 10 with 2 headers gives 10 + 1 + 2
        // - 1 = 12.
        ScrollToPositionTask(
            sectionList,
            (position + sectionList.headerViewsCount) - 1,
            0,
        ).also(sectionList::post)
    }
}
