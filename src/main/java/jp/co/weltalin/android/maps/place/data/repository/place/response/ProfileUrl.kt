package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass
import jp.co.weltalin.android.maps.place.data.repository.common.response.ImageUrlMap

/**
 * 画像 URL マップを保持する "ProfileUrl" 型を表す
 */
@JsonClass(generateAdapter = true)
class ProfileUrl(
    val imageUrlMap: ImageUrlMap?,
)
