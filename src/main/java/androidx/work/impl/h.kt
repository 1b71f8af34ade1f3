package androidx.work.impl

import app.ads.measurement.Analytics
import app.dialogs.CustomTitleDialogBuilder
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.RouteSaveConfirmListener
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.SearchResultDetailFragment

/** Action whose behaviour is selected by [a]: 0 is the alarm button of the route detail header on [SearchResultDetailFragment]: the page's alarm dialog. */
public class h(@JvmField public val b: Any?, @JvmField public val a: Int) : () -> Unit {
  public override fun invoke() {
    when (a) {
      0 -> {
        val fragment = b as SearchResultDetailFragment
        Analytics.sendClickEvent(fragment.tracker, "funcbtn", "alm", "0")
        // The page's alarm dialog (its buttons log rtmm_arm on oprt_dlg): the confirm sets the route's alarm
        // (RouteSaveConfirmListener, no route memo), the other opens the operation-info alarm (line registration
        // and push settings, as the menu's push item).
        val builder = CustomTitleDialogBuilder(fragment.requireActivity())
        builder.setTitleWithDefaultIcon(fragment.getString(R.string.label_search_result_alarm))
        builder.setPositiveButton(R.string.alarm_setting_title, RouteSaveConfirmListener(fragment, null, null))
            .setNegativeButton(R.string.label_delay_notify) { _, _ -> fragment.showPushSettings() }
            .show()
      }
    }
  }
}
