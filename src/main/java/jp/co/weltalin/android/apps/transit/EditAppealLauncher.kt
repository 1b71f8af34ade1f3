/*
 * When invoked, logs an edit event and then starts OthersRegistRailAndPushMelribexActivity from
 * the appeal dialog host, passing the view model's current appeal edit state as an extra.
 */
package jp.co.weltalin.android.apps.transit

import android.content.Intent
import appeal.dialog.AppealDialogFragment
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersRegistRailAndPushMelribexActivity

class EditAppealLauncher(private val transit: Transit, private val host: AppealDialogFragment) : Function0<Unit> {
    override operator fun invoke() {
        transit.customLogger.logEvent("rmdmph", hashMapOf(
            Pair("action", "edit")
        ))
        // Read at invoke time, so the extra carries the value held when the action fires.
        val successfulState = transit.getTransitAppealViewModel().appealEditState.value
        val intent = Intent(transit, OthersRegistRailAndPushMelribexActivity::class.java)
        intent.putExtra("is_from_appeal_with_success", successfulState)
        host.startActivity(intent)
    }
}
