package jp.co.weltalin.android.apps.transit.ui.activity.melribex

import app.api.client.CallRegistry
import app.transit.list.RegistListAdapter
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.api.registration.Registration
import jp.co.weltalin.android.apps.transit.api.registration.StationRegistration
import jp.co.weltalin.android.apps.transit.ui.activity.BaseToolbarActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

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
            call.enqueue(object : Callback<RegistrationData> {
                override fun onResponse(c: Call<RegistrationData>, r: Response<RegistrationData>) = activity.setResult(RESULT_OK)
                override fun onFailure(c: Call<RegistrationData>, t: Throwable) = registration.showErrorMessage(Registration.getErrorCode(t), true)
            })
            activity.callTracker.calls.add(call)
        }
    }
}
