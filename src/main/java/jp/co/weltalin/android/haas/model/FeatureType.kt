package jp.co.weltalin.android.haas.model

/**
 * A feature that the force-stop setting can disable; value is the name matched against the
 * server's disable list and passed between workers in their input data.
 */
enum class FeatureType(val value: String) {
    HAAS("haas"),
    HAAS_SAVE("haas_save"),
    HAAS_SEND("haas_send"),
    LAST_LOCATION("last_location"),
    LORRARA("lorrara"),
    SCHEDULE("schedule"),
    SENSOR_DATA_RETRIEVE("sensor_data_retrieve"),
    SV("sv"),
    SV_AREA("sv_area"),
    SV_GEOFENCE("sv_geofence"),
    SV_LOCATION("sv_location"),
    SV_POLYGON("sv_polygon"),
    USER_BASIC_INFO("user_basic_info")
}
