/*
 * Codes 400–412 for the Sv polygon step, each with its log label.
 */
package jp.co.weltalin.android.haas.core.api.statelog

enum class SvPolygonStatusType(
    val id: Int,
    val value: String
) {
    EventStarted(400, "SvPolygonEventStarted"),
    EventSent(401, "SvPolygonEventSent"),
    EventLimit(402, "SvPolygonSendLimit"),
    EventInvalidWKT(403, "SvPolygonEventInvalidWKT"),
    EventPredictNoStore(404, "SvPolygonEventPredictNoStore"),
    EventFinished(405, "SvPolygonEventFinished"),
    /**
     * Skip cases 406–408 share names with INVALID_ACCURACY, MOVING and MYSPOT in
     * EdgePolygonStatusType, but their ids differ.
     */
    SkipInvalidAccuracy(406, "SvPolygonSkipInvalidAccuracy"),
    SkipFastMovement(407, "SvPolygonSkipFastMovement"),
    SkipMySpot(408, "SvPolygonSkipMySpot"),
    /**
     * Failure cases 409–412 are named for getting the polygon, predicting, encrypting and sending.
     */
    FailedGetPolygon(409, "SvPolygonFailedGetPolygon"),
    FailedPredict(410, "SvPolygonFailedPredict"),
    FailedEncrypt(411, "SvPolygonFailedEncrypt"),
    FailedSend(412, "SvPolygonFailedSend"),
}
