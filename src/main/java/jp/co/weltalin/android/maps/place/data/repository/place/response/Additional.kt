/*
 * Holds optional extra place details, each of which may be absent.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Additional(
    val additionalETCMessage: String?,
    val parkingCapacity: Int?,
    val checkList: List<AdditionalCheckItem>?
)
