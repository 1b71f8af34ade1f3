/*
 * A process-wide channel for SSO events: LiveData held in the companion carries event maps, and
 * loginCallback holds an optional listener.
 */
package app.sso.ui

import androidx.lifecycle.MutableLiveData
import jp.co.weltalin.cybevio.sso.SwitchAccountError
import transit.ui.MapUtils

class SsoEvents{

    companion object {

        val instance = SsoEvents()

        val eventLiveData = MutableLiveData<Map<String, Any>>()

        var loginCallback : EmptySsoListener? = null



        /**
         * A switch error travels as an onSwitchFailure map, with the error under the "error" key.
         */
        fun postSwitchFailure(error: SwitchAccountError) {
            eventLiveData.postValue(
                MapUtils.mapOf(
                    "event" to "onSwitchFailure",
                    "error" to error
                )
            )
        }
    }


}
