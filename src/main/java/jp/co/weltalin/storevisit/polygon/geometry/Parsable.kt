/*
 * Shared recursive-descent helpers for reading WKT coordinate text from an SvWktTokenizer, with
 * each concrete parser supplying type and parse. readPolygon reads a parenthesized,
 * comma-separated list of rings through readShape, and readShape reads comma-separated points
 * through readPoint. Any unexpected token throws SvParseException carrying that token's offset.
 */
package jp.co.weltalin.storevisit.polygon.geometry

import jp.co.weltalin.storevisit.polygon.parser.SvParseException
import jp.co.weltalin.storevisit.polygon.tokenizer.SvWktTokenizer
import jp.co.weltalin.storevisit.polygon.tokenizer.Token

abstract class Parsable(){

    abstract val type: String
    abstract fun parse(tz: SvWktTokenizer): SvGeometry
    private fun expectNumber(tz: SvWktTokenizer): Double = tz.next().let {
        if (it is Token.Number) it.value else throw SvParseException("Expected number but got $it.", it.offset)
    }

    /**
     * Making T reified lets the is-check test the real token class at runtime; the token is
     * consumed even when it does not match.
     */
    inline fun <reified T : Token> expect(tz: SvWktTokenizer): T {
        val token = tz.next()
        return if(token is T){
            token
        }else {
            throw SvParseException("Expected ${T::class.simpleName} but got $token.", token.offset)
        }
    }


    fun readPoint(tz: SvWktTokenizer): SvPoint {
        val x = expectNumber(tz)
        val y = expectNumber(tz)
        // 3次元以上は無視する
        while (tz.peek() is Token.Number) tz.next()
        return SvPoint(x, y)
    }

    fun readPolygon(tz: SvWktTokenizer): List<SvLineString> {
        expect<Token.LParen>(tz)
        val list = mutableListOf<SvLineString>()
        list += SvLineString(readShape(tz))
        // Peeking leaves the closing paren unconsumed for expect to check, e.g. ((0 0,1 1),(2 2,3
        // 3)) yields two line strings.
        while (tz.peek() is Token.Comma) {
            tz.next()
            list += SvLineString(readShape(tz))
        }
        expect<Token.RParen>(tz)
        return list
    }

    fun readShape(tz: SvWktTokenizer): List<SvPoint> {
        expect<Token.LParen>(tz)
        val list = mutableListOf<SvPoint>()
        list += readPoint(tz)
        while (tz.peek() is Token.Comma) {
            tz.next()
            list += readPoint(tz)
        }
        expect<Token.RParen>(tz)
        return list
    }
}
