/*
 * Maps each NearSpotType to a short genre key string and to an optional title string resource,
 * using two exhaustive when expressions. Station has a key but no title resource, so callers of
 * getGenreTitleRes must handle null. The whens have no else branch, so a new NearSpotType value
 * stops both from compiling until it is mapped.
 */
package jp.co.weltalin.android.apps.transit.ui.fragment.spot

import androidx.annotation.StringRes
import jp.co.weltalin.android.apps.transit.R
import jp.co.weltalin.android.apps.transit.ui.fragment.spot.StationInfoNearSpotLinearLayout.NearSpotType

/**
 * NearSpotType からジャンルIDを取得するヘルパー
 */
fun NearSpotType.toGenreKey(): String {
    return when (this) {
        NearSpotType.Station -> "train"
        NearSpotType.Feature -> "rcmd"
        NearSpotType.Cafe -> "cafe"
        NearSpotType.Restaurant -> "rstrnt"
        NearSpotType.FastFood -> "fastfood"
        NearSpotType.ConvenienceStore -> "conveni"
        NearSpotType.Bank -> "atm"
        NearSpotType.Hotel -> "hotel"
        NearSpotType.RentalCar -> "rentacar"
    }
}

/**
 * NearSpotType から画面表示用のタイトルを取得するヘルパー
 */
@StringRes
fun NearSpotType.getGenreTitleRes(): Int? {
    return when (this) {
        NearSpotType.Station -> null
        NearSpotType.Feature -> R.string.spot_genre_feature
        NearSpotType.Cafe -> R.string.spot_genre_cafe
        NearSpotType.Restaurant -> R.string.spot_genre_restaurant
        NearSpotType.FastFood -> R.string.spot_genre_fastfood
        NearSpotType.ConvenienceStore -> R.string.spot_genre_convenience
        NearSpotType.Bank -> R.string.spot_genre_bank
        NearSpotType.Hotel -> R.string.spot_genre_hotel
        NearSpotType.RentalCar -> R.string.spot_genre_rentcar
    }
}
