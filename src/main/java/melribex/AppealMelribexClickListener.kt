/*
 * On a click, logs it through the list view's fragment logger, hides the list view at once, and
 * then pushes an alarm for each entry of dataSource.melribexList in a coroutine on the IO
 * dispatcher, so the pushes run after the view is hidden and off the click thread.
 */
package melribex

import android.view.View
import jp.co.weltalin.android.apps.transit.alarm.push_manager.pushMelribexAlarm
import jp.co.weltalin.android.apps.transit.ui.fragment.melribex.MelribexListFragment
import jp.co.weltalin.android.apps.transit.ui.view.melribex.AppealMelribexListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class AppealMelribexClickListener(
    private val listView: AppealMelribexListView,
    private val dataSource: AppealMelribexListView.AppealData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A set listener must be a MelribexListFragment.AppealListener or the cast throws; a null
        // listener only skips the logging.
        listView.listener?.let { (it as MelribexListFragment.AppealListener).fragment.logger?.logClick("rmdline", "nonset", "0") }
        listView.visibility = View.GONE
        CoroutineScope(Dispatchers.IO).launch {
            dataSource.melribexList.forEach { data ->
                pushMelribexAlarm(data)
            }
        }
    }
}
