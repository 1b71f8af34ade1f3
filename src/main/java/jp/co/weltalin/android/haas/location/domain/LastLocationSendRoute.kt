package jp.co.weltalin.android.haas.location.domain

/**
 * Each value is passed unchanged to LastLocationRepository.sendData as the send route.
 */
enum class LastLocationSendRoute {
    NONE,
    PROD,
    STG,
    DEV
}
