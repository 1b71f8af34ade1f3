package jp.co.weltalin.storevisit.polygon.geometry

import jp.co.weltalin.storevisit.polygon.model.InvalidShapeException
import jp.co.weltalin.storevisit.polygon.tokenizer.SvWktTokenizer
import jp.co.weltalin.storevisit.polygon.tokenizer.Token

/**
 * POLYGON geometry.
 *
 * If the shell has negative area or a hole has positive area, it is automatically flipped.
 *
 * @property shell a closed line string
 * @property holes holes inside of shell
 */
public class SvPolygon @Throws(InvalidShapeException::class) constructor(
    shell: SvLineString = SvLineString(),
    holes: List<SvLineString> = listOf(),
) : SvGeometry() {
    /**
     * a closed line string
     */
    public val shell: SvLineString

    /**
     * This runs before the holes initializer, because Kotlin initializes members in declaration
     * order. An empty shell skips every check.
     */
    init {
        var normalizedShell = shell
        if (!normalizedShell.isEmpty()) {
            // A closed ring repeats its first point at the end, so two points cannot form one.
            if (normalizedShell.points.size <= 2) {
                throw InvalidShapeException("Shell must have at least 3 points.")
            }
            if (!normalizedShell.isClosed(normalizedShell.points)) {
                throw InvalidShapeException("Shell must be closed.")
            }
            // After this, the shell's signed area is never negative.
            if (normalizedShell.signedArea < 0) {
                normalizedShell = normalizedShell.flipped()
            }
        }

        this.shell = normalizedShell
    }

    private val _type = TYPE

    /**
     * holes inside of shell
     */
    public val holes: List<SvLineString> = holes.mapIndexed { i, it ->
        if (it.isEmpty()) {
            it
        } else if (it.points.size <= 2) {
            throw InvalidShapeException("Hole[$i] must have at least 3 points.")
        } else if (!it.isClosed(it.points)) {
            throw InvalidShapeException("Hole[$i] must be closed.")
        } else if (it.signedArea > 0) {
            it.flipped()
        } else {
            it
        }
    }

    /**
     * Compare with [other] object.
     *
     * Polygons are compared by shell, then by holes.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SvPolygon -> {
                shell == other.shell && holes == other.holes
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
            is SvPolygon -> {
                // Holes are compared in stored order. Call sorted() on both sides first for
                // order-independent comparison.
                if (!shell.equivalentTo(other.shell, eps)) {
                    false
                } else {
                    if (holes.size != other.holes.size) {
                        return false
                    } else {
                        return (0 until holes.size).all {
                            holes[it].equivalentTo(other.holes[it], eps)
                        }
                    }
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
    override val signedArea: Double get() = shell.signedArea + holes.sumOf { it.signedArea }

    /**
     * Gets WKT type name.
     */
    override val type: String get() = _type

    /**
     * Gets hash code.
     */
    override fun hashCode(): Int {
        return 31 * shell.hashCode() + holes.hashCode()
    }

    /**
     * Checks whether the geometry is empty.
     */
    override fun isEmpty(): Boolean = shell.isEmpty()

    /**
     * Generate WKT.
     */
    override fun toWktImpl(): String {
        // The shell ring comes first, then each hole, giving ((shell),(hole1),...).
        val points = listOf(shell.points) + holes.map { it.points }
        return points.joinToString(",", "(", ")") { p ->
            p.joinToString(",", "(", ")") {
                it.toWktCoordinate()
            }
        }
    }

    /**
     * Returns artificially sorted geometry.
     */
    override fun sorted(): SvPolygon {
        // This goes back through the constructor, so the shell and hole checks and orientation
        // flips apply again to the sorted rings.
        return SvPolygon(
            shell.sorted(),
            holes.map { it.sorted() }.sorted()
        )
    }

    /**
     * Companion object for parsing WKT.
     */
    public companion object : Parsable() {
        private const val TYPE = "POLYGON"

        /**
         * Converts from list of [SvLineString].
         */
        public fun fromLineStringList(lineStrings: List<SvLineString>): SvPolygon {
            // An empty list gives an empty polygon. Otherwise the first ring is the shell and the
            // rest are holes.
            return when (lineStrings.isEmpty()) {
                true -> {
                    SvPolygon()
                }

                else -> {
                    SvPolygon(lineStrings.first(), lineStrings.drop(1))
                }
            }
        }

        /**
         * Gets WKT type name.
         */
        public override val type: String get() = TYPE

        /**
         * Parse WKT.
         */
        public override fun parse(tz: SvWktTokenizer): SvPolygon {
            // EMPTY
            val head = tz.peek()
            if (head is Token.Ident && head.text == "EMPTY") {
                tz.next()
                return SvPolygon()
            }

            // POLYGON
            return fromLineStringList(readPolygon(tz))
        }
    }
}
