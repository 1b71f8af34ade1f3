/*
 * Declares read-only, nullable ticket properties for implementing classes, and extends
 * Serializable so instances can be serialized.
 */
package jp.co.weltalin.android.apps.transit.api.data.navi

import java.io.Serializable

interface BaseTicket : Serializable {
    val productName: String?
    val cpName: String?
    val ticketURL: String?
    val extensionField: String?
    val vacancySeat: List<Int>?
    val viewType: String?
    val edgeFrom: String?
    val edgeTo: String?
    val extension: Extension?
}
