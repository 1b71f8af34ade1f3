/*
 * Carries an optional list of message strings and an optional free-text message.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SanitaryMeasure(
        val messages: List<String>?,
        val etcMessage: String?
)
