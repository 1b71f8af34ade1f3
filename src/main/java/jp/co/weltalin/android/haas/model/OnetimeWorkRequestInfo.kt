package jp.co.weltalin.android.haas.model

/**
 * The unique names under which each one-time chain of workers is enqueued.
 */
enum class OnetimeWorkRequestInfo(val uniqueWorkName: String) {
    PREDICT_EDGE(PREFIX + "predict-edge"),
    SAVE_HAAS_LOCATION(PREFIX + "save-haas-location"),
    SAVE_POINT(PREFIX + "save-point"),
    SAVE_SV_LOCATION_FLP(PREFIX + "save-sv-location-flp"),
    SAVE_SV_LOCATION_GEOFENCE(PREFIX + "save-sv-location-geofence"),
    SEND_HAAS_LOCATION(PREFIX + "send-haas-location"),
    SEND_POINT(PREFIX + "send-point"),
    SET_SCHEDULE(PREFIX + "set-schedule")
}

private const val PREFIX = "haas-onetime-work-"
