package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.StartProgram
import jp.co.weltalin.android.apps.transit.Transit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Transit, started as the launcher starts it, with its operation-info tab open. */
internal class OpenedMelribexTab(val controller: ActivityController<Transit>, val tab: MelribexTabFragment) {
    val transit: Transit get() = controller.get()

    /** The tab's first page: the area and express entries, the station field and the bottom ad slot. */
    val page: MelribexFragment get() = tab.childFragmentManager.fragments.filterIsInstance<MelribexFragment>().single()

    /**
     * Opens the line [name]'s detail from the page's list of all lines, as a user does ([beforeTap] runs once the list
     * shows); returns it once the line's info (or its error) came.
     */
    fun openLineDetail(name: String, beforeTap: () -> Unit = {}): MelribexDetailFragment {
        page.binding!!.listNoAround.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = (transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexAreaListFragment).binding.melribexAreaList
        idleUntil { (0 until rows.childCount).any { rows.getChildAt(it).findViewById<TextView>(R.id.melribex_maintext) != null } }
        beforeTap()
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.melribex_maintext)?.text?.toString() == name }
            .performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexDetailFragment
        idleUntil { detail.melribexData != null || detail.binding?.errorView?.visibility == android.view.View.VISIBLE }
        return detail
    }
}

/** Runs the main looper until [done] or ten seconds. */
internal fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    shadowOf(Looper.getMainLooper()).idle()
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Starts the app and opens the operation-info tab from the bottom menu; the caller closes [OpenedMelribexTab.controller]. */
internal fun openMelribexTab(): OpenedMelribexTab {
    StartProgram.installProviders(RuntimeEnvironment.getApplication())
    val controller = Robolectric.buildActivity(Transit::class.java, Intent(Intent.ACTION_MAIN)).setup()
    val transit = controller.get()
    shadowOf(Looper.getMainLooper()).idle()
    transit.binding.radioGroupBinding.melribex.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return OpenedMelribexTab(controller, transit.supportFragmentManager.findFragmentById(R.id.main_content) as MelribexTabFragment)
}
