/*
 * Contract that yields grouped fare rows, or null when none are available.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

interface CallaNixExpFareGroupInterface {
    fun callaNixExpFareData(activeGroupTotalPrice: String?): CallaNixExpFareData?
}
