package jp.co.weltalin.android.apps.transit.api

import app.api.client.ServiceFactory

/** The assist API's client; its service is made through ServiceFactory.createService. */
class Assist : ServiceFactory() {
    interface AssistService

    /** The point (latitude, longitude) the assist is asked around; StationDistanceComparator orders stations by it. */
    @JvmField
    var latLon = DoubleArray(2)
}
