package transit.ui

import android.content.Intent
import androidx.fragment.app.Fragment
import jp.co.weltalin.android.apps.transit.ui.activity.melribex.OthersEditStationActivity

/**
 * The action of the floating snackbar that a station page shows once the station is registered: opens
 * the list of registered stations. [kind] is the snackbar that was shown (2: station registered).
 */
class FloatingSnackbarListener(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val context = fragment.context ?: return
        fragment.startActivity(Intent(context, OthersEditStationActivity::class.java))
    }
}
