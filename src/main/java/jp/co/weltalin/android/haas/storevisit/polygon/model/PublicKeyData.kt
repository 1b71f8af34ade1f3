package jp.co.weltalin.android.haas.storevisit.polygon.model

import com.squareup.moshi.Json

/**
 * Public key data.
 *
 * @property version Version number.
 * @property value Public key string.
 */
data class PublicKeyData(
    @Json(name = "ver") val version: Int,
    @Json(name = "val") val value: String
)
