package jp.co.weltalin.android.apps.transit.api.data

import java.io.Serializable

/**
 * グリーン車情報。
 */
data class GreenCar(
    /** JR東日本のグリーン車か。 */
    @JvmField
    val isJreGreen: Boolean?
) : Serializable
