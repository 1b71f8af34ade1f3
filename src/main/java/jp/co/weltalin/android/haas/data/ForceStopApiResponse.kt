package jp.co.weltalin.android.haas.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The force-stop API's answer: SDK versions below [enableMinVersion] stop, and each [disable]
 * entry turns features off for the apps it names in one SDK version.
 */
@JsonClass(generateAdapter = true)
data class ForceStopApiResponse(
    @Json(name = "enable_min_version")
    val enableMinVersion: String,
    val disable: List<Disable>
) {
    @JsonClass(generateAdapter = true)
    data class Disable(
        @Json(name = "target_version")
        val targetVersion: String,
        @Json(name = "disable_feature")
        val disableFeature: List<String>,
        @Json(name = "disable_app")
        val disableApp: List<String>
    )
}
