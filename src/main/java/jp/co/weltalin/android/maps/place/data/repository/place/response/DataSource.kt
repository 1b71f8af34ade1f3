/*
 * Moshi's generated adapter reads a source's text and url from JSON and leaves missing fields
 * null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataSource(val text: String?, val url: String?)
