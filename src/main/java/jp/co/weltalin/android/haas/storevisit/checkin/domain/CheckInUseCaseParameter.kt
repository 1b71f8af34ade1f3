/*
 * Holds the input for one check-in run: target identifiers, credentials, send-to-server flag and
 * cassette type.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.domain

import jp.co.weltalin.android.haas.storevisit.checkin.model.CassetteType

internal data class CheckInUseCaseParameter(
    val gid: String,
    val floor: Int,
    val position: Int,
    val accessToken: String,
    val sendToServer: Boolean,
    val cassette: CassetteType
)
