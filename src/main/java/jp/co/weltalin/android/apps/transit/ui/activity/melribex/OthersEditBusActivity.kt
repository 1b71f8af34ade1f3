package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.api.client.CallRegistry
import app.transit.list.RegistListAdapter
import jp.co.weltalin.android.apps.transit.api.registration.BusRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity

/**
 * Edits the registered bus stops; opened from the settings and returns its result to the caller.
 */
class OthersEditBusActivity : BaseToolbarActivity() {
    @JvmField val callTracker = CallRegistry()
    @JvmField var adapter: RegistListAdapter? = null

    companion object {
        /** Keeps only items (the rows left unchecked) registered; with none left the whole list is deleted. */
        @JvmStatic
        fun deleteItems(activity: OthersEditBusActivity, items: ArrayList<Any>) {
            val registration = BusRegistration()
            val call = (if (items.isEmpty()) registration.delete(items) else registration.replace(items)) ?: return
            call.enqueue(BusDeleteCallback(registration, activity))
            activity.callTracker.calls.add(call)
        }
    }
}
