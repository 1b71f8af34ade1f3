/*
 * Polygon-event status labels: start, send, limit, finish, an invalid WKT case, three skip reasons
 * and five failure reasons, each with a fixed value string.
 */
package jp.co.weltalin.android.haas.storevisit.common.util

enum class SvPolygonStatusType(val value: String) {
    EventStarted("SvPolygonEventStarted"),
    EventSent("SvPolygonEventSent"),
    /**
     * The value text differs from the constant name here (SvPolygonSendLimit), so any match on
     * stored labels must compare value, not name.
     */
    EventLimit("SvPolygonSendLimit"),
    EventInvalidWKT("SvPolygonEventInvalidWKT"),
    EventFinished("SvPolygonEventFinished"),
    SkipInvalidAccuracy("SvPolygonSkipInvalidAccuracy"),
    SkipFastMovement("SvPolygonSkipFastMovement"),
    SkipMySpot("SvPolygonSkipMySpot"),
    FailedGetPolygon("SvPolygonFailedGetPolygon"),
    FailedPredict("SvPolygonFailedPredict"),
    FailedPredictNoStore("SvPolygonFailedPredictNoStore"),
    FailedEncrypt("SvPolygonFailedEncrypt"),
    FailedSend("SvPolygonFailedSend")
}
