/*
 * Holds a fare's group items as one list.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

data class CallaNixExpFareData(
    val items: List<CallaNixExpFareGroupData>
)
