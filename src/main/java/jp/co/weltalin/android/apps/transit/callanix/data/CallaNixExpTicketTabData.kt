/*
 * Holds an express ticket with its serialized data, original parameters and engine version
 * strings.
 */
package jp.co.weltalin.android.apps.transit.callanix.data

import jp.co.weltalin.android.apps.transit.api.data.navi.Feature

data class CallaNixExpTicketTabData(
    val expTicket: Feature.RouteInfo.Property.ExpPrice.ExpTicket?,
    val serializeData: String?,
    val orgParams: String?,
    val engineVer: String?
)
