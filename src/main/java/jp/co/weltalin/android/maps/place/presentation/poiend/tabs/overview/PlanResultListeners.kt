package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import jp.co.weltalin.android.maps.place.common.widget.rollabledialog.RollableTextResult
import state.LoadState

/** The overview view model, which the tab [fragment] shares with its parent. */
private fun overviewViewModel(fragment: Fragment): PoiEndOverviewViewModel =
    ViewModelProvider(fragment.requireParentFragment())[PoiEndOverviewViewModel::class.java]

/** The plan search's day picked in the calendar under [key]: the plans are searched again for it. */
class PlanDayResultListener(val key: String, private val fragment: Fragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        @Suppress("DEPRECATION")
        val date = bundle.getSerializable("CALENDAR_PICKER_SELECTION_RESULT") as? Date ?: return
        val viewModel = overviewViewModel(fragment)
        val plan = viewModel.overviewState.value?.planState ?: return
        viewModel.updatePlan(plan.copy(date = SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(date)))
    }
}

/** The plan search's time picked under [key] ("18:30"): the plans are searched again for it ("1830"). */
class PlanTimeResultListener(val key: String, private val fragment: Fragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        @Suppress("DEPRECATION")
        val result = bundle.getParcelable<RollableTextResult>(PlanSettingOpener.RESULT) ?: return
        val viewModel = overviewViewModel(fragment)
        val plan = viewModel.overviewState.value?.planState ?: return
        viewModel.updatePlan(plan.copy(time = result.display.replace(":", "")))
    }
}

/**
 * The plan search's number of people picked under [key]: the list ran from the plans' least number, so the
 * pick's index counts from there. Without loaded plans there was no list, and nothing changes.
 */
class PlanMemberResultListener(val key: String, private val fragment: Fragment) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        @Suppress("DEPRECATION")
        val result = bundle.getParcelable<RollableTextResult>(PlanSettingOpener.RESULT) ?: return
        val viewModel = overviewViewModel(fragment)
        val plan = viewModel.overviewState.value?.planState ?: return
        val plans = plan.plans as? LoadState.Success ?: return
        viewModel.updatePlan(plan.copy(person = plans.value.availableSeatMin + result.index))
    }
}
