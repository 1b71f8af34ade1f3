package jp.co.weltalin.storevisit.polygon.geometry

import jp.co.weltalin.storevisit.polygon.model.InvalidShapeException
import jp.co.weltalin.storevisit.polygon.parser.SvParseException
import jp.co.weltalin.storevisit.polygon.tokenizer.SvWktTokenizer
import jp.co.weltalin.storevisit.polygon.tokenizer.Token

/**
 * POINT geometry.
 *
 * @property x x coordinate
 * @property y y coordinate
 */
public data class SvPoint(
    public val x: Double = Double.NaN,
    public val y: Double = Double.NaN,
) : SvGeometry(), Comparable<SvPoint> {
    init {
        // Either both coordinates are NaN (an empty point) or neither is. So isEmpty being true
        // always means both are NaN.
        if ((x.isNaN() && !y.isNaN()) || (!x.isNaN() && y.isNaN())) {
            throw InvalidShapeException("Cannot set NaN to either x or y coordinate.")
        }
    }

    private val _type = TYPE

    /**
     * Is x close to y? (within eps)
     */
    private fun isCloseTo(x: Double, y: Double, eps: Double): Boolean {
        // The bound is inclusive, so an eps of 0 still accepts exactly equal values. If either
        // value is NaN, the result is false.
        return Math.abs(x - y) <= eps
    }

    /**
     * Compare with [other] object.
     *
     * Empty points are equal; otherwise points are equal when both coordinates are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SvPoint -> {
                // NaN == NaN is false, so empty points need this explicit case to compare equal.
                if (isEmpty() && other.isEmpty()) {
                    true
                } else {
                    x == other.x && y == other.y
                }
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
            is SvPoint -> {
                // Empty points are equivalent to each other, matching equals.
                (isEmpty() && other.isEmpty()) || (isCloseTo(x, other.x, eps) && isCloseTo(y, other.y, eps))
            }

            else -> {
                false
            }
        }
    }

    /** Gets signed area of geometry */
    @Suppress("SpellCheckingInspection")
    override val signedArea: Double get() = 0.0

    /** Gets WKT type name */
    override val type: String get() = _type

    /**
     * Gets hash code.
     */
    override fun hashCode(): Int {
        return 31 * x.hashCode() + y.hashCode()
    }

    /**
     * Checks whether the geometry is empty.
     */
    override fun isEmpty(): Boolean {
        return x.isNaN() || y.isNaN()
    }

    /**
     * Generate WKT coordinate.
     */
    public fun toWktCoordinate(): String {
        // Produces "x y" with a single space between the two formatted values.
        return listOf(x, y).joinToString(" ") { it.wkt }
    }

    /**
     * Generate WKT.
     */
    override fun toWktImpl(): String = "(${toWktCoordinate()})"

    /**
     * Compares with [other] object.
     */
    override fun compareTo(other: SvPoint): Int {
        // Empty points sort before all others. Non-empty points compare by x, then by y. For
        // example, (1,5) < (2,0) and (1,2) < (1,3).
        return if (isEmpty() && other.isEmpty()) {
            0
        } else if (isEmpty()) {
            -1
        } else if (other.isEmpty()) {
            1
        } else {
            val c = x.compareTo(other.x)
            if (c == 0) y.compareTo(other.y) else c
        }
    }

    /**
     * Returns artificially sorted geometry.
     */
    override fun sorted(): SvPoint = SvPoint(x, y)

    /**
     * Companion object for parsing WKT.
     */
    public companion object : Parsable() {
        private const val TYPE = "POINT"

        /**
         * Gets WKT type name.
         */
        public override val type: String get() = TYPE

        /**
         * Parse WKT.
         */
        public override fun parse(tz: SvWktTokenizer): SvPoint {
            // EMPTY
            val head = tz.peek()
            if (head is Token.Ident && head.text == "EMPTY") {
                tz.next()
                // Both coordinates are NaN, which passes the init check and makes isEmpty true.
                return SvPoint(Double.NaN, Double.NaN)
            }
            // (
            run {
                val token = tz.next()
                if (token !is Token.LParen) {
                    throw SvParseException("Expected ${Token.LParen::class.simpleName} but got $token.", token.offset)
                }
            }

            // POINT
            val p = readPoint(tz)

            // )
            run {
                val token = tz.next()
                if (token !is Token.RParen) {
                    throw SvParseException("Expected ${Token.RParen::class.simpleName} but got $token.", token.offset)
                }
            }
            return p
        }
    }
}
