/*
 * Clips one closed ring against another by Sutherland–Hodgman: clip drops each ring's closing
 * point, then clipPolygon passes the subject through every clipper edge in turn, with each pass
 * rebuilding the vertex list from the last one through isInside, intersection and pushIfNew; the
 * output then goes through sorted() and closed().
 */
package jp.co.weltalin.storevisit.polygon.geometry

import kotlin.math.abs

/**
 * SvSutherlandHodgman アルゴリズム実装
 *
 */
object SvSutherlandHodgman {

    private const val EPS = 1e-12

    fun clip(subject: SvLineString, clipper: SvLineString): SvLineString {
        // Two or fewer points give an empty result; otherwise the last point, the ring's closing
        // point, is dropped.
        if (subject.points.size <= 2) return SvLineString()
        val list1 = subject.points.dropLast(1)
        if (clipper.points.size <= 2) return SvLineString()
        val list2 = clipper.points.dropLast(1)
        return clipPolygon(list1, list2).sorted().closed()
    }

    private fun clipPolygon(subject: List<SvPoint>, clipper: List<SvPoint>): SvLineString {
        var output = subject.toMutableList()
        val n = clipper.size
        for (i in 0 until n) {
            val inputList = output
            val inCount = inputList.size
            val iList = inputList.toMutableList()
            output = mutableListOf()
            // Edge cA→cB runs from the previous clipper vertex to the current one, so i = 0 pairs
            // the last vertex with the first.
            val cA = clipper[(i - 1 + n) % n]
            val cB = clipper[i]
            for (j in 0 until inCount) {
                val p = iList[(j - 1 + inCount) % inCount]
                val q = iList[j]
                val qInside = isInside(cA, cB, q)
                // in→in keeps q, out→in adds the crossing then q, in→out adds only the crossing,
                // out→out adds nothing.
                if (qInside) {
                    val pInside = isInside(cA, cB, p)
                    if (!pInside) {
                        pushIfNew(output, intersection(cA, cB, p, q))
                    }
                    pushIfNew(output, q)
                } else {
                    val pInside = isInside(cA, cB, p)
                    if (pInside) {
                        pushIfNew(output, intersection(cA, cB, p, q))
                    }
                }
            }
        }
        return SvLineString(output)
    }

    private fun cross(ax: Double, ay: Double, bx: Double, by: Double): Double {
        return ax * by - ay * bx
    }

    private fun intersection(a1: SvPoint, a2: SvPoint, b1: SvPoint, b2: SvPoint): SvPoint {
        val a1a = a2.y - a1.y
        val a1b = a1.x - a2.x
        val a1c = a1.x * a2.y - a2.x * a1.y
        val a2a = b2.y - b1.y
        val a2b = b1.x - b2.x
        val a2c = b1.x * b2.y - b2.x * b1.y
        val denom = a1a * a2b - a2a * a1b
        // On near-parallel lines, an endpoint collinear with a1–a2 is returned unchanged.
        if (abs(denom) <= EPS) {
            return when {
                a1.onLine(a2, b1) -> b1
                a1.onLine(a2, b2) -> b2
                else -> {
                    // 平行かつ重ならない場合: 便宜的に b2 を直線 a1-a2 に射影した点で代替
                    val vx = a2.x - a1.x
                    val vy = a2.y - a1.y
                    val t = ((b2.x - a1.x) * vx + (b2.y - a1.y) * vy) / (vx*vx + vy*vy)
                    SvPoint(a1.x + t*vx, a1.y + t*vy)
                }
            }
        }
        // Cramer's rule: edge (0,0)-(1,0) and segment (0.5,-1)-(0.5,1) give denom 2 and point
        // (0.5, 0).
        val x = (a2b * a1c - a1b * a2c) / denom
        val y = (a1a * a2c - a2a * a1c) / denom
        return SvPoint(x, y)
    }

    /**
     * True only when p is strictly left of a→b, e.g. a=(0,0), b=(1,0), p=(0,1); points on the edge
     * count as outside.
     */
    private fun isInside(a: SvPoint, b: SvPoint, p: SvPoint): Boolean {
        // Inside means front side of the edge for points
        return (a.x - p.x) * (b.y - p.y) > (a.y - p.y) * (b.x - p.x)

    }

    private fun SvPoint.onLine(a: SvPoint, p: SvPoint): Boolean {
        val cp = cross(a.x - this.x, a.y - this.y, p.x - this.x, p.y - this.y)
        return abs(cp) <= EPS
    }

    /**
     * Compares only with the last point, so a final repeat of the first point is kept.
     */
    private fun pushIfNew(list: MutableList<SvPoint>, p: SvPoint) {
        if (list.isEmpty()) {
            list.add(p); return
        }
        val last = list.last()
        if (abs(last.x - p.x) > EPS || abs(last.y - p.y) > EPS) list.add(p)
    }

}
