/*
 * A two-dimensional line string holding a list of SvPoint; its constructor allows zero points or
 * at least two non-empty ones. equals compares the raw point list. equivalentTo first passes both
 * sides through normalize, which opens the path, orients it counter-clockwise and rotates it to
 * start at its smallest point, then compares points within eps. signedArea uses the shoelace
 * formula on closed rings only, and the companion object parses either EMPTY or a parenthesized
 * point list.
 */
package jp.co.weltalin.storevisit.polygon.geometry

import jp.co.weltalin.storevisit.polygon.model.InvalidShapeException
import jp.co.weltalin.storevisit.polygon.tokenizer.SvWktTokenizer
import jp.co.weltalin.storevisit.polygon.tokenizer.Token

/**
 * 2次元
 */
class SvLineString(val points: List<SvPoint> = emptyList()) : SvGeometry(), Comparable<SvLineString> {
    init {
        // Zero points is the EMPTY line string, and exactly one point is the only count rejected.
        if (points.size == 1) throw InvalidShapeException("LineString must have at least 2 points.")
        if (points.isNotEmpty()) {
            points.forEach { if (it.isEmpty()) throw InvalidShapeException("LineString cannot contain empty point.") }
        }
    }
    override val type: String
        get() = TYPE

    /**
     * Each coordinate is rounded to FLOAT_DIGITS decimals, so 1.23456789 prints as 1.234568, and
     * points are joined with commas and no space.
     */
    override fun toWktImpl() = points.joinToString(",", "(", ")") { "${it.x.wkt} ${it.y.wkt}" }

    fun closed(): SvLineString {
        // The first point is appended only when missing, e.g. (0 0,1 0,1 1) becomes (0 0,1 0,1 1,0
        // 0).
        if (isEmpty() || isClosed) return this
        return SvLineString(points + points.first())
    }

    @Suppress("UNUSED")
    fun normalized(forceCcw: Boolean): SvLineString = SvLineString(normalize(points, forceCcw))

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SvLineString -> {
                // The same ring starting at another vertex or running the other way is unequal
                // here, while equivalentTo accepts those cases.
                points == other.points
            }

            else -> false
        }
    }

    override fun equivalentTo(other: SvGeometry, eps: Double): Boolean {
        if (other !is SvLineString) return false
        // normalize throws InvalidShapeException when the points enclose no area, such as a
        // two-point line.
        val me = normalize(this.points, true)
        val other = normalize(other.points, true)
        if (me.size != other.size) return false
        for (i in me.indices) {
            if (!me[i].equivalentTo(other[i], eps)) return false
        }
        return true
    }

    override fun hashCode(): Int {
        return points.hashCode()
    }

    fun flipped() = SvLineString(points.reversed())

    val isClosed get() = points.size > 1 && points.first() == points.last()
    internal fun isClosed(list: List<SvPoint>) = list.size > 1 && list.first() == list.last()

    override fun isEmpty() = points.isEmpty()

    internal fun openedPath(list: List<SvPoint>): List<SvPoint> =
        if (isClosed(list)) list.dropLast(1) else list

    override val signedArea: Double
        get() = if (isClosed) {
            signedArea(points)
        } else {
            0.0
        }

    /**
     * @param forceCcw 反時計回りの線が必要な場合はtrue(e.g. 外殻)
     */
    private fun normalize(ring: List<SvPoint>, forceCcw: Boolean): List<SvPoint> {

        if (ring.isEmpty()) {
            return ring
        }
        // The repeated closing point is dropped so that reversal and rotation work on distinct
        // vertices.
        var list = openedPath(ring)

        if(list.size <=1){
            return list
        }


        // The ring is closed temporarily so open and closed inputs give the same sign.
        val signedArea = if (!isClosed(ring)) {
            signedArea(ring + ring.first())
        } else {
            signedArea(ring)
        }
        if (signedArea == 0.0) {
            throw InvalidShapeException("Cannot normalize a linear ring with zero area.")
        }
        val isCcw = signedArea > 0.0
        // The list is reversed only when its orientation differs from the one requested, e.g. a
        // clockwise ring with forceCcw true.
        if (forceCcw && !isCcw) {
            list = list.reversed()
        } else if (!forceCcw && isCcw) {
            list = list.reversed()
        }

        return sort(list)
    }

    override fun sorted(): SvLineString = SvLineString(sort(this.points))

    private fun sort(ring: List<SvPoint>): List<SvPoint> {
        if(ring.isEmpty())return ring
        val list = openedPath(ring)
        // The start is the smallest point by x, then y; for (1 0),(0 1),(0 0) it is index 2,
        // giving (0 0),(1 0),(0 1).
        val startIndex = list.indices.minWithOrNull { i, j ->
            val a = list[i]
            val b = list[j]
            a.x.compareTo(b.x).let {
                if (it == 0) a.y.compareTo(b.y) else it
            }
        } ?: 0

        val newList = mutableListOf<SvPoint>()
        for (i in list.indices) {
            newList.add(list[(i + startIndex) % list.size])
        }

        // The closing point is added back only if the input was closed, so closedness is kept.
        if (isClosed(ring)) {
            return newList + newList.first()
        } else {
            return newList
        }
    }

    internal fun signedArea(list: List<SvPoint>): Double {
        val list = openedPath(list)
        if (list.size < 3) {
            return 0.0
        }

        var area = 0.0
        for (i in list.indices) {
            // Shoelace sum wrapping to index 0; the unit square (0 0),(1 0),(1 1),(0 1) sums
            // 0+1+1+0=2, giving 1.0.
            val (xi, yi) = list[i]
            val (nx, ny) = list[(i + 1) % list.size]
            area += xi * ny - nx * yi
        }
        return area / 2.0
    }

    companion object : Parsable() {
        private const val TYPE = "LINESTRING"

        override val type: String
            get() = TYPE

        override fun parse(tz: SvWktTokenizer): SvLineString{
            return (tz.peek().let {
                // EMPTY is only peeked here and consumed before returning; any other token must
                // begin a point list.
                if(it is Token.Ident && it.text == "EMPTY"){
                    tz.next()
                    SvLineString()
                }else {
                    SvLineString(readShape(tz))
                }
            })
        }
    }

    override fun compareTo(other: SvLineString): Int {
        // Points are compared in order, and when one list is a prefix of the other the shorter one
        // sorts first.
        for (i in 0 until minOf(points.size, other.points.size)) {
            val c = points[i].compareTo(other.points[i])
            if (c != 0) return c
        }

        return points.size.compareTo(other.points.size)
    }
}
