/*
 * Holds a latitude, longitude and an integer threshold together.
 */
package jp.co.weltalin.android.haas.storevisit.logging.model

data class Myspot(val lat: Double, val lng: Double, val threshold: Int)
