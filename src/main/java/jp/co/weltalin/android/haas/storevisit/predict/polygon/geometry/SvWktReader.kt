/*
 * Parses well-known text for POLYGON and MULTIPOLYGON into SvPolygon and SvMultiPolygon values by
 * recursive descent over one shared StreamTokenizer. read dispatches on the first word;
 * readMultiPolygonText calls readPolygonText per member, which calls readLineStringText per ring.
 * Each reader must consume exactly its own parentheses and commas. Token errors throw
 * ParseException with offset 0.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.geometry

import java.io.Reader
import java.io.StreamTokenizer
import java.io.StringReader
import java.text.ParseException
import jp.co.weltalin.storevisit.polygon.geometry.SvGeometry
import jp.co.weltalin.storevisit.polygon.geometry.SvLineString
import jp.co.weltalin.storevisit.polygon.geometry.SvMultiPolygon
import jp.co.weltalin.storevisit.polygon.geometry.SvPoint
import jp.co.weltalin.storevisit.polygon.geometry.SvPolygon

internal object SvWktReader {

    private const val POLYGON = "POLYGON"
    private const val MULTIPOLYGON = "MULTIPOLYGON"

    private const val EMPTY = "EMPTY"
    private const val COMMA = ","
    private const val L_PAREN = "("
    private const val R_PAREN = ")"

    /**
     * The type word is uppercased, so "polygon" matches, but EMPTY is later compared
     * case-sensitively. Tokens after the geometry's closing parenthesis are never read.
     */
    fun read(wellKnownText: String): SvGeometry {
        StringReader(wellKnownText).use { reader ->
            val tokenizer = createTokenizer(reader)
            val geometryType = nextWord(tokenizer).uppercase()
            return when {
                geometryType.startsWith(POLYGON, ignoreCase = false) -> readPolygonText(tokenizer)
                geometryType.startsWith(MULTIPOLYGON, ignoreCase = false) -> readMultiPolygonText(tokenizer)
                else -> throw ParseException("Unknown Geometry type.", 0)
            }
        }
    }

    /**
     * Consumes the outer "(" or EMPTY, reads the shell ring, then one hole per comma until ")".
     * For example, ((0 0, 4 0, 4 4, 0 0), (1 1, 2 1, 2 2, 1 1)) gives a shell and one hole. Rings
     * are not checked for closure.
     */
    @Throws(ParseException::class)
    private fun readPolygonText(tokenizer: StreamTokenizer): SvPolygon {
        val first = nextEmptyOrOpener(tokenizer)
        if (first == EMPTY) {
            return SvPolygon()
        }
        val shell = readLineStringText(tokenizer)
        val holes = mutableListOf<SvLineString>()
        var next = nextCloserOrComma(tokenizer)
        while (next == COMMA) {
            holes.add(readLineStringText(tokenizer))
            next = nextCloserOrComma(tokenizer)
        }
        return SvPolygon(shell, holes)
    }

    /**
     * The loop reads a pair before testing the separator, so at least one point is required and "(
     * )" fails with Expected Number. The first number becomes lat. A third value, as in "1 2 3",
     * fails in nextCloserOrComma.
     */
    @Throws(ParseException::class)
    private fun readLineStringText(tokenizer: StreamTokenizer): SvLineString {
        val first = nextEmptyOrOpener(tokenizer)
        if (first == EMPTY) {
            return SvLineString()
        }
        val points = mutableListOf<SvPoint>()
        do {
            val lat = nextNumber(tokenizer)
            val lng = nextNumber(tokenizer)
            points.add(SvPoint(lat, lng))
        } while (nextCloserOrComma(tokenizer) == COMMA)
        return SvLineString(points)
    }

    /**
     * Each member's own "(" or EMPTY is consumed by readPolygonText, so MULTIPOLYGON (EMPTY, ((0
     * 0, 1 0, 1 1, 0 0))) yields two polygons.
     */
    @Throws(ParseException::class)
    private fun readMultiPolygonText(tokenizer: StreamTokenizer): SvMultiPolygon {
        val first = nextEmptyOrOpener(tokenizer)
        if (first == EMPTY) {
            return SvMultiPolygon()
        }
        val polygons = mutableListOf<SvPolygon>()
        do {
            polygons.add(readPolygonText(tokenizer))
        } while (nextCloserOrComma(tokenizer) == COMMA)

        return SvMultiPolygon(polygons)
    }

    /**
     * parseNumbers is never enabled, so -12.5 or 1e3 arrives as one TT_WORD token. Text after "#"
     * is dropped up to the line end.
     */
    private fun createTokenizer(reader: Reader): StreamTokenizer {
        return StreamTokenizer(reader).apply {
            // The space, tabs, line breaks and other control characters separate tokens. Any other
            // character not listed here comes back as a single-character token.
            resetSyntax()
            wordChars('a'.code, 'z'.code)
            wordChars('A'.code, 'Z'.code)
            wordChars('0'.code, '9'.code)
            wordChars('-'.code, '-'.code) // 負の値対応
            wordChars('+'.code, '+'.code) // 正の値対応
            wordChars('.'.code, '.'.code) // 小数値対応
            whitespaceChars(0, ' '.code)
            commentChar('#'.code)
        }
    }

    @Throws(ParseException::class)
    private fun nextCloserOrComma(tokenizer: StreamTokenizer): String {
        val word: String = nextWord(tokenizer)
        if (word == COMMA || word == R_PAREN) {
            return word
        }
        throw ParseException("Expected CloserOrComma.", 0)
    }

    @Throws(ParseException::class)
    private fun nextEmptyOrOpener(tokenizer: StreamTokenizer): String {
        val word: String = nextWord(tokenizer)
        if (word == EMPTY || word == L_PAREN) {
            return word
        }
        throw ParseException("Expected EmptyOrOpener.", 0)
    }

    @Throws(ParseException::class)
    private fun nextNumber(tokenizer: StreamTokenizer): Double {
        val value = tokenizer.nextToken()
        if (value != StreamTokenizer.TT_WORD) {
            throw ParseException("Expected Number.", 0)
        }
        return tokenizer.sval.toDouble()
    }

    /**
     * End of input and any other single character, such as ";", throw.
     */
    @Throws(ParseException::class)
    private fun nextWord(tokenizer: StreamTokenizer): String {
        return when (tokenizer.nextToken()) {
            StreamTokenizer.TT_WORD -> tokenizer.sval
            '('.code -> L_PAREN
            ')'.code -> R_PAREN
            ','.code -> COMMA
            else -> throw ParseException("Unknown word.", 0)
        }
    }
}
