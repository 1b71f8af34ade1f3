package jp.co.weltalin.android.haas.core.logger

/**
 * The value is sent under the "service" key of each logged event.
 */
enum class ServiceKey(val value: String) {
    /**
     * StoreVisit SDK.
     */
    SV("storevisit"),

    /**
     * HAAS SDK.
     */
    HAAS("haas_sdk")
}
