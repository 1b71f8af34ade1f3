package jp.co.weltalin.android.apps.transit.ui.fragment.input

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import jp.co.weltalin.android.apps.transit.ui.activity.InputActivity
import jp.co.weltalin.android.apps.transit.ui.activity.PrefectureListActivity
import jp.co.weltalin.android.apps.transit.ui.dialog.RequirePermissionDialog
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.HomeTabFragment
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.NaviSearchFragment
import jp.co.weltalin.android.apps.transit.ui.view.input.InputListItemView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The input screen's current-position tab without the location permission, as the route search form's start field opens it. */
@RunWith(RobolectricTestRunner::class)
class LocationInputTest {

    private val started = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        started.reversed().forEach { it.pause().stop().destroy() }
        RequirePermissionDialog.currentDialog = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /** Transit's search form, its start field, then the input screen's current-position tab. */
    private fun openCurrentPositionTab(): InputActivity {
        StartProgram.installProviders(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
        started.add(controller)
        idle()
        val transit = controller.get()
        val home = transit.supportFragmentManager.findFragmentById(R.id.main_content) as HomeTabFragment
        val form = home.childFragmentManager.fragments.single { it is NaviSearchFragment } as NaviSearchFragment
        form.viewBinding.inputStation.fromText.performClick()
        idle()
        fun inputRequest() = generateSequence { shadowOf(transit).nextStartedActivityForResult?.intent }
            .firstOrNull { it.component?.className == InputActivity::class.java.name }
        var asked = inputRequest()
        for (i in 0 until 50) if (asked == null) { Thread.sleep(100); idle(); asked = inputRequest() }
        val input = Robolectric.buildActivity(InputActivity::class.java, asked!!).setup()
        started.add(input)
        idle()
        input.get().mBinding.tabLayout.getTabAt(1)!!.view.performClick()
        idle()
        return input.get()
    }

    /** Taps the shown list row that [pick] chooses, as the list does. */
    private fun tapRow(input: InputActivity, pick: (View) -> Boolean) {
        var row: View? = null
        for (i in 0 until 20) {
            row = views(input.window.decorView).firstOrNull { it.isShown && it.parent is ListView && pick(it) }
            if (row != null) break
            idle()
        }
        val list = row!!.parent as ListView
        list.performItemClick(row, list.getPositionForView(row), 0)
        idle()
    }

    @Test
    fun theNoLocationRowAsksForThePermissionAndTheAddressLinkOpensTheAddressSearch() {
        val input = openCurrentPositionTab()

        tapRow(input) { it is InputListItemView }
        // No empty station goes back to the form: the permission dialog shows, and its button asks the system.
        assertFalse(input.isFinishing)
        val dialog = RequirePermissionDialog.currentDialog as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(shadowOf(input).lastRequestedPermission.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))

        tapRow(input) { it is TextView && it.text.toString() == input.getString(R.string.input_search_by_address) }
        assertFalse(input.isFinishing)
        assertEquals(PrefectureListActivity::class.java.name, shadowOf(input).nextStartedActivityForResult.intent.component!!.className)
    }
}
