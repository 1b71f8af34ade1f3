/*
 * Holds a Bp value, a list of LocationData and a String tk.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SecureSendData(
     val bp: Bp
    , val r: List<LocationData>
    , val tk: String
)
