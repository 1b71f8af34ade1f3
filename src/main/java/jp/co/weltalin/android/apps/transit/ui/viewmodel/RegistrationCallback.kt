/*
 * Handles the reply to a registration request. Any reply stores the code and route names, sets a
 * preference flag and passes the code to the success handler, while a transport failure runs only
 * the error action.
 */
package jp.co.weltalin.android.apps.transit.ui.viewmodel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.SelectionResultHandler
import jp.co.weltalin.android.apps.transit.TransitApplication
import jp.co.weltalin.android.apps.transit.api.data.registration.RegistrationData
import jp.co.weltalin.android.apps.transit.ui.fragment.navi.PostSyrorexErrorAction
import jp.co.weltalin.android.apps.transit.util.MessageUtils
import jp.co.weltalin.android.apps.transit.util.ResourceTimeUtils

internal class RegistrationCallback(
    private val syrorexCode: String,
    private val fromName: String?,
    private val toName: String?,
    private val viewModel: SearchResultDetailViewModel,
    private val onSuccess: SelectionResultHandler,
    private val onError: PostSyrorexErrorAction
) : Callback<RegistrationData> {
    /**
     * The throwable is dropped; the error action takes no argument.
     */
    override fun onFailure(call: Call<RegistrationData>, t: Throwable?) {
        onError.invoke()
    }

    /**
     * Runs for every HTTP reply, error statuses included, since the response is never inspected.
     */
    override fun onResponse(call: Call<RegistrationData>, response: Response<RegistrationData>) {
        val context = TransitApplication.getInstance()
        MessageUtils.saveSyrorexInfo(context, syrorexCode, fromName, toName)

        // apply updates the in-memory preferences at once and writes to disk later, so onSuccess
        // can already read the flag.
        viewModel.pref
            .edit()
            .putBoolean(ResourceTimeUtils.getStringRes(R.string.prefs_is_set_syrorex), true)
            .apply()

        onSuccess.invoke(syrorexCode)
    }
}
