/*
 * Names the beauty categories, hair and nail, that styling options are grouped by.
 */
package jp.co.weltalin.android.maps.place.domain.model.beauty

/**
 * 美容カテゴリの種類を表す enum クラス
 */
enum class BeautyCategoryType {
    HAIR, NAIL;
    companion object
}
