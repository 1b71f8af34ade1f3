package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.api.client.CallRegistry
import app.transit.list.RegistListAdapter
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Edits the registered stations; opened from the settings and, with key_on_regist, for registration, and returns its result to the caller.
 */
class OthersEditStationActivity : BaseToolbarActivity() {
    @JvmField val callTracker = CallRegistry()
    @JvmField var adapter: RegistListAdapter? = null

    companion object {
        /** Keeps only items (the rows left unchecked) registered; with none left the whole list is deleted. */
        @JvmStatic
        fun deleteItems(activity: OthersEditStationActivity, items: ArrayList<Any>) {
            val registration = StationRegistration()
            val call = (if (items.isEmpty()) registration.delete(items) else registration.replace(items)) ?: return
            call.enqueue(StationDeleteCallback(activity, registration, items))
            activity.callTracker.calls.add(call)
        }
    }
}
