package jp.co.weltalin.android.maps.place.data.repository.place.response

import com.squareup.moshi.JsonClass

/**
 * タブ項目 (ID・ラベル・フィルター一覧) を表すレスポンス型
 */
@JsonClass(generateAdapter = true)
class PlaceTabItem(
    val id: String?,
    val label: String?,
    val filters: List<PlaceTabFilter>?,
)
