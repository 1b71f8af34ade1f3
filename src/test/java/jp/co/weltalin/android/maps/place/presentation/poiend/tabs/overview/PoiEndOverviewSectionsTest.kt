package jp.co.weltalin.android.maps.place.presentation.poiend.tabs.overview

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import infoitem.InfoItemFactory
import java.lang.reflect.Proxy
import java.util.GregorianCalendar
import jp.co.weltalin.android.apps.transit.LocalApiServer
import jp.co.weltalin.android.maps.place.common.widget.calendar.CalendarPickerDialog
import jp.co.weltalin.android.maps.place.data.repository.place.response.Coupon
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCouponResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceCoursePlanResponse
import jp.co.weltalin.android.maps.place.data.repository.place.response.PlaceRecommendPlaceResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import plan.PlanItemFactory
import state.LoadState
import topics.TopicsItemFactory

/**
 * The overview tab's plan, coupon and nearby-place sections as their factories build them from the tab's state:
 * the rows they show, the pickers the plan settings open and what a pick changes, and what a tap asks of the tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PoiEndOverviewSectionsTest {

    /** The place server, for the calendar's holidays. */
    @get:Rule
    val api = LocalApiServer("place.api.server")

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** The screen (parent) and its overview page (child), which share the overview view model. */
    private val parent = Fragment()
    private val page = Fragment()
    private val viewModel: PoiEndOverviewViewModel

    /** The taps the sections asked of the tab, by the click interface's method names. */
    private val clicks = ArrayList<String>()
    private val clickInterface = Proxy.newProxyInstance(
        javaClass.classLoader,
        arrayOf(PoiEndOverviewClickInterface::class.java),
    ) { _, method, args -> clicks.add(listOf(method.name, *(args ?: emptyArray())).joinToString(" ")); null } as PoiEndOverviewClickInterface

    init {
        activity.supportFragmentManager.beginTransaction().add(parent, "screen").commitNow()
        parent.childFragmentManager.beginTransaction().add(page, "overview").commitNow()
        viewModel = ViewModelProvider(parent)[PoiEndOverviewViewModel::class.java]
        // The tab's plan listeners, as the tab registers them.
        for (key in listOf("LOCO_PLAN_DAY_SETTING_REQUEST_KEY", "IKKYU_PLAN_DAY_SETTING_REQUEST_KEY")) {
            page.setFragmentResultListener(key, PlanDayResultListener(key, page))
        }
        for (key in listOf("LOCO_PLAN_TIME_SETTING_REQUEST_KEY", "IKKYU_PLAN_TIME_SETTING_REQUEST_KEY")) {
            page.setFragmentResultListener(key, PlanTimeResultListener(key, page))
        }
        for (key in listOf("LOCO_PLAN_MEMBER_SETTING_REQUEST_KEY", "PLAN_MEMBER_SETTING_REQUEST_KEY")) {
            page.setFragmentResultListener(key, PlanMemberResultListener(key, page))
        }
    }

    /** Shows [groups] in a list on the screen; the texts shown, and the list. */
    private fun show(groups: List<Group>): RecyclerView {
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = GroupieAdapter().apply { update(groups) }
        activity.setContentView(list)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tap(list: RecyclerView, text: String) {
        fun find(view: View): TextView? = when (view) {
            is TextView -> view.takeIf { it.text.toString() == text }
            is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        val found = find(list)!!
        // A row without its own tap on the text takes it on the row's root.
        if (!found.hasOnClickListeners()) (found.parent as View).performClick() else found.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun plans(source: String) = PlaceCoursePlanResponse(
        dataSource = source, searchUrl = "https://plans.example/search", availableSeatMax = 4, availableSeatMin = 2,
        availableTimeFrom = "18:00", availableTimeTo = "19:00",
        items = listOf(PlaceCoursePlanResponse.PlanCard(id = "P1", cp = source, name = "Dinner course", url = "https://plans.example/P1", price = 5000)),
        totalCount = 1,
    )

    private fun showPlans(source: String): RecyclerView {
        val plan = PlanState(plans = LoadState.Success(plans(source)))
        viewModel.overviewState.value = PoiEndOverviewState(planState = plan)
        return show(PlanItemFactory(activity, viewModel, clickInterface, PlanSettingOpener(page)).createItems(plan))
    }

    private fun pick(index: Int): List<String> {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val entries = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        shadowOf(dialog).clickOnItem(index)
        shadowOf(Looper.getMainLooper()).idle()
        return entries
    }

    @Test
    fun planTimeListRunsEveryHalfHourAndThePickedTimeIsSearched() {
        val list = showPlans("loco")
        assertTrue("Dinner course" in texts(list))
        tap(list, "Choose a time")
        assertEquals(listOf("18:00", "18:30", "19:00"), pick(1))
        assertEquals("1830", viewModel.overviewState.value!!.planState.time)
    }

    @Test
    fun planDayOpensTheCalendarUnderItsSourcesKeyAndThePickedDayIsSearched() {
        tap(showPlans("loco"), "Choose a day")
        val calendar = page.childFragmentManager.fragments.single() as CalendarPickerDialog
        assertEquals("LOCO_PLAN_DAY_SETTING_REQUEST_KEY", calendar.requireArguments().getString("requestKey"))
        // The calendar's answer, as its send button posts it.
        page.parentFragmentManager.setFragmentResult(
            "LOCO_PLAN_DAY_SETTING_REQUEST_KEY",
            bundleOf("CALENDAR_PICKER_SELECTION_RESULT" to GregorianCalendar(2024, 6, 5).time),
        )
        assertEquals("20240705", viewModel.overviewState.value!!.planState.date)
    }

    @Test
    fun planPeopleCountFromTheLeastTheSourceTakesAndComeBackUnderItsKey() {
        val list = showPlans("ikyu")
        tap(list, "Choose people")
        assertEquals(listOf("2 people", "3 people", "4 people"), pick(1))
        assertEquals(3, viewModel.overviewState.value!!.planState.person)
        // The other source's plans link to its search; a card opens its plan.
        tap(show(PlanItemFactory(activity, viewModel, clickInterface, PlanSettingOpener(page)).createItems(
            PlanState(plans = LoadState.Success(plans("ikyu"))))), "Search more plans")
        assertEquals(listOf("onUrlClick https://plans.example/search"), clicks)
    }

    private fun coupons(count: Int) = PlaceCouponResponse(
        List(count) { Coupon("C$it", "PayPay", "Shop $it", Coupon.CouponTitle("${it + 1}0% off", null, null, null, null), null, null, null, "https://coupon.example/C$it") },
        count,
    )

    @Test
    fun couponsShowTheFirstThreeAndLinkToTheCouponTabWhenThereAreMore() {
        val factory = InfoItemFactory(viewModel, viewModel.impressionLog, clickInterface)
        val three = texts(show(factory.createItems(InfoItemsState(coupons = LoadState.Success(coupons(3))))))
        assertTrue("30% off" in three && "See all coupons" !in three)
        val list = show(factory.createItems(InfoItemsState(coupons = LoadState.Success(coupons(5)))))
        val five = texts(list)
        assertTrue("Coupons (5)" in five && "30% off" in five && "40% off" !in five)
        tap(list, "See all coupons")
        tap(list, "10% off")
        assertEquals(listOf("onCouponTabClick", "onUrlClick https://coupon.example/C0"), clicks)
    }

    @Test
    fun nearbyPlacesOpenTheirScreenAndAFailedAnswerShowsNothing() {
        val factory = TopicsItemFactory(activity, viewModel, viewModel.impressionLog, clickInterface)
        assertEquals(emptyList<Group>(), factory.createItems(LoadState.Failure(RuntimeException())))
        val places = PlaceRecommendPlaceResponse(
            "place", 1,
            listOf(PlaceRecommendPlaceResponse.Item(null, "Cafe Two", "Cafe", "Station A", null, 3.5, null, "G2")),
        )
        val list = show(factory.createItems(LoadState.Success(places)))
        assertTrue(listOf("Cafe Two", "Station A", "3.5").all { it in texts(list) })
        tap(list, "Cafe Two")
        assertEquals(listOf("onPlaceClick G2"), clicks)
    }
}
