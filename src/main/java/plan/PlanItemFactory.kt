package plan

import android.content.Context
import com.xwray.groupie.Group
import commonitem.DividerItem
import commonitem.SectionHeaderItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCoursePlanResponse
import jp.co.weltalin.android.maps.place.domain.model.place.DataSourceType
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PlanSettingOpener
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PlanState
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewClickInterface
import jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview.PoiEndOverviewViewModel
import logentry.LogEntry
import logentry.LogPosition
import overviewlog.LogSection
import state.LoadState

/**
 * The overview tab's plan section: the bookable plans of the place's plan source (LOCO or the other, IKKYU),
 * under the day, time and number of people they were searched for. Each setting opens its picker through
 * [opener] with the request key of its source; a plan card and the source's search link open their page.
 */
class PlanItemFactory(
    private val context: Context,
    private val viewModel: PoiEndOverviewViewModel,
    private val clickInterface: PoiEndOverviewClickInterface,
    private val opener: PlanSettingOpener,
) {

    fun createItems(plan: PlanState): List<Group> {
        // No plan search for this place: no section.
        val plans = plan.plans ?: return emptyList()
        val items = ArrayList<Group>()
        items.add(DividerItem())
        items.add(SectionHeaderItem(R.string.poi_overview_plan_title, 19))
        when (plans) {
            is LoadState.Loading -> items.add(PlanLoadingItem())
            is LoadState.Failure -> items.add(PlanErrorItem { viewModel.loadCourseSections() })
            is LoadState.Success -> {
                val response = plans.value
                val isLoco = response.dataSource.uppercase() == DataSourceType.LOCO.name
                val prefix = if (isLoco) "LOCO_" else "IKKYU_"
                items.add(
                    PlanSettingItem(
                        dateText(plan.date),
                        timeText(plan.time),
                        plan.person?.let { context.getString(R.string.poi_overview_plan_member, it) }
                            ?: context.getString(R.string.poi_overview_plan_member_unset),
                        onDateClick = { opener.openDay("${prefix}PLAN_DAY_SETTING_REQUEST_KEY") },
                        onTimeClick = { opener.openList("${prefix}PLAN_TIME_SETTING_REQUEST_KEY", times(response)) },
                        onMemberClick = {
                            val key = if (isLoco) "LOCO_PLAN_MEMBER_SETTING_REQUEST_KEY" else "PLAN_MEMBER_SETTING_REQUEST_KEY"
                            opener.openList(key, members(response))
                        },
                    ),
                )
                if (response.items.isEmpty()) {
                    items.add(PlanEmptyItem())
                }
                response.items.forEach { card ->
                    val price = card.price?.let { context.getString(R.string.poi_overview_plan_price, it) } ?: ""
                    items.add(PlanCardItem(card, isLoco, price) { clickInterface.onUrlClick(card.url) })
                }
                val searchUrl = response.searchUrl
                if (!isLoco && searchUrl != null) {
                    items.add(PlanSearchItem { clickInterface.onUrlClick(searchUrl) })
                }
                // The shown cards are logged with the tab's view log: a LOCO place's as plans, the other's as hotels.
                val section = LogSection().apply {
                    response.items.forEachIndexed { index, card ->
                        this.items.add(LogEntry(if (isLoco) "plan" else "hotel", "card", listOf(LogPosition(index + 1, mapOf("plan_id" to card.id)))))
                    }
                }
                if (isLoco) viewModel.overviewLog.planLog = section else viewModel.overviewLog.hotelLog = section
            }
        }
        return items
    }

    /** "20240705" as "2024/07/05"; an unset day as the prompt. */
    private fun dateText(date: String): String =
        if (date.length == 8) "${date.substring(0, 4)}/${date.substring(4, 6)}/${date.substring(6)}"
        else context.getString(R.string.poi_overview_plan_date_unset)

    /** "1830" as "18:30"; an unset time as the prompt. */
    private fun timeText(time: String): String =
        if (time.length == 4) "${time.substring(0, 2)}:${time.substring(2)}"
        else context.getString(R.string.poi_overview_plan_time_unset)

    /** The times that can be chosen: every half hour from the source's first to its last time ("18:00" or "1800"). */
    private fun times(response: PlaceCoursePlanResponse): List<String> {
        val from = minutes(response.availableTimeFrom)
        val to = minutes(response.availableTimeTo)
        return (from..to step 30).map { "%02d:%02d".format(it / 60, it % 60) }
    }

    private fun minutes(time: String): Int {
        val digits = time.filter { it.isDigit() }.padStart(4, '0')
        return digits.substring(0, 2).toInt() * 60 + digits.substring(2, 4).toInt()
    }

    /** The numbers of people that can be chosen, from the source's least to its most. */
    private fun members(response: PlaceCoursePlanResponse): List<String> =
        (response.availableSeatMin..response.availableSeatMax).map { context.getString(R.string.poi_overview_plan_member, it) }
}
