/*
 * Represents a MULTIPOLYGON as a list of polygons, and supports exact and tolerance-based
 * comparison, signed-area summing, WKT output and WKT parsing through the companion. Parsing
 * accepts either EMPTY or a parenthesised, comma-separated list of polygon bodies. Each body goes
 * through SvPolygon.fromLineStringList, whose constructor checks each ring and fixes its winding.
 * Tolerance comparison depends on sorted() putting both sides into the same polygon order before
 * they are paired by index.
 */
package jp.co.weltalin.storevisit.polygon.geometry

import jp.co.weltalin.storevisit.polygon.parser.SvParseException
import jp.co.weltalin.storevisit.polygon.tokenizer.SvWktTokenizer
import jp.co.weltalin.storevisit.polygon.tokenizer.Token

/**
 * MULTIPOLYGON geometry.
 */
public class SvMultiPolygon(
    /**
     * List of polygons.
     */
    public val geometries: List<SvPolygon> = listOf(),
) : SvGeometry() {
    /**
     * Compare with [other] object.
     *
     * MULTIPOLYGON geometries are equal when their polygon lists are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SvMultiPolygon -> {
                // Equality depends on order, so the same polygons listed in a different order are
                // not equal; equivalentTo ignores that order.
                return geometries == other.geometries
            }

            else -> {
                false
            }
        }
    }

    /**
     * Checks equivalence with [other] object.
     *
     * @param eps allowed error
     */
    override fun equivalentTo(other: SvGeometry, eps: Double): Boolean {
        return when (other) {
            is SvMultiPolygon -> {
                if (geometries.size != other.geometries.size) {
                    false
                } else {
                    // Both sides are sorted so that polygons can be paired by index whatever their
                    // input order; each polygon is normalised first and then ordered by its WKT
                    // text.
                    val l = sorted()
                    val r = other.sorted()
                    (0 until geometries.size).all { l.geometries[it].equivalentTo(r.geometries[it], eps) }
                }
            }

            else -> {
                false
            }
        }
    }

    /**
     * Gets signed area of geometry.
     */
    override val signedArea: Double get() {
        var area = 0.0
        for (poly in geometries) {
            // SvPolygon stores its holes with non-positive area, so each term is the shell area
            // minus its holes; an empty list gives 0.0.
            area += poly.signedArea
        }
        return area
    }

    /**
     * Gets WKT type name.
     */
    override val type: String get() = TYPE

    /**
     * Gets hash code.
     */
    override fun hashCode(): Int {
        return geometries.hashCode()
    }

    /**
     * Checks whether the geometry is empty.
     */
    override fun isEmpty(): Boolean = geometries.isEmpty()

    /**
     * Generate WKT.
     */
    override fun toWktImpl(): String {
        // Each polygon is written as a parenthesised group of rings, shell first and then holes,
        // inside one outer pair of parentheses.
        return geometries.joinToString(",", "(", ")") { poly ->
            val pts = listOf(poly.shell) + poly.holes
            pts.joinToString(",", "(", ")") { ls ->
                ls.points.joinToString(",", "(", ")") { p ->
                    p.toWktCoordinate()
                }
            }
        }
    }

    /**
     * Returns artificially sorted geometry.
     */
    override fun sorted(): SvMultiPolygon {
        return SvMultiPolygon(
            geometries
                .map { it.sorted() }
                .sortedBy { it.toWkt() },
        )
    }

    /**
     * Companion object for parsing WKT.
     */
    public companion object : Parsable() {
        private const val TYPE: String = "MULTIPOLYGON"

        /**
         * Gets WKT type name.
         */
        public override val type: String get() = TYPE

        /**
         * Parse WKT.
         */
        public override fun parse(tz: SvWktTokenizer): SvMultiPolygon {
            // EMPTY
            val head = tz.peek()
            // EMPTY is consumed and gives a multipolygon with no polygons.
            if (head is Token.Ident && head.text == "EMPTY") {
                tz.next()
                return SvMultiPolygon()
            }
            // (
            run {
                val token = tz.next()
                if (token !is Token.LParen) {
                    throw SvParseException("Expected ${Token.LParen::class.simpleName} but got $token.", token.offset)
                }
            }

            // POLYGON
            val acc = mutableListOf<SvPolygon>()
            // At least one polygon must follow the opening parenthesis; invalid rings raise
            // InvalidShapeException from the SvPolygon constructor.
            acc.add(SvPolygon.fromLineStringList(readPolygon(tz)))
            // (, POLYGON)+
            while (tz.peek() is Token.Comma) {
                tz.next()
                acc.add(SvPolygon.fromLineStringList(readPolygon(tz)))
            }

            // )
            run {
                val token = tz.next()
                if (token !is Token.RParen) {
                    throw SvParseException("Expected ${Token.RParen::class.simpleName} but got $token.", token.offset)
                }
            }
            return SvMultiPolygon(acc)
        }
    }
}
