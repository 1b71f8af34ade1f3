/*
 * Pairs a group heading with the fare rows listed beneath it.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

data class CallaNixExpFareGroupData(
    val title: GroupTitle,
    val items: List<CallaNixExpFareItemData>,
)
