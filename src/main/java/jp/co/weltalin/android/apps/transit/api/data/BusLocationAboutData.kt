package jp.co.weltalin.android.apps.transit.api.data

import androidx.annotation.Keep

/**
 * バスの現在地情報.
 *
 * @property busLocationText バスの現在地名
 */
@Keep
data class BusLocationAboutData(
    val busLocationText: String
)
