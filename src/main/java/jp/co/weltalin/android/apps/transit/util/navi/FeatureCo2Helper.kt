/*
 * Reads a route Feature's exhaust CO2 value as a Double, giving null when it is absent.
 */
package jp.co.weltalin.android.apps.transit.util.navi

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

class FeatureCo2Helper(private val feature: Feature) {

    /**
     * 排出CO2
     */
    fun getExhaustCo2(): Double? {
        return feature.routeInfo.property.exhaustCO2?.toDouble()
    }

}
