/*
 * Turns WKT text into an SvGeometry: a tokenizer is moved past an optional SRID= identifier, the
 * next identifier picks a Parsable from a table keyed by type name, and that Parsable consumes the
 * remaining tokens.
 */
package jp.co.weltalin.storevisit.polygon.parser

import jp.co.weltalin.storevisit.polygon.geometry.Parsable
import jp.co.weltalin.storevisit.polygon.geometry.SvGeometry
import jp.co.weltalin.storevisit.polygon.geometry.SvLineString
import jp.co.weltalin.storevisit.polygon.geometry.SvMultiPolygon
import jp.co.weltalin.storevisit.polygon.geometry.SvPoint
import jp.co.weltalin.storevisit.polygon.geometry.SvPolygon
import jp.co.weltalin.storevisit.polygon.tokenizer.SvWktTokenizer
import jp.co.weltalin.storevisit.polygon.tokenizer.Token

/**
 * WKT parser（EWKT の SRID=... プレフィクスはスキップ）
 * サポート: POINT / LINESTRING / POLYGON / MULTIPOLYGON
 */
object SvWktParser {

    /**
     * The head identifier's text must equal one of these type keys exactly.
     */
    private val geometries: Map<String, Parsable> = listOf(
        SvPoint.Companion,
        SvLineString.Companion,
        SvPolygon.Companion,
        SvMultiPolygon.Companion
    ).associateBy { it.type }

    fun parse(wkt: String): SvGeometry {
        val tz = SvWktTokenizer(wkt)
        // Skip optional EWKT SRID=xxxx prefix in Ident form
        skipSridPrefix(tz)

        val headTok = tz.next()
        // A non-identifier head and an unmatched type name both raise SvParseException at the head
        // token's offset.
        val head = (headTok as? Token.Ident)?.text
            ?: throw SvParseException("Unknown geometry type.", headTok.offset)

        val geometry = geometries[head]?.parse(tz)
        return geometry ?: throw SvParseException("Unknown geometry type.", headTok.offset)
    }

    private fun skipSridPrefix(tz: SvWktTokenizer) {
        // Peek first token; if Ident starts with SRID=, consume it.
        val t = tz.peek()
        // peek leaves any other first token in place for the head read in parse.
        if (t is Token.Ident && t.text.startsWith("SRID=")) {
            tz.next()
        }
    }

}
