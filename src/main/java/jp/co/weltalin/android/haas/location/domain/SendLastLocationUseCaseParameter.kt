package jp.co.weltalin.android.haas.location.domain

/**
 * Both fields go unchanged to LastLocationRepository.sendData.
 */
internal data class SendLastLocationUseCaseParameter(
    val serviceKey: String,
    val sendRoute: LastLocationSendRoute
)
