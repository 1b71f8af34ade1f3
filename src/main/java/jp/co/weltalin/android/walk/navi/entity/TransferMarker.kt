package jp.co.weltalin.android.walk.navi.entity

import androidx.annotation.DrawableRes

/**
 * メインマップに表示するアイコンに必要な値をまとめたデータ
 */
data class TransferMarker(
        val lat: Double,
        val lng: Double,
        @DrawableRes
        val icon: Int
)
