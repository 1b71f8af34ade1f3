package jp.co.weltalin.storevisit.polygon.geometry

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.round

abstract class SvGeometry {
    // 小数点以下 FLOAT_DIGITS 桁に丸めた文字列
    internal val Double.wkt: String
        get() {
            // a is 10^6. The scaled value goes through b_2.d and is divided back, e.g. 1.5 becomes
            // 1500000.0 before the call.
            val a = 10.0.pow(FLOAT_DIGITS)
            return (round(this * a) / a).toString()
        }
    companion object {
        const val EMPTY = "EMPTY"
        const val EPS = 1e-12
        const val FLOAT_DIGITS = 6
    }

    /**
     * polygon である限り 0.0以上
     * GeometryCollection やmulti 系を実装する際は正負が入り混じりうるので絶対値を取ることには注意
     */
    abstract val signedArea: Double
    val area: Double
        get() = abs(signedArea)

    override fun toString(): String = toWkt()
    fun toWkt(): String = buildString {
        append(type)
        append(' ')
        // Empty geometries never reach toWktImpl and print as "LINESTRING EMPTY".
        if (isEmpty()) {
            append(EMPTY)
        } else {
            append(toWktImpl())
        }
    }

    abstract val type: String
    abstract fun toWktImpl(): String
    abstract fun equivalentTo(other: SvGeometry, eps: Double = EPS): Boolean
    // Point は自身が Empty かnot
    // LineString, Polygon, Multi 系は points が空かnot
    // GeometryCollection は Geometry たちが空かnot
    abstract fun isEmpty(): Boolean
    abstract fun sorted(): SvGeometry

    // 交差判定と intersection は Kt では Polygon, MultiPolygon でしか使わない

    private fun intersects(a: SvGeometry, b: SvGeometry): List<SvPolygon> {
        if (a is SvPolygon && b is SvPolygon) {
            val ap = a.shell
            val bp = b.shell
            val aHoles = mutableListOf<SvLineString>()
            a.holes.forEach { hole ->
                val clip = SvSutherlandHodgman.clip(hole, bp)
                if (!clip.isEmpty()) aHoles += clip
            }
            val bHoles = mutableListOf<SvLineString>()
            b.holes.forEach { hole ->
                val clip = SvSutherlandHodgman.clip(hole, ap)
                if (!clip.isEmpty()) bHoles += clip
            }
            val shell = SvSutherlandHodgman.clip(ap, bp)
            if (shell.isEmpty()) return emptyList()

            // a's holes are clipped to b's shell and b's holes to a's shell, and rings that clip
            // to nothing are dropped. The result is then passed through g00.d.
            return listOf(SvPolygon(shell, bHoles + aHoles))
        } else if (a is SvMultiPolygon) {
            // Each member is intersected on its own and the results are concatenated; any pair
            // that is not polygon or multipolygon adds nothing.
            return a.geometries.fold(emptyList()) { acc, v -> acc + intersects(v, b) }
        } else if (b is SvMultiPolygon) {
            return b.geometries.fold(emptyList()) { acc, v -> acc + intersects(v, a) }
        } else {
            return emptyList()
        }
    }

    /**
     * @return 重なっている領域(新しい Geometry)(面積0があれば除去されていてもよい)
     */
    fun intersection(other: SvGeometry): SvGeometry = intersects(this, other).let {
        // A single result comes back as a polygon. No overlap gives an SvMultiPolygon with no
        // members.
        if (it.size == 1) it.first() else SvMultiPolygon(it)
    }
}
