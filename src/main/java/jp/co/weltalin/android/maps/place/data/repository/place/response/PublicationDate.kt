/*
 * Holds an optional start and end Date, either of which may be null.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class PublicationDate(
        val start: Date?,
        val end: Date?)
