/*
 * Grid levels, each giving its cell size in degrees of latitude and longitude and combining row
 * and column codes into that level's mesh code.
 */
package jp.co.weltalin.android.yjvoice2.internal.utils

enum class MeshCodeLevel {
    First,
    Second,
    Third,
    Half,
    Quarter,
    OneEighth;

    val degreeLatitude: Double by lazy {
        when (this) {
            // Each level divides the one above: First to Second by 8, Second to Third by 10, then
            // by 2 per level.
            First -> 0.6666666666666666
            Second -> 0.08333333333333333
            Third -> 0.008333333333333333
            Half -> 0.004166666666666667
            Quarter -> 0.0020833333333333333
            OneEighth -> 0.0010416666666666667
        }
    }

    val degreeLongitude: Double by lazy {
        when (this) {
            First -> 1.0
            Second -> 0.125
            Third -> 0.0125
            Half -> 0.00625
            Quarter -> 0.003125
            OneEighth -> 0.0015625
        }
    }

    fun calcMeshCode(codeLatitude: Int, codeLongitude: Int): Int {
        return when (this) {
            First -> {
                /* 上2桁が緯度コード,下2桁が経度コード */
                codeLatitude * 100 + codeLongitude
            }
            Second, Third -> {
                codeLatitude * 10 + codeLongitude
            }
            else -> codeLatitude * 2 + codeLongitude + 1
        }
    }

}
