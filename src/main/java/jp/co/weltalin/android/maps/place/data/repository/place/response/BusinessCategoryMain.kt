/*
 * Holds a main category's optional id and name for JSON mapping.
 */
package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BusinessCategoryMain(val id: String?, val name: String?)
