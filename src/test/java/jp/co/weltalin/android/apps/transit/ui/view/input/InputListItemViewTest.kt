package jp.co.weltalin.android.apps.transit.ui.view.input

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The input screen's current-position tab, whose list rows are InputListItemViews. */
@RunWith(RobolectricTestRunner::class)
class InputListItemViewTest {

    private var started: ActivityController<Transit>? = null

    @After
    fun closeTransit() {
        started?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    @Test
    fun withoutLocationPermissionTheCurrentPositionTabShowsARowAskingForIt() {
        val app = RuntimeEnvironment.getApplication()
        StartProgram.installProviders(app)
        started = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        idle()
        val transit = started!!.get()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        val form = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment

        form.viewBinding.inputStation.fromText.performClick()
        idle()
        fun inputRequest() = generateSequence { shadowOf(transit).nextStartedActivityForResult?.intent }
            .firstOrNull { it.component?.className == InputActivity::class.java.name }
        var asked = inputRequest()
        for (i in 0 until 50) if (asked == null) { Thread.sleep(100); idle(); asked = inputRequest() }
        val input = Robolectric.buildActivity(InputActivity::class.java, asked!!).setup()
        try {
            idle()
            // A tap on the second tab (the current position) opens its page; the app holds no location permission.
            input.get().mBinding.tabLayout.getTabAt(1)!!.view.performClick()
            idle()
            fun rows() = views(input.get().mAdapter.getItem(1).requireView()).filterIsInstance<InputListItemView>().filter { it.isShown }
            for (i in 0 until 20) if (rows().isEmpty()) idle()
            val row = rows().single().binding

            // The row explains why no place is listed, with the spot icon; the name and distance lines stay hidden.
            assertEquals("Allow location access to use the current position.", row.subtitleText.text.toString())
            assertEquals(View.VISIBLE, row.subtitleText.visibility)
            assertEquals(app.getColor(R.color.text_invalid), row.subtitleText.currentTextColor)
            assertEquals(View.VISIBLE, row.iconImage.visibility)
            assertEquals(R.drawable.icn_input_type_spot, shadowOf(row.iconImage.drawable).createdFromResId)
            assertEquals(View.GONE, row.leftLayout.visibility)
            assertEquals(View.GONE, row.priceText.visibility)
        } finally {
            input.pause().stop().destroy()
        }
    }
}
