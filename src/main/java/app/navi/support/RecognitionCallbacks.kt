/*
 * Handles ApiRequest outcomes for the client. An error or failure sets stopped, which ends the
 * client's polling early. A location result copies the session's location into lastLocation.
 */
package app.navi.support

import android.os.Bundle

class RecognitionCallbacks(
    val client : TransitLocationClient
) : ApiRequest.ApiResponseListener {

    override fun onApiError(sType : String, sMessage : String) {
        client.stopped = true
    }

    override fun onCurrentLocation(bundle : Bundle, sType : String) {

        val location = client.session?.location

        client.lastLocation = location

    }

    override fun onApiFailure(sType : String, sMessage : String) {
        client.stopped = true
    }

}
