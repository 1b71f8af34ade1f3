package plan

import androidx.databinding.ViewDataBinding
import binding.ViewItemPoiEndOverviewPlanEmptyBinding
import binding.ViewItemPoiEndOverviewPlanErrorBinding
import binding.ViewItemPoiEndOverviewPlanIkkyuCardBinding
import binding.ViewItemPoiEndOverviewPlanIkkyuSearchBinding
import binding.ViewItemPoiEndOverviewPlanLocoCardBinding
import binding.ViewItemPoiEndOverviewPlanSettingBinding
import item.ViewBindingItem
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCoursePlanResponse

/** The plan section while its plans load. */
class PlanLoadingItem : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_plan_loading
}

/** The plans failed to load: the message and a retry button ([onRetry]). */
class PlanErrorItem(private val onRetry: () -> Unit) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_plan_error

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as ViewItemPoiEndOverviewPlanErrorBinding
        b.textView.setText(R.string.poi_overview_plan_error)
        b.retryButton.setText(R.string.poi_overview_retry)
        b.retryButton.setOnClickListener { onRetry() }
    }
}

/** The day, time and number of people the plans are searched for; a tap on one opens its picker. */
class PlanSettingItem(
    private val date: String,
    private val time: String,
    private val member: String,
    private val onDateClick: () -> Unit,
    private val onTimeClick: () -> Unit,
    private val onMemberClick: () -> Unit,
) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_plan_setting

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        val b = binding as ViewItemPoiEndOverviewPlanSettingBinding
        b.planDateText.text = date
        b.planDateText.setOnClickListener { onDateClick() }
        b.planTimeText.text = time
        b.planTimeText.setOnClickListener { onTimeClick() }
        b.planMemberText.text = member
        b.planMemberText.setOnClickListener { onMemberClick() }
    }
}

/** No plan matches the settings. */
class PlanEmptyItem : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_plan_empty

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as ViewItemPoiEndOverviewPlanEmptyBinding).textView.setText(R.string.poi_overview_plan_empty)
    }
}

/** A plan: its name and [price], in the card of its source (LOCO or IKKYU); a tap opens it ([onClick]). */
class PlanCardItem(
    private val card: PlaceCoursePlanResponse.PlanCard,
    private val isLoco: Boolean,
    private val price: String,
    private val onClick: () -> Unit,
) : ViewBindingItem() {
    override val layoutRes: Int
        get() = if (isLoco) R.layout.view_item_poi_end_overview_plan_loco_card else R.layout.view_item_poi_end_overview_plan_ikkyu_card

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        if (binding is ViewItemPoiEndOverviewPlanLocoCardBinding) {
            binding.planNameText.text = card.name
            binding.planPriceText.text = price
        } else if (binding is ViewItemPoiEndOverviewPlanIkkyuCardBinding) {
            binding.planNameText.text = card.name
            binding.planPriceText.text = price
        }
        binding.root.setOnClickListener { onClick() }
    }
}

/** The IKKYU source's link to search more of its plans ([onClick]). */
class PlanSearchItem(private val onClick: () -> Unit) : ViewBindingItem() {
    override val layoutRes: Int get() = R.layout.view_item_poi_end_overview_plan_ikkyu_search

    override fun bind(binding: ViewDataBinding, position: Int) {
        super.bind(binding, position)
        (binding as ViewItemPoiEndOverviewPlanIkkyuSearchBinding).textView.setText(R.string.poi_overview_plan_search)
        binding.root.setOnClickListener { onClick() }
    }
}
