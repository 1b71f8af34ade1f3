package jp.co.weltalin.android.apps.transit.ui.fragment.melribex

import android.content.Intent
import android.os.Looper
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
